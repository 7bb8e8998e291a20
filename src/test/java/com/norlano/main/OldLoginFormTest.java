/*
 * Steps through the old login form's checks in the order the form makes them. Each assertToast
 * presses login and expects the toast for the first check that still fails, so filling one field
 * reveals the next check. The date picker is also checked for clamping the day to between 280 days
 * ago and yesterday. A malformed phone and a missing network are each caught, and a refusal from
 * the server is toasted while the form stays open.
 */
package com.norlano.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.login.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The old login form's checks, its date range and a refusal from the server (the way in: OldUiStartTest). */
public class OldLoginFormTest extends HostTest {

	@Test
	public void checksRunInOrderAndARefusalIsToasted() throws Exception {
		// Started with a launcher intent, as the home screen would start it.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), Ui.class.getName());
		final Ui login = Robolectric.buildActivity(Ui.class, launcher).setup().get();
		final Spinner area = (Spinner) login.findViewById(R.id.et_login_area);
		// Waits until the area spinner holds more than one entry, so that selecting index 2 later
		// has something to pick.
		waitFor(() -> area.getCount() > 1);
		assertToast(login, "请输入姓名");
		((EditText) login.findViewById(R.id.et_login_name)).setText("  ");
		assertToast(login, "请选择末次月经日期");

		// the date picker keeps the last period between 280 days ago and yesterday
		TextView date = (TextView) login.findViewById(R.id.et_login_date);
		pickDate(login.findViewById(R.id.et_login_date), daysFromToday(0));
		assertEquals(WarnViewTest.daysAgo(1), date.getText().toString());
		pickDate(login.findViewById(R.id.et_login_date), daysFromToday(-300));
		assertEquals(WarnViewTest.daysAgo(280), date.getText().toString());
		assertToast(login, "请选择所在地区");

		// Choosing an area clears the area check and leaves the phone check next.
		area.setSelection(2);
		((EditText) login.findViewById(R.id.et_login_tel)).setText("1380013800");
		assertToast(login, "手机号码格式不正确");
		((EditText) login.findViewById(R.id.et_login_tel)).setText("");
		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The active network info is saved first so it can be put back, letting the last click
		// reach the server.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertToast(login, "网络连接失败，请检查网络设置");
		shadowOf(cm).setActiveNetworkInfo(online);

		// a blank name passes the form but the server refuses it
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "登录失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal leaves the form open for another try.
		assertFalse(login.isFinishing());
	}

	static void assertToast(Ui login, String text) {
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
