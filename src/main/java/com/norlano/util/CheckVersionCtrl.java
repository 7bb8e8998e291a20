/*
 * Checks for an app update. checkUpdate starts a background task that fetches the latest version
 * info, and onPostExecute compares it with the installed version, then shows either an update
 * dialog or a tip that the app is current. From the dialog, startUpdate passes the download URL to
 * the download manager. When the download starts, a message goes through the handler so the
 * "started" toast is shown on that handler's thread.
 */
package com.norlano.util;

import android.os.Handler;
import android.os.Message;

import com.norlano.R;
import com.norlano.main.more.ui.bean.VersionInfo;
import com.norlano.main.service.UserService;
import com.norlano.main.service.bean.RespVersionInfo;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.ui.dialog.CAlertDialog;

/**
 * 
 * @Description：检查更新控制器
 * 
 */
public class CheckVersionCtrl implements IBgProcessCallback, Handler.Callback {

	private final int MSG_UPDATE = 10001;

	private CBgProcessTask queryTask = null;
	private BaseActivity parent = null;

	/**
	 * Created in the constructor with this object as its callback, so it runs on the looper of the
	 * thread that builds the controller.
	 */
	private Handler handler = null;

	public CheckVersionCtrl(BaseActivity activity) {
		parent = activity;
		handler = new Handler(this);
	}

	public void checkUpdate() {
		// Only checks that some network info is reported, not that it is connected; with none, no
		// task starts and no callback follows.
		if (DeviceUtil.hasActiveNetwork(parent)) {// 如果有网络
			queryTask = new CNetProcessTask(parent, null, this);
			queryTask.execute();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_UPDATE) {
			ViewHelper.showToast(parent, "开始更新...");
		}
		return false;
	}

	public void startUpdate(String url, String version) {
		try {
			String msg = parent.getString(R.string.update_msg)
					+ StringUtil.f(version);
			// Only a positive id counts as a started download; an exception shows a failure
			// toast instead.
			long id = DwnloadUtil.startDownloadManager(parent, url,
					parent.getString(R.string.app_name), msg);
			if (id > 0) {// 启动线程
				handler.sendEmptyMessage(MSG_UPDATE);
			}
		} catch (Exception e) {
			ViewHelper.showToast(parent, "更新失败");
		}
	}

	private void showDownloadDialog(VersionInfo appInfo) {
		// 提示是否更新
		String newVersion = "v" + appInfo.getVersionName();
		final String url = appInfo.getDownLoadUrl();

		// 获取提示信息
		String msg = parent.getString(R.string.splash_update_msg,
				StringUtil.f(newVersion));

		final CAlertDialog dialog = new CAlertDialog(parent,
				parent.getString(R.string.splash_update_title), msg,
				parent.getString(R.string.splash_update_now_btn),
				parent.getString(R.string.splash_update_after_btn)) {

			@Override
			public void onRespCancel() {
				respClick(false);
			}

			@Override
			public void onRespNegative() {
				respClick(true);
			}

			@Override
			public void onRespPositive() {
				respClick(false);
			}

			// Only onRespNegative passes true, so the cancel and positive responses do nothing.
			private void respClick(boolean download) {
				if (download) {
					startUpdate(url, newVersion);// 启动更新任务
				}
			}

		};
		dialog.show();
	}

	@Override
	public Object doInBackground(int reqCode, Object... params) {
		return UserService.getLastVersionInfo();
	}

	@Override
	public void onPreExecute(int reqCode) {
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {
	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
		if (result instanceof RespVersionInfo) {
			RespVersionInfo resp = (RespVersionInfo) result;
			if (resp.isSuccess()) {
				VersionInfo info = resp.getVersionInfo();
				if (info != null) {
					// The dialog appears only when the response has both a version name and a
					// download URL and CommonMethod says the installed build is not the latest; a
					// missing name or URL falls through to the up-to-date tip.
					if (!StringUtil.isEmpty(info.getVersionName())
							&& !StringUtil.isEmpty(info.getDownLoadUrl())
							&& !CommonMethod.isLastVersion(parent,
									info.getVersionName())) {
						showDownloadDialog(info);
					} else {
						ViewHelper.showTipDialog(parent, "亲，目前已经是最新版本o(≥v≤)o~~");
					}
				}
			}
		}
		queryTask = null;
	}

	@Override
	public void onRespCancel(int reqCode) {
		queryTask = null;
	}

}
