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
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home frame: its four tabs, the update check at start and Back twice to leave. */
public class HomeTabsTest extends HostTest {

	@Test
	public void tabsOpenTheirPagesUpdateIsCheckedAndBackTwiceExits() throws Exception {
		RemindHomeTest.logIn(30);
		final List<Integer> answers = new ArrayList<Integer>();
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			public void onUpdateReturned(int status, UpdateResponse response) {
				answers.add(status);
			}
		});
		final ActivityController<HomeFrameActivity> frame;
		try {
			frame = Robolectric.buildActivity(HomeFrameActivity.class,
					new Intent(RuntimeEnvironment.getApplication(), HomeFrameActivity.class)).setup();
			waitFor(() -> answers.size() == 1);
		} finally {
			UmengUpdateAgent.setUpdateListener(null);
		}
		// the update service answered that there is no update; nothing else follows
		assertEquals(1, (int) answers.get(0));

		HomeFrameActivity home = frame.get();
		final TabLayout tabs = home.initTabArea(null);
		assertEquals(0, tabs.getCurrentTab());
		final Activity remind = tabs.getActivityByTab(0);
		assertTrue(remind instanceof RemindActivity);
		waitFor(() -> RemindHomeTest.loaded(remind, R.id.remind_position).contains("孕 5 周"));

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
