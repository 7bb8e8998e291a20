/*
 * Opens the knowledge search screen and the web-view screen by filling Intent extras and passing
 * them to JumpHelper. None of these calls finishes the calling activity. The web-view launchers
 * first check DeviceUtil.hasActiveNetwork and show a toast instead when there is no network. The
 * extra keys must match the ones the target activities read.
 */
package com.norlano.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.knowledge.ui.KnSearchActivity;
import com.norlano.main.more.ui.UserProfileActivity;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.ui.dialog.WebViewActivity;

public class ToPageHelper {
	/**
	 * 方法名称:jump2KnListPage
	 * 功能描述: 跳转知识搜索页面
	 * 参数:@param mcontext
	 * 参数:@param iskeyword true按关键字搜索(1)，false按分类(0)
	 * void
	 */
	public static void jump2KnListPage(Activity mcontext, boolean iskeyword) {
		Intent knListIntent = new Intent(mcontext, KnSearchActivity.class);
		// KEY_TYPE selects the mode: true gives TYPE_KNOWLEDGE_SEARCH, and false gives
		// TYPE_KNOWLEDGE_LIST.
		knListIntent.putExtra(
				"KEY_TYPE",
				iskeyword ? KnSearchActivity.TYPE_KNOWLEDGE_SEARCH
						: KnSearchActivity.TYPE_KNOWLEDGE_LIST);
		knListIntent
				.putExtra(
						"KEY_TYPE",
						iskeyword ? KnSearchActivity.TYPE_KNOWLEDGE_SEARCH
								: KnSearchActivity.TYPE_KNOWLEDGE_LIST);

		JumpHelper.jump(mcontext, knListIntent);

	}
	/**
	 * 方法名称:jump2KnListPage
	 * 功能描述:跳转知识查询页面
	 * 参数:@param mcontext
	 * 参数:@param iskeyword true按关键字搜索(1)，false按分类(0)
	 * 参数:@param isBegin
	 * 返回类型:void
	 */
	public static void jump2KnListPage(Activity mcontext, boolean iskeyword,
			boolean isBegin) {
		Intent knListIntent = new Intent(mcontext, KnSearchActivity.class);

		knListIntent.putExtra(
				"KEY_TYPE",
				iskeyword ? KnSearchActivity.TYPE_KNOWLEDGE_SEARCH
						: KnSearchActivity.TYPE_KNOWLEDGE_LIST);
		// This is the two-argument form plus the KEY_BEGIN flag, which is passed through as given.
		knListIntent.putExtra("KEY_BEGIN", isBegin);
		JumpHelper.jump(mcontext, knListIntent);

	}
	/**
	 * 方法名称:jump2KnListPageByKeyword
	 * 功能描述:按关键字跳转知识查询页面
	 * 参数:@param mcontext
	 * 参数:@param headers 搜索关键字
	 * void
	 */
	public static void jump2KnListPageByKeyword(Activity mcontext, String headers) {
		Intent knListIntent = new Intent(mcontext, KnSearchActivity.class);

		// Keyword mode is always chosen here, and the keyword goes under KEY_SEARCH_KEYWORD.
		knListIntent.putExtra("KEY_SEARCH_KEYWORD", headers);
		knListIntent.putExtra("KEY_TYPE", KnSearchActivity.TYPE_KNOWLEDGE_SEARCH);
		JumpHelper.jump(mcontext, knListIntent);

	}
	/*******
	 *@descrption 调到外部网页，完全调用下面同名函数
	 *@param mcontext
	 *@param url
	 *@param title
	 ******/
	public static void jump2WebView(BaseActivity mcontext, String url,
			String title) {
		// Defaults showRightbtn to true.
		jump2WebView(mcontext, url, title, true);
	
	}
	public static void jump2WebView(BaseActivity mcontext, String url,
			String title, boolean showRightbtn) {
		// With no network, no activity starts and unavailable_net_tip is shown; the url is passed
		// as given, while the title goes through StringUtil.f.
		if (DeviceUtil.hasActiveNetwork(mcontext)) {
			Intent intent = new Intent(mcontext, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", StringUtil.f(title));
			intent.putExtra("showRightBtn", showRightbtn);

			JumpHelper.jump(mcontext, intent, false);
		} else {
			ViewHelper.showToast(mcontext, R.string.unavailable_net_tip);
		}
	}
	/**
	 * 方法名称:jump2WebView
	 * 功能描述:跳到外部网页
	 * 参数:@param mcontext
	 * 参数:@param url
	 * 参数:@param title
	 * 参数:@param showRightbtn
	 * 参数:@param showFavorate
	 * void
	 */
	public static void jump2WebView(BaseActivity mcontext, String url,
			String title, boolean showRightbtn, boolean showFavorate) {
		if (DeviceUtil.hasActiveNetwork(mcontext)) {
			Intent intent = new Intent(mcontext, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", StringUtil.f(title));
			
			intent.putExtra("showRightBtn", showRightbtn);
			// Same as the three-flag version plus the KEY_SHOW_FAVORATE flag.
			intent.putExtra("KEY_SHOW_FAVORATE", showFavorate);
			JumpHelper.jump(mcontext, intent, false);
		} else {
			ViewHelper.showToast(mcontext, R.string.unavailable_net_tip);
		}
	}
	public static void jump2WebView(BaseActivity mcontext, String url,
			String title, boolean showRightbtn, boolean showFavorate,String sharetit,
			String sharepic) {
		if (DeviceUtil.hasActiveNetwork(mcontext)) {
			Intent intent = new Intent(mcontext, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", StringUtil.f(title));
			// The share title and picture go through StringUtil.f in the same way as the title.
			intent.putExtra("sharetit",StringUtil.f(sharetit));
			intent.putExtra("sharepic",StringUtil.f(sharepic));
			intent.putExtra("showRightBtn", showRightbtn);
			intent.putExtra("KEY_SHOW_FAVORATE", showFavorate);
			JumpHelper.jump(mcontext, intent, false);
		} else {
			ViewHelper.showToast(mcontext, R.string.unavailable_net_tip);
		}
	}
	
	/**
	 * 跳转在线咨询页面
	 * @param context 应用对象，提供在线咨询地址
	 * @param mcontext 当前Activity
	 */
	public static void jump2ConsultingOnLine(NorlanoApp context, BaseActivity mcontext) {
		String url = context.getOnLineUrl();
		// An empty consulting URL from the application shows get_data_failure and returns before
		// any network check.
		if(StringUtil.isEmpty(url)){
			ViewHelper.showToast(mcontext,
					mcontext.getString(R.string.get_data_failure));
			return;
		}
		// When there is no network, msg_net_fail is shown; the inner else runs only if the second
		// hasActiveNetwork call returns false after the first returned true.
		if (DeviceUtil.hasActiveNetwork(mcontext)) {
			if (DeviceUtil.hasActiveNetwork(mcontext)) {
				Intent intent = new Intent(mcontext, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra(
						"title",
						StringUtil.f(mcontext
								.getString(R.string.pmd_consulting_title)));

				intent.putExtra("showRightBtn", false);
				// Consulting mode is flagged with KEY_IS_CONSULTING, and the right button is
				// hidden.
				intent.putExtra("KEY_IS_CONSULTING", true);

				JumpHelper.jump(mcontext, intent, false);
			} else {
				ViewHelper.showToast(mcontext, R.string.unavailable_net_tip);
			}
		} else {
			ViewHelper.showToast(
					mcontext,
					mcontext.getString(R.string.msg_net_fail));
		}
		
	}

	public static void jumpModifyUserProfile(Context mcontext){
		// The Context must really be a BaseActivity, or the cast throws ClassCastException; the
		// cast selects the overload that leaves the caller running.
		JumpHelper.jump((BaseActivity) mcontext,
				UserProfileActivity.class);
		
	}
}
