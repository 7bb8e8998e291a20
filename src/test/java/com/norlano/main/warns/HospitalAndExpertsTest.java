/*
 * Follows the day page's hospital and experts links from MainActivity after logging in through
 * WarnViewTest with a period 60 days ago, city 北京 and a phone number. Each next screen is built by
 * Robolectric from the intent the previous one started. The hospital test checks the name, the
 * address, the call confirmation and the ACTION_CALL intent. The experts test picks departments
 * from the spinner, opens an expert's detail and the ask form, and ends on a department with no
 * experts.
 */
package com.norlano.main.warns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlano.HostTest;
import com.norlano.R;
import com.norlano.main.MainActivity;
import com.norlano.main.WarnViewTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the day page's hospital line to the hospital, and from its experts link to an expert and the ask form. */
public class HospitalAndExpertsTest extends HostTest {

	@Test
	public void hospitalLineShowsTheFirstHospitalAndCallsIt() throws Exception {
		WarnViewTest.login(WarnViewTest.daysAgo(60), "北京", "13800138000");
		MainActivity main = WarnViewTest.openMain();
		main.findViewById(R.id.tv_hospital).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		com.norlano.main.warns.hospital.Ui hospital = Robolectric.buildActivity(com.norlano.main.warns.hospital.Ui.class, next)
				.setup().get();
		assertEquals("北京安心妇产医院", WarnViewTest.text(hospital, R.id.tv_hospital_name));
		assertEquals("北京市朝阳区和平路18号", WarnViewTest.text(hospital, R.id.tv_hospital_address));
		// The number is first shown in a confirmation dialog. Only its positive button starts the
		// call, whose tel: URI carries the same number as the message.
		hospital.findViewById(R.id.btn_hospital_tel).performClick();
		AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("拨打:010-00001001？", shadowOf(call).getMessage().toString());
		call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> true);
		Intent dial = shadowOf(hospital).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:010-00001001", dial.getDataString());
	}

	@Test
	public void departmentListsItsExpertsAndARowOpensTheExpert() throws Exception {
		WarnViewTest.login(WarnViewTest.daysAgo(60), "北京", "13800138000");
		MainActivity main = WarnViewTest.openMain();
		main.findViewById(R.id.tv_experts).performClick();
		final com.norlano.main.warns.expert.Ui experts = Robolectric.buildActivity(com.norlano.main.warns.expert.Ui.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final Spinner keshi = (Spinner) experts.findViewById(R.id.spinner_experts_keshi);
		// The spinner's entries arrive later, so the test waits for all six; position 1 is 产科.
		waitFor(() -> keshi.getCount() == 6);
		assertEquals("产科", keshi.getItemAtPosition(1).toString());
		final ListView list = (ListView) experts.findViewById(R.id.lv_ask_experts);

		// Position 2 is chosen first so that the switch to position 1 is a second choice made
		// while the first one's rows are still on screen.
		keshi.setSelection(2);
		waitFor(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
		// a second choice: while it loads, the list still shows (and draws) the first one's rows
		keshi.setSelection(1);
		// The wait needs both one row and the name 王丽, because rows from the earlier choice can
		// still show while the new ones load.
		waitFor(() -> list.getCount() == 1 && "王丽".equals(expertName(list)));
		assertEquals("北京安心妇产医院", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.tv_expert_hospital)).getText().toString());

		// A click on position 0 with no view is enough to start the expert's detail page.
		list.performItemClick(null, 0, 0);
		com.norlano.main.ask.experts.detail.Ui detail = Robolectric.buildActivity(
				com.norlano.main.ask.experts.detail.Ui.class, shadowOf(experts).getNextStartedActivity()).setup().get();
		assertEquals("王丽", WarnViewTest.text(detail, R.id.tv_expert_name));
		assertEquals("主任医师 教授", WarnViewTest.text(detail, R.id.tv_expert_title));
		detail.findViewById(R.id.btn_ask).performClick();
		assertEquals(com.norlano.main.ask.ask.Ui.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// a department without experts in the city
		keshi.setSelection(5);
		// The department at position 5 has no experts in the city: a toast, the tips image, and
		// the list made INVISIBLE rather than GONE.
		waitFor(() -> "暂无专家信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, experts.findViewById(R.id.iv_tips).getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
	}

	/**
	 * Builds row 0 fresh from the adapter and reads its name, so the list must have at least one
	 * row.
	 */
	static String expertName(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_expert_name)).getText().toString();
	}
}
