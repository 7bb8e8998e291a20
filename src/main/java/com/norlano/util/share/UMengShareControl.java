package com.norlano.util.share;

import android.app.Activity;
import android.content.Intent;

import com.norlano.util.StringUtil;

/**
 * 分享
 * The Umeng social SDK it wrapped is not available, so sharing goes through Android's own
 * send chooser as plain text: the title as subject, the content and the link as text. The picture
 * URL is not attached (the chooser sends only local streams).
 */
public class UMengShareControl {

	private static UMengShareControl instance = null;

	public static synchronized UMengShareControl getInstance() {
		if (instance == null) {
			instance = new UMengShareControl();
		}
		return instance;
	}

	public void share(Activity activity, String content, String targetUrl, String title,
			String imageUrl) {
		StringBuilder text = new StringBuilder(StringUtil.f(content));
		if (!StringUtil.isEmpty(targetUrl)) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(targetUrl);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, StringUtil.f(title));
		intent.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
