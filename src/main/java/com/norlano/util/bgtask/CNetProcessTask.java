/*
 * Adds network checks and error reporting around CBgProcessTask. Before the callback runs off the
 * main thread, it requires an active network and a non-empty root URL. A failed check, or an
 * HttpException with a positive status, is published as a single Integer code. On the main thread
 * a code with a known message is shown as a toast and stored in errorCode, and onPostExecute then
 * replaces the result with an ErrorInfo carrying that code.
 */
package com.norlano.util.bgtask;

import android.app.Dialog;
import android.content.Context;

import com.norlano.R;
import com.norlano.common.Constants;
import com.norlano.util.DeviceUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.exception.HttpException;
import com.norlano.util.exception.NetExceptionCode;
import com.norlano.util.ui.activity.BaseActivity;

/**
 *
 * 方法描述：网络请求任务类，在新线程里面进行通过http请求获取数据。包含网络状态判断和等待对话框的显示和隐藏流程。
 */
public class CNetProcessTask extends CBgProcessTask {

	/**
	 * A value of -1 means no error was recorded. It is reset at the start of each run, so a reused
	 * task does not carry over an old code.
	 */
	private int errorCode = -1;
	/**
	 * When false, the String toasts from this task are silenced, but error codes are still
	 * recorded.
	 */
	private boolean showTip = true;

	public CNetProcessTask(Context context, int reqCode, IBgProcessCallback callback,
			Dialog customDialog) {
		// No wait message is given and the task is not cancelable, so only the custom dialog, if
		// one is passed, is shown.
		super(context, reqCode, null, false, callback, customDialog);
	}
	
	public CNetProcessTask(Context context, int reqCode, String waitingMsg, IBgProcessCallback callback) {
		super(context, reqCode, waitingMsg, true, callback, null);
	}
	
	public CNetProcessTask(Context context, int reqCode, String waitingMsg, boolean cancelable,
			IBgProcessCallback callback, Dialog customDialog) {
		super(context, reqCode, waitingMsg, cancelable, callback, customDialog);
	}

	public CNetProcessTask(Context context, IBgProcessCallback callback, Dialog customDialog) {
		super(context, 0, null, false, callback, customDialog);
	}	
	
	public CNetProcessTask(Context context, String waitingMsg, IBgProcessCallback callback) {
		super(context, 0, waitingMsg, callback);
	}	
	
	public void setShowTip(boolean showTip) {
		this.showTip = showTip;
	}

	@Override
	protected void onPreExecute() {//第一步执行，在主线程中执行。
		errorCode = -1;
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {//第二步执行，在子线程中执行。

		Object o = null;
		// When offline or when the root URL is empty, the callback never runs and the result stays
		// null.
		boolean onLine = DeviceUtil.hasActiveNetwork(context);
		if(!onLine){
			//没有可用网络
			publishProgress(NetExceptionCode.NOT_NET);
		}else{
			String url = Constants.getRootUrl();
			if (StringUtil.isEmpty(url)) {
				publishProgress(NetExceptionCode.ROOTURL_NOTAVILUDE);
			} else {
				try{
					o = super.doInBackground(params);
				} catch (Throwable t) {
					// Only an HttpException with a positive status code is published. Any other
					// Throwable is dropped and the result stays null.
					if (t instanceof HttpException){
						if(((HttpException)t).getStatusCode() > 0){
							publishProgress(((HttpException)t).getStatusCode());
						}
					}
				}
			}
		}

		return o;
	}

	@Override
	protected void onProgressUpdate(Object... values) {//第三步执行，如果有错误信息，直接进行提示，在主线程中执行。
		// Only a single Integer that has a known message is consumed here and kept from the
		// callback. Any other progress, including unknown integer codes, is forwarded to the
		// callback.
		if (values != null && values.length == 1 && values[0] instanceof Integer) {
			int code = (Integer) values[0];
			String exception = getException(code);
			if (exception != null) {
				errorCode = code;
				showToast(exception);
				return;
			}
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Object o) {//最后一步执行，在主线程中执行。
		// Any recorded positive code replaces the callback's result with an ErrorInfo. If the
		// callback returned its own ErrorInfo instead, its message is shown through ViewHelper
		// directly, so showTip does not suppress it.
		if (errorCode > 0) {
			o = new ErrorInfo(errorCode);
		} else if (o instanceof ErrorInfo) {
			String exception = getException(((ErrorInfo)o).getErrorCode());
			if (!StringUtil.isEmpty(exception)) {
				ViewHelper.showToast(context, exception);
			}
		}
		super.onPostExecute(o);
	}

	/**
	 * Maps known codes to user messages, and the four data-failure codes get the code appended
	 * after a colon. Any other code returns null, which callers treat as no message.
	 */
	public String getException(int exceptionCode) {
		String exception = null;
		switch (exceptionCode) {
			case NetExceptionCode.ROOTURL_NOTAVILUDE:
				 //不能连接服务器
				exception = context.getString(R.string.cannot_connect_server);
				break;
			case NetExceptionCode.NOT_NET:
				exception = context.getString(R.string.unavailable_net_tip);
				break;
			case NetExceptionCode.CLIENT_PROTOCOL:
			case NetExceptionCode.CONNECTION_ERROR:
			case NetExceptionCode.STATUS_CODE_ERROR:
			case NetExceptionCode.PARSE_JSON_ERROR:
				exception = context.getString(R.string.get_data_failure)+":"+exceptionCode;
				break;
			default:
				exception = null;
				break;
		}
		return exception;
	}

	public void showToast(int msg){
		// Ignores resource ids of zero or less, and contexts that are not a BaseActivity.
		if(msg > 0 && context instanceof BaseActivity){
			showToast(context.getString(msg));
		}
	}
	
	public void showToast(String msg){
		if(showTip && !StringUtil.isEmpty(msg) && context instanceof BaseActivity){
			BaseActivity baseACtivity = ((BaseActivity)context);
			ViewHelper.showToast(baseACtivity, msg);
		}
	}

	/**
	 * Result wrapper for a failed request, passed to the callback's onPostExecute in place of its
	 * data.
	 */
	public static class ErrorInfo {

		private int errorCode = -1;

		public ErrorInfo(int errorCode) {
			super();
			this.errorCode = errorCode;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(int errorCode) {
			this.errorCode = errorCode;
		}
	}

}
