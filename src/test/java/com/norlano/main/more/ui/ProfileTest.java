/*
 * Tests the newer profile page, which shows a locally kept copy of the user's profile, then the
 * server's copy, and saves changes back. Helpers open the page from the more tab's first item,
 * collect views of one type from its layout tree, and look up a user in the server state by id.
 * The first test edits last period, city, name, a check box and cycle, then checks the app state
 * and the server record. The city is chosen through a picker started for a result. The second test
 * covers a page with no kept copy, offline loading and input rejection.
 */
package com.norlano.main.more.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.Constants;
import com.norlano.login.ui.CityActivity;
import com.norlano.login.ui.CityActivityTest;
import com.norlano.main.service.DBService;
import com.norlano.util.DateUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.ui.dialog.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static com.norlano.main.knowledge.ui.KnowledgeTest.clickRow;
import static com.norlano.main.knowledge.ui.KnowledgeTest.next;
import static com.norlano.main.more.ui.MoreTest.moreItem;
import static com.norlano.main.more.ui.MoreTest.offline;
import static com.norlano.main.more.ui.MoreTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new UI's profile: the saved copy and the server's, city, last period, points page, checks and save. */
public class ProfileTest extends HostTest {

	/**
	 * Builds the page with the exact intent the more item started, so the extras the page gets are
	 * present; the controller is returned so tests can drive later lifecycle steps.
	 */
	static ActivityController<UserProfileActivity> openProfile() throws Exception {
		moreItem(0).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
	}

