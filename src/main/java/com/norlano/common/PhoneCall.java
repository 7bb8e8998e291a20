/*
 * Confirms a phone number with the user in an AlertDialog, then starts an ACTION_CALL intent on a
 * "tel:" URI. Call takes the first hospital's number from DataManager.arrHospitals. When that list
 * is empty or its first number is null, it looks the number up in the database by the user's city.
 */
package com.norlano.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norlano.R;

public class PhoneCall {

	public static void phoneCall(final Context context,final String tel){
		// A null number shows no dialog.
		if(tel!=null){
			new AlertDialog.Builder(context).setMessage("拨打:"+tel+"？")
			   .setTitle("确定拨打电话")
			   .setIcon(R.drawable.icon)
			   .setNegativeButton("取消", null)
			   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// ACTION_CALL dials at once instead of opening the dialer, which needs the
					// CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:"+tel));
					context.startActivity(intent);
				}
			}).show();
		}
		
	}
	
	public static void Call(final Context context){
		String tel = "";
		
		if (DataManager.arrHospitals.size()==0 || DataManager.arrHospitals.get(0).getTel()==null) {
			MyDatabaseHelper mdbDatabaseHelper = new MyDatabaseHelper(context);
			tel = mdbDatabaseHelper.getTelAndUrl(DataManager.userInfo.getCityName()).getTel();
		} else {
			tel = DataManager.arrHospitals.get(0).getTel();
		}

		PhoneCall.phoneCall(context,tel);
	}
	
}
