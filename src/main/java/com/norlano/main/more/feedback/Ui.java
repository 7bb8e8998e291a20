/*
 * Feedback screen where the user types text and presses submit. After a connectivity check and a
 * non-blank check, an AsyncTask sends the trimmed text and the current user id through HttpTools
 * in a URL built from the url_more_feedback string resource, then parses the JSON reply. A reply
 * whose result is "true" shows a success toast and closes the screen; anything else shows a
 * failure or server-error toast.
 */
package com.norlano.main.more.feedback;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;

import java.net.URLEncoder;

public class Ui extends BaseActivity implements View.OnClickListener {

	private Button btnBack;
	private Button btnFeedback;
	private EditText etFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_more_feedback);
		// findviews
		findViews();
		// binds
		bindViews();
		// initiation
		init();
	}

	@Override
	public void findViews() {
		btnBack = (Button) findViewById(R.id.btn_back);
		btnFeedback = (Button) findViewById(R.id.btn_feedback_submit);
		etFeedback = (EditText) findViewById(R.id.et_feedback);

	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);

	}

	@Override
	public void init() {
		etFeedback.setText("");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_feedback_submit:
			if (checkConnected()) {
				// Whitespace-only input counts as empty, so "   " shows the input prompt instead
				// of sending.
				if (!etFeedback.getText().toString().trim().equals("")) {
					new asyFeedback().execute();
				} else {
					showTextToast(R.string.msg_input_feedback);
				}
			} else {
				showTextToast(R.string.msg_net_fail);
			}
			break;
		default:
			break;
		}

	}

	private class asyFeedback extends AsyncTask<String, Integer, String> {

		/**
		 * Built when the task is created on the UI thread at click time, so the EditText is read
		 * there and not on the background thread; the text is URL-encoded before being formatted
		 * into the url_more_feedback string.
		 */
		String sUrl_feedback = getString(R.string.url_more_feedback, DataManager.userInfo.getId(), URLEncoder.encode(etFeedback.getText().toString().trim()));

		@Override
		protected String doInBackground(String... params) {
			String sResult = HttpTools.getData(sUrl_feedback);
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing so the dialog closes on every outcome, including a parse
			// exception.
			dismissLoadingDlg();
			try {
				JSONObject json = JSON.parseObject(result);
				// A null parse result, or any reply whose result field is not "true", leads to the
				// failure toast.
				if (json != null && json.getString("result").equals("true")) {
					showTextToast(R.string.loading_feedback_success);
					finish();
				} else {
					showTextToast(R.string.loading_feedback_fail);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showTextToast(R.string.msg_server_exception);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			displayLoadingDlg(R.string.loading_feedback);
		}

	}
}
