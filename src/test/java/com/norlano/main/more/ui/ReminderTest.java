/*
 * Drives the reminder screens end to end under Robolectric: openList reaches the list through the
 * more tab and the tools page, add and fill go through the create page, and alarms, keyOf and fire
 * read the AlarmManager shadow and replay a scheduled alarm's broadcast to get the notification it
 * posts. DataManager.arrReminds is the shared in-memory reminder list. It is emptied before each
 * test, and emptied again mid-test to imitate a process restart, so anything seen after that must
 * come from what the app kept. Times are built with at so they compare exactly with an alarm's
 * trigger time.
 */
package com.norlano.main.more.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.model.RemindInfo;
import com.norlano.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.norlano.main.knowledge.ui.KnowledgeTest.next;
import static com.norlano.main.more.ui.MoreTest.moreItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new UI's reminders: list, create with its checks, detail and edit, delete mode, the alarm and a restart. */
public class ReminderTest extends HostTest {

	private Context app;

	@Before
	public void freshProcess() {
		// arrReminds is a static field, so without this reset a reminder created in one test would
		// still be listed in the next.
		app = RuntimeEnvironment.getApplication();
		DataManager.arrReminds = new ArrayList<RemindInfo>();
	}

	/**
	 * Follows the real navigation: more item 2, then the tools page's reminder row. It asserts
	 * that the intent the tools page started targets AutotipActivity and builds the list from it;
	 * the returned controller lets tests pause and resume the list to reload it.
	 */
	ActivityController<AutotipActivity> openList() throws Exception {
		moreItem(2).performClick();
		next(ToolsActivity.class).findViewById(R.id.tools_autotip).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AutotipActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(AutotipActivity.class, intent).setup();
	}

	/**
	 * Opens the field's time picker, sets the time and presses its positive button, so the page
	 * receives the time through its own dialog listener rather than by having text set directly.
	 */
	static void pickTime(View field, int hour, int minute) throws Exception {
		field.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
	}

