/*
 * Tests LoginActivity's field checks, its registration against the server, and what the app keeps
 * afterwards. One test walks the whole form and then opens a second login with the kept city. The
 * other holds AsyncTasks so the picker shows an old cached list, then checks that the server
 * refusing a city keeps the user on the login screen.
 */
package com.norlano.login.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.util.OffLineUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration: the last period through the date dialog, the city through the picker, then the server. */
public class LoginActivityTest extends HostTest {

	/**
	 * setup runs create, start and resume, so the form is ready to click.
	 */
	static LoginActivity openLogin() {
		return Robolectric.buildActivity(LoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
	}

	/** Opens the picker from the city field; the caller taps a city in it, then the result goes back. */
	static CityActivity openPicker(LoginActivity login) {
		login.findViewById(R.id.login_city).performClick();
		// The city field's click records the picker intent instead of starting it.
		Intent toCity = shadowOf(login).getNextStartedActivity();
		assertEquals(CityActivity.class.getName(), toCity.getComponent().getClassName());
		return Robolectric.buildActivity(CityActivity.class, toCity).setup().get();
	}

	static void returnCity(LoginActivity login, CityActivity city) {
		assertTrue(city.isFinishing());
		// The result code and data are the ones the picker set before it finished.
		shadowOf(login).receiveResult(new Intent(login, CityActivity.class), shadowOf(city).getResultCode(),
				shadowOf(city).getResultIntent());
	}

	static String serverState() throws Exception {
		InputStream in = new URL("http://localhost:8765/stub/state").openStream();
		// The "\A" delimiter makes the whole response one token.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void registerChecksFieldsAndOpensHome() throws Exception {
		final LoginActivity login = openLogin();
		TextView date = (TextView) login.findViewById(R.id.login_lastyuejing);
		TextView cityTv = (TextView) login.findViewById(R.id.login_city);

		// nothing entered: the date field is marked
		login.findViewById(R.id.login_loginbtn).performClick();
		// The first missing field, the date, is marked with an error before anything is sent.
		assertEquals(login.getString(R.string.msg_input_last_date), date.getError().toString());

		// a future date is refused
		pickDate(login.findViewById(R.id.login_lastyuejing), daysFromToday(1));
		assertEquals(login.getString(R.string.more_duedate_lastdate_warnning), ShadowToast.getTextOfLatestToast());
		// A refused date leaves the field empty, so login stays blocked.
		assertEquals("", date.getText().toString());

		Calendar lmp = daysFromToday(-60);
		// Zero-padded year, month and day joined by hyphens, the form the field and the user info
		// are expected to hold.
		String lmpText = String.format("%1$tY-%1$tm-%1$td", lmp);
		pickDate(login.findViewById(R.id.login_lastyuejing), daysFromToday(-60));
		assertEquals(lmpText, date.getText().toString());

		// no city yet: the city field is marked
		login.findViewById(R.id.login_loginbtn).performClick();
		assertEquals(login.getString(R.string.login_city_input_empty), cityTv.getError().toString());

		// a hot city from the picker
		final CityActivity city = openPicker(login);
		final TextView hot = (TextView) city.findViewById(R.id.hotcityitem_2);
		// Hot cities fill in after the list loads; hotcityitem_2 is the second slot in the first
		// hot row.
		waitFor(() -> hot.length() > 0);
		assertEquals("广州", hot.getText().toString());
		hot.performClick();
		returnCity(login, city);
		assertEquals("广州", cityTv.getText().toString());

		login.findViewById(R.id.login_loginbtn).performClick();
		waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeFrameActivity.class.getName(), next.getComponent().getClassName());
		NorlanoApp app = (NorlanoApp) login.getApplication();
		assertTrue(app.getLogin());
		// The city ID stored here is the same one the server state must show for this user below.
		assertEquals(3, app.getCurrentCityID());
		assertEquals("广州", app.getCurrentCityName());
		assertEquals(lmpText, app.getUserInfo().getLastYueJingDate());
		// the city's hospital activity is kept for the home page
		assertTrue(app.getADURL().endsWith(".html"));
		String state = serverState();
		// The trailing comma stops id 3 from also matching an id such as 31.
		String user = "\"id\":" + app.getUserInfo().getId() + ",";
		assertTrue(state, state.contains(user));
		String mine = state.substring(state.indexOf(user));
		// Searches only up to the first closing brace after the user's id, so the city has to be
		// inside that user's own entry.
		assertTrue(mine, mine.substring(0, mine.indexOf('}')).contains("\"city\":3"));

		// a later start: the kept city is shown and sent as it is
		final LoginActivity again = openLogin();
		// The kept city is filled in on open, so a second login needs only the date.
		assertEquals("广州", ((TextView) again.findViewById(R.id.login_city)).getText().toString());
		pickDate(again.findViewById(R.id.login_lastyuejing), daysFromToday(-61));
		again.findViewById(R.id.login_loginbtn).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals(HomeFrameActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serverRefusalIsShown() throws Exception {
		// the picker still shows a list kept from before, with a city the server no longer has
		OffLineUtil.saveJons2DB("JSON_CITYINFO", CityActivityTest.OLD_CITIES);
		final LoginActivity login = openLogin();
		pickDate(login.findViewById(R.id.login_lastyuejing), daysFromToday(-30));
		// Blocks the serial executor, so the picker keeps the cached list and the login request
		// waits until release.
		CountDownLatch hold = CityActivityTest.holdTasks();
		try {
			CityActivity city = openPicker(login);
			ListView list = (ListView) city.findViewById(R.id.city_list);
			// Row header+1 is the second cached city, the one only the old list holds, as the next
			// assertion checks.
			int row = list.getHeaderViewsCount() + 1;
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
			returnCity(login, city);
			assertEquals("大理", ((TextView) login.findViewById(R.id.login_city)).getText().toString());
			login.findViewById(R.id.login_loginbtn).performClick();
		} finally {
			hold.countDown();
		}
		// Once the tasks run, the server's refusal shows as this toast.
		waitFor(() -> "请选择所在城市".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused login sends no user to home and leaves the app logged out.
		assertFalse(((NorlanoApp) login.getApplication()).getLogin());
	}
}
