/*
 * Fragment behind the "more" tab. It inflates its layout, looks up five buttons and sends every
 * click to one handler. The handler opens the user-info, feedback, action or about screen, or runs
 * the push-message utility. The push-test button gets a listener like the others but is hidden at
 * creation.
 */
package com.norlano.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norlano.R;
import com.norlano.push.client.PushMsgUtil;

public class MoreView extends Fragment implements View.OnClickListener{
	private View rootView;
	private Button btnUserInfo;
	private Button btnFeedback;
	private Button btnAction;
	private Button btnAbout;
	private Button btnPush; //推送测试
	private Context context;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ac_main_more, null);
		// The hosting activity is kept as the Intent source for every screen this fragment opens.
		context = getActivity();
		
		// findViews must run before bindViews and before the visibility call below, since all of
		// them use the button fields it fills.
		findViews();
		bindViews();
		// testPush always returns GONE, so the push-test button is never visible, even though
		// bindViews gives it a listener.
		btnPush.setVisibility(testPush());
		return rootView;
	}
	
	private int testPush(){
		return View.GONE;
	}
	
	private void findViews() {
		btnUserInfo = (Button)rootView.findViewById(R.id.btn_userinfo);
		btnFeedback = (Button)rootView.findViewById(R.id.btn_feedback);
		btnAction = (Button)rootView.findViewById(R.id.btn_action);
		btnAbout = (Button)rootView.findViewById(R.id.btn_about);
		btnPush = (Button)rootView.findViewById(R.id.btn_push_test);
	}
	
	private void bindViews() {
		btnUserInfo.setOnClickListener(this);
		btnFeedback.setOnClickListener(this);
		btnAction.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
		btnPush.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Four ids start their activity, the push-test id
		// calls PushMsgUtil.main, and any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_userinfo:
			Intent userInfo = new Intent(context, com.norlano.main.more.myinfo.Ui.class);
			startActivity(userInfo);
			break;
		case R.id.btn_feedback:
			Intent feedback = new Intent(context, com.norlano.main.more.feedback.Ui.class);
			startActivity(feedback);
			break;
		case R.id.btn_action:
			Intent action = new Intent(context, com.norlano.main.more.action.Ui.class);
			startActivity(action);
			break;
		case R.id.btn_about:
			Intent about = new Intent(context, com.norlano.main.more.about.Ui.class);
			startActivity(about);
			break;
		case R.id.btn_push_test:
			PushMsgUtil.main();
			break;
		default:
			break;
		}
	}
}
