/*
 * Sets up process-wide state at launch. It registers itself as the static instance, configures the
 * image loader, opens the "norlano" preferences and the database helper, copies display metrics
 * into DataManager, loads the cached city list and starts push. Most other methods are get/set
 * pairs over that preferences store. saveJsonInfo and getJsonInfo serialize DataManager fields to
 * files with fixed names using fastjson, and read some of them back. The profile is cached in
 * userInfo and persisted with GsonUtil through OffLineUtil. The URL lookups prefer the first
 * hospital's URL and fall back to the database row for the profile's city.
 */
package com.norlano.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.MyDatabaseHelper;
import com.norlano.main.more.ui.bean.UserInfo;
import com.norlano.model.CityInfo;
import com.norlano.model.KeshiInfo;
import com.norlano.model.KnowledgeCategoryInfo;
import com.norlano.model.QuestionInfo;
import com.norlano.model.RemindInfo;
import com.norlano.model.TelAndUrlInfo;
import com.norlano.push.JPush;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.json.GsonUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class NorlanoApp extends Application {
	/**
	 * Set only by the first onCreate; getApplication returns null before that.
	 */
	private static NorlanoApp mInstance = null;
	private static final String SHAREPREF_NAME = "norlano";
	private static final String IS_FIRST_IN = "is_first";
	private static final String BIRTH_DAY = "birth_day";
	private static final String IS_LOGIN = "is_login";
	private SharedPreferences preferences;
	private static final String KEY_AD_URL = "adURL";
	private static final String KEY_AD_TITLE = "adTitle";
	private MyDatabaseHelper helper;

	public boolean bFirstUse;
	public boolean bLogin = false;
	public String sBirthDay;

	public String typeID;
	private String onLineUrl = null;
	private static final String KEY_CITY_ID = "cityID";
	private static final String KEY_CITY_NAME = "cityName";
	
	private static final String KEY_IS_EDIT_PROFILE="isEditProfile";

	@Override
	public void onCreate() {
		super.onCreate();
		if (mInstance == null) {
			mInstance = this;
		}
		// 初始化 imageloader
		initImageLoader(NorlanoApp.this);
		// Must be assigned before getBirthDay below, which reads and writes this store.
		preferences = getSharedPreferences(SHAREPREF_NAME, MODE_PRIVATE);
		helper = new MyDatabaseHelper(this);
		// 生日
		sBirthDay = getBirthDay();

		// Defaults to true on a fresh install, until saveFirst stores a value.
		bFirstUse = preferences.getBoolean(IS_FIRST_IN, true);

		// Density and pixel sizes are copied into static DataManager fields for use elsewhere.
		DataManager.fDensity = this.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		DataManager.screen_width = this.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels;
		DataManager.screen_heidht = this.getApplicationContext().getResources()
				.getDisplayMetrics().heightPixels;

		
		// Only the city list is loaded at start; it keeps its current contents if the file yields
		// no list.
		getJsonInfo("CitiesInfo.json");
		
		//启用jpush服务
		JPush.init(this);
		
	}

	// 初始化imageloader
	public void initImageLoader(Context context) {
		// LIFO processing loads the most recently requested image first. Worker threads run two
		// steps below normal priority, disk cache files are named by the MD5 of the URI, and only
		// one size per image is kept in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.displayer(new SimpleBitmapDisplayer())
				.build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
				.defaultDisplayImageOptions(options).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	public void saveFirst(boolean b) {
		bFirstUse = b;
		preferences.edit().putBoolean(IS_FIRST_IN, bFirstUse).commit();
	}

	// 获取当前城市名称
	public String getCurrentCityName() {
		return preferences.getString(KEY_CITY_NAME, "");
	}

	// 获取当前城市ID
	public int getCurrentCityID() {
		// -1 means no city has been saved.
		return preferences.getInt(KEY_CITY_ID, -1);
	}

	// 保存上次月经时间
	public void saveLastYueJingDate(String last) {
		// Does nothing when no profile is stored yet.
		UserInfo info = this.getUserInfo();
		if (info != null) {
			info.setLastYueJingDate(StringUtil.f(last));
			saveUserInfo(info);
		}
	}

	public String getOnLineUrl() {
		return onLineUrl;
	}

	public void setOnLineUrl(String onLineUrl) {
		this.onLineUrl = onLineUrl;
	}

	public void setTypeID(String typeID) {
		this.typeID = typeID;
	}

	public String getTypeID() {
		return typeID;
	}

	public boolean isModifyUserProfile() {
		return this.preferences.getBoolean(KEY_IS_EDIT_PROFILE, false);
		
	}

	public void setModifyUserProfile(boolean isEdit) {
		this.preferences.edit().putBoolean(KEY_IS_EDIT_PROFILE, isEdit).commit();
		
	}
	
	// 设置当前城市信息
	public void setCurrentCityInfo(int cityID,String cityName){
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_CITY_ID, cityID);
		editor.putString(KEY_CITY_NAME, StringUtil.f(cityName));
		editor.commit();

	}

	public static NorlanoApp getApplication() {
		return mInstance;
	}

	/** 更新生日 */
	public void updateBirthDay() {
		// Requires DataManager.userInfo to be non-null; the derived value is both cached in
		// sBirthDay and persisted.
		this.sBirthDay = Common.getBirthDay(DataManager.userInfo.getDate());
		preferences.edit().putString(BIRTH_DAY, sBirthDay).commit();
	}

	// 获取生日
	public String getBirthDay() {
		// Refreshes the stored value from the profile date when there is one, then returns
		// whatever is stored, defaulting to 18800101 when nothing was ever saved.
		if (DataManager.userInfo.getDate() != null)

			updateBirthDay();

		this.sBirthDay = preferences.getString(BIRTH_DAY, "18800101");
		return this.sBirthDay;
	}

	// 保存登录状态
	public void saveLogin(Boolean bLogin) {
		this.bLogin = bLogin;
		preferences.edit().putBoolean(IS_LOGIN, this.bLogin).commit();
	}

	/**
	 * 设置广告的标题和url
	 * 
	 * @param url
	 * @param title
	 */
	public void setADInfo(String title, String url) {
		// Title and URL are stored as a pair: if either is empty, both are cleared. For example, a
		// title with an empty URL stores two empty strings.
		if (StringUtil.isEmpty(title) || StringUtil.isEmpty(url)) {
			title = "";
			url = "";
		}
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString(KEY_AD_URL, url);
		editor.putString(KEY_AD_TITLE, title);
		editor.commit();
	}

	public String getADURL() {
		return this.preferences.getString(KEY_AD_URL, "");

	}

	public String getADTitle() {
		return this.preferences.getString(KEY_AD_TITLE, "");

	}

	// 获取登录状态
	public boolean getLogin() {
		// Read fresh from storage on each call, overwriting the bLogin field.
		bLogin = preferences.getBoolean(IS_LOGIN, false);
		return bLogin;
	}

	/**
	 * 保存json
	 * 
	 * @param jsnoName
	 */
	public void saveJsonInfo(String jsnoName) {
		
		
		// Each known name maps to one DataManager field, serialized by fastjson with dates written
		// as formatted text; any other name writes nothing. Names match case-sensitively, so
		// remindInfo.json must start in lowercase.
		if (jsnoName.equals("CitiesInfo.json")) {
			String str = JSON.toJSONString(DataManager.arrCities, 
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("ExpertInfo.json")) {
			String str = JSON.toJSONString(DataManager.arrExperts,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("KeshiInfo.json")) {
			String str = JSON.toJSONString(DataManager.arrKeshis,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("HospitalInfo.json")) {
			String str = JSON.toJSONString(DataManager.arrHospitals,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("KnowledgeCategoryInfo.json")) {
			String str = JSON.toJSONString(
					DataManager.arrKnowledgeCategories,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("KnowledgeInfo.json")) {
			String str = JSON.toJSONString(DataManager.arrKnowledges,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("QuestionInfo.json")) {
			String str = JSON.toJSONString(DataManager.arrQuestions,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("remindInfo.json")) {
			String str = JSON.toJSONString(DataManager.arrReminds,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		} else if (jsnoName.equals("UserInfo.json")) {
			String str = JSON.toJSONString(DataManager.userInfo,
					SerializerFeature.WriteDateUseDateFormat);
			Common.writeFileData(jsnoName, str, NorlanoApp.this);
		}
	}

	/**
	 * Lazily loaded cache of the profile; getUserInfo retries the load on every call while it is
	 * still null.
	 */
	private UserInfo userInfo = null;

	public void saveUserInfo(UserInfo info) {
		this.userInfo = info;
		String json = GsonUtil.toJson(this.userInfo);
		// Persisted through OffLineUtil under the key json1.
		OffLineUtil.saveJson(NorlanoApp.this, "json1", json);
	}

	public UserInfo getUserInfo() {
		if (this.userInfo == null) {
			userInfo = OffLineUtil.getUserInfo(NorlanoApp.this);
		}
		return this.userInfo;
	}

	/**
	 * 获取json
	 * 
	 * @param jsnoName
	 */
	public void getJsonInfo(String jsnoName) {
		// Reads back six of the names saveJsonInfo writes. UserInfo.json is parsed into
		// com.norlano.model.UserInfo, a different type from the UserInfo cached in userInfo.
		if (jsnoName.equals("UserInfo.json")) {
			String sJson = Common.readFileData(jsnoName, NorlanoApp.this);
			// Unlike the lists, this assigns whatever parseObject returns, with no fallback to the
			// current value.
			DataManager.userInfo = JSON.parseObject(sJson, com.norlano.model.UserInfo.class);
		} else if (jsnoName.equals("CitiesInfo.json")) {
			DataManager.arrCities = readList(jsnoName, CityInfo.class, DataManager.arrCities);
		} else if (jsnoName.equals("KeshiInfo.json")) {
			DataManager.arrKeshis = readList(jsnoName, KeshiInfo.class, DataManager.arrKeshis);
		} else if (jsnoName.equals("KnowledgeCategoryInfo.json")) {
			DataManager.arrKnowledgeCategories = readList(jsnoName, KnowledgeCategoryInfo.class,
					DataManager.arrKnowledgeCategories);
		} else if (jsnoName.equals("QuestionInfo.json")) {
			DataManager.arrQuestions = readList(jsnoName, QuestionInfo.class, DataManager.arrQuestions);
		} else if (jsnoName.equals("remindInfo.json")) {
			DataManager.arrReminds = readList(jsnoName, RemindInfo.class, DataManager.arrReminds);
		}
	}

	/** The list saveJsonInfo wrote under that name; the current list while nothing was saved. */
	private <T> List<T> readList(String jsnoName, Class<T> cls, List<T> current) {
		List<T> list = JSON.parseArray(Common.readFileData(jsnoName, NorlanoApp.this), cls);
		return list != null ? list : current;
	}

	/** 通过城市名称查询城市id */
	public String getCityIdByName(String cityName) {
		// A city that is not found comes back as "0". Matching uses the exact, case-sensitive name
		// and stops at the first hit.
		int iCityId = 0;
		for (CityInfo info : DataManager.arrCities) {
			if (info.getName().equals(cityName)) {
				iCityId = info.getCityId();
				break;
			}
		}
		return iCityId + "";
	}

	public String getCityNameByID(String cityId) {
		String city="";
		for(CityInfo info:DataManager.arrCities){
			// Compares the id as decimal text, so "12" matches city 12 but "012" does not; no
			// match returns an empty string.
			if((info.getCityId()+"").equals(cityId)){
				city=info.getName();
				break;
			}
		}
		return city;
	}
	/** 获取关键字Url */
	public String getAskUrl() {
		String sUrl = "";
		// The first hospital's URL is used when present. Otherwise the database row for the
		// profile's city name supplies it, and an empty string is returned when neither exists.
		// The fallback needs DataManager.userInfo to be non-null.
		if (DataManager.arrHospitals.size() != 0
				&& DataManager.arrHospitals.get(0).getAskUrl() != null) {
			sUrl = DataManager.arrHospitals.get(0).getAskUrl();
		} else {
			TelAndUrlInfo telInfo = helper.getTelAndUrl(DataManager.userInfo.getCityName());
			if (telInfo != null) {
				sUrl = StringUtil.f(telInfo.getUrl());
			}
		}
		return sUrl;
	}

	/** 获取精彩活动Url */
	public String getActionUrl() {
		String sUrl = "";
		if (DataManager.arrHospitals.size() != 0
				&& DataManager.arrHospitals.get(0).getActionUrl() != null) {
			sUrl = DataManager.arrHospitals.get(0).getActionUrl();
		} else {
			TelAndUrlInfo telInfo = helper.getTelAndUrl(DataManager.userInfo.getCityName());
			if (telInfo != null && telInfo.getUrl() != null) {
				// Uses the same row as getAskUrl, with the message host prefix replaced by the
				// activity host prefix.
				sUrl = telInfo.getUrl()
						.replace("http://message.example",
								"http://activity.example");
			}
		}
		return sUrl;
	}

	
}
