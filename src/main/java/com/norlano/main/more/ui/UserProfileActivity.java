/*
 * Runs the profile screen: it builds the layout once, then fills the detail form three times in
 * turn: from a seed profile, then from a cached response read through OffLineUtil, then from a
 * server query on a background task. The city and the date are picked through separate flows, a
 * city screen that returns a result and a date picker that calls back, and are held in cityInfo
 * and lastDate until a save. Saving checks the form, snapshots it into tempUserProfile, and the
 * background step lays the picked city, the date and the device IMEI over it before sending. Only
 * one request runs at a time, guarded by optTask.
 */
package com.norlano.main.more.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.Constants;
import com.norlano.common.image.FileUtils;
import com.norlano.login.ui.CityActivity;
import com.norlano.main.more.ui.bean.UserProfile;
import com.norlano.main.service.KnService;
import com.norlano.main.service.UserService;
import com.norlano.main.service.bean.RespBase;
import com.norlano.main.service.bean.RespUserProfile;
import com.norlano.model.CityInfo;
import com.norlano.push.JPush;
import com.norlano.util.DateUtil;
import com.norlano.util.DeviceUtil;
import com.norlano.util.JumpHelper;
import com.norlano.util.LogUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.itf.ICallback;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.ui.activity.RootActivity;

import java.io.IOException;
import java.util.Date;

