/*
 * Shows an about screen with the installed package's version name and application label, both read
 * from PackageManager, plus a back button that closes the activity. onCreate inflates the layout,
 * finds the views, reads the package info and only then calls init, which writes both values into
 * the text views.
 */
package com.norlano.main.more.about;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;

/**
 * 关于页面
 */
public class Ui extends BaseActivity implements View.OnClickListener {

	private ImageButton btnBack;
	private TextView tvVersion;
	private String sVersion;
	private String sAppName;

	private TextView tvAppName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_main_more_about);

		// findviews
		findViews();
		// Must run before init(), which copies sVersion and sAppName into the views.
		getVersionName();
		// initiation
		init();
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);

		tvVersion = (TextView) findViewById(R.id.text1);

		tvAppName = (TextView) findViewById(R.id.tv_appname);

	}

	@Override
	public void init() {
		tvVersion.setText("版本：V" + sVersion);
		tvAppName.setText(sAppName);
		btnBack.setOnClickListener(this);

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

	private void getVersionName() {
		// Preset so the version text reads "unknown" if the package lookup throws; sAppName gets
		// no such default.
		sVersion = "unknown";
		try {

			PackageManager packageManager = getPackageManager();

			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);

			sVersion = packInfo.versionName;

			sAppName = packageManager.getApplicationLabel(
					packInfo.applicationInfo).toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
