/*
 * Drives the old UI in Robolectric from its launcher intent to MainActivity. It fills each form
 * field the way a user would. It then builds the next screen from the intent the login recorded
 * and clicks through the five radio buttons, reading the tab fragments by reflection.
 */
package com.norlano.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The old UI from its launcher entry through the login form and the stand-in server to the five tabs. */
public class OldUiStartTest extends HostTest {

	@Test
	public void loginThroughFormOpensMainWithFiveTabs() throws Exception {
		final Ui login = Robolectric.buildActivity(Ui.class, NewUiStartTest.launcher(Ui.class.getName())).setup().get();
		final Spinner area = (Spinner) login.findViewById(R.id.et_login_area);
		// The spinner is filled asynchronously. More than one item guarantees that position 1
		// exists for setSelection below.
		waitFor(() -> area.getCount() > 1);

		((EditText) login.findViewById(R.id.et_login_name)).setText("王芳");
		login.findViewById(R.id.et_login_age).performClick();
		AlertDialog ages = (AlertDialog) ShadowDialog.getLatestDialog();
		// The age dialog is a list. Clicking position 8 must put its age in the field, so the
		// assertion ties list order to the text shown.
		shadowOf(ages).clickOnItem(8);
		assertEquals("28", ((TextView) login.findViewById(R.id.et_login_age)).getText().toString());

		pickDate(login.findViewById(R.id.et_login_date), daysFromToday(-100));
		final TextView date = (TextView) login.findViewById(R.id.et_login_date);
		waitFor(() -> date.length() > 0);
		// Selected only after loading, since the adapter is replaced once the data arrives.
		area.setSelection(1);
		((EditText) login.findViewById(R.id.et_login_tel)).setText("13800138000");

		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The label of the selected area becomes the user's city name in DataManager.
		assertEquals(area.getItemAtPosition(1).toString(), DataManager.userInfo.getCityName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		int[] buttons = {R.id.rbtn_warns, R.id.rbtn_knowleghe, R.id.rbtn_more, R.id.rbtn_tools, R.id.rbtn_ask};
		// These strings are private field names of MainActivity, paired by index with the buttons,
		// so renaming a field breaks this test.
		String[] tabs = {"warnView", "knowledgeView", "moreView", "toolsView", "askView"};
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) main.findViewById(buttons[i])).performClick();
			waitFor(() -> true);
			Fragment shown = ReflectionHelpers.getField(main, tabs[i]);
			// isVisible needs the fragment added, not hidden, and its view attached.
			assertTrue(tabs[i], shown.isVisible() && shown.getView() != null);
			// the tab left behind is hidden, not drawn under the new one
			for (int j = 0; j < tabs.length; j++) {
				Fragment other = ReflectionHelpers.getField(main, tabs[j]);
				// Every fragment other than the one just chosen must be hidden.
				assertTrue(tabs[j], j == i || !other.isVisible());
			}
		}
	}
}
