/*
 * Drives main.Ui, the older single-activity home, for a user at day 101. It checks the day page's
 * texts, opens the check-items overlay and closes it with the back key, then switches to the
 * knowledge tab. layoutOf climbs from a view to the child of the content area, so visibility is
 * read for the whole section rather than for the view itself.
 */
package com.norlano.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** main.Ui, the older one-activity home: its day page, project overlay and tabs. */
public class OldHomeUiTest extends HostTest {

	@Test
	public void oldHomeShowsTheDayPageAndSwitchesTabs() throws Exception {
		WarnViewTest.login(WarnViewTest.daysAgo(100), "北京", "13800138000");
		final Ui home = Robolectric.buildActivity(Ui.class, new Intent(RuntimeEnvironment.getApplication(), Ui.class))
				.setup().get();
		// openMain is not used here, so the test waits for the hospital list itself before reading
		// the hospital text.
		waitFor(() -> !DataManager.arrHospitals.isEmpty());
		// day 101: week 15 (1-based here), weekday 3
		assertEquals("15", WarnViewTest.text(home, R.id.tv_week));
		assertEquals("孕15周", WarnViewTest.text(home, R.id.week_title));
		assertEquals("179", WarnViewTest.text(home, R.id.tv_days_to_birth));
		assertEquals("答：条件允许时优先顺产，具体听医生建议。", WarnViewTest.text(home, R.id.tv_answer));
		// For the same day 101, the old home groups the check items as weeks 13 to 16, where
		// MainActivity shows weeks 12 to 15.
		assertEquals("孕13周---孕16周产检项目", WarnViewTest.text(home, R.id.tv_project_title));
		assertEquals("北京安心妇产医院", WarnViewTest.text(home, R.id.tv_hospital));

		home.findViewById(R.id.btn_warn_bottom4).performClick();
		assertEquals(View.VISIBLE, layoutOf(home, R.id.tv_test1));
		assertEquals("唐氏筛查或无创DNA", WarnViewTest.text(home, R.id.tv_test1));
		// The back key here hides the overlay, which the next assert reads as INVISIBLE.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.INVISIBLE, layoutOf(home, R.id.tv_test1));

		((RadioButton) home.findViewById(R.id.rbtn_knowleghe)).performClick();
		final ListView categories = (ListView) home.findViewById(R.id.lv_knowledge);
		waitFor(() -> categories.getAdapter() != null && categories.getCount() > 0);
		assertEquals(View.VISIBLE, layoutOf(home, R.id.lv_knowledge));
		assertEquals(View.INVISIBLE, layoutOf(home, R.id.tv_week));
	}

	/** Visibility of the tab layout (or the overlay) that holds the view. */
	static int layoutOf(Ui home, int id) {
		View v = home.findViewById(id);
		// Stops at ll_content for tab views, or at the window's content root for views outside it
		// such as the overlay.
		while (((View) v.getParent()).getId() != R.id.ll_content && ((View) v.getParent()).getId() != android.R.id.content) {
			v = (View) v.getParent();
		}
		return v.getVisibility();
	}
}
