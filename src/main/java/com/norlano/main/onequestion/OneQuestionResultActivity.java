/*
 * Shows the result of one answered question and the follow-up actions on it. initBody reads the
 * question id and item id from the launching intent and starts a network request. CNetProcessTask
 * then calls doInBackground and onPostExecute with a request code, which picks between fetching
 * the answer and fetching the online consulting URL. An answer is drawn by changeData; a URL is
 * saved on the application object before jump2OnLine opens it. The optTask field lets only one
 * request run at a time, and it is cleared when a request finishes or is cancelled.
 */
package com.norlano.main.onequestion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.onequestion.bean.OneQuestionAnswerData;
import com.norlano.main.onequestion.bean.onequestionAnswerInfo;
import com.norlano.main.service.AskService;
import com.norlano.main.service.OneQuestionService;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.share.UMengShareControl;
import com.norlano.util.ui.activity.RootActivity;

public class OneQuestionResultActivity extends RootActivity implements
		IBgProcessCallback {
	/**
	 * 根界面
	 */
	private LinearLayout rootView = null;
	// APP
	private NorlanoApp norlaNoApp = null;
	/**
	 * 后台任务
	 */
	private CBgProcessTask optTask = null;

	/**
	 * Read from the intent extras in initBody and sent with every answer request; they stay null
	 * when the activity is started without extras.
	 */
	private String questionId = null;
	private String questionItemId = null;

	/**
	 * 控件
	 */
	private ImageView leftBtn = null;// 返回按钮
	private TextView questionTitle = null;
	private TextView backHome = null;
	private TextView questionContent = null;
	private TextView resolutionContent = null;
	private TextView questionOkContent = null;
	private TextView moreBtn = null;
	private TextView kefuBtn = null;
	private TextView shareBtn = null;
	private LinearLayout resultOk = null;
	private LinearLayout resultWrong = null;
	private LinearLayout wrongLayout = null;
	/**
	 * 上网请求的id
	 */
	private int ONE_QUESTION_RESULT = 1;
	/**
	 * Request codes passed through CNetProcessTask; doInBackground treats any code other than this
	 * one as an answer request.
	 */
	private int ONE_QUESTION_OLURL = 2;

	/**
	 * Extra keys used by callers that open this screen; OneQuestiononCtrl also reuses QUESTION_ID
	 * when it starts OneQuestionActivity.
	 */
	public static final String QUESTION_ID = "QUESTION_ID";
	public static final String QUESTION_ITEMID = "QUESTION_ITEMID";

	/**
	 * 创建
	 */
	@Override
	public View initBody(Bundle savedInstanceState) {
		// rootView also serves as a done-once flag, so a second call returns the same view without
		// rereading extras or sending another request.
		if (rootView == null) {
			// 设置导航栏的左按钮，点击后关闭该界面
			addLeftBtn(getBackBtnBg());
			pageName = "提问页面";
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				questionId = bundle.getString(QUESTION_ID);
				questionItemId = bundle.getString(QUESTION_ITEMID);
			}
            rootView = (LinearLayout) ViewHelper.loadXmlForView(this, R.layout.one_question_home);
            query(ONE_QUESTION_RESULT);
		}
		return rootView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_question_result);
		// findViews must run before bindViews, since bindViews and later changeData use the fields
		// it fills.
		findViews();
		bindViews();
		norlaNoApp = (NorlanoApp) getApplication();
	}

	

	public void findViews() {
		leftBtn = (ImageView) findViewById(R.id.root_left_btns);
		moreBtn = (TextView) findViewById(R.id.one_question_more);
		questionTitle = (TextView) findViewById(R.id.todayhot_one_question_title);
		backHome=(TextView) findViewById(R.id.root_right_txt);
		questionContent = (TextView) findViewById(R.id.one_question_result_content);
		questionOkContent = (TextView) findViewById(R.id.one_question_result_ok_content);
		resultOk = (LinearLayout) findViewById(R.id.one_question_result_ok);
		resultWrong = (LinearLayout) findViewById(R.id.one_question_result_wrong);
		resolutionContent = (TextView) findViewById(R.id.one_question_result_content_resolution);
		kefuBtn = (TextView) findViewById(R.id.one_question_result_leftbtn);
		shareBtn = (TextView) findViewById(R.id.one_question_result_rightbtn);
		wrongLayout = (LinearLayout) findViewById(R.id.onequestion_wrong_to_ok);

	}

	/**
	 * The share button is not bound here; changeData attaches its listener once an answer has
	 * arrived, because the share content comes from that answer.
	 */
	public void bindViews() {
		leftBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		backHome.setOnClickListener(this);
		kefuBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg) {
		// The base class handles the click first; the branches below compare the clicked view by
		// reference with the fields set in findViews.
		super.onClick(arg);
		if (arg == leftBtn) {
			back();
		} else if (arg == moreBtn) {
			Intent intent = new Intent(this, OneQuestionListActivity.class);
			JumpHelper.jump(this, intent);
		}else if (arg == kefuBtn){
			// Fetches the consulting URL in the background; if a request is already pending, query
			// ignores the click.
			query(ONE_QUESTION_OLURL);
		}else if (arg ==backHome){
			Intent intent = new Intent(this, HomeFrameActivity.class);
			JumpHelper.jump(this, intent,true);
		}

	}

	/**
	 * 跳转到在线咨询
	 */
	private void jump2OnLine() {
		// Reads back the URL stored by onPostExecute; with an empty URL nothing happens, so the
		// jump only follows a successful fetch.
		String url = norlaNoApp.getOnLineUrl();//获取在线咨询的url
		if (!StringUtil.isEmpty(url)) {
			ToPageHelper.jump2ConsultingOnLine(norlaNoApp, this);//跳转到在线咨询的界面
		}
	}


	private void changeData(final onequestionAnswerInfo answerInfo) {
		questionTitle.setText(StringUtil.f(answerInfo.getQuestionTitle()));
		// An ok value of "1" shows the correct-answer layout with the answer text in
		// questionContent; any other value shows the wrong-answer layout, puts the answer in
		// questionOkContent and the wrong-answer text in questionContent.
		if (StringUtil.f(answerInfo.getOk()).equals("1")) {
			resultOk.setVisibility(View.VISIBLE);
			resultWrong.setVisibility(View.GONE);
			questionContent.setVisibility(View.VISIBLE);
			questionContent.setText(StringUtil.f(answerInfo.getQuestionAnswer()));

		} else {
			resultOk.setVisibility(View.GONE);
			resultWrong.setVisibility(View.VISIBLE);
			wrongLayout.setVisibility(View.VISIBLE);
			questionContent.setVisibility(View.VISIBLE);
			questionOkContent.setText(StringUtil.f(answerInfo.getQuestionAnswer()));
			questionContent.setText(StringUtil.f(answerInfo.getQuestionWrong()));
		}
		resolutionContent
				.setText(StringUtil.f(answerInfo.getResolutionContent()));
		// The listener is replaced on each call, so sharing uses the latest answer's text, link,
		// title and picture.
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMengShareControl.getInstance()
						.share(OneQuestionResultActivity.this,
								StringUtil.f(answerInfo.getQuestionAnswer()),
								StringUtil.f(answerInfo.getQuestionUrl()),
								StringUtil.f(answerInfo.getQuestionTitle()),
								StringUtil.f(answerInfo.getQuestionPicUrl()));
			}
		});
	}

	/**
	 * 执行查询
	 * 
	 * @param reqCode
	 */
	private void query(int reqCode) {
		// A request starts only when none is pending, so a second call while one runs is dropped
		// without notice; onPostExecute and onRespCancel clear optTask to allow the next one.
		if (optTask == null) {
			String tip = getString(R.string.query_tip_loading);
			optTask = new CNetProcessTask(this, reqCode, tip, this);
			optTask.execute();
		}
	}

	/**
	 * 后台操作，用线程方式实现
	 */
	@Override
	public Object doInBackground(int reqCode, Object... objects) {
		Object obj = null;
		if (reqCode == ONE_QUESTION_OLURL) {
			obj = AskService.getAskOnLineUrl(getUserID(), getCurrentCityID());
		} else {
			obj = OneQuestionService.getOneQuestionAnswer(questionId,
			    questionItemId, getUserID());
		}
		return obj;
	}

	@Override
	public void onPreExecute(int reqCode) {

	}

	@Override
	public void onProgressUpdate(int reqCode, Object... objects) {

	}

	/**
	 * 实现后台IBgProcessCallback接口的方法
	 * 
	 */
	@Override
	public void onPostExecute(int reqCode, Object object) {
		boolean isSuccess = false;
		onequestionAnswerInfo temp = null;
		String tip = null;
		String tempurl = null;
		if (reqCode == ONE_QUESTION_OLURL) {
			// Only a non-empty String counts as success; any other result, including null, leads
			// to the error toast.
			if (object instanceof String) {
				String url = (String) object;
				if (!StringUtil.isEmpty(url)) {
					tempurl = url;
					isSuccess=true;
				}
			}

			if (!isSuccess) {
				if (StringUtil.isEmpty(tip)) {
					tip = getString(R.string.pmd_get_onlineurl_error);
				}
				ViewHelper.showToast(this, tip);
			} else {
				norlaNoApp.setOnLineUrl(tempurl);
				jump2OnLine();
			}
		} else {
			if (object instanceof OneQuestionAnswerData) {
				OneQuestionAnswerData resp = (OneQuestionAnswerData) object;
				// A successful response is drawn without a toast; a failed one shows the server
				// message, or the generic submit-failure string when that message is empty.
				if (resp.isSuccess()) {
					isSuccess = true;
					temp = resp.getQestionAnswerInfo();
				} else {
					tip = resp.getMsg();
				}
			}
			if (isSuccess) {
				changeData(temp);
			} else if (StringUtil.isEmpty(tip)) {
				tip = getString(R.string.pmd_tip_submit_failure);
			}
			if (!StringUtil.isEmpty(tip)) {
				ViewHelper.showToast(this, tip);
			}
		}
		optTask = null;
	}

	@Override
	public void onRespCancel(int reqCode) {
		optTask = null;// 清空task
	}
}
