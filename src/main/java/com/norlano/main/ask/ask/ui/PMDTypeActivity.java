/*
 * Lets the user pick one of nine consulting types and then opens online consulting for that type.
 * initBody builds the view once: it wires the type buttons and the edit button, renders the
 * coloured intro text, and sizes the background to the screen width. A type tap stores the type id
 * on norlaNoApp and starts a CNetProcessTask, which uses this activity as its IBgProcessCallback.
 * The task asks AskService for the consulting URL with the user id, the city id and that stored
 * type id. On a non-empty URL the activity stores it on norlaNoApp and jumps to online consulting;
 * any other result shows an error toast. queryTask is non-null only while a request runs, so only
 * one request runs at a time.
 */
package com.norlano.main.ask.ask.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.service.AskService;
import com.norlano.util.DeviceUtil;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.activity.RootActivity;

public class PMDTypeActivity extends RootActivity implements IBgProcessCallback{

	public static final String KEY_TYPE = "K_TYPE";
	public static final String KEY_TYPE_ID = "KEY_TYPE_ID";
	public static final int TYPE_PMD = 0;
	public static final int TYPE_CONSULTING = 1;
	private Object type;

	/**
	 * Height to width ratio of the background. For a screen 720 px wide, 720 × 1.575 gives a
	 * height of 1134 px.
	 */
	private final float RATE_PMD = 1.575f;
	private final float RATE_CONSULTING = 0.8875f;

	private  Context context = null;
	
	private final String HTML_CONTENT_FLAG = "————";
	private final String HTML = "<HTML>————</HTML>";

	private final String FOUNT_COLOR_FLAG = "______";
	private final String FOUNT_CONTENT_FLAG = "_x_";
	private final String HTML_FOUNT = "<FONT color = #______ >_x_</FONT>";

	private final String COLOR_DEFAULT = "373737";
	private final String COLOR_BLUE = "7557DB";
	private final String COLOR_RED = "F17482";

	private View rootView = null;

	private TextView tipTV = null;
	private TextView typeEditBtn = null;
	private TextView typeBtn1 = null;
	private TextView typeBtn2 = null;
	private TextView typeBtn3 = null;
	private TextView typeBtn4 = null;
	private TextView typeBtn5 = null;
	private TextView typeBtn6 = null;
	private TextView typeBtn7 = null;
	private TextView typeBtn8 = null;
	private TextView typeBtn9 = null;
	private TextView rightBtn = null;
	private View bgView = null;

	private int pageType = TYPE_PMD;
	private int screenWidth = 0;

	/**
	 * Busy marker: it is set in doQuery and cleared in onPostExecute and onRespCancel.
	 */
	private CBgProcessTask queryTask = null;
	private String typeID = "1";
	
	@Override
	public View initBody(Bundle savedInstanceState) {
		
		if (rootView == null) {

			// A missing extra falls back to TYPE_PMD, which picks the pmd_type_bg background.
			if (this.getIntent() != null)
				pageType = this.getIntent().getIntExtra(KEY_TYPE, TYPE_PMD);
			
			if(pageType == TYPE_CONSULTING)
				pageName = "首次进入在线咨询页面";
			else
				pageName = "首次进入私人医生页面";

			// The title is fixed, whatever pageType holds.
			setTitle("在线咨询");
			addLeftBtn(getBackBtnBg());

			rootView = LayoutInflater.from(this)
					.inflate(R.layout.pmd_type, null);

			bgView = rootView.findViewById(R.id.pmd_type);
			tipTV = (TextView) rootView.findViewById(R.id.pmd_type_content);
			typeBtn1 = (TextView) rootView.findViewById(R.id.pmd_btn_type_1);
			typeBtn2 = (TextView) rootView.findViewById(R.id.pmd_btn_type_2);
			typeBtn3 = (TextView) rootView.findViewById(R.id.pmd_btn_type_3);
			typeBtn4 = (TextView) rootView.findViewById(R.id.pmd_btn_type_4);
			typeBtn5 = (TextView) rootView.findViewById(R.id.pmd_btn_type_5);
			typeBtn6 = (TextView) rootView.findViewById(R.id.pmd_btn_type_6);
			typeBtn7 = (TextView) rootView.findViewById(R.id.pmd_btn_type_7);
			typeBtn8 = (TextView) rootView.findViewById(R.id.pmd_btn_type_8);
			typeBtn9 = (TextView) rootView.findViewById(R.id.pmd_btn_type_9);
			typeEditBtn = (TextView) rootView.findViewById(R.id.pmd_type_edit);

			typeEditBtn.setOnClickListener(this);
			typeBtn1.setOnClickListener(this);
			typeBtn2.setOnClickListener(this);
			typeBtn3.setOnClickListener(this);
			typeBtn4.setOnClickListener(this);
			typeBtn5.setOnClickListener(this);
			typeBtn6.setOnClickListener(this);
			typeBtn7.setOnClickListener(this);
			typeBtn8.setOnClickListener(this);
			typeBtn9.setOnClickListener(this);
			
			tipTV.setText(Html.fromHtml(getConsultingTypeContent()));

			// screenWidth must be set before setBackground, which scales the height from it.
			screenWidth = DeviceUtil.getCurrentDisplayMetrics(this).widthPixels;

			setBackground();
		}
		return rootView;
	}

