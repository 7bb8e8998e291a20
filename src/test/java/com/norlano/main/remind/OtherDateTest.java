package com.norlano.main.remind;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.remind.bean.YunDayInfo;
import com.norlano.main.remind.ui.OtherDateActivity;
import com.norlano.util.ui.dialog.BigphotoDialog;
import com.norlano.util.ui.wheel.core.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Other dates: day by day from the remind page's week, week filter, earlier week on pull, later week at the end. */
public class OtherDateTest extends HostTest {

	/** Opened as the remind page's "other dates" button does it. */
	static OtherDateActivity openWeek(int week) {
		return Robolectric.buildActivity(OtherDateActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OtherDateActivity.class)
						.putExtra("KEY_CURRENT_WEEK", week)).setup().get();
	}

	static ListView list(OtherDateActivity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	/** "week/day" of each row, e.g. "15/1 15/2 ...", once no request is under way (empty while one is). */
	static String days(OtherDateActivity a) {
		if (a.findViewById(R.id.pull_to_refresh_progress).getVisibility() == View.VISIBLE) {
			return "";
		}
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list(a).getAdapter();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rows.getWrappedAdapter().getCount(); i++) {
			YunDayInfo day = (YunDayInfo) rows.getWrappedAdapter().getItem(i);
			s.append(i == 0 ? "" : " ").append(day.getCurrentWeek()).append('/').append(day.getCurrentDay());
		}
		return s.toString();
	}

	static String week(int w) {
		return w + "/1 " + w + "/2 " + w + "/3 " + w + "/4 " + w + "/5 " + w + "/6 " + w + "/7";
	}

	/** A finger dragging the list up to its end and letting go. */
	static void dragToEnd(OtherDateActivity a) throws Exception {
		View pull = a.findViewById(R.id.template_list);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
		for (int i = 1; i <= 20; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, 400 - i * 300, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 50, 400 - 6000, 0));
		waitFor(() -> true);
	}

	@Test
	public void weeksPageFilterAndPictureOpens() throws Exception {
		RemindHomeTest.logIn(100);
		final OtherDateActivity a = openWeek(15);
		waitFor(() -> days(a).equals(week(15)));
		View first = list(a).getChildAt(0);
		assertEquals("孕15周", ((TextView) first.findViewById(R.id.otherdateitem_yun_week)).getText().toString());
		assertEquals("孕15周 第一天", ((TextView) first.findViewById(R.id.otherdateitem_yun_day)).getText().toString());
		assertEquals(View.GONE, list(a).getChildAt(1).findViewById(R.id.otherdateitem_firstrow).getVisibility());

		// the week's picture opens large
		first.findViewById(R.id.otherdateitem_icon).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BigphotoDialog);
		ShadowDialog.getLatestDialog().dismiss();

		// pull for the week before, the end of the list for the week after
		RemindHomeTest.pullDown(a.findViewById(R.id.template_list));
		waitFor(() -> days(a).equals(week(14) + " " + week(15)));
		dragToEnd(a);
		waitFor(() -> days(a).equals(week(14) + " " + week(15) + " " + week(16)));
		// each loaded week keeps its picture
		for (String w : new String[] {"14", "15", "16"}) {
			assertNotNull(w, a.getWeekPicUrl(w));
		}

		// the filter picks one week
		a.findViewById(R.id.root_right_layout).performClick();
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) filter.getContentView().findViewById(R.id.choosewheel_item)).setCurrentItem(30 - 3);
		filter.getContentView().findViewById(R.id.bloodtestchoose_ok).performClick();
		waitFor(() -> days(a).equals(week(30)));
	}

	@Test
	public void weeksStayWithinThreeAndForty() throws Exception {
		RemindHomeTest.logIn(10);
		final OtherDateActivity early = openWeek(1);
		waitFor(() -> days(early).equals(week(3)));
		// nothing before week 3
		RemindHomeTest.pullDown(early.findViewById(R.id.template_list));
		waitFor(() -> early.getString(R.string.get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(week(3), days(early));

		ShadowToast.reset();
		final OtherDateActivity late = openWeek(45);
		waitFor(() -> days(late).equals(week(40)));
		// nothing after week 40
		dragToEnd(late);
		waitFor(() -> late.getString(R.string.get_data_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(week(40), days(late));
		// back at the top, earlier weeks still load after that
		list(late).setSelection(0);
		waitFor(() -> true);
		RemindHomeTest.pullDown(late.findViewById(R.id.template_list));
		waitFor(() -> days(late).equals(week(39) + " " + week(40)));
	}
}