	/**
	 * Seconds and milliseconds are zeroed so the result matches an alarm trigger time to the
	 * millisecond; for example at(1, 9, 30) is tomorrow at 09:30:00.000.
	 */
	static Calendar at(int days, int hour, int minute) {
		Calendar c = daysFromToday(days);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** Fills the create page and confirms it. */
	static void fill(CreateTipActivity create, String content, Calendar when) throws Exception {
		((EditText) create.findViewById(R.id.createtip_content)).setText(content);
		pickDate(create.findViewById(R.id.createtip_change_date), when);
		pickTime(create.findViewById(R.id.createtip_change_time), when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		create.findViewById(R.id.createtip_ok).performClick();
	}

	/**
	 * The create page finishing is the sign that it accepted the input; a refused input leaves it
	 * open and fails here.
	 */
	void add(AutotipActivity list, String content, Calendar when) throws Exception {
		list.findViewById(R.id.autotip_add_btn).performClick();
		CreateTipActivity create = next(CreateTipActivity.class);
		fill(create, content, when);
		assertTrue(create.isFinishing());
	}

	List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/**
	 * Reads the reminder key carried by the alarm's pending intent, or 0 if the extra is absent;
	 * fire uses it as the notification id.
	 */
	static int keyOf(ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent().getIntExtra("remind_key", 0);
	}

	/** The alarm goes off: its broadcast reaches the receiver, which posts the notification. */
	Notification fire(ScheduledAlarm alarm) throws Exception {
		// Sends the broadcast the alarm would send, instead of advancing the clock to its trigger
		// time.
		app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		waitFor(() -> true);
		// The notification is looked up under the reminder key, so this returns null if the
		// receiver posted nothing under that id.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(keyOf(alarm));
	}

	/**
	 * Builds a fresh row view for position i and joins its title text and time text with one
	 * space.
	 */
	static String row(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(R.id.tv_question_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_question_time)).getText();
	}

	@Test
	public void createWithChecksDetailEditAndTheAlarmOpensIt() throws Exception {
		ActivityController<AutotipActivity> c = openList();
		AutotipActivity list = c.get();
		// With the list emptied in setup, the empty view shows before anything is added.
		assertEquals(View.VISIBLE, list.findViewById(R.id.autotip_empty).getVisibility());
		list.findViewById(R.id.autotip_add_btn).performClick();
		CreateTipActivity create = next(CreateTipActivity.class);
		View ok = create.findViewById(R.id.createtip_ok);
		// The checks run in a fixed order: with nothing entered, the content message comes first,
		// then the date message, then the time message, and each field is filled only after its
		// message is seen.
		ok.performClick();
		assertEquals(create.getString(R.string.msg_input_remind_content), ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.createtip_content)).setText(" 产检 带B超单 ");
		ok.performClick();
		assertEquals(create.getString(R.string.msg_input_remind_date), ShadowToast.getTextOfLatestToast());
		Calendar when = at(1, 9, 30);
		pickDate(create.findViewById(R.id.createtip_change_date), when);
		ok.performClick();
		assertEquals(create.getString(R.string.msg_input_remind_time), ShadowToast.getTextOfLatestToast());
		pickTime(create.findViewById(R.id.createtip_change_time), 9, 30);
		ok.performClick();
		assertEquals(create.getString(R.string.msg_remind_setted), ShadowToast.getTextOfLatestToast());
		assertTrue(create.isFinishing());

		// One reminder gives exactly one alarm, set to the picked date and time.
		assertEquals(1, alarms().size());
		assertEquals(when.getTimeInMillis(), alarms().get(0).triggerAtTime);
		// Pausing and resuming reloads the list, which then shows the new row.
		c.pause().resume();
		ListView rows = (ListView) list.findViewById(R.id.autotip_list);
		String date = DateUtil.parseFormat(when.getTime());
		// All spaces inside the content are removed, not only those at the ends, and the time
		// follows the date after three spaces.
		assertEquals("产检带B超单 " + date + "   09:30", row(rows, 0));

		// detail, then edit the time: the alarm moves
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		TipDetailActivity detail = next(TipDetailActivity.class);
		assertEquals("产检带B超单", ((TextView) detail.findViewById(R.id.tv_remind_content)).getText().toString());
		detail.getRightLayout().performClick();
		CreateTipActivity edit = next(CreateTipActivity.class);
		assertEquals(date, ((TextView) edit.findViewById(R.id.createtip_date)).getText().toString());
		// Only the time is changed, from 09:30 to 10:00; the alarm count staying at one shows that
		// the edit moves the existing alarm rather than adding a second.
		pickTime(edit.findViewById(R.id.createtip_change_time), 10, 0);
		edit.findViewById(R.id.createtip_ok).performClick();
		assertEquals(1, alarms().size());
		assertEquals(at(1, 10, 0).getTimeInMillis(), alarms().get(0).triggerAtTime);

		// the alarm's notification opens the reminder, which is then used up
		Notification n = fire(alarms().get(0));
		assertNotNull(n);
		assertEquals("产检带B超单", shadowOf(n).getContentTitle().toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		TipDetailActivity fired = Robolectric.buildActivity(TipDetailActivity.class, open).setup().get();
		assertEquals(date, ((TextView) fired.findViewById(R.id.tv_remind_date)).getText().toString());
		assertEquals("10:00", ((TextView) fired.findViewById(R.id.tv_remind_time)).getText().toString());
		// Opening the fired reminder removes it from the in-memory list.
		assertEquals(0, DataManager.arrReminds.size());
	}

	@Test
	public void pastTimeRefusedDeleteModeAndRemindersSurviveARestart() throws Exception {
		ActivityController<AutotipActivity> c = openList();
		AutotipActivity list = c.get();

		// today: a time already past is refused
		list.findViewById(R.id.autotip_add_btn).performClick();
		CreateTipActivity create = next(CreateTipActivity.class);
		// Today at 00:00 already lies in the past, so the picked time is refused and the time
		// field stays empty.
		pickDate(create.findViewById(R.id.createtip_change_date), Calendar.getInstance());
		pickTime(create.findViewById(R.id.createtip_change_time), 0, 0);
		assertEquals("不能选择过去的时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) create.findViewById(R.id.createtip_time)).getText().toString());

		// Two reminders on different days, each of which gets its own alarm.
		add(list, "喝牛奶", at(2, 8, 0));
		add(list, "吃叶酸", at(3, 20, 15));
		c.pause().resume();
		assertEquals(2, alarms().size());
		// both go off: each notification opens its own reminder
		List<Notification> shown = new ArrayList<Notification>();
		for (ScheduledAlarm alarm : alarms()) {
			shown.add(fire(alarm));
		}
		for (Notification n : shown) {
			// remind_position indexes arrReminds; if the extra were missing, the -1 default would
			// make get throw and fail the test.
			int position = shadowOf(n.contentIntent).getSavedIntent().getIntExtra("remind_position", -1);
			assertEquals(shadowOf(n).getContentTitle().toString(), DataManager.arrReminds.get(position).getContent());
		}

		// delete mode: the first goes, with its alarm
		list.getRightLayout().performClick();
		ListView rows = (ListView) list.findViewById(R.id.autotip_list);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_delete_confirm).performClick();
		// The deletion is applied asynchronously, so the test waits for the row count to drop
		// before checking.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertTrue(row(rows, 0).startsWith("吃叶酸"));
		// The deleted reminder's alarm goes with it, leaving only the other reminder's alarm.
		assertEquals(1, alarms().size());
		// the system kills the process in the background, without onDestroy
		c.pause().stop();

		// the process restarts: the list finds the kept reminder
		DataManager.arrReminds = new ArrayList<RemindInfo>();
		AutotipActivity again = Robolectric.buildActivity(AutotipActivity.class, c.getIntent()).setup().get();
		ListView rows2 = (ListView) again.findViewById(R.id.autotip_list);
		assertEquals(1, rows2.getAdapter().getCount());
		// at(3, 0, 0) supplies only the date text; the row shows the reminder's own time, 20:15.
		assertEquals("吃叶酸 " + DateUtil.parseFormat(at(3, 0, 0).getTime()) + "   20:15", row(rows2, 0));
	}
}
