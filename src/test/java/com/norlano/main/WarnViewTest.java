/*
 * Tests MainActivity's day page and the other-day calendar. The public helpers here are shared by
 * the other tests in this package. daysAgo builds a last-period date, login repeats the login
 * screen's server calls and stores the user in DataManager and NorlanoApp, openMain starts
 * MainActivity and waits for the city's hospitals, and text reads a TextView. login must run
 * before openMain, because the day page reads the stored user. login also empties the hospital
 * list, so openMain's wait sees only the list the new activity loads.
 */
package com.norlano.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.main.warns.otherdays.OtherDayActivity;
import com.norlano.model.CityInfo;
import com.norlano.model.ExpertInfo;
import com.norlano.model.HospitalInfo;
import com.norlano.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old UI's day page (WarnView) and the other-day calendar, from a user logged in at the stand-in server. */
public class WarnViewTest extends HostTest {

	/** The last period that many days ago, "yyyy-MM-dd". */
	public static String daysAgo(int days) {
		// Counts back from today through daysFromToday. A negative count gives a future date,
		// which the birthday check uses with 100 - 280 = -180.
		Calendar cal = daysFromToday(-days);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}

	/** Logs in at the stand-in server with the calls login.Ui makes, and stores the user as it does. */
	public static void login(String date, String city, String phone) {
		NorlanoApp app = (NorlanoApp) RuntimeEnvironment.getApplication();
		// Cities are stored before the login call, so the city name can be turned into the id that
		// the call sends.
		JSONObject cities = JSON.parseObject(HttpTools.getData(app.getString(R.string.url_cities)));
		DataManager.arrCities = JSON.parseArray(cities.getString("listcityinfo"), CityInfo.class);
		// The name is URL-encoded because each parameter becomes part of the request address. An
		// empty phone is sent as an empty value.
		JSONObject json = JSON.parseObject(HttpTools.getData(app.getString(R.string.url_login, "date:" + date,
				"name:" + URLEncoder.encode("李娜"), "age:28", "weight:55", "city:" + app.getCityIdByName(city),
				"phonenum:" + phone)));
		DataManager.userInfo = JSON.parseObject(json.getString("userinfo"), UserInfo.class);
		// The server's user carries only a city id. The name set from it is what openMain compares
		// with 其它.
		DataManager.userInfo.setCityName(app.getCityNameByID(DataManager.userInfo.getCityId()));
		app.updateBirthDay();
		app.saveLogin(true);
		app.saveJsonInfo("UserInfo.json");
		// New empty lists, so openMain's wait is not ended by hospitals left over from a previous
		// login.
		DataManager.arrHospitals = new ArrayList<HospitalInfo>();
		DataManager.arrExperts = new ArrayList<ExpertInfo>();
	}

