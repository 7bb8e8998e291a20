/*
 * Checks for a newer release in the background and offers it in a dialog. check() fetches url off
 * the UI thread, and onResult parses the reply on the UI thread and compares versionName with the
 * installed version. showUpdateDialog then asks the user, and startUpdate hands downLoadUrl to the
 * download manager. Each failure along the way ends quietly, with at most a log entry.
 */
package com.norlano.app.version;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.HttpTools;
import com.norlano.util.CommonMethod;
import com.norlano.util.DwnloadUtil;
import com.norlano.util.LogUtil;
import com.norlano.util.StringUtil;

/**
 * 旧版的检查更新：GET url, which answers {"result":"true","versionName":..,"downLoadUrl":..}. When
 * the server's version is newer than the installed one, a dialog offers the update; "now"
 * downloads the APK with the DownloadManager. Otherwise nothing is shown.
 */
public class CheckVersion {

	private String url = null;
	private Activity activity = null;

	public CheckVersion(String url, Activity activity) {
		this.url = url;
		this.activity = activity;
	}

	public void check() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return HttpTools.getData(url);
			}

			@Override
			protected void onPostExecute(String result) {
				onResult(result);
			}
		}.execute();
	}

	private void onResult(String result) {
		// HttpTools returns "" on any error, so an empty reply ends the check here; so does a
		// finishing activity, because the dialog is built on it.
		if (StringUtil.isEmpty(result) || activity.isFinishing()) {
			return;
		}
		try {
			JSONObject json = JSON.parseObject(result);
			if (json == null || !"true".equals(json.getString("result"))) {
				return;
			}
			String versionName = json.getString("versionName");
			String downLoadUrl = json.getString("downLoadUrl");
			// Both keys must be present and the installed version must not already be the latest.
			// The version is shown with a "v" prefix, so "2.1" becomes "v2.1".
			if (!StringUtil.isEmpty(versionName) && !StringUtil.isEmpty(downLoadUrl)
					&& !CommonMethod.isLastVersion(activity, versionName)) {
				showUpdateDialog("v" + versionName, downLoadUrl);
			}
		} catch (RuntimeException e) {
			LogUtil.e(e);
		}
	}

	private void showUpdateDialog(final String version, final String downLoadUrl) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.splash_update_title)
				.setMessage(activity.getString(R.string.splash_update_msg, version))
				.setPositiveButton(R.string.splash_update_now_btn,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startUpdate(downLoadUrl, version);
							}
						}).setNegativeButton(R.string.splash_update_after_btn, null).show();
	}

	private void startUpdate(String downLoadUrl, String version) {
		try {
			long id = DwnloadUtil.startDownloadManager(activity, downLoadUrl,
					activity.getString(R.string.app_name), activity.getString(R.string.update_msg)
							+ version);
			// A positive id means the download manager accepted the request, and only then is the
			// toast shown.
			if (id > 0) {
				Toast.makeText(activity, "开始更新...", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
}
