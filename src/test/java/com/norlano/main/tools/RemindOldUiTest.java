/*
 * Walks the old reminder screens and checks DataManager.arrReminds and the AlarmManager schedule
 * after each step. The add screen refuses missing content, a missing date, a missing time and a
 * time already past. A saved reminder is then followed through the list row, the detail page, an
 * edit and a delete. The second test adds a reminder and empties the in-memory list as a new
 * process would. It then fires the stored PendingIntent and reopens the list to see the reminder
 * read back. Each screen is built from the intent the previous one started, and the list
 * controller is resumed by hand before its rows are read.
 */
package com.norlano.main.tools;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.main.MainActivity;
import com.norlano.main.more.old.OldLogin;
import com.norlano.model.RemindInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old reminders: add with the date and time checks, edit, detail, delete, and the alarm after a restart. */
public class RemindOldUiTest extends HostTest {

	private static String day(int fromToday) {
		Calendar c = daysFromToday(fromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * Takes the latest dialog as the time picker, so no other dialog may open between the button
	 * click and this lookup. It sets the time and presses the positive button.
	 */
	private static void pickTime(addRemindActivity add, int hour, int minute) throws Exception {
		add.findViewById(R.id.btn_remind_change_time).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/**
	 * The alarms Robolectric's AlarmManager shadow holds as scheduled; the delete step expects
	 * this list to be empty afterwards.
	 */
	private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		return shadowOf(am).getScheduledAlarms();
	}

	@Test
	public void addWithChecksEditDetailAndDelete() throws Exception {
		MainActivity main = OldLogin.main();
		((RadioButton) main.findViewById(R.id.rbtn_tools)).performClick();
		main.findViewById(R.id.btn_tools_reminder).performClick();
		// The controller is kept so the list can be resumed later, after the add and edit screens
		// finish.
		ActivityController<remindListActivity> listCtl = Robolectric.buildActivity(remindListActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		remindListActivity list = listCtl.get();
		// With no reminders the list shows its tips image.
		assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.iv_remind_tips).getVisibility());

		list.findViewById(R.id.btn_add_remind).performClick();
		addRemindActivity add = OldLogin.next(list, addRemindActivity.class);
		// Confirm is pressed with each field missing in turn: content, then date, then time. Each
		// refusal names the field still missing.
		add.findViewById(R.id.btn_add_remind_confirm).performClick();
		assertEquals(add.getString(R.string.msg_input_remind_content), ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_remind_content)).setText(" 产检 带病历 ");
		add.findViewById(R.id.btn_add_remind_confirm).performClick();
		assertEquals(add.getString(R.string.msg_input_remind_date), ShadowToast.getTextOfLatestToast());
		TextView date = (TextView) add.findViewById(R.id.tv_remind_date);
		// A day three days past is not kept; the field shows today instead.
		pickDate(add.findViewById(R.id.btn_remind_change_date), daysFromToday(-3));
		assertEquals(day(0), date.getText().toString());
		add.findViewById(R.id.btn_add_remind_confirm).performClick();
		assertEquals(add.getString(R.string.msg_input_remind_time), ShadowToast.getTextOfLatestToast());
		// 00:00 today is already past, so the time is refused and the time field stays empty.
		pickTime(add, 0, 0);
		assertEquals("不能选择过去的时间", ShadowToast.getTextOfLatestToast());
		TextView time = (TextView) add.findViewById(R.id.tv_remind_time);
		assertEquals("", time.getText().toString());
		// The date is moved two days ahead so that 08:30 lies in the future.
		pickDate(add.findViewById(R.id.btn_remind_change_date), daysFromToday(2));
		pickTime(add, 8, 30);
		assertEquals("08:30", time.getText().toString());
		add.findViewById(R.id.btn_add_remind_confirm).performClick();
		assertTrue(add.isFinishing());
		assertEquals(add.getString(R.string.msg_remind_setted), ShadowToast.getTextOfLatestToast());

		RemindInfo added = DataManager.arrReminds.get(0);
		// The spaces typed inside and around the content are all gone in the saved text.
		assertEquals("产检带病历", added.getContent());
		// Exactly one alarm, at the chosen minute, whose intent has action "1" and carries the
		// reminder's key as remind_key. These are the same action and extra the second test builds
		// by hand.
		assertEquals(1, alarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
		Calendar at = Calendar.getInstance();
		at.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day(2) + " 08:30"));
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("1", fired.getAction());
		assertEquals(added.getKey(), fired.getIntExtra("remind_key", 0));

