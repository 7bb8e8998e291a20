/*
 * A menu page with four rows, each opening its own tool activity when tapped: blood test,
 * automatic reminders, ovulation prediction and due date.
 */
package com.norlano.main.more.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.util.JumpHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.RootActivity;

/**
 * 小工具页面
 */
public class ToolsActivity extends RootActivity {
	private View rootView = null;

	private View bloodTestView = null;
	private View autoTipView = null;
	private View plView = null;
	private View dueDateView = null;

	@Override
	public View initBody(Bundle savedInstanceState) {
		if (rootView == null) {
			pageName = "小工具页面";
			setTitle(R.string.more_tools_title);
			addLeftBtn(getBackBtnBg());
			rootView = ViewHelper.loadXmlForView(this, R.layout.more_tools_home);

			/*参数初始化  **/
			bloodTestView = (View) rootView.findViewById(R.id.tools_bloodtest);
			autoTipView = (View) rootView.findViewById(R.id.tools_autotip);
			plView = (View) rootView.findViewById(R.id.tools_pn);
			dueDateView = (View) rootView.findViewById(R.id.tools_duedate);
			// All four rows use this activity as their listener, and onClick tells them apart by
			// comparing the view objects.
			bloodTestView.setOnClickListener(this);
			autoTipView.setOnClickListener(this);
			plView.setOnClickListener(this);
			dueDateView.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first, then the matching tool opens; views other than the four
		// rows do nothing here.
		super.onClick(v);

		if (v == bloodTestView) {
			JumpHelper.jump(ToolsActivity.this, BloodTestActivity.class, false);
		} else if (v == autoTipView) {
			JumpHelper.jump(ToolsActivity.this, AutotipActivity.class, false);
		} else if (v == plView) {
			JumpHelper.jump(ToolsActivity.this, PLActivity.class, false);
		} else if (v == dueDateView) {
			JumpHelper.jump(ToolsActivity.this, DueDateActivity.class, false);
		}
	}
}
