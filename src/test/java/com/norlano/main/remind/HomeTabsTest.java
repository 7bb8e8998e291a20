/*
 * Walks the home frame through its four tabs, each hosting its own activity that TabLayout returns
 * by index. It then runs the update check from the more tab and confirms that a second home frame
 * opened meanwhile shows no update dialog of its own. Finally it checks the double Back press that
 * closes the app. BaseActivity.lastClickBack is static and shared across pages, so it is reset
 * before the Back presses.
 */
package com.norlano.main.remind;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.ui.ConsultingActivity;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.main.ui.KnActivity;
import com.norlano.main.ui.MoreActivity;
import com.norlano.main.ui.RemindActivity;
import com.norlano.util.tab.TabLayout;
import com.norlano.util.ui.activity.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home frame: its four tabs, the update check and Back twice to leave. */
public class HomeTabsTest extends HostTest {

	@Test
	public void tabsOpenTheirPagesUpdateIsCheckedAndBackTwiceExits() throws Exception {
		RemindHomeTest.logIn(30);
		final ActivityController<HomeFrameActivity> frame = Robolectric.buildActivity(HomeFrameActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeFrameActivity.class)).setup();

		HomeFrameActivity home = frame.get();
		// initTabArea(null) returns the frame's tab layout; tab 0, the remind page, is current
		// from the start.
		final TabLayout tabs = home.initTabArea(null);
		assertEquals(0, tabs.getCurrentTab());
		final Activity remind = tabs.getActivityByTab(0);
		assertTrue(remind instanceof RemindActivity);
		waitFor(() -> RemindHomeTest.loaded(remind, R.id.remind_position).contains("孕 5 周"));

		// Tabs are switched by clicking their tab views, as a user would, and the switch is
		// awaited before the consulting page is checked.
		tabs.getChildTabView(1).getRootLayout().performClick();
		waitFor(() -> tabs.getCurrentTab() == 1);
		Activity consulting = tabs.getActivityByTab(1);
		assertTrue(consulting instanceof ConsultingActivity);
		assertTrue(consulting.findViewById(R.id.consulting_online).isShown());

		tabs.getChildTabView(2).getRootLayout().performClick();
		final Activity kn = tabs.getActivityByTab(2);
		assertTrue(kn instanceof KnActivity);
		waitFor(() -> ((TextView) kn.findViewById(R.id.todayhot_title1)).length() > 0);

		tabs.getChildTabView(3).getRootLayout().performClick();
		Activity more = tabs.getActivityByTab(3);
		assertTrue(more instanceof MoreActivity);
		// the six entries after the first row
		assertEquals(7, ((ViewGroup) more.findViewById(R.id.more_rootlayout)).getChildCount());

		// 检查更新 tells there is none
		((ViewGroup) more.findViewById(R.id.more_rootlayout)).getChildAt(6).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("亲，目前已经是最新版本o(≥v≤)o~~", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// a later home's own check, with this one still open, shows nothing
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(HomeFrameActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeFrameActivity.class)).setup();
		waitFor(() -> true);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Back once only warns; a second press within the time closes the app
		BaseActivity.lastClickBack = 0;
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		// closing takes the warning toast away with the page
		frame.pause().stop().destroy();
		waitFor(() -> true);
	}
}
