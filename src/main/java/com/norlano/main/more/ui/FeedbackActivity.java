/*
 * Sends the text typed by the user as feedback through UserService.feedback, run on a
 * CNetProcessTask. The activity is the task's callback, so the request runs in doInBackground and
 * the reply is handled in onPostExecute. optTask doubles as a busy flag: it is set when a request
 * starts and cleared when the request ends or is cancelled.
 */
package com.norlano.main.more.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norlano.R;
import com.norlano.main.service.UserService;
import com.norlano.main.service.bean.RespBase;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.activity.RootActivity;

public class FeedbackActivity extends RootActivity implements IBgProcessCallback {

	private View rootView = null;
	
	private EditText inputEt = null;
	private View submitTv = null;
	
	/**
	 * Non-null while a request is running; doFeedback refuses to start a second one until
	 * onPostExecute or onRespCancel clears it.
	 */
	private CBgProcessTask optTask = null;
	
	@Override
	public View initBody(Bundle savedInstanceState) {
		if(rootView == null){
			pageName = "用户反馈页面";
			rootView = ViewHelper.loadXmlForView(this, R.layout.more_feedback);
			
			inputEt = (EditText)rootView.findViewById(R.id.feedback_input);
			submitTv = rootView.findViewById(R.id.feedback_btn);
			submitTv.setOnClickListener(this);
			
			setTitle(R.string.more_item_feedback);
			addLeftBtn(getBackBtnBg());
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == submitTv){
			doSubmit();
		}
	}
	
	private void doSubmit(){		
		doFeedback();
	}
	
	private boolean checkParam(){
		boolean passed = true;
		// Empty input marks the field with an error and focuses it, so no request is sent.
		if(StringUtil.isEmpty(inputEt.getText().toString())){
			passed = false;
			inputEt.setError(getString(R.string.more_feedback_hint));
			inputEt.requestFocus();
		}
		
		return passed;
	}

	
	private void doFeedback(){
		if(checkParam()){
			if(optTask == null){
				optTask = new CNetProcessTask(this, getString(R.string.pmd_question_submitting), this);
				optTask.execute();
			}else{
				ViewHelper.showToast(this, R.string.wait_tip);
			}
		}
	}
	
	@Override
	public Object doInBackground(int reqCode, Object... params) {
		return UserService.feedback(getUserID(), inputEt.getText().toString());
	}

	@Override
	public void onPreExecute(int reqCode) {
		
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {
		
	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
		boolean isSuccess = false;
		String tip = null;
		// A reply that is not a RespBase counts as a failure; on a failed reply the server's
		// message is shown, or the generic failure text when it is empty.
		if(result instanceof RespBase){
			RespBase resp = (RespBase)result;
			if(resp!= null && resp.isSuccess()){
				isSuccess = true;
				tip = getString(R.string.loading_feedback_success);
				// The activity finishes on success, and the success toast below is still shown.
				finish();
			}else
				tip = resp.getMsg();
		}
		
		if(!isSuccess && StringUtil.isEmpty(tip)){
			tip = getString(R.string.pmd_tip_submit_failure);
		}
		
		if(!StringUtil.isEmpty(tip)){
			ViewHelper.showToast(this, tip);
		}

		// Clearing the busy flag lets the user submit again after a failure.
		optTask = null;		
	}

	@Override
	public void onRespCancel(int reqCode) {
		optTask = null;		
	}
}
