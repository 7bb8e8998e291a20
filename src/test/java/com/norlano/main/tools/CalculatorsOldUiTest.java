/*
 * Drives the old calculator screens through their buttons and checks, for each input case, either
 * the result text or the toast that refuses the input. The blood, ovulation and due-date screens
 * are reached the way a user reaches them: OldLogin.main, then the tools radio button, then the
 * calculator button, then the started activity. BMI and weight are built directly with
 * Robolectric. Every test reads its outcome through result(), so a null result is always checked
 * against the latest toast.
 */
package com.norlano.main.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.MainActivity;
import com.norlano.main.more.old.OldLogin;
import com.norlano.main.tools.calculator.BMIActivity;
import com.norlano.main.tools.calculator.bloodActivity;
import com.norlano.main.tools.calculator.ovulationActivity;
import com.norlano.main.tools.calculator.weightActivity;
import com.norlano.main.tools.calculator.yuchanqiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** Old calculators: blood type, ovulation and due date from the tools tab; BMI and weight started directly. */
public class CalculatorsOldUiTest extends HostTest {

	/**
	 * Formats a date counted in days from today as yyyy-MM-dd, the form the expected result
	 * strings use; day(-20) is twenty days before today.
	 */
	private static String day(int fromToday) {
		Calendar c = daysFromToday(fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * Presses calculate and reads tv_result only while ll_result is visible, so a refused input
	 * gives null instead of whatever the text view held before.
	 */
	private static String result(android.app.Activity screen) {
		screen.findViewById(R.id.btn_calculate).performClick();
		return screen.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE
				? ((TextView) screen.findViewById(R.id.tv_result)).getText().toString() : null;
	}

	/**
	 * The tools radio button is clicked before the calculator button, in the order a user taps
	 * them, and OldLogin.next then takes the activity of class cls that the main screen started.
	 */
	private static <T extends android.app.Activity> T fromTools(int button, Class<T> cls) {
		MainActivity main = OldLogin.main();
		((RadioButton) main.findViewById(R.id.rbtn_tools)).performClick();
		main.findViewById(button).performClick();
		return OldLogin.next(main, cls);
	}

	@Test
	public void bloodTypeOfTheChild() throws Exception {
		// Spinner positions 0 and 1 are shown as A and B by the labels checked below; parents of
		// those two types give all four possible types in the result.
		bloodActivity blood = fromTools(R.id.btn_tools_blood, bloodActivity.class);
		((Spinner) blood.findViewById(R.id.spinner_your_blood)).setSelection(0);
		((Spinner) blood.findViewById(R.id.spinner_partner_blood)).setSelection(1);
		waitFor(() -> true);
		assertEquals("A型", ((TextView) blood.findViewById(R.id.tv_your_blood)).getText().toString());
		assertEquals("B型", ((TextView) blood.findViewById(R.id.tv_partner_blood)).getText().toString());
		assertEquals("宝宝的血型可能为A型、B型、AB型或O型", result(blood));
	}

	@Test
	public void ovulationChecksTheCyclesAndGivesTheRanges() throws Exception {
		ovulationActivity ov = fromTools(R.id.btn_tools_ovulate, ovulationActivity.class);
		EditText shortCycle = (EditText) ov.findViewById(R.id.et_cycle_short);
		EditText longCycle = (EditText) ov.findViewById(R.id.et_cycle_long);
		// The first press, with both cycle fields empty, is refused for the short cycle. The next,
		// with both cycles but no date, is refused for the last date.
		assertEquals(null, result(ov));
		assertEquals(ov.getString(R.string.msg_input_cycle_short), ShadowToast.getTextOfLatestToast());
		shortCycle.setText("28");
		longCycle.setText("30");
		assertEquals(null, result(ov));
		assertEquals(ov.getString(R.string.msg_input_last_date), ShadowToast.getTextOfLatestToast());
		// With the date picked, only the short cycle changes: 21 is refused as a short cycle, and
		// 31, which is above the long cycle of 30, is refused as a long-cycle error.
		pickDate(ov.findViewById(R.id.btn_choose_date), daysFromToday(-20));
		shortCycle.setText("21");
		assertEquals(null, result(ov));
		assertEquals(ov.getString(R.string.msg_input_cycle_short_error), ShadowToast.getTextOfLatestToast());
		shortCycle.setText("31");
		assertEquals(null, result(ov));
		assertEquals(ov.getString(R.string.msg_input_cycle_long_error), ShadowToast.getTextOfLatestToast());
		shortCycle.setText("28");
		// With the date 20 days ago and cycles 28 and 30, the middle range starts on day(-20)
		// itself. Each range's second line is that range shifted by about one cycle: day(-20)
		// moves to day(8), 28 days later.
		int d = -20;
		assertEquals(ov.getString(R.string.tools_result_ovulation,
				day(d - 10) + "----" + day(d - 1) + "\n" + day(d + 19) + "----" + day(d + 27),
				day(d) + "----" + day(d + 8) + "\n" + day(d + 28) + "----" + day(d + 36),
				day(d + 9) + "----" + day(d + 18) + "\n" + day(d + 37) + "----" + day(d + 46)), result(ov));
	}

	@Test
	public void dueDateAndTheWeekCountedFromTheLastPeriod() throws Exception {
		yuchanqiActivity due = fromTools(R.id.btn_tools_duedate, yuchanqiActivity.class);
		// Calculation waits until the week number text has been filled in.
		waitFor(() -> ((TextView) due.findViewById(R.id.tv_week_num)).length() > 0);
		// Without a picked date the screen refuses with the last-date toast.
		assertEquals(null, result(due));
		assertEquals(due.getString(R.string.msg_input_last_date), ShadowToast.getTextOfLatestToast());
		// 97 days ago is day 98, the last day of week 14
		pickDate(due.findViewById(R.id.btn_chosse_date), daysFromToday(-97));
		// The due date is 280 days after the picked date, here day(183).
		assertEquals("您的预产期是" + day(-97 + 280) + "，现在是孕14周", result(due));
	}

	@Test
	public void bmiAndWeightOpenWhenStarted() throws Exception {
		// Built directly, not from the tools tab. Height is in centimetres: 65 / 1.70² = 65 / 2.89
		// ≈ 22.49, shown as 22.5.
		BMIActivity bmi = Robolectric.setupActivity(BMIActivity.class);
		assertEquals(null, result(bmi));
		assertEquals(bmi.getString(R.string.msg_input_helght), ShadowToast.getTextOfLatestToast());
		((EditText) bmi.findViewById(R.id.et_height)).setText("170");
		((EditText) bmi.findViewById(R.id.et_weight)).setText("65");
		assertEquals("您的BMI指数是22.5（18.5到23.9为正常）", result(bmi));

		// Given only a height, the weight screen is refused with the weight toast, not the height
		// one.
		weightActivity weight = Robolectric.setupActivity(weightActivity.class);
		((EditText) weight.findViewById(R.id.et_height)).setText("170");
		assertEquals(null, result(weight));
		assertEquals(weight.getString(R.string.msg_input_weight), ShadowToast.getTextOfLatestToast());
		((EditText) weight.findViewById(R.id.et_weight)).setText("65");
		// The fatness figure measures 65 kg against the standard weight of about 60.7 kg: (65 −
		// 60.7) / 60.7 ≈ 7.1%.
		assertEquals("标准体重：60.7公斤\n肥胖度：7.10%\n体重指数（BMI）：22.5\n正常体重上限：72.6公斤", result(weight));
	}
}
