/*
 * Shows one network image inside an inflated layout with a progress bar, scaling it to fit its
 * container and attaching a zoom touch listener. loadImage starts a fetch through the ImageLoader
 * singleton, whose listener callbacks only post messages to a Handler. handleMessage then updates
 * loadingStatus, the image and the progress bar on the handler's thread. loadingStatus gates
 * loadImage so that only an idle or failed view starts a new fetch. dispose sets isExist and drops
 * the handler; after that the callbacks post nothing and queued messages are ignored.
 */
package com.norlano.util.ui.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.norlano.R;
import com.norlano.util.LogUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.IDispose;
import com.norlano.util.itf.ICallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 图片操作封装类--加载网络图片 
 */
public class OptImageView implements IDispose, View.OnClickListener, Handler.Callback {
	/**
	 * Message codes posted from the loader callbacks and compared by value in handleMessage.
	 */
	private static final int MSG_LOAD_FAILURE = 10002;
	private static final int MSG_LOAD_START = 10003;
	private static final int MSG_LOAD_CANCELED = 10004;
	private static final int MSG_LOAD_COMPLETE = 10005;

	/**
	 * Load states: NONE and FAILURE let loadImage start a fetch, while LOADING and COMPLETE block
	 * it.
	 */
	private static final int STATUS_NONE = 0;
	private static final int STATUS_LOADING = 1;
	private static final int STATUS_COMPLETE = 2;
	private static final int STATUS_FAILURE = 3;

	private Context context = null;
	private ImageView imageView = null;
	private ICallback callback = null;
	private String path = null;
	private Handler handler = null;
	private View rootView = null;
	private ProgressBar loadingBar = null;
	private int loadingStatus = STATUS_NONE;
	private View photoContainerV = null;
	/**
	 * Set by dispose; once true, handleMessage ignores every message.
	 */
	private boolean isExist = false;
	/**
	 * Drawable resource id that loadImage shows when the path is empty.
	 */
	private int failureImg;

	public OptImageView(Context context, String imgPath, ICallback listener,
			int failImg) {
		this.context = context;
		callback = listener;
		path = imgPath;
		failureImg = failImg;
		initImageView();
	}

