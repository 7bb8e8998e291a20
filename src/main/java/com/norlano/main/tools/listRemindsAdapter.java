/*
 * A ListView adapter that shows each reminder's content and its "date   time" text in a reused
 * question-item layout. In delete mode the row's right icon becomes a clickable delete button. A
 * click cancels the reminder's notification and alarm, removes it from DataManager.arrReminds, and
 * posts MSG_REFRESH_UI to the owner's handler so that the list is rebuilt.
 */
package com.norlano.main.tools;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.model.RemindInfo;

import java.util.List;

/**
 * 提醒列表的适配器
 */
public class listRemindsAdapter extends BaseAdapter implements View.OnClickListener
{
	private List<RemindInfo>	arrReminds;
	private Context	context;
	/**
	 * Fixed for the adapter's life. The list page builds a new adapter whenever its toggle
	 * changes.
	 */
	private boolean		isDelete;
	private Handler mHandler;
	
	public listRemindsAdapter(Context c, List<RemindInfo> arrReminds, boolean isDelete, Handler mHandler)
	{
		super();
		this.context = c;
		this.arrReminds = arrReminds;
		this.isDelete = isDelete;
		this.mHandler = mHandler;
	}
	
	@Override
	public int getCount()
	{
		return arrReminds.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return arrReminds.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The row index serves as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout view;
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = (LinearLayout) inflater.inflate(R.layout.lv_myquestion_item, null);
		}
		else
		{
			view = (LinearLayout) convertView;
		}
		TextView tvRemindContent = (TextView) view.findViewById(R.id.tv_question_title);
		TextView tvRemindTime = (TextView) view.findViewById(R.id.tv_question_time);
		ImageView ivReplied = (ImageView) view.findViewById(R.id.iv_question_replied);
		
		ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete_confirm);
		// The row index is stored on the icon so that onClick knows which reminder to delete.
		ivDelete.setTag(position);
		ivDelete.setOnClickListener(this);
		
		if (isDelete)// 删除状态下
		{
			ivDelete.setBackgroundResource(R.drawable.btn_ask_myquestion_lv_delete);
			ivDelete.setClickable(true);
		}
		else
		// 查看状态下
		{
			ivDelete.setBackgroundResource(R.drawable.icon_more_item_arrow);
			// In view mode the icon only shows an arrow, and a row tap goes to the ListView's item
			// listener.
			ivDelete.setClickable(false);
		}
		
		tvRemindContent.setText(arrReminds.get(position).getContent());
		tvRemindTime.setText(arrReminds.get(position).getDate() + "   " + arrReminds.get(position).getTime());
		ivReplied.setVisibility(View.INVISIBLE);
		return view;
	}
	
	public void onClick(View v)
	{
		int tag;
		switch (v.getId())
		{
			case R.id.iv_delete_confirm:
				// The tag indexes DataManager.arrReminds directly rather than the adapter's own
				// list, which is the same list when the adapter is built by remindListActivity.
				tag = (Integer) v.getTag();
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				try
				{
					// The notification id equals the reminder key, the same id AlarmReciever posts
					// with. A failure here is logged so that the alarm is still cancelled.
					nm.cancel(DataManager.arrReminds.get(tag).getKey());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Runs before remove because the entry is still needed to identify the alarm.
				Common.cancelAlarm(context, DataManager.arrReminds.get(tag));
				DataManager.arrReminds.remove(tag);
				
				// The handler calls init, which rebuilds the adapter from the shortened list.
				mHandler.sendEmptyMessage(remindListActivity.MSG_REFRESH_UI);
				
				break;
		}
	}
}
