/*
 * Exercises the three tools reached from the tools page: blood type, due date and the ovulation
 * calendar. tool opens each one through the real navigation, choose answers the shared wheel
 * popup, and pickDate answers date fields, so every value reaches the pages through their own
 * listeners. Each test first presses the calculate button with input missing or wrong and checks
 * the field error or toast. It then checks a computed result: the child's possible blood types,
 * the due date with its pregnancy week, and the background colours of the ovulation calendar's day
 * cells, which colourOf finds through the grid titled with that day's month.
 */
package com.norlano.main.more.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.more.ui.dateview.DateWidgetDayCell;
import com.norlano.util.DateUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.norlano.main.knowledge.ui.KnowledgeTest.next;
import static com.norlano.main.more.ui.MoreTest.moreItem;
import static com.norlano.main.more.ui.ProfileTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new UI's tools: blood type, due date and the ovulation calendar, opened from the tools page. */
public class ToolsTest extends HostTest {

	/** Opens the tools page from the more tab and then its row (R.id.tools_...). */
	static <T extends android.app.Activity> T tool(int row, Class<T> cls) throws Exception {
		// Item 2 of the more tab opens the tools page; the row id then selects which tool starts,
		// and next returns it as cls.
		moreItem(2).performClick();
		ToolsActivity tools = next(ToolsActivity.class);
		tools.findViewById(row).performClick();
		return next(cls);
	}

	/** Turns the open choose window's wheel to index and confirms. */
	static void choose(View field, int index) throws Exception {
		field.performClick();
		// This is the latest popup the application has shown, so the field's click must have
		// opened it just before.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ChooseWheelPicker) window.getContentView().findViewById(R.id.choose_picker)).setSelectIndex(index);
		window.getContentView().findViewById(R.id.bloodtestchoose_ok).performClick();
		waitFor(() -> true);
	}

	@Test
	public void bloodTypeNeedsBothAndShowsTheChildsTypes() throws Exception {
		BloodTestActivity blood = tool(R.id.tools_bloodtest, BloodTestActivity.class);
		TextView yours = (TextView) blood.findViewById(R.id.bloodtest_yourtype);
		TextView other = (TextView) blood.findViewById(R.id.bloodtest_othertype);
		View cal = blood.findViewById(R.id.bloodtest_cal_btn);
		TextView result = (TextView) blood.findViewById(R.id.bloodtest_result);
		String warn = blood.getString(R.string.more_bloodtest_choose_emptywarnning);
		// With neither type chosen, the error goes on the first field and the same message also
		// shows as a toast.
		cal.performClick();
		assertEquals(warn, yours.getError().toString());
		assertEquals(warn, ShadowToast.getTextOfLatestToast());
		// Index 0 of the wheel gives A型 and index 2 gives O型.
		choose(blood.findViewById(R.id.bloodtest_your_choose), 0);
		assertEquals("A型", yours.getText().toString());
		cal.performClick();
		assertEquals(warn, other.getError().toString());
		// With only one type chosen, the result stays hidden and the error moves to the second
		// field.
		assertEquals(View.GONE, result.getVisibility());
		choose(blood.findViewById(R.id.bloodtest_other_choose), 2);
		assertEquals("O型", other.getText().toString());
		cal.performClick();
		assertEquals(View.VISIBLE, result.getVisibility());
		assertEquals("测试结果：宝宝的血型可能为A型或O型，不可能为B型和AB型", result.getText().toString());
	}

	@Test
	public void dueDateChecksAndCountsWeeksFromTheLastPeriodAsDayOne() throws Exception {
		DueDateActivity due = tool(R.id.tools_duedate, DueDateActivity.class);
		TextView avg = (TextView) due.findViewById(R.id.duedate_avg);
		TextView last = (TextView) due.findViewById(R.id.duedate_lastdate);
		TextView result = (TextView) due.findViewById(R.id.duedate_result);
		View cal = due.findViewById(R.id.duedate_cal_btn);
		cal.performClick();
		assertEquals(due.getString(R.string.more_duedate_choose_avgwarnning), avg.getError().toString());
		// Index 7 of the cycle wheel reads 28天.
		choose(due.findViewById(R.id.duedate_avg_choose), 7);
		assertEquals("28天", avg.getText().toString());
		cal.performClick();
		assertEquals(due.getString(R.string.more_duedate_choose_lastdatewarnning), last.getError().toString());

		Calendar day = daysFromToday(1);
		// A last period dated tomorrow is refused: the warning toast shows and the field keeps no
		// date.
		pickDate(due.findViewById(R.id.duedate_lastdate_choose), day);
		assertEquals(due.getString(R.string.more_duedate_lastdate_warnning), ShadowToast.getTextOfLatestToast());
		assertEquals("", last.getText().toString());

		// today is day 7 of the pregnancy: still week 1, as the home tab counts
		Calendar lmp = daysFromToday(-6);
		pickDate(due.findViewById(R.id.duedate_lastdate_choose), lmp);
		cal.performClick();
		Calendar birth = (Calendar) lmp.clone();
		birth.add(Calendar.DAY_OF_YEAR, 280);
		assertEquals(due.getString(R.string.more_duedate_result, DateUtil.parseFormat(birth.getTime()), "1"), result.getText().toString());
		lmp.add(Calendar.DAY_OF_YEAR, -1);
		pickDate(due.findViewById(R.id.duedate_lastdate_choose), lmp);
		cal.performClick();
		assertTrue(result.getText().toString().endsWith("第2周"));
	}