	private void initImageView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.fw_big_photo,
				null);
		// The root view carries this object as its tag, so code holding only the view can reach
		// it.
		rootView.setTag(this);
		// Handler(Callback) binds to the constructing thread's Looper, which must exist; the
		// loader callbacks reach the views only through it.
		handler = new Handler(this);
		imageView = (ImageView) rootView.findViewById(R.id.big_photo);
		photoContainerV = rootView.findViewById(R.id.big_photo_container);
		imageView.setScaleType(ImageView.ScaleType.MATRIX); // 手动处理图片的缩放
		loadingBar = (ProgressBar) rootView.findViewById(R.id.big_loading);
	}

	public View getImageView() {
		return rootView;
	}

	public void loadImage() {
		// Calls made while LOADING or after COMPLETE are ignored, so repeated calls do not start
		// duplicate fetches, but a FAILURE can be retried.
		if (loadingStatus == STATUS_NONE || loadingStatus == STATUS_FAILURE) {
			loadingStatus = STATUS_LOADING; // 标识加载中
			if (!StringUtil.isEmpty(path)) {
				loadingBar.setVisibility(View.VISIBLE);
				loadImageByPath();
			} else { // 加载默认的无网图片
				// Left at FAILURE rather than COMPLETE so a later call is not blocked.
				loadingStatus = STATUS_FAILURE; // 加载失败
				imageView.setImageResource(failureImg);
			}
		}
	}

	/**
	 * Returns the smaller of the width and height ratios so the whole bitmap fits the container;
	 * e.g. an 800x600 bitmap in a 400x400 container gives 0.5 and 0.667, picks 0.5, and becomes
	 * 400x300.
	 */
	private float calScale(Bitmap bitmap) {
		int btW = bitmap.getWidth();
		int btH = bitmap.getHeight();
		int w = photoContainerV.getWidth();
		int h = photoContainerV.getHeight();
		// 按容器尺寸等比缩放图片
		float scale;
		float wScale = w / (float) (btW);
		float hScale = h / (float) (btH);
		scale = wScale > hScale ? hScale : wScale;
		// A container not yet laid out has size 0 and gives scale 0; falling back to 1 keeps the
		// bitmap at its own size instead of a zero dimension, which createScaledBitmap rejects.
		if (scale <= 0) {
			scale = 1;
		}
		return scale;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (!isExist) {
			if (msg.what == MSG_LOAD_START) { // 开始加载网络图片
				loadingStatus = STATUS_LOADING; // 标识加载中
				if (loadingBar != null) {
					loadingBar.setVisibility(View.VISIBLE); // 显示加载进度条
				}
			} else {
				// Cancelled is treated as a failure so that loadImage can start again.
				if (msg.what == MSG_LOAD_CANCELED
						|| msg.what == MSG_LOAD_FAILURE) { // 加载失败
					loadingStatus = STATUS_FAILURE; // 加载失败
					// 使用框架的加载出错图片提示
					ImageLoader.getInstance().displayImage(path, imageView,
							ViewHelper.getDefaultImgOptions());
				} else if (msg.what == MSG_LOAD_COMPLETE) { // 加载完成
					if (msg.obj instanceof Bitmap) {
						Bitmap bitmap = (Bitmap) msg.obj;
						// 按容器尺寸缩放图片
						float scale = calScale(bitmap);
						// The touch listener below receives these scaled dimensions, which match
						// what the image view now holds.
						bitmap = Bitmap.createScaledBitmap(bitmap,
								(int) (bitmap.getWidth() * scale),
								(int) (bitmap.getHeight() * scale), true);
						imageView.setImageBitmap(bitmap);
						// 监听图像的触摸操作
						imageView.setOnTouchListener(new ZoomImageListener(
								context, imageView, bitmap.getWidth(), bitmap
										.getHeight(), photoContainerV.getWidth(),
								photoContainerV.getHeight(), this));
					} else { // 加载固定网络图片大图失败，使用图片不支持的默认图片提示
						ImageLoader.getInstance().displayImage(path, imageView,
								ViewHelper.getDefaultImgOptions());
					}
					// Set even when obj is not a Bitmap, so loadImage will not retry after that
					// case.
					loadingStatus = STATUS_COMPLETE; // 标识加载完成
				}
				// Hidden after every message except START.
				if (loadingBar != null) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		}
		// Returning false lets Handler's own handleMessage also run after this callback.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only clicks on the inner image view close it; the code sent is the same one close sends.
		if (v == imageView) { // 点击大图，触发关闭
			if (callback != null) {
				callback.callback(30000); // 关闭消息
			}
		}
	}

	/**
	 * 关闭图片
	 */
	public void close() {
		if (callback != null) {
			callback.callback(30000); // 关闭消息
		}
	}

	@Override
	public void dispose() {
		// Messages already queued may still arrive; isExist makes handleMessage drop them.
		isExist = true;
		if(handler != null){
			handler = null;
		}
	}

	// -----start: 自定义网络图片加载方式-----
	/**
	 * 自定义根据路径加载固定网络图片事件监听器
	 */
	private void loadImageByPath() {
		// Each listener method only posts a message and leaves view updates to handleMessage; the
		// handler null check stops posting after dispose.
		ImageLoader.getInstance().loadImage(path, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				if (handler != null) {
					handler.sendEmptyMessage(MSG_LOAD_START);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				if (handler != null) {
					handler.sendEmptyMessage(MSG_LOAD_FAILURE);
					// 打印错误日记输出加载固定网络图片大图失败
					LogUtil.e("OptImageView", null, failReason.getCause());
				}
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				if (handler != null) {
					// Message.obtain reuses a pooled message; the bitmap travels in obj and
					// handleMessage checks its type.
					Message msg = Message.obtain();
					msg.what = MSG_LOAD_COMPLETE;
					msg.obj = loadedImage;
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				if (handler != null) {
					handler.sendEmptyMessage(MSG_LOAD_CANCELED);
				}
			}
		});
	}
	// -----end: 自定义网络图片加载方式-----
}
