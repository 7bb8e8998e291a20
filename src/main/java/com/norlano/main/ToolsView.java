/*
 * Fragment behind the tools tab, with four buttons that each start one activity: a blood-type
 * calculator, a reminder list, an ovulation calculator and a due-date calculator. onCreateView
 * inflates the layout, keeps the hosting activity, then finds and binds the buttons. It must do
 * these in that order, because bindViews dereferences the fields that findViews fills.
 */
package com.norlano.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norlano.R;
import com.norlano.main.tools.calculator.bloodActivity;
import com.norlano.main.tools.calculator.ovulationActivity;
import com.norlano.main.tools.calculator.yuchanqiActivity;
import com.norlano.main.tools.remindListActivity;

public class ToolsView extends Fragment implements View.OnClickListener{
	private View rootView;
	private FragmentActivity activity;
	private Button btnBlood; //血型计算
	private Button btnReminder; //提醒
	private Button btnOvulate; //排卵计算
	private Button btnDuedate; //预产期计算
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ac_main_tools, null);
		// Kept as the Intent source for the activities started in onClick.
		activity = getActivity();
		
		findViews();
		bindViews();
		return rootView;
	}
	
	private void findViews() {
		btnBlood = (Button)rootView.findViewById(R.id.btn_tools_blood);
		btnReminder = (Button)rootView.findViewById(R.id.btn_tools_reminder);
		btnOvulate = (Button)rootView.findViewById(R.id.btn_tools_ovulate);
		btnDuedate = (Button)rootView.findViewById(R.id.btn_tools_duedate);
	}
	
	private void bindViews() {
		btnBlood.setOnClickListener(this);
		btnReminder.setOnClickListener(this);
		btnOvulate.setOnClickListener(this);
		btnDuedate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each known button id builds an Intent for its activity and starts it; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.btn_tools_blood:
			intent = new Intent(activity, bloodActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_tools_reminder:
			intent = new Intent(activity, remindListActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_tools_ovulate:
			intent = new Intent(activity, ovulationActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_tools_duedate:
			intent = new Intent(activity, yuchanqiActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
