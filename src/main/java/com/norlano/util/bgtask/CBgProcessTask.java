/*
 * Runs an IBgProcessCallback on an AsyncTask and tags every stage with this task's reqCode while
 * managing a wait dialog. onPreExecute clears the cancel flag, shows either the caller's custom
 * dialog or a CProgressDialog built from waitingMsg, and then notifies the callback.
 * doInBackground runs the callback off the main thread and turns any Throwable into a null result.
 * Progress and the result reach the callback only while the task is not cancelled, and
 * onPostExecute closes the dialog in either case.
 */
package com.norlano.util.bgtask;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.norlano.util.LogUtil;
import com.norlano.util.ui.dialog.CProgressDialog;

/**
 * 
 * 方法描述：后台进度任务类，在新线程里面进行操作，例如：向后台发起http请求等。其中doInBackground用于在子线程中进行数据请求，子线程可通过publish()方法来向UI线程返回进度，进度信息可通过params来返回。UI线程的任务可通过onProgressUpdate()方法来返回。
 * 其中onPostExecute()方法返回结果
 * 
 */
public class CBgProcessTask extends AsyncTask<Object, Object, Object> implements DialogInterface.OnCancelListener, IDispose, IPublishCallback {
	
	private CProgressDialog waitingDialog = null;
	private Dialog customDialog = null;
	private String waitingMsg = null;
	public Context context = null;
	
	private int reqCode = 0;
	
	public IBgProcessCallback callback = null;
	
	/**
	 * Passed to CProgressDialog when it is built, so it only affects the built-in dialog.
	 */
	private boolean cancelable = true;
	private boolean isShowWaitingDialog = false;
	/**
	 * Set by either cancel path, reset in onPreExecute, and checked on the main thread before
	 * progress or a result is delivered.
	 */
	private boolean isCanceled = false;
	
	public CBgProcessTask(Context context, String waitingMsg, IBgProcessCallback callback) {
		this(context, 0, waitingMsg, callback);
	}
	
	public CBgProcessTask(Context context, int reqCode, String waitingMsg, IBgProcessCallback callback) {
		this(context, reqCode, waitingMsg, true, callback, null );
	}
	
	public CBgProcessTask(Context context, int reqCode, IBgProcessCallback callback, Dialog customDialog) {
		this(context, reqCode, null, false, callback, customDialog);
	}
	public CBgProcessTask(Context context, IBgProcessCallback callback, Dialog customDialog) {
		this(context, 0, null, false, callback, customDialog);
	}
	
	public CBgProcessTask(Context context, int reqCode,
			String waitingMsg, boolean cancelable, IBgProcessCallback callback, Dialog customDialog) {
		super();
		this.context = context;
		
		this.reqCode = reqCode;
		//一旦传确定字符串就认为直接显示这个等待窗口，否则就直接取消掉这个窗口
		this.waitingMsg = waitingMsg;
		this.callback = callback;
		this.cancelable = cancelable;
		this.customDialog = customDialog;
		// A custom dialog always wins. The built-in dialog is used only when there is no custom
		// dialog and waitingMsg is non-empty.
		if(customDialog == null){
			if(!TextUtils.isEmpty(waitingMsg)){
				isShowWaitingDialog = true;
			} else {
				isShowWaitingDialog = false;
			}
		} else {
			isShowWaitingDialog = false;
		}
		
		this.initWaitingDialog();
	}
	
	/**
	 * Takes effect only while the built-in dialog is showing. In every other state the new text is
	 * dropped and the waitingMsg field keeps its old value.
	 */
	public void refreshWaitingMsg(final String waitingMsg){
		if(customDialog == null){
			if(isShowWaitingDialog){
				if(waitingDialog != null && waitingDialog.isShowing()){
					this.waitingMsg = waitingMsg;
					this.waitingDialog.setMessage(waitingMsg);
				}
			}
		}
	}
	
	public void showWaitingDialog() {
		// Contexts that are not an Activity never show a dialog, and any exception thrown while
		// showing one is ignored.
		try{
			if(context instanceof Activity){
				if(!((Activity)context).isFinishing()){
					// If the custom dialog is already showing, control falls to the else branch,
					// where isShowWaitingDialog is false, so nothing more happens.
					if(customDialog != null && !customDialog.isShowing()){
						customDialog.show();
					} else {
						if(isShowWaitingDialog){
							// Rebuilds the built-in dialog because closeWaitingDialog sets it to
							// null, so a reused task shows a fresh dialog.
							this.initWaitingDialog();
							if(!waitingDialog.isShowing()){
								waitingDialog.show();
							}
						}
					}
				}
			}
		}catch(Exception ex){
			//显示对话框失败时忽略
		}
	}
	
	public void closeWaitingDialog() {
		if(customDialog != null && customDialog.isShowing()){
			customDialog.dismiss();
		} else {
			if (waitingDialog != null && waitingDialog.isShowing()) {
				// Setting the field to null here is what makes the next showWaitingDialog build a
				// new dialog through initWaitingDialog.
				waitingDialog.close();
				waitingDialog = null;
			}
		}
	}

	private void initWaitingDialog(){
		if(waitingDialog == null && isShowWaitingDialog){
			//每次任务新启动需要重新创建对话框
			waitingDialog = new CProgressDialog(context, cancelable){
				@Override
				public void responseCancel() {
					isCanceled = true;
					if (callback != null) {
						callback.onRespCancel(reqCode);
					}
				}
			};
			waitingDialog.setMessage(waitingMsg);
		}
	}
	
	/**
	 * A null array is dropped. Otherwise the values go to publishProgress and arrive on the main
	 * thread in onProgressUpdate.
	 */
	public final void publish(Object... values){
		if(values != null){
			publishProgress(values);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Any Throwable from the callback is logged and turned into a null result, so
		// onPostExecute still runs and still closes the dialog.
		try {
			if (callback != null) {
				return callback.doInBackground(reqCode, params);
			}
		}catch (Throwable e){
			if (e != null) {
				LogUtil.e(e.getMessage());
			}
		}
		return null;
	}
	
	@Override
	protected void onPreExecute() {
		this.isCanceled = false;
		this.showWaitingDialog();
		if (callback != null) {
			callback.onPreExecute(reqCode);
		}
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		if (callback != null && !isCanceled) {
			callback.onProgressUpdate(reqCode, values);
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		// A result that arrives after a cancel is discarded, but the dialog is still closed.
		if (callback != null && !isCanceled) {
			callback.onPostExecute(reqCode, result);
		}
		closeWaitingDialog();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Has the same effect as the progress dialog's cancel: set the flag, then report
		// onRespCancel.
		isCanceled = true;
		if (callback != null) {
			callback.onRespCancel(reqCode);
		}
	}

	public final boolean isCanceled() {
		return isCanceled;
	}

	@Override
	public void dispose() {
		this.closeWaitingDialog();
	}
}
