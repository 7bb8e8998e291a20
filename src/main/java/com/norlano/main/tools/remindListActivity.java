/*
 * The reminder list page. onCreate loads reminders into DataManager.arrReminds and wires the
 * views. init then rebuilds the screen on resume, on a change of the delete toggle, and when the
 * adapter posts MSG_REFRESH_UI after a deletion. An empty list shows a tips image instead of the
 * ListView. A row tap opens the detail page in editable mode, and the add button opens
 * addRemindActivity.
 */
package com.norlano.main.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;

/**
 * 提醒列表页面
 */
@SuppressLint("HandlerLeak")
public class remindListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,CompoundButton.OnCheckedChangeListener
{
	/**
	 * The message code sent by listRemindsAdapter after it deletes a reminder.
	 */
	public static final int MSG_REFRESH_UI   = 1000;
	
	private ImageButton btnBack;			 // 后退按钮
	private Button		btnAddRemind; // 添加提醒按钮
	private ToggleButton toggleBtnDelete;	 // 删除提醒按钮
	private ListView		lvReminds;		 // 提醒列表
	private NorlanoApp app;
	private ImageView ivTips;				//文字提示栏
	private listRemindsAdapter adapter;		//适配器
	
	/**
	 * 接收刷新界面的消息
	 */
	public Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_REFRESH_UI:
					init();
					break;
				default:
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_tools_remind);
		app = (NorlanoApp) getApplicationContext();
		// Reminders are read from file on every create. They are written back in onPause and onDestroy.
		app.getJsonInfo("remindInfo.json");
		findViews();
		bindViews();
	}
	
	@Override
	public void findViews()
	{
		btnBack = (ImageButton) findViewById(R.id.ac_remind_back);
		btnAddRemind = (Button) findViewById(R.id.btn_add_remind);
		toggleBtnDelete = (ToggleButton) findViewById(R.id.toggle_btn_delete);
		lvReminds = (ListView) findViewById(R.id.lv_reminds);
		ivTips = (ImageView) findViewById(R.id.iv_remind_tips);
	}
	
	@Override
	public void bindViews()
	{
		btnBack.setOnClickListener(this);
		btnAddRemind.setOnClickListener(this);
		lvReminds.setOnItemClickListener(this);
		toggleBtnDelete.setOnCheckedChangeListener(this);
	}
	
	@Override
	public void init()
	{
		// With no reminders, the tips image replaces the list.
		if (DataManager.arrReminds.size() == 0)
		{
			ivTips.setVisibility(View.VISIBLE);
			lvReminds.setVisibility(View.INVISIBLE);
		}
		else
		{
			ivTips.setVisibility(View.INVISIBLE);
			lvReminds.setVisibility(View.VISIBLE);
			// A new adapter is built each time so that it picks up the current delete-toggle state
			// and the current list contents.
			adapter = new listRemindsAdapter(this, DataManager.arrReminds, toggleBtnDelete.isChecked(),mHandler);
			lvReminds.setAdapter(adapter);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ac_remind_back:
				finish();
				break;
			case R.id.btn_add_remind:
				 
				Intent AddIntent = new Intent(getBaseContext(), addRemindActivity.class);
				startActivity(AddIntent);
				break;
			default:
				break;
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Guards against a stale row index after the list has shrunk.
		if (position < DataManager.arrReminds.size())
		{
			Intent detailIntent = new Intent(getBaseContext(), remindDetailActivity.class);
			detailIntent.putExtra("tag_remind_detail", DataManager.TAG_REMIND_EDITABLE);
			detailIntent.putExtra("remind_position", position);
			startActivity(detailIntent);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		 // Rebuilding the adapter switches every row between delete icons and arrows.
		 init();
	}
	
	
	@Override
	protected void onResume()
	{
		// init reloads the view after returning from the add, edit or detail pages, which change
		// the shared list directly.
		init();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		// Saves reminders whenever this page leaves the foreground, since the process may be
		// killed without onDestroy.
		app.saveJsonInfo("remindInfo.json");
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		// Saves reminders again on destroy. Changes made while this activity is
		// not alive stay in memory only.
		app.saveJsonInfo("remindInfo.json");
		super.onDestroy();
	}
}
