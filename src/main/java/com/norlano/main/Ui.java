/*
 * Runs the app's main tabbed screen: five page layouts are stacked in one FrameLayout, and the
 * radio group shows exactly one of them at a time. The warnings page shows day-by-day pregnancy
 * content read from the local database for a day held in the range 1..280; horizontal flings, the
 * other-day picker and the back-to-today button change that day, and each change goes through
 * initWarns. Hospitals and knowledge categories are fetched by AsyncTasks into the static
 * DataManager lists, which the UI then reads. Knowledge images live in a URL-keyed bitmap map that
 * the background task fills, the list adapter reads, and onDestroy recycles.
 */
package com.norlano.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.common.MyDatabaseHelper;
import com.norlano.common.PhoneCall;
import com.norlano.common.image.ImgLoader;
import com.norlano.main.knowledge.listKnowledgeAdapter;
import com.norlano.main.knowledge.searchActivity;
import com.norlano.main.tools.calculator.bloodActivity;
import com.norlano.main.tools.calculator.ovulationActivity;
import com.norlano.main.tools.calculator.yuchanqiActivity;
import com.norlano.main.tools.remindListActivity;
import com.norlano.main.warns.otherdays.OtherDayActivity;
import com.norlano.main.warns.webActivity;
import com.norlano.model.CkeckInfo;
import com.norlano.model.EverydayQuestionInfo;
import com.norlano.model.HospitalInfo;
import com.norlano.model.KnowledgeCategoryInfo;
import com.norlano.model.WarnsInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All buttons, the tab group and the knowledge list report to this one object, so each click is
 * routed by view id through the single switch in onClick.
 */
