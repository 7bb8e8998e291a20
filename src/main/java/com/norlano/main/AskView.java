/*
 * Fragment with four ask buttons. The lower two always open the ask and my-question screens, while
 * the first two (online ask page and phone call) respond only when the shared hospital list in
 * DataManager has entries. onCreateView inflates the layout, looks up the buttons, binds the two
 * always-on ones, and then lets init set the state of the other two.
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
import com.norlano.app.NorlanoApp;
import com.norlano.common.CommonFunction;
import com.norlano.common.DataManager;
import com.norlano.common.PhoneCall;
import com.norlano.common.Toast;
import com.norlano.main.warns.webActivity;

public class AskView extends Fragment implements View.OnClickListener {

	private FragmentActivity activity;

	private Button btnAsk1;
	private Button btnAsk2;
	private Button btnAsk3;
	private Button btnAsk4;

	private NorlanoApp app;
	private Toast toast;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ac_main_ask, null);

		activity = getActivity();

		toast = new Toast(activity);
		app = (NorlanoApp) activity.getApplicationContext();

		findViews();
		bindViews();
		init();

		return rootView;
	}

	private void findViews() {
		btnAsk1 = (Button) rootView.findViewById(R.id.btn_ask_bottom1);
		btnAsk2 = (Button) rootView.findViewById(R.id.btn_ask_bottom2);
		btnAsk3 = (Button) rootView.findViewById(R.id.btn_ask_bottom3);
		btnAsk4 = (Button) rootView.findViewById(R.id.btn_ask_bottom4);
	}

	private void bindViews() {
		btnAsk3.setOnClickListener(this);
		btnAsk4.setOnClickListener(this);
	}

	/**
	 * Public, so it can be run again after the hospital list changes. With no hospitals, the two
	 * buttons get inactive backgrounds and lose their listeners, so taps on them do nothing.
	 */
	public void init() {
		if (DataManager.arrHospitals != null && DataManager.arrHospitals.size() > 0) {
			btnAsk1.setBackgroundResource(R.drawable.btn_ask_online_selector);
			btnAsk2.setBackgroundResource(R.drawable.btn_ask_tel_selector);
			btnAsk1.setOnClickListener(this);
			btnAsk2.setOnClickListener(this);
		} else {
			btnAsk1.setBackgroundResource(R.drawable.wys_n_button);
			btnAsk2.setBackgroundResource(R.drawable.wys_n_button2);
			btnAsk1.setOnClickListener(null);
			btnAsk2.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ask_bottom1:
			// Checks the network before opening the web screen; without a connection a toast is
			// shown and nothing opens.
			if (CommonFunction.checkConnected(activity)) {
				Intent intent = new Intent(activity, webActivity.class);
				intent.putExtra("tag_url", DataManager.TAG_ASK_URL);
				// The page address comes from the app object, while "tag_url" passes
				// DataManager.TAG_ASK_URL to the web screen.
				intent.putExtra("url", app.getAskUrl());
				activity.startActivity(intent);
			} else {
				toast.showTextToast(R.string.msg_net_fail);
			}
			break;
		case R.id.btn_ask_bottom2:
			PhoneCall.Call(activity);
			break;
		case R.id.btn_ask_bottom3:
			Intent intent = new Intent(activity, com.norlano.main.ask.ask.Ui.class);
			startActivity(intent);
			break;
		case R.id.btn_ask_bottom4:
			Intent intent2 = new Intent(activity, com.norlano.main.ask.myquestion.Ui.class);
			startActivity(intent2);
			break;
		}
	}
}
