package com.norlano.util.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlano.R;
import com.norlano.main.more.db.FavoriteItem;
import com.norlano.main.service.DBService;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.share.UMengShareControl;
import com.norlano.util.ui.activity.RootActivity;

/**
 * Shows the page at extra "url" under the title "title".
 * <li>"showRightBtn" (default true): shows the share button and, unless "KEY_SHOW_FAVORATE" is
 * false, the favourite button.
 * <li>"sharetit"/"sharepic": text and picture shared; the title is shared when "sharetit" is empty.
 * <li>"KEY_IS_CONSULTING": the page is the online consulting one.
 * The favourite button keeps the page (title and url) in the favourites, keyed by the title.
 */
public class WebViewActivity extends RootActivity {

	private View rootView = null;
	private String url = null;
	private String title = null;
	private String shareTitle = null;
	private String sharePic = null;

	@Override
	public View initBody(Bundle savedInstanceState) {
		if (rootView == null) {
			Intent intent = getIntent();
			url = StringUtil.f(intent.getStringExtra("url"));
			title = StringUtil.f(intent.getStringExtra("title"));
			shareTitle = StringUtil.f(intent.getStringExtra("sharetit"));
			sharePic = StringUtil.f(intent.getStringExtra("sharepic"));
			pageName = intent.getBooleanExtra("KEY_IS_CONSULTING", false) ? "在线咨询页面" : "网页详情页面";
			setTitle(title);
			addLeftBtn(getBackBtnBg());
			if (intent.getBooleanExtra("showRightBtn", true)) {
				addRight2Btns(getShareBtnBg(),
						intent.getBooleanExtra("KEY_SHOW_FAVORATE", true) ? getFavorateBtnBg() : -1);
				refreshFavorateBtn();
			}
			rootView = LayoutInflater.from(this).inflate(R.layout.fw_webview, null);
			WebView webView = (WebView) rootView.findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			// Links and redirects stay inside this page instead of opening a browser.
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(url);
		}
		return rootView;
	}

	/** 分享 */
	@Override
	public void onClickRightBtn() {
		UMengShareControl.getInstance().share(this,
				StringUtil.isEmpty(shareTitle) ? title : shareTitle, url, title, sharePic);
		// A tap on the right area flips the selected state of both buttons; only the favourite
		// button shows a state.
		getRightBtn().setSelected(false);
		refreshFavorateBtn();
	}

	/** 收藏 / 取消收藏 */
	@Override
	public void onClickSecRightBtn() {
		if (DBService.isExist(this, title)) {
			if (DBService.delFavorate(this, title)) {
				ViewHelper.showToast(this, "已取消收藏");
			}
		} else {
			FavoriteItem item = new FavoriteItem();
			item.setTitle(title);
			item.setDetailUrl(url);
			ViewHelper.showToast(this, DBService.insertFavorate(this, item)
					? R.string.favorate_save_success : R.string.favorate_save_failure);
		}
		refreshFavorateBtn();
	}

	/** The favourite button is selected while the page is in the favourites. */
	private void refreshFavorateBtn() {
		getRightSecBtn().setSelected(DBService.isExist(this, title));
	}

}