	@Test
	public void ovulationChecksAndMonthGridsColouredByPeriod() throws Exception {
		PLActivity pl = tool(R.id.tools_pn, PLActivity.class);
		EditText shortCycle = (EditText) pl.findViewById(R.id.et_cycle_short);
		EditText longCycle = (EditText) pl.findViewById(R.id.et_cycle_long);
		View cal = pl.findViewById(R.id.btn_calculate);
		View result = pl.findViewById(R.id.ll_result);
		// Each row holds the expected message, then the short and long cycle to type if given. The
		// cases are: no short cycle; no long cycle; both cycles but no date; short 21 and short
		// 41, each rejected as outside the allowed range; and long 28 below short 30.
		int[][] wrong = {{R.string.msg_input_cycle_short}, {R.string.msg_input_cycle_long, 28}, {R.string.msg_input_last_date, 28, 30},
				{R.string.msg_input_cycle_short_error, 21, 30}, {R.string.msg_input_cycle_short_error, 41, 45}, {R.string.msg_input_cycle_long_error, 30, 28}};
		// After each row tv_date is cleared, so the next row starts without a date unless it picks
		// one.
		for (int[] w : wrong) {
			shortCycle.setText(w.length > 1 ? "" + w[1] : "");
			longCycle.setText(w.length > 2 ? "" + w[2] : "");
			// Only the row expecting the date message leaves the date unpicked; the other rows
			// pick today, so that only the cycles can be wrong.
			if (w.length > 2 && w[0] != R.string.msg_input_last_date) {
				pickDate(pl.findViewById(R.id.btn_choose_date), Calendar.getInstance());
			}
			cal.performClick();
			assertEquals(pl.getString(w[0]), ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, result.getVisibility());
			((TextView) pl.findViewById(R.id.tv_date)).setText("");
		}

		// a last period whose 10 days before fall on the 29th-31st before a shorter month
		Calendar lmp = Calendar.getInstance();
		Calendar first = Calendar.getInstance();
		// Steps the last period back one day at a time until the date 10 days earlier, where the
		// first grid's month begins, is the 29th, 30th or 31st of a month followed by a shorter
		// month, such as the 31st before a 30-day month. In that case stepping months from the day
		// of month could skip the shorter month, which the title check below would catch.
		do {
			lmp.add(Calendar.DAY_OF_YEAR, -1);
			first.setTime(lmp.getTime());
			first.add(Calendar.DAY_OF_YEAR, -10);
		} while (first.get(Calendar.DAY_OF_MONTH) < 29 || nextMonth(first).getActualMaximum(Calendar.DAY_OF_MONTH) >= first.get(Calendar.DAY_OF_MONTH));
		// Short cycle 28 and long cycle 30.
		shortCycle.setText("28");
		longCycle.setText("30");
		pickDate(pl.findViewById(R.id.btn_choose_date), lmp);
		cal.performClick();
		waitFor(() -> true);
		assertEquals(View.VISIBLE, result.getVisibility());
		// The first child of the result container holds one month grid per child, each titled
		// year-month with the month number unpadded.
		LinearLayout group = (LinearLayout) ((ViewGroup) pl.findViewById(R.id.pl_result_container)).getChildAt(0);
		Calendar month = (Calendar) first.clone();
		// The titles must run month by month, with no gaps, starting from the month of first.
		for (int i = 0; i < group.getChildCount(); i++) {
			assertEquals(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1),
					((TextView) group.getChildAt(i).findViewById(R.id.Top_Date)).getText().toString());
			month = nextMonth(month);
		}
		// The last grid is the month of the last period plus 46 days, so month, which ends one
		// step past the last title, must equal the month after that day.
		Calendar lastDay = (Calendar) lmp.clone();
		lastDay.add(Calendar.DAY_OF_YEAR, 46);
		assertEquals(month.get(Calendar.MONTH), nextMonth(lastDay).get(Calendar.MONTH));

		// period from the last period, ovulation 14 days before the next, safe days after it
		assertEquals(pl.getResources().getColor(R.color.C_795DE5), colourOf(group, lmp, 0));
		assertEquals(pl.getResources().getColor(R.color.C_E67FEC), colourOf(group, lmp, 14));
		assertEquals(pl.getResources().getColor(R.color.C_B9CC7B), colourOf(group, lmp, 20));
		assertEquals(pl.getResources().getColor(R.color.C_795DE5), colourOf(group, lmp, 28));
	}

	/**
	 * Moves to the 1st before adding a month, so starting from the 31st of a month followed by a
	 * 30-day month gives the 1st of that next month rather than skipping past it.
	 */
	static Calendar nextMonth(Calendar c) {
		Calendar n = (Calendar) c.clone();
		n.set(Calendar.DAY_OF_MONTH, 1);
		n.add(Calendar.MONTH, 1);
		return n;
	}

	/** The colour of the cell lmp + days in its month's grid. */
	static int colourOf(LinearLayout group, Calendar lmp, int days) {
		Calendar d = (Calendar) lmp.clone();
		d.add(Calendar.DAY_OF_YEAR, days);
		String title = d.get(Calendar.YEAR) + "-" + (d.get(Calendar.MONTH) + 1);
		for (int i = 0; i < group.getChildCount(); i++) {
			View grid = group.getChildAt(i);
			if (((TextView) grid.findViewById(R.id.Top_Date)).getText().toString().equals(title)) {
				List<View> cells = find(grid, DateWidgetDayCell.class, new ArrayList<View>());
				for (View cell : cells) {
					if ((int) ReflectionHelpers.getField(cell, "day") == d.get(Calendar.DAY_OF_MONTH)
							&& !(boolean) ReflectionHelpers.getField(cell, "otherMonth")) {
						return ReflectionHelpers.getField(cell, "bgColor");
					}
				}
			}
		}
		throw new AssertionError("no cell for " + title);
	}
}
