package com.norlano.main.more.old;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.main.MainActivity;
import com.norlano.main.WarnViewTest;
import com.norlano.model.CityInfo;
import com.norlano.model.KnowledgeInfo;
import com.norlano.model.QuestionInfo;
import com.norlano.model.RemindInfo;
import com.norlano.model.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Old-UI test helper: a fresh process's lists, then a user logged in through the stand-in server with
 * the calls the old login screen (login.Ui) makes, and the screens opened the way the app opens them.
 */
public final class OldLogin {

	private OldLogin() {
	}

	/** The last period the user gives: 100 days ago, yyyy-MM-dd. */
	public static String lmp() {
		return WarnViewTest.daysAgo(100);
	}

	/** Logs a new user in (cities, then url_login), as login.Ui does on success. */
	public static void login() {
		DataManager.arrKnowledgeCategories = new ArrayList<>();
		DataManager.arrKnowledges = new ArrayList<KnowledgeInfo>();
		DataManager.arrSearchKnowledges = new ArrayList<KnowledgeInfo>();
		DataManager.arrQuestions = new ArrayList<QuestionInfo>();
		DataManager.arrReminds = new ArrayList<RemindInfo>();
		DataManager.arrHospitals = new ArrayList<>();
		NorlanoApp app = (NorlanoApp) RuntimeEnvironment.getApplication();
		String cities = HttpTools.getData(app.getString(R.string.url_cities));
		DataManager.arrCities = JSON.parseArray(JSON.parseObject(cities).getString("listcityinfo"), CityInfo.class);
		app.saveJsonInfo("CitiesInfo.json");
		String result = HttpTools.getData(app.getString(R.string.url_login, "date:" + lmp(),
				"name:" + URLEncoder.encode("王芳"), "age:28", "weight:55",
				"city:" + DataManager.arrCities.get(0).getCityId(), "phonenum:13800138000"));
		DataManager.userInfo = JSON.parseObject(JSON.parseObject(result).getString("userinfo"), UserInfo.class);
		DataManager.userInfo.setCityName(app.getCityNameByID(DataManager.userInfo.getCityId()));
		app.updateBirthDay();
		app.saveLogin(true);
		app.saveJsonInfo("UserInfo.json");
	}

	/** Logs in and opens the old home screen as login.Ui does. */
	public static MainActivity main() {
		login();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the screen the given one started last, checking its class. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Taps the row at the position as a person would (the row view the list shows). */
	public static void tapRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}
}