	/** The rows of the profile's four sections, in order. */
	static List<View> find(View root, Class<?> type, List<View> out) {
		// Depth-first with each parent before its children, so out lists matching views in layout
		// order and index 0 is the first in the tree.
		if (type.isInstance(root)) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				find(((ViewGroup) root).getChildAt(i), type, out);
			}
		}
		return out;
	}

	static Map<?, ?> user(String id) throws Exception {
		for (Object u : (List<?>) state().get("users")) {
			// Gson turns numeric ids into doubles such as 12.0, so .0 is removed before comparing
			// with the string id; null is returned if no user matches.
			if (id.equals(((Map<?, ?>) u).get("id").toString().replace(".0", ""))) {
				return (Map<?, ?>) u;
			}
		}
		return null;
	}

	@Test
	public void serverCopyCityLastPeriodPointsAndSave() throws Exception {
		ActivityController<UserProfileActivity> c = openProfile();
		final UserProfileActivity profile = c.get();
		View root = profile.findViewById(R.id.userprofile_container);
		// The first view carrying the row value id is the cycle row; its value 28 arrives from the
		// server, so the test waits for it.
		final TextView cycle = (TextView) find(root, TextView.class, new ArrayList<View>()).stream()
				.filter(v -> v.getId() == R.id.rowitem_value).findFirst().get();
		waitFor(() -> "28".equals(cycle.getText().toString()));
		NorlanoApp app = (NorlanoApp) profile.getApplication();
		// The code field must match the code in the app's user info, and the city shows the
		// registered city.
		assertEquals(app.getUserInfo().getCode(), ((EditText) profile.findViewById(R.id.userprofile_code)).getText().toString());
		assertEquals("北京", ((TextView) profile.findViewById(R.id.userprofile_city)).getText().toString());

		// points page of this user, on this machine
		profile.findViewById(R.id.userprofile_integral).performClick();
		WebViewActivity points = next(WebViewActivity.class);
		String url = points.getIntent().getStringExtra("url");
		// The points URL is the base address plus the user id; fetching it checks that the server
		// serves that user's points page.
		assertEquals(Constants.BASE_ADDRESS + "/integral/from:android/uid:" + profile.getUserID(), url);
		assertTrue(MoreTest.get(url).contains("您当前的积分"));

		// last period first, then the city (leaving the page and coming back)
		Calendar lmp = daysFromToday(-100);
		// A date 100 days back, expected in the label in DateUtil.parseFormat's format.
		pickDate(profile.findViewById(R.id.userprofile_lastyuejing), lmp);
		String lmpText = DateUtil.parseFormat(lmp.getTime());
		assertEquals(lmpText, ((TextView) profile.findViewById(R.id.userprofile_lastyuejing)).getText().toString());
		profile.findViewById(R.id.userprofile_city).performClick();
		// The city picker is started for a result, so its intent is taken from the for-result
		// record.
		ShadowActivity.IntentForResult toCity = shadowOf(profile).getNextStartedActivityForResult();
		// Pausing and stopping before the picker runs, then restarting and resuming after its
		// result, mirrors leaving the page and returning; the last period set earlier must survive
		// this.
		c.pause().stop();
		final CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity.intent).setup().get();
		final ListView list = (ListView) city.findViewById(R.id.city_list);
		// Waits until the picker holds more than two rows beyond its headers before tapping row 1.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 2);
		clickRow(list, 1);
		// The picker's result code and intent are passed to the profile as its activity result,
		// which must change the city.
		shadowOf(profile).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		c.restart().resume();
		String cityName = ((TextView) profile.findViewById(R.id.userprofile_city)).getText().toString();
		assertFalse(cityName.equals("北京"));
		assertEquals(lmpText, ((TextView) profile.findViewById(R.id.userprofile_lastyuejing)).getText().toString());

		// name, a check box and the cycle from its choices
		((EditText) profile.findViewById(R.id.userprofile_name)).setText("王小丽");
		CheckBox first = (CheckBox) find(root, CheckBox.class, new ArrayList<View>()).get(0);
		first.performClick();
		cycle.performClick();
		// Item 10 of the cycle dialog reads back as 30.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(10);
		assertEquals("30", cycle.getText().toString());
		profile.findViewById(R.id.userprofile_submit).performClick();
		// Saving finishes after the click; the success toast marks completion.
		waitFor(() -> profile.getString(R.string.userprofile_save_success).equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(cityName, app.getCurrentCityName());
		assertEquals(lmpText, app.getUserInfo().getLastYueJingDate());
		assertTrue(app.isModifyUserProfile());
		Map<?, ?> kept = user(profile.getUserID());
		assertEquals(lmpText, kept.get("date"));
		// The stored city id comes back as a Gson double, so .0 is stripped before comparing with
		// the app's city id.
		assertEquals("" + app.getCurrentCityID(), kept.get("city").toString().replace(".0", ""));
		Map<?, ?> form = (Map<?, ?>) kept.get("profile");
		assertEquals("王小丽", form.get("name"));
		assertEquals("30", form.get("cycle"));
		// The first check box is stored under fielda1, as the string true.
		assertEquals("true", form.get("fielda1"));
	}

	@Test
	public void savedCopyOfflineAndInputChecks() throws Exception {
		// with no copy kept, the rows stay locked until the server's copy arrives
		moreItem(0).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Deletes the kept copy after the intent is taken but before the page is built, so the
		// page starts with nothing saved.
		DBService.delOfflineData(RuntimeEnvironment.getApplication(), OffLineUtil.JSON_MODIFY_USERINFO);
		// Holding tasks during setup keeps the server fetch from completing, so the locked rows
		// can be seen; countDown in finally releases them even if setup throws.
		CountDownLatch hold = CityActivityTest.holdTasks();
		ActivityController<UserProfileActivity> c;
		try {
			c = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
		} finally {
			hold.countDown();
		}
		View container = c.get().findViewById(R.id.userprofile_container);
		final TextView cycle = (TextView) container.findViewById(R.id.rowitem_value);
		CheckBox box = (CheckBox) find(container, CheckBox.class, new ArrayList<View>()).get(0);
		// The cycle row and the first check box stay disabled until the server copy arrives, then
		// both are enabled.
		assertFalse(cycle.isEnabled() || box.isEnabled());
		waitFor(() -> "28".equals(cycle.getText().toString()));
		assertTrue(cycle.isEnabled() && box.isEnabled());
		c.pause().stop().destroy();

		// offline: the copy kept from the server, and the failure told
		offline(RuntimeEnvironment.getApplication());
		// Clears earlier toasts so an old failure message cannot satisfy the wait below.
		ShadowToast.reset();
		final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, c.getIntent()).setup().get();
		final TextView cycle2 = (TextView) profile.findViewById(R.id.userprofile_container).findViewById(R.id.rowitem_value);
		// With the network off, the cycle already shows 28 right after setup, taken from the copy
		// kept during the previous page's load.
		assertEquals("28", cycle2.getText().toString());
		waitFor(() -> profile.getString(R.string.get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
		MoreTest.online(profile);

		// a last period after today is refused
		TextView lastDate = (TextView) profile.findViewById(R.id.userprofile_lastyuejing);
		String before = lastDate.getText().toString();
		Calendar tomorrow = daysFromToday(1);
		pickDate(lastDate, tomorrow);
		// A date after today is refused with a toast, and the label keeps its earlier value.
		assertEquals(profile.getString(R.string.more_duedate_lastdate_warnning), ShadowToast.getTextOfLatestToast());
		assertEquals(before, lastDate.getText().toString());

		// a cycle outside 20..45 is marked and nothing is sent
		((EditText) profile.findViewById(R.id.userprofile_name)).setText("李四");
		cycle2.setText("50");
		profile.findViewById(R.id.userprofile_submit).performClick();
		// One pass so queued work runs before checking that the cycle field has the error and the
		// server record does not hold the new name.
		waitFor(() -> true);
		assertEquals(profile.getString(R.string.more_info_yuejingcycle_warn), cycle2.getError().toString());
		assertFalse("李四".equals(((Map<?, ?>) user(profile.getUserID()).get("profile")).get("name")));
	}
}
