/*
 * Shows one reminder from the shared DataManager.arrReminds list, chosen by the remind_position
 * extra, and lets the right button open CreateTipActivity for the same position. The
 * tag_remind_detail extra decides whether the edit button stays. A non-editable reminder is
 * removed from the shared list once its text is on screen.
 */
package com.norlano.main.more.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.model.RemindInfo;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.RootActivity;

/**
 * 定时提醒详情页面
 * 
 */
public class TipDetailActivity extends RootActivity {
	private View rootView = null;
	private RemindInfo remindInfo;
	private TextView tvRemindContent, tvRemindDate, tvRemindTime;
	private int position;
	private int tag;

	@Override
	public View initBody(Bundle savedInstanceState) {
		if (rootView == null) {
			addLeftBtn(getBackBtnBg());
			addRightBtn(-1, R.string.more_tipdetail_edit);
			setTitle(R.string.more_tools_title_autotip);
			pageName = "定时提醒详情页面";
			rootView = ViewHelper.loadXmlForView(this,
					R.layout.more_tools_tip_detail);
			tvRemindContent = (TextView) rootView
					.findViewById(R.id.tv_remind_content);
			tvRemindDate = (TextView) rootView.findViewById(R.id.tv_remind_date);
			tvRemindTime = (TextView) rootView.findViewById(R.id.tv_remind_time);

			init();
		}
		return rootView;
	}

	@Override
	public void onClickRightBtn() {
		jump2Edit();
	}

	private void jump2Edit() {
		// The same index is passed on and this page finishes, so returning from the editor does
		// not come back here.
		Intent intent = new Intent(getBaseContext(), CreateTipActivity.class);
		intent.putExtra("remind_position", position);
		startActivity(intent);
		finish();
	}

	public void init() {
		// The position defaults to index 0 when the extra is absent; the shared list is indexed
		// directly, so it must hold that position.
		position = getIntent().getIntExtra("remind_position", 0);
		remindInfo = DataManager.arrReminds.get(position);

		tvRemindContent.setText(remindInfo.getContent());
		tvRemindDate.setText(remindInfo.getDate());
		tvRemindTime.setText(remindInfo.getTime());
		tag = getIntent().getIntExtra("tag_remind_detail", 0);
		// The right button was already added in initBody; this branch adds it again, and the
		// non-editable branch takes it away.
		if (tag == DataManager.TAG_REMIND_EDITABLE) {
			addRightBtn(-1, R.string.more_tipdetail_edit);
		} else if (tag == DataManager.TAG_REMIND_NON_EDITABLE) {
			// The texts were already copied into the views, so removing the entry here does not
			// blank the page; the size check keeps the removal within the list's bounds.
			removeRightBtn();
			if (position < DataManager.arrReminds.size()) {
				DataManager.arrReminds.remove(position);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