	/** MainActivity as login.Ui starts it, once the day page has the city's hospitals from the server. */
	public static MainActivity openMain() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// For 其它 the server has no hospitals, so the list would stay empty; the city name ends the
		// wait instead.
		waitFor(() -> !DataManager.arrHospitals.isEmpty() || "其它".equals(DataManager.userInfo.getCityName()));
		return main;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void dayPageShowsTodayFromTheDatabaseAndServer() throws Exception {
		login(daysAgo(100), "北京", "13800138000");
		MainActivity main = openMain();
		// day 101 = week 15 (shown 0-based as 14), weekday 3
		assertEquals("14", text(main, R.id.tv_week));
		assertEquals("3", text(main, R.id.tv_day));
		assertEquals("孕14周", text(main, R.id.week_title));
		// Today is day 101, with the last-period day counted as day 1. That leaves 280 - 101 = 179
		// days.
		assertEquals("179", text(main, R.id.tv_days_to_birth));
		// The birthday is 280 days after the last period, that is 180 days from today, rewritten
		// from yyyy-MM-dd into the page's year-month-day text.
		assertEquals(daysAgo(100 - 280).replaceFirst("(\\d+)-(\\d+)-(\\d+)", "$1年$2月$3日"), text(main, R.id.tv_birthday));
		// The bar width is proportional to the day: screen width times 101/280, truncated to int.
		assertEquals((int) (DataManager.screen_width * 101 / 280),
				main.findViewById(R.id.iv_progress_bar).getLayoutParams().width);
		// The picture is chosen by week index and weekday: a14_3 for week 14, day 3.
		assertEquals(R.drawable.a14_3,
				shadowOf(((ImageView) main.findViewById(R.id.iv_warn_baby)).getDrawable()).getCreatedFromResId());
		assertEquals("胎儿约10厘米，骨骼逐渐变硬。", text(main, R.id.tv_baby_state));
		assertEquals("问：顺产好还是剖宫产好？", text(main, R.id.tv_ask));
		assertEquals("答：条件允许时优先顺产，具体听医生建议。", text(main, R.id.tv_answer));
		assertEquals("孕12周---孕15周产检项目", text(main, R.id.tv_project_title));
		assertEquals("唐氏筛查或无创DNA", text(main, R.id.tv_test));
		assertEquals("北京安心妇产医院", text(main, R.id.tv_hospital));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ll_changed_by_city).getVisibility());
		// The back-to-today button stays hidden while today is shown.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.btn_back_today).getVisibility());

		// a fling to the left moves to the next day; back to today returns
		fling(main.findViewById(R.id.scrollView), 400, 100);
		assertEquals("4", text(main, R.id.tv_day));
		assertEquals("答：可以，每天一到两杯，补充钙和蛋白质。", text(main, R.id.tv_answer));
		assertEquals("178", text(main, R.id.tv_days_to_birth));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_back_today).getVisibility());
		main.findViewById(R.id.btn_back_today).performClick();
		assertEquals("3", text(main, R.id.tv_day));

		// the project dialog shows the week's check items
		main.findViewById(R.id.btn_warn_bottom4).performClick();
		// In MainActivity the check items open in a dialog, whereas the old home uses an overlay.
		Dialog project = ShadowDialog.getLatestDialog();
		assertTrue(project.isShowing());
		assertEquals("唐氏筛查或无创DNA", ((TextView) project.findViewById(R.id.tv_test1)).getText().toString());
		project.findViewById(R.id.btn_close).performClick();
		assertTrue(!project.isShowing());
	}

	@Test
	public void otherDayReturnsThePickedDayToTheDayPage() throws Exception {
		// last period on the 1st of this month (of last month on the 1st): today mostly on the first page
		Calendar lmp = daysFromToday(-1);
		lmp.set(Calendar.DAY_OF_MONTH, 1);
		login(new SimpleDateFormat("yyyy-MM-dd").format(lmp.getTime()), "北京", "13800138000");
		MainActivity main = openMain();
		main.findViewById(R.id.ac_main_btn_date).performClick();
		// The intent is kept so that receiveResult can hand the calendar's result back against it.
		Intent asked = shadowOf(main).getNextStartedActivity();
		OtherDayActivity other = Robolectric.buildActivity(OtherDayActivity.class, asked).setup().get();
		waitFor(() -> true);
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(Calendar.getInstance().getTime()), text(other, R.id.tv_date));

		other.findViewById(R.id.btn_next_month).performClick();
		waitFor(() -> true);
		// The clone keeps lmp's calendar settings. Its time is then moved to today and on to the
		// 1st of next month.
		Calendar next = (Calendar) lmp.clone();
		next.setTimeInMillis(System.currentTimeMillis());
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(new SimpleDateFormat("yyyy年MM月").format(next.getTime()), text(other, R.id.tv_date));
		// the next month's 15th: its pregnancy week and day, and it goes back as the day page's day
		next.set(Calendar.DAY_OF_MONTH, 15);
		// Day number with the last period as day 1; rounding absorbs a daylight-saving hour. For
		// example, lmp on the 1st of a 30-day month and the 15th of the next month are 44 days
		// apart. That gives day 45, shown as week (45-1)/7 = 6 and day 44%7+1 = 3.
		int day = (int) Math.round((next.getTimeInMillis() - lmp.getTimeInMillis()) / 86400000.0) + 1;
		GridView grid = shownMonth(other);
		int cell = 0;
		// The cell's position depends on how the month is laid out, so it is searched for by its
		// label.
		while (!"15".equals(cellText(grid, cell, R.id.tv_day))) {
			cell++;
		}
		assertEquals("孕" + (day - 1) / 7 + "周", cellText(grid, cell, R.id.tv_pregnant_week));
		assertEquals("+" + ((day - 1) % 7 + 1) + "天", cellText(grid, cell, R.id.tv_pregnant_day));
		// Clicking a day inside the pregnancy finishes the calendar with that day. receiveResult
		// then delivers the result to MainActivity as the system would.
		grid.performItemClick(null, cell, cell);
		assertTrue(other.isFinishing());
		shadowOf(main).receiveResult(asked, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
		assertEquals("" + ((day - 1) % 7 + 1), text(main, R.id.tv_day));
		assertEquals("" + (day - 1) / 7, text(main, R.id.tv_week));
		// 280 - day days remain, the same rule that gives 179 for day 101 above.
		assertEquals("" + (280 - day), text(main, R.id.tv_days_to_birth));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_back_today).getVisibility());

		// past day 280 (the last page's last cell) nothing is returned
		OtherDayActivity again = Robolectric.buildActivity(OtherDayActivity.class, asked).setup().get();
		for (int i = 0; i < 12; i++) {
			again.findViewById(R.id.btn_next_month).performClick();
			waitFor(() -> true);
		}
		shownMonth(again).performItemClick(null, 41, 41);
		assertTrue(!again.isFinishing());
	}

	/**
	 * The ViewPager also keeps neighbouring pages as children, so the grid is chosen by its tag
	 * equalling the current page index.
	 */
	static GridView shownMonth(OtherDayActivity other) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) other.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.gv_days);
			if (grid.getTag().equals(pager.getCurrentItem())) {
				return grid;
			}
		}
		throw new AssertionError("no page shown");
	}

	static String cellText(GridView grid, int position, int id) {
		// Builds the cell fresh from the adapter instead of reading a laid-out child, so cells
		// that were never drawn can be read too.
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
	}

	@Test
	public void dayPageStaysWithinDays1To280() throws Exception {
		// 300 days back is past day 280, so the page holds at day 280: zero days left and week 39.
		// Back-to-today shows because the shown day is not today.
		login(daysAgo(300), "北京", "13800138000");
		MainActivity main = openMain();
		assertEquals("0", text(main, R.id.tv_days_to_birth));
		assertEquals("39", text(main, R.id.tv_week));
		assertEquals("孕39周产检项目", text(main, R.id.tv_project_title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_back_today).getVisibility());
		// A further fling toward the next day stays at day 280.
		fling(main.findViewById(R.id.scrollView), 400, 100);
		assertEquals("0", text(main, R.id.tv_days_to_birth));

		// One day back is day 2 with 278 days left. A rightward fling goes back to day 1, and a
		// second one stays there.
		login(daysAgo(1), "北京", "13800138000");
		main = openMain();
		assertEquals("278", text(main, R.id.tv_days_to_birth));
		fling(main.findViewById(R.id.scrollView), 100, 400);
		assertEquals("279", text(main, R.id.tv_days_to_birth));
		assertEquals("孕0周---孕7周产检项目", text(main, R.id.tv_project_title));
		fling(main.findViewById(R.id.scrollView), 100, 400);
		assertEquals("279", text(main, R.id.tv_days_to_birth));
	}

	/** A quick horizontal swipe: a move every 10 ms, 20 of them (a velocity tracker's whole history). */
	static void fling(View v, float fromX, float toX) {
		// All events share the down time t. Move i sits at fromX + (toX - fromX) * i / 20, so 400
		// to 100 steps 15 px every 10 ms: 385, 370, and so on down to 100.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 20; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 20, 300, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, toX, 300, 0));
	}
}
