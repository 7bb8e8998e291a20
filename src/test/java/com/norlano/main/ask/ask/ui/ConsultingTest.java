/*
 * Robolectric tests of the consulting screens reached from HomeFrameActivity: the consulting tab,
 * the private-doctor tip, the consult type page, the doctor list with its cache, and
 * WebViewActivity with favourites and sharing. The public helpers are shared. login signs a user
 * in through UserService and stores the user in NorlanoApp, and started takes and checks the next
 * started screen. pull and scrollToEnd feed touch sequences to lists, and rows builds a list's
 * data rows from its adapter. Each test calls login first, because the screens read the stored
 * user and current city.
 */
package com.norlano.main.ask.ask.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.more.ui.MoreTest;
import com.norlano.main.more.ui.UserProfileActivity;
import com.norlano.main.more.ui.bean.UserInfo;
import com.norlano.main.service.DBService;
import com.norlano.main.service.UserService;
import com.norlano.main.service.bean.RespUserInfo;
import com.norlano.main.ui.ConsultingActivity;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.util.ToPageHelper;
import com.norlano.util.pull.PullToRefreshListView;
import com.norlano.util.tab.TabLayout;
import com.norlano.util.ui.dialog.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consulting tab, its tip and type pages, the consulting web page and the private doctor list. */
public class ConsultingTest extends HostTest {

	/** Logs a new user in with the calls the login screen makes (last period ten weeks ago). */
	public static NorlanoApp login(int cityId, String cityName) {
		NorlanoApp app = (NorlanoApp) RuntimeEnvironment.getApplication();
		// Seventy days back is ten weeks. The server gets the date as yyyyMMdd while the stored
		// user gets yyyy-MM-dd, so both are formatted from the same Calendar.
		Calendar lmp = daysFromToday(-70);
		RespUserInfo resp = UserService.login(new SimpleDateFormat("yyyyMMdd").format(lmp.getTime()), "" + cityId, app);
		// A failed login fails the test with the server's message.
		assertTrue(resp.getMsg(), resp.isSuccess());
		UserInfo user = resp.getUserInfo();
		// The last-period date is set on the returned user before saveUserInfo stores it.
		user.setLastYueJingDate(new SimpleDateFormat("yyyy-MM-dd").format(lmp.getTime()));
		app.saveLogin(true);
		// The current city is stored on its own; tests later call setCurrentCityInfo to switch
		// cities without logging in again.
		app.setCurrentCityInfo(cityId, cityName);
		app.saveUserInfo(user);
		return app;
	}

	/** The next screen the app started; it must be of the given class. */
	public static Intent started(Class<?> screen) {
		// Read from the application, so starts from any of the test's screens are seen; each call
		// takes one intent off the queue.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A missing start becomes a null class name, so assertEquals reports a mismatch instead of
		// throwing.
		assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Pulls the list down past its header and lets go, as a finger would. */
	public static void pull(PullToRefreshListView pull) {
		long t = SystemClock.uptimeMillis();
		// Down near the top, three moves down to 900, then release at 900, each step 20 ms apart:
		// a long drag well past the header.
		float[] ys = {5, 40, 300, 900, 900};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			touch(pull, t, t + i * 20, actions[i], ys[i]);
		}
	}

	/** Drags the list up, slowly, past its last row and lets go: the list comes to rest at its end. */
	public static void scrollToEnd(ListView list) {
		View parent = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// Starts 5 px above the list's bottom and moves up 50 px every 100 ms, 3000 px over 60
		// moves. The last move repeats y - 3000 a second later, so the release carries no speed
		// and the list does not fling on.
		float y = list.getHeight() - 5;
		touch(parent, t, t, MotionEvent.ACTION_DOWN, y);
		for (int i = 1; i <= 60; i++) {
			touch(parent, t, t + i * 100, MotionEvent.ACTION_MOVE, y - i * 50);
		}
		touch(parent, t, t + 7000, MotionEvent.ACTION_MOVE, y - 3000);
		touch(parent, t, t + 7010, MotionEvent.ACTION_UP, y - 3000);
	}

	private static void touch(View v, long down, long time, int action, float y) {
		MotionEvent e = MotionEvent.obtain(down, time, action, 50, y, 0);
		v.dispatchTouchEvent(e);
		// obtain takes the event from a shared pool, so it is recycled once dispatched.
		e.recycle();
	}