	private void setBackground() {
		int height = 0;
		if (pageType == TYPE_CONSULTING) {
			height = (int) (screenWidth * RATE_CONSULTING);
			bgView.setBackgroundResource(R.drawable.consulting_tip_bg);
		} else {
			height = (int) (screenWidth * RATE_PMD);
			bgView.setBackgroundResource(R.drawable.pmd_type_bg);
		}
		// The cast assumes the parent of pmd_type in the layout is a RelativeLayout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
		lp.height = height;
		bgView.setLayoutParams(lp);
	}

	@Override
	public void onClick(View view) {
		// super.onClick runs first, so the base activity still handles its own views.
		super.onClick(view);
		if (view == typeEditBtn) {
			ToPageHelper.jumpModifyUserProfile(PMDTypeActivity.this);
		} else if (view == rightBtn) {
			if (pageType == TYPE_CONSULTING) {
				ToPageHelper.jump2ConsultingOnLine(norlaNoApp,
						PMDTypeActivity.this);
			} else {
				JumpHelper.jump(PMDTypeActivity.this, DoctorListActivity.class);
			}
		}else if(view == typeBtn1){
			// Type ids "1" to "9" follow the button order. The id is stored on norlaNoApp because
			// doInBackground reads it from there.
			if (queryTask == null) norlaNoApp.setTypeID("1");
			doQuery();
		}else if(view == typeBtn2){
			if (queryTask == null) norlaNoApp.setTypeID("2");
			doQuery();
		}else if(view == typeBtn3){
			if (queryTask == null) norlaNoApp.setTypeID("3");
			doQuery();
		}else if(view == typeBtn4){
			if (queryTask == null) norlaNoApp.setTypeID("4");
			doQuery();
		}else if(view == typeBtn5){
			if (queryTask == null) norlaNoApp.setTypeID("5");
			doQuery();
		}else if(view == typeBtn6){
			if (queryTask == null) norlaNoApp.setTypeID("6");
			doQuery();
		}else if(view == typeBtn7){
			if (queryTask == null) norlaNoApp.setTypeID("7");
			doQuery();
		}else if(view == typeBtn8){
			if (queryTask == null) norlaNoApp.setTypeID("8");
			doQuery();
		}else if(view == typeBtn9){
			if (queryTask == null) norlaNoApp.setTypeID("9");
			doQuery();
		}
	}

	private String getConsultingTypeContent() {
		StringBuffer sb = new StringBuffer();
		sb.append(getContentByHtml(COLOR_DEFAULT, getString(R.string.pmd_consulting_type1)));
		sb.append(getContentByHtml(COLOR_RED, getString(R.string.pmd_consulting_type2)));
		sb.append(getContentByHtml(COLOR_DEFAULT, getString(R.string.pmd_consulting_type3)));
		sb.append("<br>");
		return parse2Html(sb.toString());
	}

	private String getContentByHtml(String color, String content) {
		return HTML_FOUNT.replace(FOUNT_COLOR_FLAG, color).replace(
				FOUNT_CONTENT_FLAG, content);
	}

	private String parse2Html(String content) {
		return HTML.replace(HTML_CONTENT_FLAG, StringUtil.f(content));
	}

	/**
	 * Only one request may run at a time; a tap while one is running shows a wait toast instead.
	 * The guard in onClick also keeps the stored type id unchanged during that time.
	 */
	private void doQuery() {
		if (queryTask == null) {
			// The activity is passed as both the context and the callback, so the task calls back
			// into the methods below.
			queryTask = new CNetProcessTask(this,
					getString(R.string.query_tip_loading), this);
			Log.e("typeid---",norlaNoApp.getTypeID());
			queryTask.execute();
		} else {
			ViewHelper.showToast(this, R.string.wait_tip);
		}
	}

	@Override
	public Object doInBackground(int nTag, Object... params) {
		// The type id is read from norlaNoApp when the task runs, so it is the id stored by the
		// tap that started the task.
		return AskService.getAskOnLineUrl(
				getUserID(),
				getCurrentCityID(),norlaNoApp.getTypeID());
	}

	@Override
	public void onPreExecute(int nTag) {

	}

	@Override
	public void onProgressUpdate(int nTag, Object... values) {

	}

	@Override
	public void onPostExecute(int nTag, Object result) {
		boolean isSuccess = false;
		String temp = null;
		String tip = null;
		// Only a non-empty String counts as success; null or any other type goes to the error
		// branch.
		if (result instanceof String) {
			String url = (String) result;
			if (!StringUtil.isEmpty(url)) {
				isSuccess = true;
				temp = url;
			}
		}
		if (!isSuccess) {
			// tip is not assigned anywhere above, so the fixed error string is always the one
			// shown.
			if (StringUtil.isEmpty(tip)) {
				tip = getString(R.string.pmd_get_onlineurl_error);
			}
			ViewHelper.showToast(this, tip);
		}else{
			// The URL is stored on norlaNoApp before jump2ConsultingOnLine is called with it.
			norlaNoApp.setOnLineUrl(temp);
			ToPageHelper.jump2ConsultingOnLine(norlaNoApp,this);
		}
		// Clearing queryTask after either outcome lets the next type tap start a new request.
		this.queryTask = null;
	}

	@Override
	public void onRespCancel(int nTag) {
		// A cancelled request also clears the marker; otherwise every later tap would only show
		// the wait toast.
		queryTask = null;
	}

}
