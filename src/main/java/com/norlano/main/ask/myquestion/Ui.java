/*
 * Lists the signed-in user's own questions. onCreate requests them from the server by user id. On
 * success the parsed list replaces DataManager.arrQuestions and is saved to QuestionInfo.json; on
 * a failed reply or any exception the app reads that file instead. init then builds the list from
 * DataManager.arrQuestions, or shows the tips image when it is empty. The delete toggle only
 * switches the adapter's mode: a row's delete icon posts MSG_DELETE_QUESTION with the row index to
 * mHandler, which starts the delete request, and a successful reply removes that entry and
 * rebuilds the list.
 */
package com.norlano.main.ask.myquestion;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.model.QuestionInfo;

import java.util.List;

public class Ui extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Message codes for mHandler; listQuestionAdapter sends MSG_DELETE_QUESTION with the row index
	 * in arg1.
	 */
	public static final int MSG_REFRESH_UI = 1000;
	public static final int MSG_DELETE_QUESTION = 1001;

	private ImageButton btnBack;
	private ToggleButton toggleButtonDelete;

	private ListView lvMyQuestions;
	private listQuestionAdapter adapter;
	private List<QuestionInfo> arrQuestions;

	private ImageView ivTips;

	/**
	 * Created while the activity is constructed, so it handles messages on the main thread, where
	 * init may touch views.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_UI:
				init();
				break;
			case MSG_DELETE_QUESTION:
				// The connection is checked before the task starts, so with no network only a
				// toast appears and nothing is removed.
				if (checkConnected()) {
					int iPos = msg.arg1;
					new asyDeleteQuestionInfo().execute(iPos);
				} else {
					showTextToast(R.string.msg_net_fail);
				}
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_ask_myquestions);

		findViews();
		bindViews();
		// The user id goes into the request URL through the url_ask_myquestions format string, as
		// "id:" followed by the id.
		new asyGetMyquestionInfo().execute(getString(R.string.url_ask_myquestions, "id:"
				+ DataManager.userInfo.getId()));
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.ac_main_ask_myquestion_back);
		toggleButtonDelete = (ToggleButton) findViewById(R.id.toggle_btn_delete);
		lvMyQuestions = (ListView) findViewById(R.id.lv_myquestion);

		ivTips = (ImageView) findViewById(R.id.iv_tips);
		// The tips image stays hidden until init finds the list empty.
		ivTips.setVisibility(View.INVISIBLE);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		toggleButtonDelete.setOnCheckedChangeListener(this);
		lvMyQuestions.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		// A new adapter is built on each call, so it picks up both the current shared list and the
		// toggle's current state.
		if (!(DataManager.arrQuestions.size() == 0)) {
			ivTips.setVisibility(View.INVISIBLE);
			lvMyQuestions.setVisibility(View.VISIBLE);
			arrQuestions = DataManager.arrQuestions;
			adapter = new listQuestionAdapter(this, arrQuestions,
					toggleButtonDelete.isChecked(), mHandler);
			lvMyQuestions.setAdapter(adapter);
		} else {
			ivTips.setVisibility(View.VISIBLE);
			lvMyQuestions.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_ask_myquestion_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getBaseContext(),com.norlano.main.ask.myquestion.question.Ui.class);
		// The row position is passed on; it matches an index into DataManager.arrQuestions because
		// the adapter is built over that same list.
		intent.putExtra("question_position", position);
		startActivity(intent);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Rebuilding through init redraws every row in or out of delete mode.
		init();
	}
	
	@Override
	protected void onDestroy() {
		// Saves to QuestionInfo.json before the activity is torn down.
		app.saveJsonInfo("QuestionInfo.json");
		super.onDestroy();
	}

	/** 删除问题 */
	class asyDeleteQuestionInfo extends AsyncTask<Integer, String, String> {

		/**
		 * Stored in doInBackground so that onPostExecute removes the same index whose question id
		 * was sent to the server.
		 */
		private int iPos;

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading_delete);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			iPos = params[0];
			// The question id is read from the shared list on the background thread, at the index
			// taken from the handler message.
			String sResult = HttpTools.getData(getString(R.string.url_ask_delete,
					"id:" + DataManager.userInfo.getId(), "questionId:"
							+ DataManager.arrQuestions.get(iPos).getQuestionId()));
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = JSON.parseObject(result);
				// Only a reply whose "result" field is the string "true" counts as success. Any
				// other reply shows the delete-failure toast, and a parse exception shows the
				// server-exception toast.
				if (json != null && json.getString("result").equals("true")) {
					DataManager.arrQuestions.remove(iPos);
					init();
				} else {
					showTextToast(R.string.msg_delete_fail);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showTextToast(R.string.msg_server_exception);
			}
			// The loading dialog is dismissed on every path: success, failure or exception.
			dismissLoadingDlg();
		}
	}

	/** 根据用户ID获取该用户所提问题的信息 */
	class asyGetMyquestionInfo extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading_myquestion_info);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String sResult = HttpTools.getData(params[0]);
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject json = JSON.parseObject(result);
				if (json != null && json.getString("result").equals("true")) {
					String ss = json.getString("listmyquestion");
					// The "listmyquestion" field holds a JSON array string, which is parsed into
					// QuestionInfo objects.
					List<QuestionInfo> listQuestionInfo = JSON.parseArray(ss,
							QuestionInfo.class);
					arrQuestions = listQuestionInfo;
					DataManager.arrQuestions = arrQuestions;
					app.saveJsonInfo("QuestionInfo.json");
				} else {
					// An unsuccessful reply falls back to reading the saved file instead of the
					// server data.
					app.getJsonInfo("QuestionInfo.json");
				}
			} catch (Exception e) {
				e.printStackTrace();
				app.getJsonInfo("QuestionInfo.json");
			}
			// init runs on every path, so the screen always refreshes, showing either the list or
			// the empty tips image.
			init();
			dismissLoadingDlg();
		}
	}
}