	/** Rows of a list (data rows only). */
	public static List<View> rows(ListView list) {
		List<View> rows = new ArrayList<View>();
		// With no adapter the list counts as empty. Header and footer views are left out of the
		// count.
		int count = list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		for (int i = 0; i < count; i++) {
			// Positions are shifted by the header count, because a ListView with headers reports
			// an adapter that wraps them.
			rows.add(list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list));
		}
		return rows;
	}

	static ConsultingActivity consultingTab() throws Exception {
		HomeFrameActivity home = Robolectric.buildActivity(HomeFrameActivity.class).setup().get();
		// Tab 1 is the consulting tab; its activity is returned after one waitFor pass following
		// the switch.
		TabLayout tabs = home.initTabArea(null);
		tabs.changeTab(1);
		waitFor(() -> true);
		return (ConsultingActivity) tabs.getActivityByTab(1);
	}

	@After
	public void releaseTasks() {
		// Puts back the executor that one test overrides, so held tasks do not carry into later
		// tests.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	@Test
	public void onlineConsultingOpensTheTypesPageForTheUsersCity() throws Exception {
		login(1, "北京");
		consultingTab().findViewById(R.id.consulting_online).performClick();
		Intent toType = started(PMDTypeActivity.class);
		// Type 0 is what the consulting tab's online button sends.
		assertEquals(0, toType.getIntExtra("K_TYPE", -1));
		PMDTypeActivity type = Robolectric.buildActivity(PMDTypeActivity.class, toType).setup().get();
		assertEquals("在线咨询", text(type, R.id.root_title));

		type.findViewById(R.id.pmd_btn_type_3).performClick();
		// A type tap asks the server for the page before starting it, so the test waits. peek
		// leaves the intent for started to take.
		waitFor(() -> shadowOf(type.getApplication()).peekNextStartedActivity() != null);
		Intent toWeb = started(WebViewActivity.class);
		assertEquals("http://localhost:8765/static/page/consult/1/3.html", toWeb.getStringExtra("url"));
		// the page is headed with the button's topic
		assertTrue(MoreTest.get(toWeb.getStringExtra("url")).contains("<h3>北京在线咨询 · " + text(type, R.id.pmd_btn_type_3) + "</h3>"));
		assertTrue(toWeb.getBooleanExtra("KEY_IS_CONSULTING", false));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, toWeb).setup().get();
		assertEquals(type.getString(R.string.pmd_consulting_title), text(web, R.id.root_title));
		WebView page = (WebView) web.findViewById(R.id.webView);
		assertEquals(toWeb.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
		// The consulting page hides the share area that the last test clicks on an ordinary page.
		assertTrue(web.findViewById(R.id.root_right_layout).getVisibility() != View.VISIBLE);

		type.findViewById(R.id.pmd_type_edit).performClick();
		started(UserProfileActivity.class);
	}

	@Test
	public void typeRefusedByTheServerShowsItsToastAndASecondTapWaits() throws Exception {
		login(24, "其它");
		// Started directly with type 0 for city 24, whose page request the server refuses.
		Intent toType = new Intent(RuntimeEnvironment.getApplication(), PMDTypeActivity.class).putExtra("K_TYPE", 0);
		PMDTypeActivity type = Robolectric.buildActivity(PMDTypeActivity.class, toType).setup().get();
		type.findViewById(R.id.pmd_btn_type_1).performClick();
		// The second tap comes while the first request is still running, so it only gets the wait
		// toast.
		type.findViewById(R.id.pmd_btn_type_2).performClick();
		assertEquals(type.getString(R.string.wait_tip), toast());
		waitFor(() -> type.getString(R.string.pmd_get_onlineurl_error).equals(toast()));
		// The refusal starts no screen.
		assertNull(shadowOf(type.getApplication()).getNextStartedActivity());
	}

	@Test
	public void privateDoctorTileOpensTheTipUntilTheProfileIsSaved() throws Exception {
		NorlanoApp app = login(1, "北京");
		ConsultingActivity consulting = consultingTab();
		consulting.findViewById(R.id.consulting_pmd).performClick();
		Intent toTip = started(PMDTipActivity.class);
		PMDTipActivity tip = Robolectric.buildActivity(PMDTipActivity.class, toTip).setup().get();
		assertEquals(tip.getString(R.string.pmd_title), text(tip, R.id.root_title));
		// The tip screen shows its toast as soon as it opens.
		assertEquals(tip.getString(R.string.pmd_btn_tip), toast());
		assertTrue(text(tip, R.id.pmd_tip_content).contains(tip.getString(R.string.pmd_tip1)));
		tip.findViewById(R.id.pmd_btn_left).performClick();
		started(UserProfileActivity.class);
		tip.findViewById(R.id.pmd_btn_right).performClick();
		started(DoctorListActivity.class);

		app.setModifyUserProfile(true); // what the profile screen does once it is saved
		// Once the profile is saved, the tile skips the tip and opens the list directly.
		consulting.findViewById(R.id.consulting_pmd).performClick();
		started(DoctorListActivity.class);
	}

	@Test
	public void doctorListShowsTheCacheThenTheServersPagePullsAndAsks() throws Exception {
		NorlanoApp app = login(1, "北京");
		DoctorListActivity list = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		waitFor(() -> rows(lv).size() == 4);
		assertEquals("王丽", text(rows(lv).get(0), R.id.doctoritem_name));
		assertEquals("主任医师 教授", text(rows(lv).get(0), R.id.doctoritem_title));

		// the city changes (3 doctors there); a pull reloads the first page, which is cached
		app.setCurrentCityInfo(3, "广州");
		pull((PullToRefreshListView) list.findViewById(R.id.template_list));
		waitFor(() -> rows(lv).size() == 3);

		// back in the first city: the cached page shows until the server's page arrives
		app.setCurrentCityInfo(1, "北京");
		// The load task is held back here, so the new list shows only its cache. The cache still
		// has the 3 rows last loaded for city 3, even though city 1 is now current.
		final List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				held.add(r);
			}
		});
		DoctorListActivity again = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
		ListView lv2 = (ListView) again.findViewById(android.R.id.list);
		assertEquals(3, rows(lv2).size());
		// Restored before the held task runs, so any tasks it starts run normally. The held task
		// runs on a plain thread because its executor never ran it.
		ShadowPausedAsyncTask.overrideExecutor(null);
		new Thread(held.get(0)).start();
		waitFor(() -> rows(lv2).size() == 4);

		View row = lv2.getAdapter().getView(1, null, lv2);
		row.findViewById(R.id.doctoritem_ask).performClick();
		started(QuestionActivity.class);

		// a city without doctors
		app.setCurrentCityInfo(24, "其它");
		pull((PullToRefreshListView) again.findViewById(R.id.template_list));
		waitFor(() -> rows(lv2).isEmpty());
		// An empty page shows the no-content footer with the list's message.
		assertEquals(View.VISIBLE, again.findViewById(R.id.lvfooter_nocontent).getVisibility());
		assertEquals(again.getString(R.string.pmd_doctorlist_nocontent), text(again, R.id.nocontent_text));
	}

	@Test
	public void webPageKeepsItselfInTheFavouritesAndShares() throws Exception {
		login(1, "北京");
		ConsultingActivity caller = consultingTab();
		String url = "http://localhost:8765/static/page/article/1.html";
		// Opens the page through ToPageHelper, with the consulting tab as caller.
		ToPageHelper.jump2WebView(caller, url, "孕期营养");
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started(WebViewActivity.class)).setup().get();
		assertEquals("孕期营养", text(web, R.id.root_title));
		View favourite = web.findViewById(R.id.root_right_secbtns);
		assertFalse(favourite.isSelected());

		// The first tap saves the page's address in the favourites and selects the button; the
		// second removes it and leaves the list empty.
		favourite.performClick();
		assertEquals(web.getString(R.string.favorate_save_success), toast());
		assertTrue(favourite.isSelected());
		assertEquals(url, DBService.getFavoriteList(web).get(0).getDetailUrl());
		favourite.performClick();
		assertFalse(favourite.isSelected());
		assertTrue(DBService.getFavoriteList(web).isEmpty());

		web.findViewById(R.id.root_right_layout).performClick();
		// Sharing goes through a chooser that wraps an intent carrying the title as subject and
		// the address in its text.
		Intent chooser = shadowOf(web.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("孕期营养", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(url));
	}
}
