package com.norlano.main.remind;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.login.ui.CityActivityTest;
import com.norlano.main.more.ui.bean.UserInfo;
import com.norlano.main.onequestion.OneQuestionActivity;
import com.norlano.main.remind.ui.CheckListActivity;
import com.norlano.main.remind.ui.OtherDateActivity;
import com.norlano.main.service.UserService;
import com.norlano.main.service.bean.RespUserInfo;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.main.ui.RemindActivity;
import com.norlano.util.DateUtil;
import com.norlano.util.ui.dialog.BigphotoDialog;
import com.norlano.util.ui.dialog.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remind tab: the week's summary and cards from the server, the cached copy, the pull, and the pages it opens. */
public class RemindHomeTest extends HostTest {

	/** Logged in as the login screen does it: last period some days ago, city 北京 (whose hospital has an activity page). */
	static NorlanoApp logIn(int days) {
		NorlanoApp app = (NorlanoApp) RuntimeEnvironment.getApplication();
		RespUserInfo resp = UserService.login(DateUtil.parseFormat2yyyyMMdd(daysFromToday(-days).getTime()), "1", app);
		app.saveLogin(true);
		app.setCurrentCityInfo(1, "北京");
		setLastPeriod(app, resp.getUserInfo(), days);
		app.setADInfo(resp.getAdTitle(), resp.getAdUrl());
		return app;
	}

	static void setLastPeriod(NorlanoApp app, UserInfo user, int days) {
		user.setLastYueJingDate(DateUtil.parseFormat(daysFromToday(-days).getTime()));
		app.saveUserInfo(user);
	}

	/** Home as the login screen opens it; its first tab is the remind page. */
	static RemindActivity openRemind() {
		HomeFrameActivity home = Robolectric.buildActivity(HomeFrameActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeFrameActivity.class)).setup().get();
		return (RemindActivity) home.initTabArea(null).getActivityByTab(0);
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A view's text once no request is under way (empty while one is). */
	static String loaded(android.app.Activity a, int id) {
		boolean loading = a.findViewById(R.id.pull_to_refresh_progress).getVisibility() == View.VISIBLE;
		return loading ? "" : text(a, id);
	}

	/** A finger pulling the list down from its top far enough to refresh. */
	static void pullDown(View pull) {
		long t = SystemClock.uptimeMillis();
		float[] ys = {100, 160, 700, 700};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0));
		}
	}

	static void assertOpened(Class<?> page, String extraKey, Object extra) {
		Intent next = nextStarted();
		assertEquals(page.getName(), next.getComponent().getClassName());
		assertEquals(extra, next.getExtras().get(extraKey));
	}

	@Test
	public void remindHomeShowsTheWeekAndOpensItsPages() throws Exception {
		NorlanoApp app = logIn(100);
		String adUrl = app.getADURL();
		final RemindActivity remind = openRemind();
		// the hospital activity kept at login opens once
		assertOpened(WebViewActivity.class, "url", adUrl);
		assertEquals("", app.getADURL());

		waitFor(() -> loaded(remind, R.id.remind_position).contains("15"));
		Calendar due = daysFromToday(-100);
		due.add(Calendar.DAY_OF_YEAR, 280);
		assertEquals("预产期：" + DateUtil.parseFormat(due) + "，180天后就能见到宝宝啦", text(remind, R.id.remind_summary));
		assertEquals("孕 15 周  +3天", text(remind, R.id.remind_position));
		assertEquals("胎儿约10厘米，骨骼逐渐变硬。", text(remind, R.id.tv_baby_state));
		assertEquals("按时做唐氏筛查。", text(remind, R.id.tv_mother_state));
		// day 101 is in the fourth month
		ViewGroup months = (ViewGroup) remind.findViewById(R.id.progress_layout);
		View unit = remind.findViewById(R.id.progress_unit);
		int[] at = new int[2];
		months.getChildAt(3).getLocationInWindow(at);
		// the month label stands right after the current month's icon
		assertEquals(View.VISIBLE, unit.getVisibility());
		assertEquals(at[0] + months.getChildAt(3).getWidth(), unit.getLeft());
		assertEquals("第2次产检（孕13-16周）", text(remind, R.id.tv_project_title));
		assertEquals("孕15周饮食：增加优质蛋白和含钙、含铁的食物，控制甜食。",
				((TextView) ((ViewGroup) remind.findViewById(R.id.remind_suggestlayout)).getChildAt(0)
						.findViewById(R.id.suggest_content)).getText().toString());

		// the cards open their pages
		((View) remind.findViewById(R.id.trouble_text).getParent()).performClick();
		assertOpened(WebViewActivity.class, "title", "孕期便秘怎么办");
		remind.findViewById(R.id.todayhot_row_second).performClick();
		assertOpened(WebViewActivity.class, "title", text(remind, R.id.todayhot_title2));
		remind.findViewById(R.id.suggest_photo).performClick();
		assertOpened(WebViewActivity.class, "title", "饮食建议");
		ViewPager ads = (ViewPager) remind.findViewById(R.id.viewPager);
		ads.findViewById(0).performClick();
		assertOpened(WebViewActivity.class, "title", "准妈妈营养讲座");
		remind.findViewById(R.id.checklist_readall).performClick();
		assertEquals(CheckListActivity.class.getName(), nextStarted().getComponent().getClassName());
		remind.findViewById(R.id.remind_others_btn).performClick();
		assertOpened(OtherDateActivity.class, "KEY_CURRENT_WEEK", 15);
		remind.findViewById(R.id.todayhot_one_question_title).performClick();
		Intent question = nextStarted();
		assertEquals(OneQuestionActivity.class.getName(), question.getComponent().getClassName());
		assertTrue(question.getStringExtra("QUESTION_ID").length() > 0);
		remind.findViewById(R.id.remind_position_icon).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BigphotoDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// a later start opens no activity page again
		openRemind();
		waitFor(() -> true);
		assertNull(nextStarted());
	}

	@Test
	public void cachedCopyFirstThenPullReloadsAndRefusalIsShown() throws Exception {
		NorlanoApp app = logIn(100);
		final RemindActivity first = openRemind();
		waitFor(() -> loaded(first, R.id.remind_position).contains("15"));

		// the last period is changed; the next start shows the kept copy until the server answers
		setLastPeriod(app, app.getUserInfo(), 200);
		final RemindActivity remind;
		CountDownLatch hold = CityActivityTest.holdTasks();
		try {
			remind = openRemind();
			assertEquals("孕 15 周  +3天", text(remind, R.id.remind_position));
		} finally {
			hold.countDown();
		}
		waitFor(() -> loaded(remind, R.id.remind_position).contains("29"));

		setLastPeriod(app, app.getUserInfo(), 50);
		pullDown(remind.findViewById(R.id.template_list));
		waitFor(() -> loaded(remind, R.id.remind_position).contains("孕 8 周"));

		// a refusal shows the server's words, keeps the page and stops the spinner
		setLastPeriod(app, app.getUserInfo(), -1);
		pullDown(remind.findViewById(R.id.template_list));
		waitFor(() -> "末次月经日期不能晚于今天".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("孕 8 周  +2天", text(remind, R.id.remind_position));
		assertEquals(View.GONE, remind.findViewById(R.id.pull_to_refresh_progress).getVisibility());
	}
}