public class UserProfileActivity extends RootActivity implements
		IBgProcessCallback, ICallback {

	/**
	 * Tag passed to the date picker and matched in callback() to tell its result apart from other
	 * callbacks.
	 */
	private final int CALLBACK_LASTDATE = 234325;

	/**
	 * Request codes for the two background operations; doOpt picks its loading tip by them, and
	 * doInBackground and onPostExecute dispatch on them.
	 */
	private final int REQCODE_QUERY = 24;
	private final int REQCODE_SAVE = 25;

	private View rootView = null;
	private TextView cityTv = null;
	private TextView integral = null;
	private TextView lastYueJingTv = null;
	private LinearLayout detailContainerLayout = null;
	private View submitView = null;

	/**
	 * Null until it is filled from the stored date or a pick; when non-null it is sent with a save
	 * and stored app-wide once the save succeeds.
	 */
	private Date lastDate = null;

	private UserProfileDetailView detailView = null;

	/**
	 * Profile last received from the server; tempUserProfile is the form snapshot taken on save
	 * and read later on the background thread.
	 */
	private UserProfile userProfile = null;
	private UserProfile tempUserProfile = null;

	/**
	 * Non-null while a request runs; doOpt uses it to refuse overlapping requests.
	 */
	private CBgProcessTask optTask = null;

	/**
	 * City returned by the city screen, null until one arrives; it overrides the app's current
	 * city for display and for saving.
	 */
	private CityInfo cityInfo = null;

	@Override
	public View initBody(Bundle savedInstanceState) {
		// rootView is built only once, so repeated calls return the same view without repeating
		// the setup or the query.
		if (rootView == null) {
			rootView = ViewHelper.loadXmlForView(this, R.layout.userprofile_home);
			setTitle(R.string.userprofile_title);
			pageName = "个人信息页面";
			addLeftBtn(getBackBtnBg());

			detailContainerLayout = (LinearLayout) rootView.findViewById(R.id.userprofile_container);

			cityTv = (TextView) rootView.findViewById(R.id.userprofile_city);
			lastYueJingTv = (TextView) rootView.findViewById(R.id.userprofile_lastyuejing);
			integral = (TextView) rootView.findViewById(R.id.userprofile_integral);
			submitView = rootView.findViewById(R.id.userprofile_submit);

			cityTv.setOnClickListener(this);
			integral.setOnClickListener(this);
			lastYueJingTv.setOnClickListener(this);
			submitView.setOnClickListener(this);

			// The detail view must exist before loadOffLineData refreshes it and before any query
			// result arrives.
			initDetailView();

			refreshSummaryInfo();

			// Cached data fills the form first so something is shown while the server query below
			// is running.
			loadOffLineData();

			doOpt(REQCODE_QUERY);
		}
		return rootView;
	}

	private void initDetailView() {
		if (detailView == null) {
			userProfile = initialUserProfile();
			detailView = new UserProfileDetailView(this, rootView, userProfile);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the city (and the stored last date while none is picked) each time the screen
		// comes back to the foreground.
		refreshSummaryInfo();
	}

	/**
	 * Seed profile made of the user's ID, current city ID, code and stored date; the detail form
	 * shows it before any cached or server data.
	 */
	private UserProfile initialUserProfile() {
		UserProfile temp = new UserProfile();
		temp.setUserID(getUserID());
		temp.setCity(getCurrentCityID());
		temp.setCode(getCode());
		temp.setLastYueJingDate(getLastYueJingDateByDefault());

		return temp;
	}

	/**
	 * A city in cityInfo wins over the app's current city, so coming back from another screen does
	 * not revert a choice that has not been saved.
	 */
	private void refreshSummaryInfo() {
		String cityName;
		if(cityInfo!=null){
			cityName = cityInfo.getName();
		}else{
			cityName = getCurrentCity();
		}
		cityTv.setText(StringUtil.f(cityName));

		// lastDate is the date the picker opens on and the date a save sends. Like the city, a
		// date picked but not yet saved is kept when the screen comes back.
		if (lastDate == null) {
			String lastYueJingDate = getLastYueJingDateByDefault();
			// The parsed Date is where the picker opens, while the label shows the stored string
			// unchanged.
			lastDate = DateUtil.parse2Date(lastYueJingDate);

			lastYueJingTv.setText(StringUtil.f(lastYueJingDate));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (cityTv == v) {
			Intent intent = new Intent(this, CityActivity.class);
			// The chosen city comes back through onActivityResult under the same request code.
			JumpHelper.jumpForResult(this, intent, CityActivity.REQCODE_CITY_CHANGE, false);
		} else if (v == lastYueJingTv) {
			// The picker opens on lastDate and reports the pick to callback() tagged with
			// CALLBACK_LASTDATE.
			new AvgPicker(this, getString(R.string.more_duedate_choose_lastdate_title), CALLBACK_LASTDATE, lastDate, this).showDateChooseDialog();
		} else if (v == integral) {
			// With user ID 42 this gives BASE_ADDRESS followed by /integral/from:android/uid:42.
			String Url = Constants.BASE_ADDRESS + "/integral/from:android/uid:" + getUserID();
			ToPageHelper.jump2WebView(this,Url,"我的积分",false,false);
		} else if (v == submitView) {
			doSave();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CityActivity.REQCODE_CITY_CHANGE && data != null) {
			// A missing or null extra leaves the previous choice unchanged.
			CityInfo temp = (CityInfo) data.getSerializableExtra("KEY_CITYINFO");
			if (temp != null) {
				cityInfo = temp;
				cityTv.setText(StringUtil.f(cityInfo.getName()));
			}
		}
	}

	@Override
	public void callback(int callbackType, Object... params) {
		// Only callbacks with exactly one argument are handled; anything else is ignored.
		if (params != null && params.length == 1) {
			switch (callbackType) {
			case CALLBACK_LASTDATE:
				if (params[0] instanceof Date) {
					Date temp = (Date) params[0];
					// A date after today is rejected with a toast, and lastDate keeps its old
					// value.
					if (DateUtil.isAfterToday(temp)) {
						ViewHelper.showToast(this, getString(R.string.more_duedate_lastdate_warnning));
					} else {
						lastDate = temp;
						lastYueJingTv.setText(StringUtil.f(DateUtil.parseFormat(lastDate)));
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private UserProfile justForDemo() {
		try {
			String json = FileUtils.readFile(getAssets().open("userprofile.txt"));
			RespUserProfile resp = GsonUtil.parseJson(json, RespUserProfile.class);
			if (resp != null) {
				return resp.getUserProfile();
			}
		} catch (IOException e) {
			LogUtil.e(e);
		}
		return null;
	}

	private void doSave() {
		// Nothing is sent when any section of the form fails its check.
		if (detailView.checkInput()) {
			// The snapshot is taken here on the UI thread, so the background step works on a new
			// object built from the form rather than on the live fields.
			tempUserProfile = detailView.getCurrentData();

			// 提交参数

			doOpt(REQCODE_SAVE);
		}
	}

	private void loadOffLineData() {
		// Reads the cached query response that respQuery saves; it is used only when it parses,
		// reports success and carries a profile.
		RespUserProfile resp = OffLineUtil.getOffLineDataFromDB("JSON_MODIFY_USERINFO",RespUserProfile.class);
		if (resp != null && resp.isSuccess() && resp.getUserProfile() != null) {
			detailView.refreshDetail(resp.getUserProfile(), true);
		}
	}

	/**
	 * Starts the background task for reqCode with a tip chosen by code; for example, REQCODE_SAVE
	 * shows the saving tip. While optTask is non-null a second call only shows a wait toast, so a
	 * double tap on submit sends one save.
	 */
	public void doOpt(int reqCode) {// 公用的请求数据入口
		if (optTask == null) {// 判断是多需要重新启动线程
			String tip = getString(R.string.query_tip_loading);
			if (reqCode == REQCODE_SAVE) {
				tip = getString(R.string.userprofile_saveing_tip);
			}
			optTask = new CNetProcessTask(this, reqCode, tip, this);
			optTask.execute();
		} else {
			ViewHelper.showToast(this, R.string.wait_tip);
		}
	}

	@Override
	public void onPreExecute(int reqCode) {
		// nothing to do
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {
		// nothing to do
	}

	@Override
	public Object doInBackground(int reqCode, Object... params) {// 后台处理任务
		RespBase respBase = null;
		switch (reqCode) {
		case REQCODE_QUERY:
			// Runs off the UI thread; the response goes unchanged to onPostExecute.
			respBase = UserService.getUserProfile(this, getUserID());
			break;
		case REQCODE_SAVE:
			if (tempUserProfile != null) {
				// Values picked on this screen replace the city and the date carried over from the
				// seed profile; for example, a picked city ID 110 is sent as the string "110".
				if(cityInfo != null){
					tempUserProfile.setCity(new StringBuilder(String.valueOf(cityInfo.getCityId())).toString());
				}
				if(lastDate != null){
					tempUserProfile.setLastYueJingDate(DateUtil.parseFormat2yyyyMMdd(lastDate));
				}
				// The device IMEI is sent in the token field.
				tempUserProfile.setToken(DeviceUtil.getIMEI(this));
				respBase = UserService.modifyUserProfile(tempUserProfile);
				break;
			}
		default:
			respBase = KnService.getTodayHotList();
			break;
		}
		return respBase;
	}

	/**
	 * On success the whole response is cached as JSON for the next loadOffLineData and the form is
	 * refilled. On failure the server message is toasted, or a generic failure text if that
	 * message is empty.
	 */
	private void respQuery(Object result) {
		boolean isSuccess = false;
		UserProfile temp = null;
		String tip = null;
		if (result instanceof RespUserProfile) {
			RespUserProfile resp = (RespUserProfile) result;
			if (resp != null && resp.isSuccess()) {
				OffLineUtil.saveJons2DB("JSON_MODIFY_USERINFO", GsonUtil.toJson(resp));
				isSuccess = true;
				temp = resp.getUserProfile();
			} else {
				tip = resp.getMsg();
			}
		}
		if (!isSuccess) {
			if (StringUtil.isEmpty(tip)) {
				tip = getString(R.string.get_data_failure);
			}
		} else {
			if (temp != null) {
				userProfile = temp;
				detailView.refreshDetail(temp, true);
			}
		}
		if (!StringUtil.isEmpty(tip)) {
			ViewHelper.showToast(this, tip);
		}
	}

	/**
	 * On success it marks the profile as modified app-wide and stores the picked city and date as
	 * the app's current values. Any server message, or a default failure text, is toasted the same
	 * way as for a query.
	 */
	private void respSave(Object result) {
		boolean isSuccess = false;
		String tip = null;
		if (result instanceof RespBase) {
			RespBase resp = (RespBase) result;
			if (resp != null && resp.isSuccess()) {
				norlaNoApp.setModifyUserProfile(true);
				boolean changed = false;
				if (cityInfo != null) {
					changed = true;
					norlaNoApp.setCurrentCityInfo(cityInfo.getCityId(), cityInfo.getName());
				}
				if (lastDate != null) {
					changed = true;
					norlaNoApp.saveLastYueJingDate(DateUtil.parseFormat(lastDate));
				}
				// Push tags are refreshed only when a city or a date was actually stored above.
				if (changed) {
					JPush.setTag(this, getCurrentCityID(), getUserID());
					// 提交参考至极光推送服务器
				}
				isSuccess = true;
				tip = getString(R.string.userprofile_save_success);
			} else {
				tip = resp.getMsg();
			}
		}
		if (!isSuccess) {
			if (StringUtil.isEmpty(tip)) {
				tip = getString(R.string.userprofile_save_failure);
			}
		}
		if (!StringUtil.isEmpty(tip)) {
			ViewHelper.showToast(this, tip);
		}
	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
		switch (reqCode) {
		case REQCODE_QUERY:
			respQuery(result);
			break;
		case REQCODE_SAVE:
			respSave(result);
			break;
		default:
			break;
		}

		// Cleared after every result so doOpt accepts the next request; onRespCancel does the same
		// for cancelled tasks.
		optTask = null;
	}

	@Override
	public void onRespCancel(int reqCode) {
		optTask = null;
	}

}
