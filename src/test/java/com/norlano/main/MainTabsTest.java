/*
 * Tests MainActivity's start-up prompts for a user with an empty phone number and an installed app
 * older than the server's. Both the update offer and the phone prompt show, and accepting the
 * phone prompt opens the profile screen. alert finds a showing dialog by its exact message.
 */
package com.norlano.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.norlano.HostTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's start: the phone prompt and the version check against url_checkversion. */
public class MainTabsTest extends HostTest {

	@Test
	public void userWithoutPhoneIsAskedForItAndAnOlderAppIsOfferedTheUpdate() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		// Version 0.9 is set on the package info so that the server's v1.0 counts as newer.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "0.9";
		WarnViewTest.login(WarnViewTest.daysAgo(30), "天津", "");
		MainActivity main = WarnViewTest.openMain();
		// The update offer appears only after the server answers, so the test waits for it; the
		// phone prompt is then taken as already showing.
		waitFor(() -> alert("发现新版本v1.0，是否立即更新？") != null);
		AlertDialog phone = alert("请填写手机号");
		phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		assertEquals(com.norlano.main.more.myinfo.Ui.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	static AlertDialog alert(String message) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// ProgressDialog extends AlertDialog, so it is excluded explicitly. The "" + keeps a
			// null message from throwing in equals.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
					&& message.equals("" + shadowOf((AlertDialog) d).getMessage())) {
				return (AlertDialog) d;
			}
		}
		return null;
	}
}
