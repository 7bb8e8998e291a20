/*
 * Static UI helpers that inflate layouts, show short toasts, open list-choice dialogs that report
 * taps to an ICallback, open tip and parameter-error dialogs built on CAlertDialog, and display
 * images through the shared ImageLoader singleton. The two fixed DisplayImageOptions are built on
 * first request and kept in static fields, so every later call reuses the same instance. The
 * shorter showChooseDialog overloads forward to the six-argument form with no tag and
 * isReturnWhich false.
 */
package com.norlano.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.norlano.R;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.ui.dialog.CAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * 方法描述：组件帮助类，提高查看控件的效率
 */
public class ViewHelper {

	public static final int IMG_MAX_WIDTH_DIP = 80;
	public static final int GRID_DEFAULT_WIDTH = 3;

	public ViewHelper() {
	}
	
	public static View loadXmlForView(Context context, int resID) {
		// Inflating with a null root means the layout_* attributes on the XML root are not applied
		// until the caller adds the view to a parent.
		return LayoutInflater.from(context).inflate(resID, null);
	}

	public static void showToast(Context context, String toast) {
		Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}
	public static void showToast(Context context, int toast) {
		Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}

	public static void showChooseDialog(Context context, int title, String[] choiceItems,
			ICallback callback) {
		// Turns the title resource id into text before forwarding, so an invalid id fails here
		// rather than in the dialog.
		showChooseDialog(context, context.getResources().getString(title), choiceItems, callback,
				null, false);
	}
	public static void showChooseDialog(Context context, String title, String[] choiceItems,
			ICallback callback) {
		showChooseDialog(context, title, choiceItems, callback, null, false);
	}

	/**
	 * Stays null until the first getDefaultImgOptions call and is then kept for the life of the
	 * process.
	 */
	private static DisplayImageOptions  imgOptions = null;
	
	public static DisplayImageOptions getDefaultImgOptions(){
		if(imgOptions == null){
			// The same placeholder is used for an empty URI and for a failed load, and images are
			// cached both in memory and on disk.
			imgOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.xx_pic_bg)
				.showImageOnFail(R.drawable.xx_pic_bg)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		}
		return imgOptions;
	}

	private static DisplayImageOptions  adImgOptions = null;
	public static DisplayImageOptions getAdImgOptions(){
		if(adImgOptions == null){
			adImgOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.remind_ad_bg)
				.showImageOnFail(R.drawable.remind_ad_bg)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		}
		return adImgOptions;
	}

	/**
	 * Builds a new instance on every call instead of caching one. It uses the same caching as the
	 * defaults but takes the caller's drawable as the placeholder.
	 */
	public static DisplayImageOptions getImgOptionsByRes(int drawableID){
		return new DisplayImageOptions.Builder()
			.showImageForEmptyUri(drawableID)
			.showImageOnFail(drawableID)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	}


	/**
	 * 显示选择对话框
	 * @param context
	 * @param title
	 * @param choiceItems
	 * @param callback 所点击选择项的索引
	 */
	public static void showChooseDialog(final Context context, String title,
			final String[] choiceItems, final ICallback callback, final Object tag, final boolean isReturnWhich) {
		// With a null array no dialog is shown and the callback is never called.
		if(choiceItems != null){
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// An empty title leaves the dialog without a title bar.
			if(!StringUtil.isEmpty(title)){
				builder.setTitle(title);
			}
			Dialog chooseDialog = builder.setItems(choiceItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (callback != null) {
								// The payload defaults to the tapped index boxed as an Integer,
								// and a non-null tag replaces it. Tapping the third item with no
								// tag calls callback(60000, 2), or callback(60000, choiceItems[2],
								// 2) when isReturnWhich is true.
								Object o = which;
								if(tag != null){
									o = tag;
								}
								if(isReturnWhich){
									callback.callback(60000, choiceItems[which], o);
								}else{
									callback.callback(60000, o);
								}
							}
							// The dialog is dismissed explicitly only when the context is an
							// Activity that is not finishing, which avoids touching a window that
							// is being torn down.
							if (context instanceof Activity) {
								if (!((Activity) context).isFinishing()) {
									dialog.dismiss();
								}
							}
						}
					}).setPositiveButton(null, null).setNegativeButton(null, null).create();
			chooseDialog.show();
		}
	}

	public static void showTipDialog(BaseActivity target, String msg){
		new CAlertDialog(target, target.getString(R.string.dialog_tip), StringUtil.f(msg), target.getString(R.string.label_ok)).show();
	}

	public static void showImage(String uri, ImageView targetIv){
		ImageLoader.getInstance().displayImage(StringUtil.f(uri), targetIv, getDefaultImgOptions());
	}
	
	public static void showImage(String uri, ImageView targetIv, DisplayImageOptions imgOptions){
		// A null options argument falls back to the shared default options.
		DisplayImageOptions options = imgOptions == null ? getDefaultImgOptions() : imgOptions;
		ImageLoader.getInstance().displayImage(StringUtil.f(uri), targetIv, options);
	}

	public static void showParamErrorTip(final BaseActivity target, String msg){
		// The cancel, positive and negative responses all finish the activity, so the user cannot
		// stay on the screen after seeing the message.
		new CAlertDialog(target, target.getString(R.string.dialog_tip), msg, target.getString(R.string.label_ok)){
			@Override
			public void onRespCancel() {
				target.finish();
			}
			@Override
			public void onRespPositive() {
				target.finish();
			}
			@Override
			public void onRespNegative() {
				target.finish();
			}
		}.show();
	}

	public static void showParamErrorTip(final BaseActivity target){
		// Same finish-on-any-response behaviour as above, with the fixed param_error string as the
		// message.
		new CAlertDialog(target, target.getString(R.string.dialog_tip), target.getString(R.string.param_error), target.getString(R.string.label_ok)){
			@Override
			public void onRespCancel() {
				target.finish();
			}
			@Override
			public void onRespPositive() {
				target.finish();
			}
			@Override
			public void onRespNegative() {
				target.finish();
			}
		}.show();
	}
	
	
}
