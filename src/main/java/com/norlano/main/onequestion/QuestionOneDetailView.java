/*
 * Builds and runs the question detail panel for OneQuestionActivity: it loads a question with its
 * replies and sends follow-up questions. getRootView inflates the layout once and must be called
 * before startLoad, since the loaders write into the views it finds. startLoad and the submit
 * button both go through CNetProcessTask. The single optTask field keeps a query and a submit from
 * overlapping, and a second request while one runs only shows a busy toast. onPostExecute uses the
 * request code either to redraw the panel through refreshUI or to append the sent follow-up as a
 * new reply row.
 */
package com.norlano.main.onequestion;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.ask.ask.bean.QuestionDetail;
import com.norlano.main.ask.ask.bean.QuestionResp;
import com.norlano.main.service.AskService;
import com.norlano.main.service.bean.RespBase;
import com.norlano.main.service.bean.RespQuestionDetail;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.dialog.BigphotoDialog;

import java.util.ArrayList;
import java.util.Random;

/**
 * 一问详情的帮助类
 * 
 */
public class QuestionOneDetailView implements IBgProcessCallback,
		View.OnClickListener {
	/**
	 * Request codes that tell the two background jobs apart in the shared callbacks; the only
	 * requirement is that they differ.
	 */
	private final int REQCODE_QUERY = 1231232;
	private final int REQCODE_SUBMIT = 1231233;
	// 父类
	private OneQuestionActivity parent = null;
	// 根布局
	private View rootView = null;

	private BigphotoDialog bigphotoDialog = null;
	// 标题
	private TextView titleTv = null;
	// 内容
	private TextView contentTv = null;
	// 补充提问
	private EditText askMoreEt = null;
	// 回复内容列表
	private LinearLayout respContainerLayout = null;
	// submit
	private View submitView = null;
	// 当前页
	private int currentPage = 0;
	// 查询
	private CNetProcessTask optTask = null;
	// 是否重新布局
	private boolean isRelayout = false;
	// 问题id
	private String questionID = null;
	// 提交中的补充提问内容
	private String submitContent = null;

	private ImageView iconIV = null;

	private QuestionDetail detail = null;

	/**
	 * 构造函数
	 * 
	 * @param parent
	 */
	public QuestionOneDetailView(OneQuestionActivity parent) {
		this.parent = parent;
	}

	/**
	 * 获取rootView
	 * 
	 * @return
	 */
	public View getRootView() {
		if (rootView == null) {
			rootView = ViewHelper.loadXmlForView(parent,
					R.layout.pmd_question_detail);
			// 标题
			titleTv = (TextView) rootView
					.findViewById(R.id.questiondetail_title);
			// 回复容器
			respContainerLayout = (LinearLayout) rootView
					.findViewById(R.id.questiondetail_respcontainer);
			// 提问内容
			contentTv = (TextView) rootView
					.findViewById(R.id.questiondetail_content);

			askMoreEt = (EditText) rootView
					.findViewById(R.id.detailresp_content);
			iconIV = (ImageView) rootView.findViewById(R.id.questiondetail_icon);

			// 设置默认值
			titleTv.setText("");
			contentTv.setText("");

			iconIV.setOnClickListener(this);
			// 补充提问
			askMoreEt.setVisibility(View.VISIBLE);
			// 首次布局后让提交按钮与输入框左侧对齐
			askMoreEt.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (!isRelayout) {
								isRelayout = true;
								int[] location = new int[2];
								askMoreEt.getLocationInWindow(location);

								LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) submitView
										.getLayoutParams();
								// Uses the input's x position in window coordinates as the margin;
								// for example, an input starting 48 px from the window edge gives
								// the button a 48 px left margin. submitView is assigned below,
								// but this code only runs on a later layout pass.
								lp.leftMargin = location[0];
								submitView.setLayoutParams(lp);
							}
						}
					});

			submitView = rootView.findViewById(R.id.questiondetail_submit);
			submitView.setOnClickListener(this);
		}
		return rootView;
	}

	/**
	 * 开始加载
	 */
	public void startLoad(String questionID) {
		// Resetting to 0 makes the first request ask for page 1, because doInBackground increments
		// the page before calling the service.
		this.currentPage = 0;
		this.questionID = questionID;
		query(questionID);
	}

	/**
	 * 释放控件
	 */
	public void release() {
		// Only drops the task reference, which lets query or doSubmit start a new task afterwards.
		this.optTask = null;
	}

	/**
	 * 仅用于演示
	 * 
	 * @return
	 */
	private QuestionDetail justForDemo() {
		QuestionDetail detail = new QuestionDetail();
		int index = new Random().nextInt();
		detail.setTitle("堵塞治疗怎么好" + index + "?");
		detail.setContent("是女性的常见病之一是女性的常见病之一是女性的常见病之一是女性的常见病之一"
				+ index);
		detail.setImgUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");

		int count = new Random().nextInt(10);
		ArrayList<QuestionResp> respList = new ArrayList<QuestionResp>(0);
		for (int i = 0; i < count; i++) {
			QuestionResp resp = new QuestionResp();
			resp.setRespType((i % 2) + 1);
			resp.setRespContent("嗯，你说的很对你说的很对你说的很对你说的很对" + i);
			respList.add(resp);
		}
		detail.setRespList(respList);
		return detail;
	}

	/**
	 * 实时查询
	 * 
	 * @param questionID
	 */
	private void query(String questionID) {
		// Query and submit share optTask, so either one running blocks the other.
		if (optTask == null) {
			optTask = new CNetProcessTask(parent, REQCODE_QUERY,
					parent.getString(R.string.query_tip_loading), this);
			optTask.execute(questionID);
		} else {
			ViewHelper.showToast(parent,
					parent.getString(R.string.pmd_tip_query_running));
		}
	}

	/**
	 * 实时提交
	 */
	private void doSubmit() {
		if (optTask == null) {
			optTask = new CNetProcessTask(parent, REQCODE_SUBMIT,
					parent.getString(R.string.query_tip_loading), this);
			// Only the question id is passed. The follow-up text is read from askMoreEt here and
			// kept in submitContent for doInBackground.
			submitContent = askMoreEt.getText().toString();
			optTask.execute(questionID);
		} else {
			ViewHelper.showToast(parent,
					parent.getString(R.string.pmd_tip_submit_running));
		}
	}

	@Override
	public void onClick(View view) {
		if (view == submitView) {
				// Empty input puts an error on the field and focuses it instead of submitting.
				if (StringUtil.isEmpty(askMoreEt.getText().toString())) {
				askMoreEt
						.setError(parent
								.getString(R.string.pmd_question_detail_askmore_hint));
				askMoreEt.requestFocus();
			} else {
				doSubmit();
			}
		} else if (view == iconIV) {
			// Dismissing the old dialog first keeps at most one enlarged image open.
			if (bigphotoDialog != null) {
				bigphotoDialog.dismiss();
			}
			bigphotoDialog = new BigphotoDialog(parent, detail.getImgUrl());
			bigphotoDialog.show();
		}
	}

	/**
	 * 创建回复视图
	 * 
	 * @param resp
	 * @return
	 */
	private View createRespView(QuestionResp resp) {
		View view = ViewHelper.loadXmlForView(parent,
				R.layout.pmd_question_detail_response);
		// 回复标题
		TextView respTitleTv = (TextView) view
				.findViewById(R.id.detailresp_title);
		// 回复内容
		TextView respContentTv = (TextView) view
				.findViewById(R.id.detailresp_respcontent);
		// 标题
		if (resp.isAskMore()) {
			respTitleTv.setText(R.string.pmd_question_detail_askmore);
		} else {
			respTitleTv.setText(R.string.pmd_question_detail_resp);
		}
		// 内容
		respContentTv.setVisibility(View.VISIBLE);
		respContentTv.setText(StringUtil.f(resp.getRespContent()));
		return view;
	}

	/**
	 * 刷新界面的内容
	 */
	private void refreshUI(QuestionDetail detail) {
		if (detail != null) {
			this.detail = detail;
			// 标题
			titleTv.setText(StringUtil.f(detail.getTitle()));
			contentTv.setText(StringUtil.f(detail.getContent()));
			// 回复内容
			respContainerLayout.removeAllViews();
			if (!CListUtil.isEmpty(detail.getRespList())) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				for (QuestionResp resp : detail.getRespList()) {
					View respView = createRespView(resp);
					// 添加到父类的布局
					respContainerLayout.addView(respView, lp);
				}
			}

			if (!StringUtil.isEmpty(detail.getImgUrl())) {
				iconIV.setVisibility(View.VISIBLE);
				ViewHelper.showImage(detail.getImgUrl(), iconIV,
						ViewHelper.getImgOptionsByRes(R.drawable.xx_pic_bg));
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconIV
						.getLayoutParams();
				// Moves the image's left edge to the content text's left position within its
				// parent, so the two line up.
				lp.leftMargin = contentTv.getLeft();
			} else {
				iconIV.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public Object doInBackground(int reqCode, Object... params) {
		RespBase base = null;
		switch (reqCode) {
		case REQCODE_QUERY:
			// A null question id fails this check, so no request is sent, the page is not
			// incremented, and onPostExecute reports failure, where the clamp keeps the page at 0.
			if (params != null && params.length == 1
					&& (params[0] instanceof String)) {
				String questionID = (String) params[0];
				// Runs on the background thread; the page size is fixed at 20, and onPostExecute
				// undoes this step if the query fails.
				currentPage++;
				base = AskService.getQuestionDetail(parent,
						parent.getUserID(), questionID, 20, currentPage);
			}
			break;
		case REQCODE_SUBMIT:
			if (params != null && params.length == 1
					&& (params[0] instanceof String)) {
				String questionID = (String) params[0];
				// Sends the text captured in doSubmit on the UI thread, not the current contents
				// of the field.
				base = AskService.askMore(parent, parent.getUserID(),
						questionID, submitContent, null);
			}
			break;
		default:
			break;
		}
		return base;
	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
		boolean isSuccess = false;
		QuestionDetail detail = null;
		String tip = null;
		switch (reqCode) {
		case REQCODE_QUERY:
			if (result instanceof RespQuestionDetail) {
				RespQuestionDetail resp = (RespQuestionDetail) result;
				if (resp.isSuccess()) {
					isSuccess = true;
					detail = resp.getDetailInfo();
				} else {
					tip = resp.getMsg();
				}
			}
			// 成功
			if (isSuccess && detail != null) {
				refreshUI(detail);
			} else if (StringUtil.isEmpty(tip)) {
				tip = "获取数据失败";
			}
			// Rolls back the increment from doInBackground: a failed first load moves page 1 back
			// to 0, and the clamp keeps the page from going negative.
			if (!isSuccess) {
				currentPage--;
				if (currentPage < 0) {
					currentPage = 0;
				}
			}
			break;
		case REQCODE_SUBMIT:
			// The follow-up is appended only when the server reports success, using the text
			// that was submitted.
			if (result instanceof RespBase) {
				RespBase resp = (RespBase) result;
				if (resp.isSuccess()) {
					isSuccess = true;
				} else {
					tip = resp.getMsg();
				}
				// The new row is added locally without a reload, built with reply type 2 and the
				// submitted text.
				if (isSuccess) {
					// 把补充提问加入回复列表
					QuestionResp questionResp = new QuestionResp();
					questionResp.setRespType(2);
					questionResp.setRespContent(submitContent);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					View respView = createRespView(questionResp);
					// 添加到父类的布局
					respContainerLayout.addView(respView, lp);
				}
			}
			if (isSuccess) {
				ViewHelper.showToast(parent,
						R.string.pmd_question_detail_askmore_success);
				// The field is cleared only after success, so failed text stays for a retry.
				askMoreEt.setText("");
			} else if (StringUtil.isEmpty(tip)) {
				tip = parent.getString(R.string.pmd_question_detail_askmore_failure);
			}
			break;
		default:
			break;
		}

		// Every error tip ends here as one toast; a successful submit has already shown its own
		// toast and leaves tip null.
		if (!StringUtil.isEmpty(tip)) {
			ViewHelper.showToast(parent, tip);
		}
		// Cleared after every result so the next query or submit can start; onRespCancel does the
		// same for cancelled tasks.
		optTask = null;
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {
	}

	@Override
	public void onPreExecute(int reqCode) {
	}

	@Override
	public void onRespCancel(int reqCode) {
		optTask = null;
	}
}
