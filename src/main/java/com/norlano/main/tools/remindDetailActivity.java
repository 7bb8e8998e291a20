/*
 * A read-only view of one reminder taken from DataManager.arrReminds by the "remind_position"
 * extra. The "tag_remind_detail" extra decides the mode. In editable mode an edit button opens
 * addRemindActivity on the same index. In non-editable mode the button is hidden, and the reminder
 * is removed from the shared list once its fields have been shown.
 */
package com.norlano.main.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;
import com.norlano.model.RemindInfo;

/**
 * 提醒详细信息页面
 */
public class remindDetailActivity extends BaseActivity implements View.OnClickListener
{
	private ImageButton btnBack;			   // 后退按钮
	private Button		btnEdit;			   // 编辑按钮
	private TextView	tvRemindContent; // 提醒的内容
	private TextView	tvRemindDate;    // 提醒的日期
	private TextView	tvRemindTime;    // 提醒的时间
	private int			position;		   // 提醒事件在列表中的位置
	private int			tag;			   // 控制编辑按钮的标注
	private RemindInfo	remindInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ac_main_tools_remind_detail);
		findViews();
		bindViews();
		init();
	}
	
	@Override
	public void findViews()
	{
		btnBack = (ImageButton) findViewById(R.id.ac_remind_detail_back);
		btnEdit = (Button) findViewById(R.id.btn_edit);
		tvRemindContent = (TextView) findViewById(R.id.tv_remind_content);
		tvRemindDate = (TextView) findViewById(R.id.tv_remind_date);
		tvRemindTime = (TextView) findViewById(R.id.tv_remind_time);
	}
	
	@Override
	public void bindViews()
	{
		btnBack.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
	}
	
	@Override
	public void init()
	{
		// Defaults to index 0 when the extra is absent.
		position = getIntent().getIntExtra("remind_position", 0);
		remindInfo = DataManager.arrReminds.get(position);
		tvRemindContent.setText(remindInfo.getContent());
		tvRemindDate.setText(remindInfo.getDate());
		tvRemindTime.setText(remindInfo.getTime());
		
		tag = getIntent().getIntExtra("tag_remind_detail", 0);
		
		// The list page opens this page with the editable tag.
		if (tag == DataManager.TAG_REMIND_EDITABLE)
		{
			btnEdit.setVisibility(View.VISIBLE);
		}
		else if (tag == DataManager.TAG_REMIND_NON_EDITABLE)
		{
			// Non-editable mode treats the reminder as done. Its texts are already set above, so
			// it can be dropped from the list, and the bounds check avoids an exception if the
			// list has shrunk.
			btnEdit.setVisibility(View.INVISIBLE);
			
			if (position < DataManager.arrReminds.size())
			{
				DataManager.arrReminds.remove(position);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ac_remind_detail_back:
				finish();
				break;
			case R.id.btn_edit:
				Intent intent = new Intent(getBaseContext(), addRemindActivity.class);
				 
				// addRemindActivity edits the entry at this index in place. This page finishes so
				// that back returns to the list.
				intent.putExtra("remind_position", position);
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
