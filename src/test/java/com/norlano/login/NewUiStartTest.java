/*
 * Drives the new UI in Robolectric from its launcher intent to the home tabs. Robolectric only
 * records the activities a screen starts. So each next screen is built from the intent the
 * previous one recorded, and the picker's result is handed back by hand with receiveResult. The
 * login request goes to the running server, and waitFor idles the main looper until its answer
 * lands.
 */
package com.norlano.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.login.ui.CityActivity;
import com.norlano.login.ui.LoginActivity;
import com.norlano.main.ui.ConsultingActivity;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.main.ui.KnActivity;
import com.norlano.main.ui.MoreActivity;
import com.norlano.main.ui.RemindActivity;
import com.norlano.util.tab.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new UI from its launcher entry through the login form and the stand-in server to the home tabs. */
public class NewUiStartTest extends HostTest {

	/** Both launcher entries are in the manifest; the app opens the one a user picks. */
	static Intent launcher(String className) {
		// setPackage limits the query to this app's own launcher activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<String> names = new ArrayList<String>();
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			names.add(info.activityInfo.name);
		}
		// The message lists every entry found, so a failure shows which launcher classes exist.
		assertTrue(names.toString(), names.contains(className));
		// Returns the same MAIN/LAUNCHER intent, narrowed to the one class.
		return main.setClassName(RuntimeEnvironment.getApplication(), className);
	}

	@Test
	public void loginThroughFormOpensHomeWithFourTabs() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				launcher(LoginActivity.class.getName())).setup().get();
		// The later cast to NorlanoApp depends on this.
		assertTrue(RuntimeEnvironment.getApplication() instanceof NorlanoApp);

		// last period: ten weeks ago, through the date dialog
		pickDate(login.findViewById(R.id.login_lastyuejing), daysFromToday(-70));
		final TextView date = (TextView) login.findViewById(R.id.login_lastyuejing);
		// Idles the looper until the chosen date is written into the field.
		waitFor(() -> date.length() > 0);

		// city: the picker screen lists the server's cities; pick the first city row
		login.findViewById(R.id.login_city).performClick();
		// The city field starts CityActivity for a result. The recorded request gives the intent
		// to build the picker from.
		ShadowActivity.IntentForResult toCity = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(CityActivity.class.getName(), toCity.intent.getComponent().getClassName());
		final CityActivity city = Robolectric.buildActivity(CityActivity.class, toCity.intent).setup().get();
		final ListView list = (ListView) city.findViewById(R.id.city_list);
		// Waits for at least two rows past the headers. For example, with one header the count
		// must reach 3.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
		// The first position after the header rows is the first city row.
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		assertTrue(city.isFinishing());
		// Passes the picker's result code and data back, as onActivityResult would receive them.
		shadowOf(login).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		String cityName = ((TextView) login.findViewById(R.id.login_city)).getText().toString();
		assertTrue(cityName.length() > 0);

		login.findViewById(R.id.login_loginbtn).performClick();
		// Login finishes only after the server answers and the home screen has been started.
		waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeFrameActivity.class.getName(), next.getComponent().getClassName());
		NorlanoApp app = (NorlanoApp) login.getApplication();
		assertEquals(cityName, app.getCurrentCityName());
		// A non-null id shows that the server's reply was stored in the app.
		assertNotNull(app.getUserInfo().getId());

		HomeFrameActivity home = Robolectric.buildActivity(HomeFrameActivity.class, next).setup().get();
		// initTabArea(null) returns the TabLayout, whose changeTab and getActivityByTab index the
		// children in the order of the array below.
		TabLayout tabs = home.initTabArea(null);
		Class<?>[] children = {RemindActivity.class, ConsultingActivity.class, KnActivity.class, MoreActivity.class};
		for (int i = 0; i < children.length; i++) {
			tabs.changeTab(i);
			// One idle pass lets the tab's child activity start before it is read.
			waitFor(() -> true);
			Activity child = tabs.getActivityByTab(i);
			assertEquals(children[i], child.getClass());
			assertEquals(i, tabs.getCurrentTab());
		}
	}
}