		// The list is resumed so it rebuilds its rows after the add screen finished.
		listCtl.resume();
		ListView rows = (ListView) list.findViewById(R.id.lv_reminds);
		assertEquals(1, rows.getAdapter().getCount());
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("产检带病历", ((TextView) row.findViewById(R.id.tv_question_title)).getText().toString());
		// Date and time are joined by three spaces, the same form the notification text uses.
		assertEquals(day(2) + "   08:30", ((TextView) row.findViewById(R.id.tv_question_time)).getText().toString());

		OldLogin.tapRow(rows, 0);
		remindDetailActivity detail = OldLogin.next(list, remindDetailActivity.class);
		assertEquals("产检带病历", ((TextView) detail.findViewById(R.id.tv_remind_content)).getText().toString());
		assertEquals(day(2), ((TextView) detail.findViewById(R.id.tv_remind_date)).getText().toString());
		assertEquals("08:30", ((TextView) detail.findViewById(R.id.tv_remind_time)).getText().toString());
		detail.findViewById(R.id.btn_edit).performClick();
		add = OldLogin.next(detail, addRemindActivity.class);
		assertEquals("产检带病历", ((EditText) add.findViewById(R.id.et_remind_content)).getText().toString());
		((EditText) add.findViewById(R.id.et_remind_content)).setText("产检");
		// Only the time changes in the edit; the date stays day(2).
		pickTime(add, 9, 15);
		add.findViewById(R.id.btn_add_remind_confirm).performClick();
		// The edit replaces the reminder instead of adding one. The single alarm keeps the same
		// key and moves to 09:15 on the same day, which is why `at` is reused with only hour and
		// minute set.
		assertEquals(1, DataManager.arrReminds.size());
		assertEquals("产检", DataManager.arrReminds.get(0).getContent());
		assertEquals(1, alarms().size());
		assertEquals(added.getKey(), shadowOf(alarms().get(0).operation).getSavedIntent().getIntExtra("remind_key", 0));
		at.set(Calendar.HOUR_OF_DAY, 9);
		at.set(Calendar.MINUTE, 15);
		assertEquals(at.getTimeInMillis(), alarms().get(0).getTriggerAtMs());

		listCtl.resume();
		((ToggleButton) list.findViewById(R.id.toggle_btn_delete)).performClick();
		// The delete toggle is switched on before the first row's confirm icon is clicked.
		rows = (ListView) list.findViewById(R.id.lv_reminds);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_delete_confirm).performClick();
		// After the delete the list is empty, the tips image returns and no alarm is left.
		waitFor(() -> DataManager.arrReminds.isEmpty());
		waitFor(() -> list.findViewById(R.id.iv_remind_tips).getVisibility() == android.view.View.VISIBLE);
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void remindersSurviveARestartAndTheAlarmPostsItsNotification() throws Exception {
		// The list is built directly after OldLogin.login, not through the tools tab.
		OldLogin.login();
		ActivityController<remindListActivity> listCtl = Robolectric.buildActivity(remindListActivity.class).setup();
		listCtl.get().findViewById(R.id.btn_add_remind).performClick();
		addRemindActivity add = OldLogin.next(listCtl.get(), addRemindActivity.class);
		((EditText) add.findViewById(R.id.et_remind_content)).setText("吃叶酸");
		pickDate(add.findViewById(R.id.btn_remind_change_date), daysFromToday(1));
		pickTime(add, 7, 0);
		add.findViewById(R.id.btn_add_remind_confirm).performClick();
		int key = DataManager.arrReminds.get(0).getKey();
		// the system kills the process in the background, without onDestroy
		listCtl.pause().stop();

		// a new process: the lists are empty until read back from the file
		DataManager.arrReminds = new ArrayList<RemindInfo>();
		// Sending the stored operation delivers the alarm's intent. The notification is looked up
		// by the reminder's key as its id, with the content as title and date and time as text.
		alarms().get(0).operation.send();
		waitFor(() -> true);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(key);
		assertNotNull(n);
		assertEquals("吃叶酸", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(day(1) + "   07:00", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// an alarm for no reminder posts nothing
		new AlarmReciever().onReceive(RuntimeEnvironment.getApplication(),
				new Intent("1").putExtra("remind_key", key + 1));
		// Still only the one notification posted for the real key.
		assertEquals(1, shadowOf(nm).size());

		// The list is emptied again, so the one row shown below has to come from what was stored.
		DataManager.arrReminds = new ArrayList<RemindInfo>();
		remindListActivity list = Robolectric.buildActivity(remindListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.lv_reminds);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("吃叶酸", ((RemindInfo) rows.getAdapter().getItem(0)).getContent());
	}
}
