/*
 * Posts a status-bar notification when an alarm broadcast with action "1" arrives. onReceive takes
 * the "remind_key" extra and finds the matching reminder in the shared DataManager.arrReminds
 * list, loading that list from "remindInfo.json" first if it is empty. The match's index is stored
 * in position so that showNotification can pass it on. The notification opens TipDetailActivity,
 * and both its id and its PendingIntent request code are the reminder key.
 */
package com.norlano.main.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.DataManager;
import com.norlano.main.more.ui.TipDetailActivity;
import com.norlano.model.RemindInfo;

public class AlarmReciever extends BroadcastReceiver
{
	private Context	context;
	private int		remindKey;
	private String	action;
	private NorlanoApp app;
	private int position;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		this.app = (NorlanoApp) this.context.getApplicationContext();
		// A missing extra gives key 0, which matches only a reminder whose key is 0.
		remindKey = intent.getIntExtra("remind_key", 0);
		action = intent.getAction();
		// Broadcasts with any other action are ignored.
		if (action.equals("1"))
		{
			RemindInfo remindInfo = new RemindInfo();
			// The list can be empty when the alarm starts a fresh process, so reminders are
			// reloaded from file before the search.
			if (DataManager.arrReminds.size() == 0)
			{
				app.getJsonInfo("remindInfo.json");
			}
			if (DataManager.arrReminds.size() > 0)
			{
				for (int i = 0; i < DataManager.arrReminds.size(); i++)
				{
					// Only the reminder whose key matches is shown.
					if (DataManager.arrReminds.get(i).getKey() == remindKey)
					{
						remindInfo = DataManager.arrReminds.get(i);
						// Kept in a field because showNotification reads it for the
						// "remind_position" extra.
						position = i;
						showNotification(remindInfo);
						break;
					}
				}
			}
		}
	}
	
	private void showNotification(RemindInfo remindInfo)
	{
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.icon, remindInfo.getContent(),
				System.currentTimeMillis());
		// The notification disappears once the user taps it.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		
		Intent intent = new Intent(context, TipDetailActivity.class);
		// The detail page is told the reminder is non-editable and is given its index in the
		// shared list.
		intent.putExtra("tag_remind_detail", DataManager.TAG_REMIND_NON_EDITABLE);
		intent.putExtra("remind_position", position);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// The request code is the reminder key, so each reminder has its own PendingIntent,
		// carrying the extras of its own notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context, remindInfo.getKey(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, remindInfo.getContent(), remindInfo.getDate() + "   "
				+ remindInfo.getTime(), contentIntent);
		// The reminder key is the notification id, so a later alarm for the same reminder replaces
		// its notification, and listRemindsAdapter can cancel it by the same key.
		nm.notify(remindInfo.getKey(), n);
	}
}
