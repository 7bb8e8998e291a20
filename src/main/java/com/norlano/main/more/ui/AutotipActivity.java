/*
 * Shows the reminders held in DataManager.arrReminds, or an empty-state view when there are none.
 * The application object loads them from remindInfo.json on first setup, and saves them back to
 * that file on pause and destroy. init() rebuilds the list adapter and the right button, and runs
 * on every resume, after the right button toggles delete mode, and when mHandler receives
 * MSG_REFRESH_UI. mHandler is handed to each adapter. Tapping a row opens TipDetailActivity for
 * that index, and the add button opens CreateTipActivity.
 */
package com.norlano.main.more.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.DataManager;
import com.norlano.main.tools.listRemindsAdapter;
import com.norlano.util.JumpHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.RootActivity;

public class AutotipActivity extends RootActivity implements AdapterView.OnItemClickListener{

	/**
	 * Message code that makes mHandler re-run init(), which rebuilds the list from the current
	 * reminders.
	 */
	public static final int MSG_REFRESH_UI = 1000;
	private View rootView = null;

	private ListView tipListLv;
	private listRemindsAdapter adapter;
	private View emptyTipView;
	private View addTipBtn;
	/**
	 * Delete-mode flag, flipped by onClickRightBtn; it is passed to each new adapter and picks the
	 * right button's label.
	 */
	private boolean isDeleting = false;
	private NorlanoApp app;

	@Override
	public View initBody(Bundle savedInstanceState) {
		if (rootView == null) {
			addLeftBtn(getBackBtnBg());
			setTitle(R.string.more_tools_title_autotip);
			pageName = "定时提醒页面";
			rootView = ViewHelper.loadXmlForView(this, R.layout.more_autotip);
			tipListLv = (ListView) rootView.findViewById(R.id.autotip_list);
			emptyTipView = rootView.findViewById(R.id.autotip_empty);
			addTipBtn = rootView.findViewById(R.id.autotip_add_btn);
			addTipBtn.setOnClickListener(this);
			tipListLv.setOnItemClickListener(this);

			app = (NorlanoApp)getApplicationContext();
			// Reads remindInfo.json, the same file onPause and onDestroy save to, and only on the
			// first initBody call.
			app.getJsonInfo("remindInfo.json");
		}

		return rootView;
	}


	/**
	 * 函数功能：更新UI显示
	 */
	public  Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case  MSG_REFRESH_UI:
				init();
				break;

			default:
				break;
			}
		}
	};


	public void init(){
		// With no reminders, the right button is removed, so delete mode can't be toggled on an
		// empty list.
		if(DataManager.arrReminds.size() == 0){
			emptyTipView.setVisibility(View.VISIBLE);
			tipListLv.setVisibility(View.GONE);
			removeRightBtn();

		} else {
			emptyTipView.setVisibility(View.GONE);
			tipListLv.setVisibility(View.VISIBLE);
			// A new adapter is built on each call so that the current isDeleting value reaches it.
			adapter = new listRemindsAdapter(this , DataManager.arrReminds, isDeleting, mHandler);
			tipListLv.setAdapter(adapter);
			// In delete mode the button shows the del_complete string, otherwise del_running; -1
			// is passed as the first argument.
			addRightBtn(-1, isDeleting ? R.string.more_autotip_del_complete : R.string.more_autotip_del_running);
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == addTipBtn){ // 新建提醒
			JumpHelper.jump(this, CreateTipActivity.class, false);
		}
	}

	@Override
	public void onClickRightBtn() {
		isDeleting = !isDeleting;
		init();
	}

	/**
	 * 函数功能：点击Item进入详情页面，
	 *        传入提醒标记0和点击的position
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Positions at or past the list size are ignored.
		if (position < DataManager.arrReminds.size()) {

			Intent intent = new Intent(this, TipDetailActivity.class);
			intent.putExtra("tag_remind_detail", DataManager.TAG_REMIND_EDITABLE);
			// The position indexes the shared DataManager.arrReminds list, so the detail page and
			// this list refer to the same entries.
			intent.putExtra("remind_position", position);
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		// Rebuilding on each resume makes reminders added or changed on other pages show up.
		init();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Saves reminders whenever this page leaves the foreground, since the process may be
		// killed without onDestroy.
		app.saveJsonInfo("remindInfo.json");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Reminders are saved again before super.onDestroy().
		app.saveJsonInfo("remindInfo.json");
		super.onDestroy();
	}
}