public class Ui extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	private RadioGroup radioGroup;
	private RadioButton rdbtnWarns;
	private FrameLayout llContent;
	private LayoutInflater layoutInflater;
	private LinearLayout layoutWarns, layoutKnowledge, layoutMore, layoutTools,
			layoutAsk, layoutDialogProjects;

	private TextView tvProgressBar, tvDaysToBirth, tvTodayAsk, tvTodayAnswer,
			tvDietPlan, tvWeek, tvDay, tvCheckTitle;
	private TextView tvWeekTitle, tvBirthday, tvBabyState, tvMotherState,
			tvExpertRemind, tvExercise, tvExerciseTitle, tvHospital,
			tvExperts, tvAction;
	private TextView tvCheckAndAsk, tvTest, tvDiagnosticTest, tvCheckAndAsk1,
			tvTest1, tvDiagnosticTest1;
	private ImageView ivBaby, ivOut;
	private LinearLayout llChangeByCity, layoutMain;

	private Button btnOtherDate, btnAll, btnCheck, btnManage, btnConsult,
			btnTel, btnAppoint, btnBackToday;

	private Button btnSearch;
	private ListView lvKnowledge;
	private listKnowledgeAdapter knowledgeAdapter;
	private ImageView ivTips;

	private Button btnBlood, btnReminder, btnOvulate, btnDuedate;

	private Button btnAsk1, btnAsk2, btnAsk3, btnAsk4;

	/**
	 * Image bitmaps for knowledge categories, keyed by image URL; the background task replaces the
	 * whole map, initKnowledge hands it to the adapter, and recycleBitmaps frees it.
	 */
	private HashMap<String, Bitmap> hashBitmaps;

	private Button btnUserInfo, btnFeedback, btnAction, btnAbout;

	private MyDatabaseHelper helper;
	/**
	 * Raw day count from the user's stored date, not clamped, so it can be below 1 or above 280.
	 */
	private int today;
	/**
	 * Day currently displayed, always kept in 1..280; swipes, the picker result and init change
	 * it.
	 */
	private int day;

	private GestureDetector gestureDetector = null;
	private Animation animLeftIn, animLeftOut, animRightIn, animRightOut;
	private ScrollView scrollView;

	private CkeckInfo checkInfo;

	/**
	 * Request code for OtherDayActivity, matched again in onActivityResult.
	 */
	public static final int RESULT_OTHER_DAY = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before findViews, because every lookup below searches this
		// content.
		setContentView(R.layout.main);

		helper = new MyDatabaseHelper(this);

		// Order matters: bindViews attaches listeners to fields that findViews fills, and init
		// writes into those same views.
		findViews();
		bindViews();
		init();

		// Selecting the warnings tab is what shows its page and, through onCheckedChanged, may
		// start the hospital fetch.
		rdbtnWarns.setChecked(true);
	}

	/**
	 * Resets the displayed day to today, clamped: with today = 300 the day becomes 280, and with
	 * today = 0 or a negative count it becomes 1; the back-to-today button reuses this method.
	 */
	public void init() {
		today = Common.getDaysBetweenTwoDates(DataManager.userInfo.getDate());
		day = today;
		if (day >= 280)
			day = 280;
		if (day < 1)
			day = 1;

		initWarns(day);
	}

	private void initWarns(int day) {
		// The same week value selects the warnings row, the baby image name and the title text
		// below.
		int week = getWeek(day);
		WarnsInfo warnsInfo = helper.getWarnsData(week + "");

		// Progress bar width is the day's share of 280 days across the screen, e.g. on a 720 px
		// wide screen, day 140 gives 720 * 140 / 280 = 360 px.
		float progressWidth = DataManager.screen_width * day / 280.0f;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = (int) progressWidth;
		// Height is 11 density-independent pixels converted with the stored screen density, e.g.
		// 22 px at density 2.0.
		params.height = (int) (11 * DataManager.fDensity);
		tvProgressBar.setLayoutParams(params);

		tvDaysToBirth.setText((280 - day) + "");
		tvWeekTitle.setText(getString(R.string.week_title, getWeek(day) + ""));

		// Image resource name is built from week minus one and the day in the week, e.g. week 12,
		// day 3 gives "a11_3"; getDrawableId must find a drawable with that exact name.
		String woman = String.format("a%d_%d", week - 1, getWeekDay(day));
		ivBaby.setImageResource(getDrawableId(woman));

		tvWeek.setText(getWeek(day) + "");
		tvDay.setText(getWeekDay(day) + "");
		tvBabyState.setText(warnsInfo.getBabyState());
		tvMotherState.setText(warnsInfo.getMotherState());
		tvExpertRemind.setText(warnsInfo.getRemind());
		tvDietPlan.setText(warnsInfo.getDietPlan());
		tvExercise.setText(warnsInfo.getExerciseContent());
		tvExerciseTitle.setText(warnsInfo.getExerciseTitle());

		EverydayQuestionInfo everydayQuestionInfo = helper
				.getEverydayQuestion(day + "");
		tvTodayAsk.setText(getString(R.string.everyday_question,
				everydayQuestionInfo.getQuestion()));
		tvTodayAnswer.setText(getString(R.string.everyday_answer,
				everydayQuestionInfo.getAnswer().substring(2)));

		String sBirthDay = app.getBirthDay();
		// The stored birthday must have at least three dash-separated parts, year first; they are
		// rebuilt as year年month月day日.
		tvBirthday.setText(String.format("%s年%s月%s日", sBirthDay.split("-")[0],
				sBirthDay.split("-")[1], sBirthDay.split("-")[2]));

		tvCheckTitle.setText(getCheckTitle(day));

		// The back-to-today button only shows when the displayed day differs from today; when
		// today is above 280, the clamped day never equals it, so the button stays visible.
		if(day == today) 
			btnBackToday.setVisibility(View.INVISIBLE);
		else {
			btnBackToday.setVisibility(View.VISIBLE);
		}

		// With no city or the city "其它", the whole city-dependent block (check items and hospital)
		// is hidden and neither is loaded.
		if (DataManager.userInfo.getCityName() == null
				|| DataManager.userInfo.getCityName().equals("其它")) {
			llChangeByCity.setVisibility(View.GONE);
		} else {
			initProjectView(getWeek(day));
			llChangeByCity.setVisibility(View.VISIBLE);
			initHospital();
		}
	}

	/**
	 * Maps the week of the given day to a prenatal-check band label, e.g. week 10 falls in the
	 * 9–12 band; weeks above 40 match no branch and keep the generic label.
	 */
	private String getCheckTitle(int day) {
		String sResult = "产检项目";
		int week = getWeek(day);
		if (week <= 8)
			sResult = "孕1周---孕8周产检项目";
		else if (week <= 12)
			sResult = "孕9周---孕12周产检项目";
		else if (week <= 16)
			sResult = "孕13周---孕16周产检项目";
		else if (week <= 20)
			sResult = "孕17周---孕20周产检项目";
		else if (week <= 24)
			sResult = "孕21周---孕24周产检项目";
		else if (week <= 28)
			sResult = "孕25周---孕28周产检项目";
		else if (week <= 30)
			sResult = "孕29周---孕30周产检项目";
		else if (week <= 32)
			sResult = "孕31周---孕32周产检项目";
		else if (week <= 34)
			sResult = "孕33周---孕34周产检项目";
		else if (week <= 36)
			sResult = "孕35周---孕36周产检项目";
		else if (week == 37)
			sResult = "孕37周产检项目";
		else if (week <= 39)
			sResult = "孕38周---孕39周产检项目";
		else if (week == 40)
			sResult = "孕40周产检项目";
		return sResult;
	}

	/**
	 * Inflates every tab page into llContent up front, so activity-wide findViewById calls in the
	 * findViews* helpers can reach views inside any page; those helpers must run after the pages
	 * are added.
	 */
	public void findViews() {

		llContent = (FrameLayout) findViewById(R.id.ll_content);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(this);

		rdbtnWarns = (RadioButton) findViewById(R.id.rbtn_warns);

		// Clears whatever the main layout placed in the container, so the five inflated pages are
		// its only children.
		llContent.removeAllViews();
		layoutInflater = LayoutInflater.from(this);

		layoutWarns = (LinearLayout) layoutInflater.inflate(
				R.layout.ac_main_warns, null);
		llContent.addView(layoutWarns);

		layoutKnowledge = (LinearLayout) layoutInflater.inflate(
				R.layout.ac_main_knowledge, null);
		llContent.addView(layoutKnowledge);

		layoutMore = (LinearLayout) layoutInflater.inflate(R.layout.ac_main_more,
				null);
		llContent.addView(layoutMore);

		layoutTools = (LinearLayout) layoutInflater.inflate(
				R.layout.ac_main_tools, null);
		llContent.addView(layoutTools);

		layoutAsk = (LinearLayout) layoutInflater
				.inflate(R.layout.ac_main_ask, null);
		llContent.addView(layoutAsk);

		// The check-items overlay is added over the whole window rather than into llContent, so it
		// covers the tab pages and stays hidden until btnAll shows it.
		layoutDialogProjects = (LinearLayout) layoutInflater.inflate(
				R.layout.dialog_project, null);
		addContentView(layoutDialogProjects, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		layoutDialogProjects.setVisibility(View.INVISIBLE);

		findViewsWarns();
		findViewsKnowledge();
		findViewsAsk();
		findViewsMore();
		findViewsTools();
	}

	/**
	 * Looks up the four tool buttons; each opens its own activity in onClick.
	 */
	private void findViewsTools() {
		btnBlood = (Button) findViewById(R.id.btn_tools_blood);// 血压记录
		btnReminder = (Button) findViewById(R.id.btn_tools_reminder);// 定时提醒
		btnOvulate = (Button) findViewById(R.id.btn_tools_ovulate);// 排卵期计算
		btnDuedate = (Button) findViewById(R.id.btn_tools_duedate);// 预产期计算
	}

	@Override
	public void bindViews() {
		bindViewsWarns();
		bindViewsKnowledge();
		bindViewsAsk();
		bindViewsMore();
		bindViewsTools();
	}

	/**
	 * All four tool buttons share onClick and are told apart there by id.
	 */
	private void bindViewsTools() {
		btnBlood.setOnClickListener(this);
		btnReminder.setOnClickListener(this);
		btnOvulate.setOnClickListener(this);
		btnDuedate.setOnClickListener(this);
	}

	/**
	 * 根据孕周从数据库中取出对应的数据 设置到对应的产检项目中
	 * 
	 * @param week
	 */
	private void initProjectView(int week) {
		// Kept in a field, and both the inline copy and the overlay copy of the check items are
		// filled from it, so the two always show the same week.
		checkInfo = helper.getCheckProject(week + "");
		// 产检项目
		tvCheckAndAsk.setText(checkInfo.getCheck_and_ask());
		tvTest.setText(checkInfo.getTest());
		tvDiagnosticTest.setText(checkInfo.getDiagnostic_test());
		
		// 弹出的对话框中的产检项目
		tvCheckAndAsk1.setText(checkInfo.getCheck_and_ask());
		tvTest1.setText(checkInfo.getTest());
		tvDiagnosticTest1.setText(checkInfo.getDiagnostic_test());

	}

	private void findViewsAsk() {
		btnAsk1 = (Button) findViewById(R.id.btn_ask_bottom1);
		btnAsk2 = (Button) findViewById(R.id.btn_ask_bottom2);
		btnAsk3 = (Button) findViewById(R.id.btn_ask_bottom3);
		btnAsk4 = (Button) findViewById(R.id.btn_ask_bottom4);
	}

	private void findViewsMore() {

		btnUserInfo = (Button) findViewById(R.id.btn_userinfo);
		btnFeedback = (Button) findViewById(R.id.btn_feedback);
		btnAction = (Button) findViewById(R.id.btn_action);
		btnAbout = (Button) findViewById(R.id.btn_about);
	}

	/**
	 * Looks up every view on the warnings page, including the city-dependent block and the views
	 * used by the swipe transition.
	 */
	private void findViewsWarns() {
		btnOtherDate = (Button) findViewById(R.id.ac_main_btn_date);
		btnBackToday = (Button) findViewById(R.id.btn_back_today);
		btnAll = (Button) findViewById(R.id.btn_warn_bottom4);
		btnCheck = (Button) findViewById(R.id.btn_warn_bottom5);
		btnManage = (Button) findViewById(R.id.btn_warn_bottom6);
		btnConsult = (Button) findViewById(R.id.btn_warn_bottom7);
		btnTel = (Button) findViewById(R.id.btn_warn_bottom8);

		tvProgressBar = (TextView) findViewById(R.id.iv_progress_bar);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		tvDaysToBirth = (TextView) findViewById(R.id.tv_days_to_birth);
		tvWeekTitle = (TextView) findViewById(R.id.week_title);
		ivBaby = (ImageView) findViewById(R.id.iv_warn_baby);
		tvWeek = (TextView) findViewById(R.id.tv_week);
		tvDay = (TextView) findViewById(R.id.tv_day);
		tvBabyState = (TextView) findViewById(R.id.tv_baby_state);
		tvMotherState = (TextView) findViewById(R.id.tv_mother_state);
		tvTodayAsk = (TextView) findViewById(R.id.tv_ask);
		tvTodayAnswer = (TextView) findViewById(R.id.tv_answer);
		tvExpertRemind = (TextView) findViewById(R.id.tv_expert_remind);
		tvDietPlan = (TextView) findViewById(R.id.tv_diet_plan);
		tvExerciseTitle = (TextView) findViewById(R.id.tv_exercise_title);
		tvExercise = (TextView) findViewById(R.id.tv_exercise);
		tvCheckTitle = (TextView) findViewById(R.id.tv_project_title);

		tvHospital = (TextView) findViewById(R.id.tv_hospital);
		tvExperts = (TextView) findViewById(R.id.tv_experts);
		tvAction = (TextView) findViewById(R.id.tv_actions);

		// setFlags replaces the paint's whole flag set with the underline flag, so any other flags
		// on these text views are cleared.
		tvHospital.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvExperts.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线

		btnAppoint = (Button) findViewById(R.id.btn_appointment);

		llChangeByCity = (LinearLayout) findViewById(R.id.ll_changed_by_city);

		tvCheckAndAsk = (TextView) findViewById(R.id.tv_check_and_ask);
		tvTest = (TextView) findViewById(R.id.tv_test);
		tvDiagnosticTest = (TextView) findViewById(R.id.tv_diagnostic_test);

		tvCheckAndAsk1 = (TextView) findViewById(R.id.tv_check_and_ask1);
		tvTest1 = (TextView) findViewById(R.id.tv_test1);
		tvDiagnosticTest1 = (TextView) findViewById(R.id.tv_diagnostic_test1);
		
		// layoutMain holds the live day content and ivOut shows a snapshot of the previous day
		// during a swipe animation.
		layoutMain = (LinearLayout) findViewById(R.id.ll_main);
		ivOut = (ImageView) findViewById(R.id.iv_out);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
	}

	private void findViewsKnowledge() {
		btnSearch = (Button) layoutKnowledge.findViewById(R.id.btn_search);
		lvKnowledge = (ListView) findViewById(R.id.lv_knowledge);
		ivTips = (ImageView) findViewById(R.id.iv_tips);
	}

	/**
	 * Attaches click handlers for the warnings page and sets up swipe handling on its scroll view.
	 */
	private void bindViewsWarns() {
		btnOtherDate.setOnClickListener(this);
		btnBackToday.setOnClickListener(this);
		btnAll.setOnClickListener(this);
		btnCheck.setOnClickListener(this);
		btnManage.setOnClickListener(this);
		btnConsult.setOnClickListener(this);
		btnTel.setOnClickListener(this);

		// The overlay starts hidden here as well as in findViews, so it is never visible before a
		// click on btnAll.
		layoutDialogProjects.setVisibility(View.INVISIBLE);
		Button btnClose = (Button) layoutDialogProjects
				.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);

		tvHospital.setOnClickListener(this);
		tvExperts.setOnClickListener(this);
		tvAction.setOnClickListener(this);

		btnAppoint.setOnClickListener(this);

		animLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		animLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		animRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		animRightOut = AnimationUtils
				.loadAnimation(this, R.anim.push_right_out);

		// The scroll view's touches are passed to the detector, so a horizontal fling on the
		// content is seen even though the scroll view also handles vertical scrolling.
		gestureDetector = new GestureDetector(onGestureListener);
		// 给scrollView注册滑屏事件
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

	/**
	 * Only onFling acts; every other callback returns false or does nothing, so the detector never
	 * claims taps, presses or scrolls.
	 */
	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Flings that are more vertical than horizontal are left to the scroll view.
			if (Math.abs(velocityX) < Math.abs(velocityY)) {
				return false;
			}
			// A leftward fling longer than 120 px moves forward one day, e.g. from x = 400 to x =
			// 200 gives 200 > 120, so day 100 becomes 101; at day 280 it is ignored.
			if (e1.getX() - e2.getX() > 120 && day < 280) {// 左移
				// The snapshot must be taken before initWarns rewrites the content, so ivOut
				// slides out showing the old day while layoutMain slides in with the new one.
				ivOut.setBackgroundDrawable(catchScreen(layoutMain));
				layoutMain.startAnimation(animRightIn);
				ivOut.startAnimation(animLeftOut);
				day++;
				initWarns(day);
				// Each new day starts scrolled to the top.
				scrollView.scrollTo(0, 0);
				return true;
			} else if (e1.getX() - e2.getX() < -120 && day > 1) {// 右移
				ivOut.setBackgroundDrawable(catchScreen(layoutMain));
				layoutMain.startAnimation(animLeftIn);
				ivOut.startAnimation(animRightOut);
				day--;
				initWarns(day);
				scrollView.scrollTo(0, 0);
				return true;
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	/**
	 * Copies the view's drawing cache into a new bitmap before turning the cache off, because
	 * turning it off discards the cached bitmap that the drawable would otherwise point to.
	 */
	private Drawable catchScreen(View view) {
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return bd;
	}

	private void bindViewsKnowledge() {
		btnSearch.setOnClickListener(this);
		lvKnowledge.setOnItemClickListener(this);
		ivTips.setOnClickListener(this);
		// The tips image is hidden until a load ends with no categories; tapping it then starts
		// the load again.
		ivTips.setVisibility(View.INVISIBLE);
	}

	/**
	 * Listens on all four ask buttons, but onClick has cases only for the third and fourth.
	 */
	private void bindViewsAsk() {
		btnAsk1.setOnClickListener(this);
		btnAsk2.setOnClickListener(this);
		btnAsk3.setOnClickListener(this);
		btnAsk4.setOnClickListener(this);
	}

	private void bindViewsMore() {

		btnUserInfo.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btnAction.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
	}

	/**
	 * Dispatches every click on this screen by view id; ids without a case fall through to default
	 * and do nothing.
	 */
	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		case R.id.btn_ask_bottom3:
			intent = new Intent(getBaseContext(), com.norlano.main.ask.ask.Ui.class);
			startActivity(intent);
			break;
		case R.id.btn_ask_bottom4:
			intent = new Intent(getBaseContext(), com.norlano.main.ask.myquestion.Ui.class);
			startActivity(intent);
			break;
		// ////////////////////////分割线/////////////////////////////////////////////
		case R.id.iv_tips:
			// Retries the category load from the tips image shown after an empty result.
			new asyLoadKnowledgeCategory().execute();//加载健康知识分类
			break;
		case R.id.btn_search:
			intent = new Intent(getBaseContext(), searchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		// ////////////////////////分割线/////////////////////////////////////////////
		case R.id.btn_userinfo:
			intent = new Intent(getBaseContext(),com.norlano.main.more.myinfo.Ui.class);
			startActivity(intent);
			break;
		case R.id.btn_feedback:
			intent = new Intent(getBaseContext(),com.norlano.main.more.feedback.Ui.class);
			startActivity(intent);
			break;
		case R.id.btn_action:
			intent = new Intent(getBaseContext(),com.norlano.main.more.action.Ui.class);
			startActivity(intent);
			break;
		case R.id.btn_about:
			intent = new Intent(getBaseContext(),com.norlano.main.more.about.Ui.class);
			startActivity(intent);
			break;
		// ////////////////////////分割线/////////////////////////////////////////////
		case R.id.btn_tools_blood:
			intent = new Intent(getBaseContext(),bloodActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_tools_reminder:
			intent = new Intent(getBaseContext(),remindListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_tools_ovulate:
			intent = new Intent(getBaseContext(),ovulationActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_tools_duedate:
			intent = new Intent(getBaseContext(),yuchanqiActivity.class);
			startActivity(intent);
			break;
		// ////////////////////////分割线/////////////////////////////////////////////
		case R.id.btn_back_today:
			// Re-runs init, which resets the displayed day to the clamped today.
			init();
			break;
		case R.id.ac_main_btn_date:
			intent = new Intent(this, OtherDayActivity.class);
			// Sends the displayed day to the picker; the chosen day comes back through
			// onActivityResult under RESULT_OTHER_DAY.
			intent.putExtra("current_day", day);
			startActivityForResult(intent, RESULT_OTHER_DAY);
			break;
		case R.id.btn_warn_bottom4:
			// Refreshes the check items for the displayed day before showing the overlay, since
			// swipes change the day without refreshing them.
			initProjectView(getWeek(day));
			layoutDialogProjects.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_hospital:
			intent = new Intent(getBaseContext(),
					com.norlano.main.warns.hospital.Ui.class);
			startActivity(intent);
			break;
		case R.id.tv_experts:
			// The expert, activity and consult pages need a network connection; without one a
			// failure toast is shown and nothing opens.
			if (checkConnected()) {
				intent = new Intent(getBaseContext(),
						com.norlano.main.warns.expert.Ui.class);
				startActivity(intent);
			} else
				showTextToast(R.string.msg_net_fail);
			break;
		case R.id.tv_actions:
			if (checkConnected()) {
				intent = new Intent(getBaseContext(), webActivity.class);
				// webActivity gets a tag naming the kind of page along with the URL to load.
				intent.putExtra("tag_url", DataManager.TAG_ACTION_URL);
				intent.putExtra("url", app.getActionUrl());
				startActivity(intent);
			} else
				showTextToast(R.string.msg_net_fail);
			break;
		case R.id.btn_warn_bottom7:
			if (checkConnected()) {
				intent = new Intent(getBaseContext(), webActivity.class);
				intent.putExtra("tag_url", DataManager.TAG_ASK_URL);
				intent.putExtra("url", app.getAskUrl());
				startActivity(intent);
			} else
				showTextToast(R.string.msg_net_fail);
			break;
		case R.id.btn_warn_bottom8:
			PhoneCall.Call(this);
			break;
		// The appointment page reuses the ask URL with its own tag, and opens without a
		// connectivity check.
		case R.id.btn_appointment:
			intent = new Intent(getBaseContext(), webActivity.class);
			intent.putExtra("tag_url", DataManager.TAG_APPOINTMENT);
			intent.putExtra("url", app.getAskUrl());
			startActivity(intent);
			break;
		case R.id.btn_close:
			layoutDialogProjects.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Makes exactly one page visible for the checked tab.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbtn_warns:
			// Guards against a selection arriving before findViews has built the pages.
			if (layoutWarns != null) {
				layoutWarns.setVisibility(View.VISIBLE);
				layoutTools.setVisibility(View.INVISIBLE);
				layoutAsk.setVisibility(View.INVISIBLE);
				layoutKnowledge.setVisibility(View.INVISIBLE);
				layoutMore.setVisibility(View.INVISIBLE);
				// 如果城市没填、是“其它”，产检项目不可见；否则可见
				if (DataManager.userInfo.getCityName() == null
						|| DataManager.userInfo.getCityName().equals("其它")) {
					llChangeByCity.setVisibility(View.GONE);
				} else {
					llChangeByCity.setVisibility(View.VISIBLE);
					// 若医院未初始化或城市变了则重新初始化
					if (DataManager.arrHospitals.size() == 0
							|| DataManager.arrHospitals.get(0).getCity() == null
							|| !DataManager.arrHospitals.get(0).getCity()
									.equals(DataManager.userInfo.getCity())) {
						DataManager.arrHospitals.clear();
						new asyGetHospitals().execute();
					}
				}
				// Re-entering the warnings tab always resets the display to today.
				init();
			}
			break;
		case R.id.rbtn_tools:
			layoutWarns.setVisibility(View.INVISIBLE);
			layoutTools.setVisibility(View.VISIBLE);
			layoutAsk.setVisibility(View.INVISIBLE);
			layoutKnowledge.setVisibility(View.INVISIBLE);
			layoutMore.setVisibility(View.INVISIBLE);
			break;
		case R.id.rbtn_ask:
			layoutWarns.setVisibility(View.INVISIBLE);
			layoutAsk.setVisibility(View.VISIBLE);
			layoutTools.setVisibility(View.INVISIBLE);
			layoutKnowledge.setVisibility(View.INVISIBLE);
			layoutMore.setVisibility(View.INVISIBLE);
			break;
		case R.id.rbtn_knowleghe:
			layoutWarns.setVisibility(View.INVISIBLE);
			layoutTools.setVisibility(View.INVISIBLE);
			layoutAsk.setVisibility(View.INVISIBLE);
			layoutKnowledge.setVisibility(View.VISIBLE);
			layoutMore.setVisibility(View.INVISIBLE);
			// Every switch to the knowledge tab downloads the categories again.
			new asyLoadKnowledgeCategory().execute();// 加载知识分类
			break;
		case R.id.rbtn_more:
			layoutWarns.setVisibility(View.INVISIBLE);
			layoutTools.setVisibility(View.INVISIBLE);
			layoutAsk.setVisibility(View.INVISIBLE);
			layoutKnowledge.setVisibility(View.INVISIBLE);
			layoutMore.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the knowledge tab's list reacts; the clicked position is passed on as the category
	 * index.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent;
		switch (radioGroup.getCheckedRadioButtonId()) {
		case R.id.rbtn_knowleghe:
			if (checkConnected()) {
				intent = new Intent(getBaseContext(),
						com.norlano.main.knowledge.Ui.class);
				intent.putExtra("knowledge_category_position", arg2);
				startActivity(intent);
			} else
				showTextToast(R.string.msg_net_fail);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or failed picker results leave the displayed day unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case RESULT_OTHER_DAY:
				// The picker must return an Intent with an int "day" extra; the value is used as
				// is, without clamping.
				day = data.getExtras().getInt("day");
				initWarns(day);
				scrollView.scrollTo(0, 0);
				// The week here is day / 7 + 1, e.g. day 15 gives week 3.
				initProjectView(day / 7 + 1);
				break;
			}
		}
	}

	/**
	 * Back first closes the check-items overlay if it is open; otherwise it asks before finishing.
	 * It returns true for Back in both cases, so the default Back handling never runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (layoutDialogProjects.getVisibility() == View.VISIBLE) {
				layoutDialogProjects.setVisibility(View.INVISIBLE);
			}else{				
				new AlertDialog.Builder(this)
						.setMessage("确定退出程序？")
						.setTitle("确认退出")
						.setIcon(R.drawable.icon)
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
									}
								}).show();
			}
		} else
			return super.onKeyDown(keyCode, event);

		return true;
	}

	/**
	 * An empty category list shows the retry image instead of the list; otherwise a new adapter is
	 * built over the current list and bitmap map.
	 */
	public void initKnowledge() {
		if (DataManager.arrKnowledgeCategories.size() == 0) {
			ivTips.setVisibility(View.VISIBLE);
			lvKnowledge.setVisibility(View.INVISIBLE);
		} else {
			ivTips.setVisibility(View.INVISIBLE);
			lvKnowledge.setVisibility(View.VISIBLE);

			knowledgeAdapter = new listKnowledgeAdapter(this,
					DataManager.arrKnowledgeCategories,
					hashBitmaps);
			lvKnowledge.setAdapter(knowledgeAdapter);
		}
	}

	/**
	 * Shows the first hospital's name, and makes it clickable only when there is a hospital to
	 * open.
	 */
	private void initHospital() {
		if (DataManager.arrHospitals.size() != 0) {
			tvHospital.setText(DataManager.arrHospitals.get(0).getName());
			tvHospital.setClickable(true);
		} else {
			tvHospital.setText(R.string.msg_load_hospital_fail);
			tvHospital.setClickable(false);
		}
	}

	/**
	 * Touches no child view consumed reach the swipe detector only while the warnings tab is
	 * checked.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (rdbtnWarns.isChecked()) {
			return gestureDetector.onTouchEvent(event);
		} else {
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Downloads the hospital list for the user's city and replaces DataManager.arrHospitals with
	 * it.
	 */
	private class asyGetHospitals extends AsyncTask<String, String, String> {

		private String sUrl_hospital;

		public asyGetHospitals() {
			super();

			// The URL is filled from the user id and city id when the task is created, on the UI
			// thread.
			sUrl_hospital = getString(R.string.url_hospitals,
					DataManager.userInfo.getId(),
					DataManager.userInfo.getCityId());
		}

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			sUrl_hospital = String.format(sUrl_hospital);
			String sHospitals = HttpTools.getData(sUrl_hospital);
			return sHospitals;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Drops a leading byte order mark, which would otherwise stop the JSON parse.
			if (result != null && result.startsWith("\ufeff")) {
				result = result.substring(1);
				result.replace("\ufeff", "");
			}
			try {
				// Only a "result" of "true" replaces the hospital list; a missing field, a bad
				// response or null input throws or skips, the error is printed, and the list stays
				// as it was.
				JSONObject json = JSONArray.parseObject(result);
				if (json != null && json.getString("result").equals("true")) {
					String ss = json.getString("listhospitalinfo");
					DataManager.arrHospitals = JSON.parseArray(
							ss, HospitalInfo.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs on success and on failure, so the hospital text always reflects the list and
			// the loading dialog is always dismissed.
			initHospital();

			dismissLoadingDlg();
		}
	}

	/**
	 * Loads knowledge categories and their images entirely in the background, then rebuilds the
	 * list on the UI thread.
	 */
	private class asyLoadKnowledgeCategory extends
			AsyncTask<String, Integer, String> {

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String sResult = HttpTools.getData(getString(R.string.url_knowledge_category));

			try {
				JSONObject json = JSON.parseObject(sResult);
				// On success the new category list is stored and saved under the given file name;
				// on a non-true result or any parse error the task falls back to app.getJsonInfo
				// with that same name.
				if (json != null && json.getString("result").equals("true")) {
					DataManager.arrKnowledgeCategories = JSONArray.parseArray(json
							.getString("category"), KnowledgeCategoryInfo.class);
					
					app.saveJsonInfo("KnowledgeCategoryInfo.json");// 保存
				} else {
					app.getJsonInfo("KnowledgeCategoryInfo.json");
				}
			} catch (Exception e) {
				e.printStackTrace();
				app.getJsonInfo("KnowledgeCategoryInfo.json");
			}

			ImgLoader imgLoader = new ImgLoader(getBaseContext());
			// Images are keyed by their URL. Categories that share an image URL share one entry,
			// and the last load wins. They load into a map of their own that replaces the shared
			// one once full.
			HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
			for (KnowledgeCategoryInfo knowledgeCategoryInfo : DataManager.arrKnowledgeCategories) {
				Bitmap b = imgLoader.loadImg(knowledgeCategoryInfo.getImg());
				bitmaps.put(knowledgeCategoryInfo.getImg(), b);
			}
			// The whole map is swapped in one assignment, so the adapter never sees a half-filled
			// map.
			hashBitmaps = bitmaps;

			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs after doInBackground has set the list and bitmap map, so the adapter is built
			// from both.
			initKnowledge();

			dismissLoadingDlg();
		}
	}

	/**
	 * Recycles every non-null bitmap and then drops the map; it does nothing when no map exists,
	 * so repeat calls are harmless.
	 */
	private void recycleBitmaps() {
		if (hashBitmaps != null) {
			Iterator iter = hashBitmaps.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Bitmap bitmap = (Bitmap) entry.getValue();
				if (bitmap != null)
					bitmap.recycle();
			}
			if (hashBitmaps != null) {
				hashBitmaps.clear();
				hashBitmaps = null;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bitmaps are freed after the base class has been destroyed, when the list no longer draws
		// them.
		recycleBitmaps();
	}
}
