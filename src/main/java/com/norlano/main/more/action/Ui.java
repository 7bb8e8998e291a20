/*
 * Shows a screen whose third action text is filled from the action_31 string resource, plus a back
 * button that finishes the activity. onCreate runs findViews, bindViews and init in that order, so
 * the views exist before the listener and the text are set on them.
 */
package com.norlano.main.more.action;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;

public class Ui extends BaseActivity implements View.OnClickListener {

	private ImageButton btnBack;
	private TextView tvAction3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_more_action);

		// findviews
		findViews();
		// binds
		bindViews();
		// initiation
		init();
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		tvAction3 = (TextView) findViewById(R.id.tv_action_3);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void init() {
		tvAction3.setText(getString(R.string.action_31));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
