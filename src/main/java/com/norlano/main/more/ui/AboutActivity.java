/*
 * Builds the about page once and shows the installed app's version name after a label string.
 * initBody caches the inflated view, and initAppVersion fills the version TextView from the
 * package manager.
 */
package com.norlano.main.more.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.StringUtil;
import com.norlano.util.ui.activity.RootActivity;

/**
 * 功  能: 关于页面
 */
public class AboutActivity extends RootActivity{

	private View rootView = null;
	private TextView versionTv = null;

	@Override
	public View initBody(Bundle savedInstanceState) {
		// rootView caches the page, so title, back button and version lookup run only on the first
		// call; later calls return the same view.
		if (rootView == null) {
			pageName = "关于页面";
			setTitle(R.string.more_title_about);
			addLeftBtn(getBackBtnBg());
			rootView = LayoutInflater.from(this).inflate(R.layout.more_about, null);
			versionTv = (TextView) rootView.findViewById(R.id.about_appversion);
			initAppVersion();
		}
		return rootView;
	}

	/** 加载App版本号*/
	private void initAppVersion() {
		try {
			// Flags 0 asks only for basic package info; if this or anything after it throws, the
			// version text is left as the layout set it.
			PackageInfo pi=getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;
			// The version name goes through StringUtil.f before it is appended to the label.
			versionTv.setText(new StringBuilder(getString(R.string.more_about_version)).append(StringUtil.f(versionName)).toString());
		} catch (Exception e) {
		}

	}

}
