/*
 * Drives the older more-tab screens under Robolectric after OldLogin has registered a user with
 * the local server. Each test clicks from the home activity and opens the started screen through
 * OldLogin.next. It then works the screen's views and checks both the toasts shown and what the
 * server kept, read back as JSON from its state endpoint. The edit test depends on its order: the
 * edit button enables the fields, an unchanged confirm returns to read-only, and only a fully
 * valid form is saved.
 */
package com.norlano.main.more.old;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old "more" tab: my info with its edit mode, feedback, the action page and about. */
public class MoreOldUiTest extends HostTest {

	/**
	 * Fetches the server's stored data fresh on each call, so it reflects requests sent earlier in
	 * the same test.
	 */
	private static JSONObject state() {
		return JSONObject.parseObject(HttpTools.getData("http://localhost:8765/stub/state"));
	}

	/**
	 * Every call logs in a new user and builds a new home activity, then selects the more tab
	 * through its radio button.
	 */
	private static MainActivity moreTab() {
		MainActivity main = OldLogin.main();
		((RadioButton) main.findViewById(R.id.rbtn_more)).performClick();
		return main;
	}

	/**
	 * Throws ClassCastException if the view is not a TextView; an EditText qualifies because it
	 * extends TextView.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void myInfoShowsTheUserChecksTheEditAndSendsTheChange() throws Exception {
		MainActivity main = moreTab();
		main.findViewById(R.id.btn_userinfo).performClick();
		final com.norlano.main.more.myinfo.Ui info = OldLogin.next(main, com.norlano.main.more.myinfo.Ui.class);
		final Spinner area = (Spinner) info.findViewById(R.id.spinner_login_area);
		// Waits until the area spinner holds more than one entry before reading the fields, which
		// must match what OldLogin.login registered.
		waitFor(() -> area.getCount() > 1);
		assertEquals("王芳", text(info, R.id.et_login_name));
		assertEquals("28", text(info, R.id.et_login_age));
		assertEquals(OldLogin.lmp(), text(info, R.id.tv_login_date));
		assertEquals(DataManager.arrCities.get(0).getName(), text(info, R.id.tv_login_area));
		assertEquals("13800138000", text(info, R.id.et_login_tel));
		// Before the edit button is pressed the name field is disabled, so the screen starts
		// read-only.
		assertFalse(info.findViewById(R.id.et_login_name).isEnabled());

		info.findViewById(R.id.btn_changeinfo).performClick();
		assertTrue(info.findViewById(R.id.et_login_name).isEnabled());
		assertEquals(View.VISIBLE, info.findViewById(R.id.btn_changeinfo_confirm).getVisibility());
		// nothing changed: back to read-only, no request
		info.findViewById(R.id.btn_changeinfo_confirm).performClick();
		assertEquals(info.getString(R.string.msg_changeinfo_success), ShadowToast.getTextOfLatestToast());
		assertFalse(info.findViewById(R.id.et_login_name).isEnabled());

		info.findViewById(R.id.btn_changeinfo).performClick();
		((EditText) info.findViewById(R.id.et_login_name)).setText("");
		info.findViewById(R.id.btn_changeinfo_confirm).performClick();
		// The empty name is reported first; once a name is set, the seven-digit phone number gets
		// its own message.
		assertEquals(info.getString(R.string.msg_input_name), ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.et_login_name)).setText("李娜");
		((EditText) info.findViewById(R.id.et_login_tel)).setText("1380013");
		info.findViewById(R.id.btn_changeinfo_confirm).performClick();
		assertEquals(info.getString(R.string.msg_telnum_error), ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.et_login_tel)).setText("13900139000");

		info.findViewById(R.id.et_login_age).performClick();
		// The age dialog's item at index 10 reads back as 30, so the expected value depends on the
		// order of the dialog's choices.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(10);
		assertEquals("30", text(info, R.id.et_login_age));
		// Sixty days before today, formatted as yyyy-MM-dd, the form both the date label and the
		// server record are compared in.
		Calendar c = daysFromToday(-60);
		pickDate(info.findViewById(R.id.tv_login_date), c);
		String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		assertEquals(date, text(info, R.id.tv_login_date));
		// Spinner position 3 corresponds to arrCities index 2, one lower, so the spinner has one
		// entry ahead of the cities.
		area.setSelection(3);
		// The condition is already true, so this is a single pass of waitFor between the selection
		// and the label check.
		waitFor(() -> true);
		assertEquals(DataManager.arrCities.get(2).getName(), text(info, R.id.tv_login_area));

		info.findViewById(R.id.btn_changeinfo_confirm).performClick();
		// The save completes later than the click; the name field turning read-only again marks
		// that the reply was handled.
		waitFor(() -> !info.findViewById(R.id.et_login_name).isEnabled());
		assertEquals(info.getString(R.string.msg_changeinfo_success), ShadowToast.getTextOfLatestToast());
		assertEquals("李娜", DataManager.userInfo.getName());
		assertEquals(DataManager.arrCities.get(2).getName(), DataManager.userInfo.getCityName());
		JSONArray users = state().getJSONArray("users");
		JSONObject me = null;
		// Finds the logged-in user's record by id; if several match the last one wins, and if none
		// does, me stays null and the assertions below throw.
		for (int i = 0; i < users.size(); i++) {
			if (DataManager.userInfo.getId().equals(users.getJSONObject(i).getString("id"))) {
				me = users.getJSONObject(i);
			}
		}
		assertEquals("李娜", me.getString("name"));
		assertEquals("30", me.getString("age"));
		assertEquals(date, me.getString("date"));
		// The server keeps the city as its numeric id, not the name shown on screen.
		assertEquals(DataManager.arrCities.get(2).getCityId(), me.getIntValue("city"));
		assertEquals("13900139000", me.getString("phonenum"));
	}

	@Test
	public void feedbackActionAndAbout() throws Exception {
		MainActivity main = moreTab();
		main.findViewById(R.id.btn_feedback).performClick();
		final com.norlano.main.more.feedback.Ui feedback = OldLogin.next(main, com.norlano.main.more.feedback.Ui.class);
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals(feedback.getString(R.string.msg_input_feedback), ShadowToast.getTextOfLatestToast());
		((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加胎动计数 & 更多提醒");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		// The feedback screen finishes itself after a successful send, which is the signal to read
		// the server state.
		waitFor(() -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.loading_feedback_success), ShadowToast.getTextOfLatestToast());
		JSONArray sent = state().getJSONArray("feedback");
		// The newest entry is the last one in the feedback array, so feedback from earlier tests
		// does not interfere.
		JSONObject last = sent.getJSONObject(sent.size() - 1);
		assertEquals(DataManager.userInfo.getId(), last.getString("uid"));
		assertEquals("希望增加胎动计数 & 更多提醒", last.getString("txt"));

		main.findViewById(R.id.btn_action).performClick();
		com.norlano.main.more.action.Ui action = OldLogin.next(main, com.norlano.main.more.action.Ui.class);
		assertEquals(action.getString(R.string.action_31), text(action, R.id.tv_action_3));
		// Only the third text block and the back button are checked; back must finish the action
		// screen.
		action.findViewById(R.id.btn_back).performClick();
		assertTrue(action.isFinishing());

		main.findViewById(R.id.btn_about).performClick();
		com.norlano.main.more.about.Ui about = OldLogin.next(main, com.norlano.main.more.about.Ui.class);
		assertEquals("版本：V1.0", text(about, R.id.text1));
		assertEquals("孕期管家", text(about, R.id.tv_appname));
	}
}
