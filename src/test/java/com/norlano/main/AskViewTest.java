/*
 * Robolectric tests of the consulting links in MainActivity, once for a city with hospitals and
 * once for the city 其它, which has none. Each test logs in through WarnViewTest.login, opens
 * MainActivity through WarnViewTest.openMain, clicks a button and checks what that click started.
 * assertPage builds the webActivity from the next started intent and reads its title and loaded
 * address. With hospitals, the links go to hospital 1's pages and the call dialog shows its
 * number. Without them, the day page falls back to a consult page and a general line, and the
 * consulting tab's buttons start nothing.
 */
package com.norlano.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.warns.webActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The consulting tab and the web pages it and the day page open, with and without hospitals in the city. */
public class AskViewTest extends HostTest {

	/**
	 * Prefix shared by every page address the tests expect.
	 */
	static final String PAGE = "http://localhost:8765/static/page/";

	@Test
	public void consultingTabOpensTheHospitalsPagesAndCall() throws Exception {
		// A non-empty phone number, unlike the empty one in MainTabsTest, which draws the phone
		// prompt.
		WarnViewTest.login(WarnViewTest.daysAgo(90), "北京", "13800138000");
		MainActivity main = WarnViewTest.openMain();
		((RadioButton) main.findViewById(R.id.rbtn_ask)).performClick();
		waitFor(() -> true);
		main.findViewById(R.id.btn_ask_bottom1).performClick();
		assertPage(main, "在线咨询", PAGE + "hospital/1/ask.html");
		main.findViewById(R.id.btn_ask_bottom2).performClick();
		// The call button asks in an AlertDialog before dialling. The "" + turns a null message
		// into text, so the comparison fails instead of throwing.
		assertEquals("拨打:010-00001001？", "" + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

		// the day page's links: activities and appointment
		((RadioButton) main.findViewById(R.id.rbtn_warns)).performClick();
		waitFor(() -> true);
		main.findViewById(R.id.tv_actions).performClick();
		assertPage(main, "精彩活动", PAGE + "hospital/1/action.html");
		main.findViewById(R.id.btn_appointment).performClick();
		assertPage(main, "预约挂号", PAGE + "hospital/1/ask.html");
	}

	@Test
	public void cityWithoutHospitalsUsesTheDatabasesLineAndDisablesOnlineConsulting() throws Exception {
		WarnViewTest.login(WarnViewTest.daysAgo(90), "其它", "13800138000");
		MainActivity main = WarnViewTest.openMain();
		// Waits on the hospital text rather than on the list, because for this city openMain
		// returns with no hospitals loaded.
		waitFor(() -> "暂无本地医院信息".equals(WarnViewTest.text(main, R.id.tv_hospital)));
		assertEquals(View.GONE, main.findViewById(R.id.ll_changed_by_city).getVisibility());
		main.findViewById(R.id.btn_warn_bottom7).performClick();
		// With no hospital, the day page's consulting button opens the consult page for city id
		// 24, the id ConsultingTest also pairs with 其它.
		assertPage(main, "在线咨询", PAGE + "consult/24/0.html");
		main.findViewById(R.id.btn_warn_bottom8).performClick();
		assertEquals("拨打:400-000-1000？", "" + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

		((RadioButton) main.findViewById(R.id.rbtn_ask)).performClick();
		waitFor(() -> true);
		main.findViewById(R.id.btn_ask_bottom1).performClick();
		main.findViewById(R.id.btn_ask_bottom2).performClick();
		// Neither button started an activity, so no intent is left; the earlier assertPage already
		// took the one from the web link.
		assertNull(next(main));
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each started screen is seen only
	 * once.
	 */
	static Intent next(MainActivity main) {
		return shadowOf(main).getNextStartedActivity();
	}

	/** The web page the last click started: its title and the address it loads. */
	static void assertPage(MainActivity main, String title, String url) throws Exception {
		// setup runs the whole creation sequence, so the title is filled and the WebView has
		// loaded its address before the asserts.
		webActivity web = Robolectric.buildActivity(webActivity.class, next(main)).setup().get();
		assertEquals(title, WarnViewTest.text(web, R.id.tv_title));
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
