/*
 * Shows a daily pregnancy guide for one day in the range 1 to 280, counted from the user's stored
 * date. onCreateView creates the helpers, finds and wires the views, then calls init, which picks
 * the day to show and passes it to initWarns. initWarns fills every panel from local database rows
 * looked up by week and by day, then redraws the hospital row. The shown day changes through
 * horizontal flings on the scroll view, a day returned from OtherDayActivity, or the back-to-today
 * button. refreshUI re-runs init and, when the static hospital list in DataManager is empty or
 * belongs to another city, clears it and reloads it in the background with asyGetHospitals.
 */
package com.norlano.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.Common;
import com.norlano.common.CommonFunction;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.common.LoadingDialog;
import com.norlano.common.MyDatabaseHelper;
import com.norlano.common.PhoneCall;
import com.norlano.common.Toast;
import com.norlano.main.warns.otherdays.OtherDayActivity;
import com.norlano.main.warns.webActivity;
import com.norlano.model.CkeckInfo;
import com.norlano.model.EverydayQuestionInfo;
import com.norlano.model.HospitalInfo;
import com.norlano.model.PictureInfo;
import com.norlano.model.WarnsInfo;

import java.util.ArrayList;
import java.util.List;

public class WarnView extends Fragment implements View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult for the date picker and matched again in
	 * onActivityResult.
	 */
	public static final int RESULT_OTHER_DAY = 1000;

	private View rootView;

	private FragmentActivity activity;

	private NorlanoApp app;

	private MyDatabaseHelper helper;

	/**
	 * 产检项目对话框
	 */
	private DialogProject dialogProject;

	private LoadingDialog loadingDialog;

	private Toast toast;

	// ----------------------------------- 数据 ---------------------------------

	private CkeckInfo checkInfo;

	/**
	 * Raw day count from Common.getDaysBetweenTwoDates, never clamped; compared with day to decide
	 * whether the back-to-today button shows.
	 */
	private int today;

	/**
	 * Day currently on screen. init and the fling handler keep it within 1..280; onActivityResult
	 * takes the picker's value as it comes.
	 */
	private int day;

	private List<PictureInfo> arrPictureInfos;

	// ----------------------------------- 控件 ---------------------------------

	private LinearLayout layoutMain;

	/**
	 * Holds a bitmap snapshot of the old page, so it can animate out while layoutMain animates in
	 * with the new day's content.
	 */
	private ImageView ivOut;

	private Animation animLeftIn;
	private Animation animRightIn;
	private Animation animLeftOut;
	private Animation animRightOut;

	private ScrollView scrollView;

	private Button btnOtherDate;

	private Button btnBackToday;

	private Button btnAll;

	private Button btnCheck;
	private Button btnManage;
	private Button btnConsult;
	private Button btnTel;

	private TextView tvProgressBar;

	private TextView tvBirthday;

	private TextView tvDaysToBirth;

	private TextView tvWeekTitle;

	private ImageView ivBaby;

	private TextView tvWeek;

	private TextView tvDay;

	private TextView tvBabyState;

	private TextView tvMotherState;

	private TextView tvTodayAsk;

	private TextView tvTodayAnswer;

	private TextView tvExpertRemind;

	private TextView tvDietPlan;

	private TextView tvExerciseTitle;
	private TextView tvExercise;

	private TextView tvCheckTitle;
	private TextView tvHospital;
	private TextView tvExperts;
	private TextView tvAction;
	private Button btnAppoint;

	private LinearLayout llChangeByCity;

	private TextView tvCheckAndAsk;

	private TextView tvTest;

	private TextView tvDiagnosticTest;

	private WarnPicturesView picturesView;

	private GestureDetector gestureDetector = null;

	/**
	 * Only onFling acts; the other callbacks return false so the events stay with the ScrollView's
	 * own handling.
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

			// Minimum horizontal travel in pixels, and the fling must be at least as fast
			// horizontally as vertically. Example: a fling from x=500 to x=350 gives 150 > 120, so
			// it advances one day.
			float x = 120;

			if (Math.abs(velocityX) >= Math.abs(velocityY)) {

				// Finger moved left, so show the next day, but never past 280.
				if (e1.getX() - e2.getX() > x) {
					if (day < 280) {
						// 向左快速滑动

						ivOut.setBackgroundDrawable(catchScreen(layoutMain));

						// The old page's snapshot is already on ivOut, so the page slides in from
						// the right while the snapshot slides out; initWarns then swaps in the new
						// content.
						layoutMain.startAnimation(animRightIn);
						ivOut.startAnimation(animLeftOut);

						day++;
						initWarns(day);
						// Reset to the top so each new day starts at its first panel.
						scrollView.scrollTo(0, 0);
						return true;
					}

				} else if (e1.getX() - e2.getX() < -x) {
					// Finger moved right, so show the previous day, but never below 1.
					if (day > 1) {
						// 向右快速滑动

						ivOut.setBackgroundDrawable(catchScreen(layoutMain));

						layoutMain.startAnimation(animLeftIn);
						ivOut.startAnimation(animRightOut);

						day--;
						initWarns(day);
						scrollView.scrollTo(0, 0);

						return true;
					}
				}
			}
			// Short or mostly vertical flings, and flings at either end of the range, are not
			// consumed, so the ScrollView still scrolls.
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ac_main_warns, null);

		activity = getActivity();
		app = (NorlanoApp) activity.getApplicationContext();

		helper = new MyDatabaseHelper(activity);

		dialogProject = new DialogProject(activity);

		toast = new Toast(activity);

		loadingDialog = new LoadingDialog(activity);

		// Order matters: findViews fills the view fields that bindViews and init use, and
		// dialogProject already exists so initProjectView can push data into it.
		findViews();

		bindViews();

		init();

		return rootView;
	}

	private void findViews() {

		btnOtherDate = (Button) rootView.findViewById(R.id.ac_main_btn_date);
		btnBackToday = (Button) rootView.findViewById(R.id.btn_back_today);

		btnAll = (Button) rootView.findViewById(R.id.btn_warn_bottom4);
		btnCheck = (Button) rootView.findViewById(R.id.btn_warn_bottom5);
		btnManage = (Button) rootView.findViewById(R.id.btn_warn_bottom6);
		btnConsult = (Button) rootView.findViewById(R.id.btn_warn_bottom7);
		btnTel = (Button) rootView.findViewById(R.id.btn_warn_bottom8);

		tvProgressBar = (TextView) rootView.findViewById(R.id.iv_progress_bar);

		tvBirthday = (TextView) rootView.findViewById(R.id.tv_birthday);
		tvDaysToBirth = (TextView) rootView.findViewById(R.id.tv_days_to_birth);

		tvWeekTitle = (TextView) rootView.findViewById(R.id.week_title);
		ivBaby = (ImageView) rootView.findViewById(R.id.iv_warn_baby);
		tvWeek = (TextView) rootView.findViewById(R.id.tv_week);
		tvDay = (TextView) rootView.findViewById(R.id.tv_day);
		tvBabyState = (TextView) rootView.findViewById(R.id.tv_baby_state);
		tvMotherState = (TextView) rootView.findViewById(R.id.tv_mother_state);

		tvTodayAsk = (TextView) rootView.findViewById(R.id.tv_ask);
		tvTodayAnswer = (TextView) rootView.findViewById(R.id.tv_answer);

		tvExpertRemind = (TextView) rootView.findViewById(R.id.tv_expert_remind);
		tvDietPlan = (TextView) rootView.findViewById(R.id.tv_diet_plan);

		tvExerciseTitle = (TextView) rootView.findViewById(R.id.tv_exercise_title);
		tvExercise = (TextView) rootView.findViewById(R.id.tv_exercise);

		tvCheckTitle = (TextView) rootView.findViewById(R.id.tv_project_title);
		tvHospital = (TextView) rootView.findViewById(R.id.tv_hospital);
		tvExperts = (TextView) rootView.findViewById(R.id.tv_experts);
		tvAction = (TextView) rootView.findViewById(R.id.tv_actions);
		// Underlines the three texts that act as links; each one is wired to onClick in bindViews.
		tvHospital.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvExperts.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvAction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		btnAppoint = (Button) rootView.findViewById(R.id.btn_appointment);

		llChangeByCity = (LinearLayout) rootView.findViewById(R.id.ll_changed_by_city);
		// Wraps the picture container; its initViews runs in bindViews and again on every
		// refreshUI.
		picturesView = new WarnPicturesView(activity, rootView.findViewById(R.id.picturesView));

		tvCheckAndAsk = (TextView) rootView.findViewById(R.id.tv_check_and_ask);
		tvTest = (TextView) rootView.findViewById(R.id.tv_test);
		tvDiagnosticTest = (TextView) rootView.findViewById(R.id.tv_diagnostic_test);

		layoutMain = (LinearLayout) rootView.findViewById(R.id.ll_main);

		ivOut = (ImageView) rootView.findViewById(R.id.iv_out);

		scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
	}

	private void bindViews() {

		btnOtherDate.setOnClickListener(this);
		btnBackToday.setOnClickListener(this);

		btnAll.setOnClickListener(this);
		btnCheck.setOnClickListener(this);
		btnManage.setOnClickListener(this);
		btnConsult.setOnClickListener(this);
		btnTel.setOnClickListener(this);

		tvHospital.setOnClickListener(this);
		tvExperts.setOnClickListener(this);
		tvAction.setOnClickListener(this);

		btnAppoint.setOnClickListener(this);

		animLeftIn = AnimationUtils.loadAnimation(activity, R.anim.push_left_in);
		animLeftOut = AnimationUtils.loadAnimation(activity, R.anim.push_left_out);
		animRightIn = AnimationUtils.loadAnimation(activity, R.anim.push_right_in);
		animRightOut = AnimationUtils.loadAnimation(activity, R.anim.push_right_out);

		gestureDetector = new GestureDetector(onGestureListener);
		// Feeds the scroll view's touches to the gesture detector. When the detector returns
		// false, the ScrollView keeps handling the event itself.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

		picturesView.initViews();
	}

	/**
	 * Builds five PictureInfo entries that share one URL as both link and image, and stores the
	 * list in arrPictureInfos.
	 */
	private List<PictureInfo> getTestImage() {
		arrPictureInfos = new ArrayList<PictureInfo>();
		String sUrl = "http://images.example/templets/default/images/pic_hdjs2.jpg";
		for (int i = 0; i < 5; i++) {
			PictureInfo info = new PictureInfo();
			info.setUrl(sUrl);
			info.setImg(sUrl);
			arrPictureInfos.add(info);
		}
		return arrPictureInfos;
	}

	/**
	 * May be called before onCreateView has run; llChangeByCity is still null then, so it returns
	 * without touching any views. Otherwise it resets the shown day to today.
	 */
	public void refreshUI() {

		if (null == llChangeByCity)
			return;

		init();
		picturesView.initViews();

		// ---------------------- 如果还没有当前城市中的妇幼医院 -----------------------------

		if (DataManager.arrHospitals.size() == 0 || DataManager.arrHospitals.get(0).getCity() == null
				|| !DataManager.arrHospitals.get(0).getCity().equals(DataManager.userInfo.getCity())) {
			// Reached when the list is empty, the first hospital has no city, or its city differs
			// from the user's. The stale list is dropped and a reload starts, and the row shows
			// the failure text until onPostExecute calls initHospital.
			DataManager.arrHospitals.clear();
			new asyGetHospitals().execute();
			llChangeByCity.setVisibility(View.GONE);
			tvHospital.setText(R.string.msg_load_hospital_fail);
			tvHospital.setClickable(false);
		}
	}

	/**
	 * 显示城市中妇幼医院的名字
	 */
	private void initHospital() {
		String city = DataManager.userInfo.getCityName();
		// An empty city name, or one equal to "其它", counts as having no city, so the hospital row
		// stays hidden.
		boolean bCity = !(TextUtils.isEmpty(city) || city.equals("其它"));
		boolean bHospital = false;
		// bHospital is simply whether the list has any entry.
		if (DataManager.arrHospitals.size() <= 0) {
			bHospital = false;
		} else if (DataManager.arrHospitals.size() > 0) {
			bHospital = true;
		}
		// Shows only the first hospital's name, and makes it clickable so onClick can open the
		// hospital screen.
		if (bCity && bHospital) {
			tvHospital.setText(DataManager.arrHospitals.get(0).getName());
			tvHospital.setClickable(true);
			llChangeByCity.setVisibility(View.VISIBLE);
		} else {
			llChangeByCity.setVisibility(View.GONE);
			tvHospital.setText(R.string.msg_load_hospital_fail);
			tvHospital.setClickable(false);
		}
	}

	public void init() {
		// Clamps only day. Example: a count of 300 shows day 280, and -5 shows day 1. today keeps
		// 300 or -5, so it differs from day and initWarns shows the back-to-today button.
		today = Common.getDaysBetweenTwoDates(DataManager.userInfo.getDate());

		day = today;

		if (day >= 280)
			day = 280;

		if (day < 1)
			day = 1;

		initWarns(this.day);
	}

	/**
	 * Turns the drawing cache on just long enough to copy it. Bitmap.createBitmap makes a separate
	 * copy, so the snapshot stays usable after the cache is turned off again.
	 */
	private Drawable catchScreen(View view) {
		view.setDrawingCacheEnabled(true);
		final Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		return bitmapDrawable;
	}

	private void initWarns(int day) {
		// Week rows are keyed by getWeek(day) as a string. Example: day 45 gives week 7 here,
		// while the screen shows week 6, day 3, and the image "a6_3".
		WarnsInfo warnsInfo = helper.getWarnsData(getWeek(day) + "");

		// The bar width grows with the day, e.g. day 140 on a 1080-pixel-wide screen gives 540.
		float progress = DataManager.screen_width * day / 280;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.width = (int) progress;
		// Height is 11 density-independent units converted to pixels.
		params.height = (int) (11 * DataManager.fDensity);
		tvProgressBar.setLayoutParams(params);

		tvDaysToBirth.setText((280 - day) + "");
		tvWeekTitle.setText(activity.getString(R.string.week_title, (getWeek(day) - 1) + ""));
		ivBaby.setImageResource(getDrawableId(String.format("a%d_%d", getWeek(day) - 1, getWeekDay(day))));
		tvWeek.setText((getWeek(day) - 1) + "");
		tvDay.setText(getWeekDay(day) + "");
		tvBabyState.setText(warnsInfo.getBabyState());
		tvMotherState.setText(warnsInfo.getMotherState());
		tvExpertRemind.setText(warnsInfo.getRemind());
		tvDietPlan.setText(warnsInfo.getDietPlan());
		tvExercise.setText(warnsInfo.getExerciseContent());
		tvExerciseTitle.setText(warnsInfo.getExerciseTitle());

		EverydayQuestionInfo questionInfo = helper.getEverydayQuestion(day + "");
		tvTodayAsk.setText(activity.getString(R.string.everyday_question, questionInfo.getQuestion()));
		// The daily Q&A row is keyed by the day itself. The stored answer must have at least two
		// characters, since its first two are dropped before display.
		tvTodayAnswer.setText(activity.getString(R.string.everyday_answer, questionInfo.getAnswer().substring(2)));

		String sBirthDay = app.getBirthDay();

		// The birthday string must hold at least three parts separated by "-", read in the order
		// year, month, day.
		tvBirthday.setText(String.format("%s年%s月%s日", sBirthDay.split("-")[0], sBirthDay.split("-")[1], sBirthDay
				.split("-")[2]));

		tvCheckTitle.setText(getCheckTitle(day));

		// The button shows only while the displayed day differs from today.
		if (day == today) {
			btnBackToday.setVisibility(View.INVISIBLE);
		} else {
			btnBackToday.setVisibility(View.VISIBLE);
		}

		initProjectView(getWeek(day));

		initHospital();
	}

	/**
	 * Loads the check-item row for the week and pushes the same row into dialogProject, so the
	 * dialog opened from btnAll matches the page.
	 */
	private void initProjectView(int week) {
		checkInfo = helper.getCheckProject(week + "");
		tvCheckAndAsk.setText(checkInfo.getCheck_and_ask());
		tvTest.setText(checkInfo.getTest());
		tvDiagnosticTest.setText(checkInfo.getDiagnostic_test());

		if (dialogProject != null) {
			dialogProject.initProjectView(checkInfo);
		}
	}

	/**
	 * 得到产检标题
	 */
	private String getCheckTitle(int day) {
		int week = getWeek(day);
		String sResult = "产检项目";
		if (week <= 8) {
			sResult = "孕0周---孕7周产检项目";
		} else if (week <= 12) {
			sResult = "孕8周---孕11周产检项目";
		} else if (week <= 16) {
			sResult = "孕12周---孕15周产检项目";
		} else if (week <= 20) {
			sResult = "孕16周---孕19周产检项目";
		} else if (week <= 24) {
			sResult = "孕20周---孕23周产检项目";
		} else if (week <= 28) {
			sResult = "孕24周---孕27周产检项目";
		} else if (week <= 30) {
			sResult = "孕28周---孕29周产检项目";
		} else if (week <= 32) {
			sResult = "孕30周---孕31周产检项目";
		} else if (week <= 34) {
			sResult = "孕32周---孕33周产检项目";
		} else if (week <= 36) {
			sResult = "孕34周---孕35周产检项目";
		} else if (week == 37) {
			sResult = "孕36周产检项目";
		} else if (week <= 39) {
			sResult = "孕37周---孕38周产检项目";
		} else if (week == 40) {
			sResult = "孕39周产检项目";
		}
		return sResult;
	}

	@Override
	public void onClick(View v) {
		// The back-today button resets to today through init. The date button opens the picker
		// with the current day, and its answer arrives in onActivityResult. The expert, action and
		// consult targets check connectivity first and show a toast when offline. The appointment
		// button opens the web page with the ask URL and no connectivity check.
		switch (v.getId()) {
		case R.id.btn_back_today:
			init();
			break;
		case R.id.ac_main_btn_date:
			Intent intent = new Intent(activity, OtherDayActivity.class);
			intent.putExtra("current_day", day);
			startActivityForResult(intent, RESULT_OTHER_DAY);
			break;
		case R.id.btn_warn_bottom4:
			dialogProject.show();
			break;
		case R.id.tv_hospital:
			intent = new Intent(activity, com.norlano.main.warns.hospital.Ui.class);
			activity.startActivity(intent);
			break;
		case R.id.tv_experts:
			if (CommonFunction.checkConnected(activity)) {
				intent = new Intent(activity, com.norlano.main.warns.expert.Ui.class);
				activity.startActivity(intent);
			} else
				toast.showTextToast(R.string.msg_net_fail);
			break;
		case R.id.tv_actions:
			if (checkConnected()) {
				intent = new Intent(activity, webActivity.class);
				intent.putExtra("tag_url", DataManager.TAG_ACTION_URL);
				intent.putExtra("url", app.getActionUrl());
				activity.startActivity(intent);
			} else
				toast.showTextToast(R.string.msg_net_fail);
			break;
		case R.id.btn_warn_bottom7:
			if (CommonFunction.checkConnected(activity)) {
				intent = new Intent(activity, webActivity.class);
				intent.putExtra("tag_url", DataManager.TAG_ASK_URL);
				intent.putExtra("url", app.getAskUrl());
				activity.startActivity(intent);
			} else
				toast.showTextToast(R.string.msg_net_fail);
			break;
		case R.id.btn_warn_bottom8:
			PhoneCall.Call(activity);
			break;
		case R.id.btn_appointment:
			intent = new Intent(activity, webActivity.class);
			intent.putExtra("tag_url", DataManager.TAG_APPOINTMENT);
			intent.putExtra("url", app.getAskUrl());
			activity.startActivity(intent);
			break;
		}
	}

	private boolean checkConnected() {
		return CommonFunction.checkConnected(activity);
	}

	/**
	 * Sends an event to the same gesture detector the scroll view uses, so flings handled here
	 * change the day the same way.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK from the date picker is handled; the returned Intent must carry extras
		// with an int "day".
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESULT_OTHER_DAY:
				day = data.getExtras().getInt("day");
				initWarns(day);
				scrollView.scrollTo(0, 0);
				break;
			}
		}
	}

	/**
	 * Days 1..7 give week 1, day 8 gives 2, and day 280 gives 40.
	 */
	public int getWeek(int days) {
		return ((days - 1) / 7) + 1;
	}

	/**
	 * The day within its week, from 1 to 7; e.g. day 14 gives 7 and day 15 gives 1.
	 */
	public int getWeekDay(int days) {
		return days % 7 == 0 ? 7 : days % 7;
	}

	public int getDrawableId(String drawableName) {
		// Resources.getIdentifier returns 0 when no drawable has that name.
		int iRes = getResources().getIdentifier(drawableName, "drawable", activity.getPackageName());
		return iRes;
	}

	/**
	 * Reloads the city's hospitals. The URL is built on the UI thread when the task is created,
	 * from the user id and city id. A loading dialog shows while HttpTools fetches in the
	 * background.
	 */
	private class asyGetHospitals extends AsyncTask<String, String, String> {

		private String sUrl_hospital = activity.getString(R.string.url_hospitals, DataManager.userInfo.getId(),
				DataManager.userInfo.getCityId());

		@Override
		protected void onPreExecute() {
			loadingDialog.displayLoadingDlg(R.string.loading);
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

			if (result != null) {
				// A leading U+FEFF byte-order mark is dropped before parsing so the JSON parser
				// sees the text from '{' onward.
				if (result.startsWith("\ufeff")) {
					result = result.substring(1);
					result.replace("\ufeff", "");
				}
			}

			try {
				JSONObject json = JSONArray.parseObject(result);
				if (json != null) {
					// The list is replaced only when "result" is the string "true". A null or
					// malformed response, or a missing "result" field, throws inside the try and
					// leaves the list as it was, which refreshUI has already emptied.
					if (json.getString("result").equals("true")) {
						String ss = json.getString("listhospitalinfo");

						DataManager.arrHospitals = JSON.parseArray(ss, HospitalInfo.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Runs whatever the outcome, so the hospital row is redrawn and the loading dialog is
			// closed even after a failed request.
			initHospital();
			loadingDialog.dismissLoadingDlg();
		}
	}
}
