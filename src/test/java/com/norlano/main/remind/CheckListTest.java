/*
 * Checks the check schedule page. After login it lists eight entries from the server, each with a
 * title and its check items. A second page, opened while background tasks are held, still lists
 * eight, so those rows must come from the copy kept on the first visit.
 */
package com.norlano.main.remind;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.login.ui.CityActivityTest;
import com.norlano.main.remind.ui.CheckListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;

/** The whole check schedule, opened from the remind page's check card; the kept copy shows first. */
public class CheckListTest extends HostTest {

	static CheckListActivity openChecks() {
		return Robolectric.buildActivity(CheckListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CheckListActivity.class)).setup().get();
	}

	static int rows(CheckListActivity checks) {
		ListView list = (ListView) checks.findViewById(android.R.id.list);
		// Counts only the adapter wrapped inside the header adapter, so header views are not
		// counted as entries.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void checkScheduleIsListedAndKept() throws Exception {
		RemindHomeTest.logIn(100);
		final CheckListActivity checks = openChecks();
		waitFor(() -> rows(checks) == 8);
		ListView list = (ListView) checks.findViewById(android.R.id.list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("第1次产检（建档）（孕6-12周）",
				((TextView) second.findViewById(R.id.tv_project_title)).getText().toString());
		assertEquals("血常规、血型、乙肝、梅毒、艾滋病筛查", ((TextView) ((android.view.ViewGroup) second
				.findViewById(R.id.checklist_container)).getChildAt(1).findViewById(R.id.checkitem_checkcontent))
				.getText().toString());
		// rows have no "look all" link
		assertEquals(View.GONE, second.findViewById(R.id.checklist_lookall_layout).getVisibility());

		// the next visit shows the kept list before the server answers
		CountDownLatch hold = CityActivityTest.holdTasks();
		try {
			assertEquals(8, rows(openChecks()));
		} finally {
			hold.countDown();
		}
	}
}
