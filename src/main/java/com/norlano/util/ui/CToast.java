/*
 * A process-wide singleton that shows a custom toast by adding an inflated view directly to the
 * WindowManager as a TYPE_TOAST window. setMessage resets a shared tick counter, shows the text
 * when it is new or the view is off screen, and makes sure a timer thread is running. That thread
 * counts 10 ms ticks and every 300 ticks posts MSG_CANCEL_TOAST, and the Handler's thread then
 * removes the view. Because each setMessage resets the count, the toast stays visible about 3 s
 * after the last call. isShowing keeps addView and removeView paired.
 */
package com.norlano.util.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlano.R;

/**
 * show Toast
 * 
 */
public class CToast implements Handler.Callback{
	/**toast 是否正在显示*/
	boolean isShowing = false;
	/**
	 * Loop condition for the timer thread; dispose clears it.
	 */
	public boolean isRun = false;
	/**
	 * Set while a timer thread is running, and cleared only by the thread that is still the
	 * current timerThread when it exits.
	 */
	private volatile boolean isThreadRun = false;
	/**
	 * Only the thread stored here keeps looping. An older thread exits once it has been replaced.
	 */
	private volatile Thread timerThread;

	/**
	 * Counts 10 ms ticks; 300 ticks is about 3 s.
	 */
	volatile int count = 0;
	int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	int mY = 130;
	int mX = 0;
	
	String currentContent = "";
	
	WindowManager windowManager;
	View toastView;
	TextView messageTextView;
	/**
	 * A single instance keeps the application context of the context it was first created with.
	 */
	private static CToast toast;
	WindowManager.LayoutParams params;
	Context context;
	LayoutInflater layoutInflater;
    
	/**
	 * The Handler binds to the Looper of the thread that first calls getInstance, and
	 * handleMessage runs there.
	 */
	private CToast(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mHandler = new Handler(this);
		initToastView();
	}
	
	
	/**
	 * 对外提供外部接口，showToast
	 * @param context 上下文
	 * @param messageContent 显示的内容
	 */
	public static void showToast(Context context, String messageContent){
		getInstance(context).setMessage(messageContent);
	}
	
	/**
	 * 对外提供外部接口，showToast
	 * @param context 上下文
	 * @param resID  展示的内容
	 */
	public static void showToast(Context context, int resID) {
		String messageContent = context.getResources().getString(resID);
		CToast.showToast(context, messageContent);
	}
	
	/**
	 * statci销毁Toast
	 */
	public static void disposeToast(){
		if(toast != null){
			toast.dispose();	
		}
	}
	
	/**
	 * 初始化Toast布局信息
	 */
	private void initToastView(){
		toastView = layoutInflater.inflate(R.layout.fw_toast, null);
		messageTextView = (TextView) toastView.findViewById(R.id.numberable);
		
	}
	/**
	 * 单例模式获取toast
	 * @param context
	 * @return
	 */
	public static CToast getInstance(Context context) {
			if (toast == null) {
				// The singleton keeps the application context, not the caller's context.
				toast = new CToast(context.getApplicationContext());
			}
		return toast;
	}

	private WindowManager.LayoutParams getParams() {
		if (params == null) {
			initParams();
		}
		return params;
	}

	private void initParams() {
		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.y += 20;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		// Weights are set only for fill gravities, and the default bottom-center gravity uses
		// neither.
		if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK)== Gravity.FILL_HORIZONTAL) {
			params.horizontalWeight = 1.0f;
		}
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
			params.verticalWeight = 1.0f;
		}
		params.y = mY;
		params.x = mX;
		params.gravity = gravity;
		params.windowAnimations = R.style.toast_anim_view;
	}
	
	public void show(String showContent) {
		
		// Removes any visible toast first, so new text is shown as a fresh window.
		cancel();
		
		if (!isShowing) {
			messageTextView.setText(showContent);
			if (windowManager != null) {
				windowManager.addView(toastView, getParams());
			}
			isShowing = true;
		}
	}
	
	
	
	/**
	 * 设置Toast展示的内容 <br>
	 * 1:刷新当前计时参数</br>
	 * 2:判断内容与当前展示内容是否一致，展示内容一致时，若当前Toast未在展示中则重新显示</br>
	 * 3:更新Toast内容</br>
	 * 4:如果循环线程尚在运行中则不做处理</br>
	 * 5:如果循环线程没有在运行中则启动循环线程对Toast进行时间的判断</br>
	 * @param messgeContent
	 */
	public void setMessage(String messgeContent) {
		synchronized (this) {
			// Reset under the same lock that TimeThread uses to increment, which restarts the 3 s
			// countdown.
			count = 0;
		}
		if(toastView == null){
			initToastView();
		}
		// Repeating the same text while it is on screen only resets the timer.
		if (!currentContent.equals(messgeContent)) {
			currentContent = messgeContent;
			show(currentContent);
		} else if (!toastView.isShown()) {
			show(currentContent);
		}
		// After dispose, isRun is false, so a new thread starts. The old thread then sees
		// timerThread replaced and stops.
		if (!isRun || !isThreadRun) {
			startThread();
		}
	}
	
	
	private void startThread(){
		isRun = true;
		isThreadRun = true;
		Thread th = new Thread(new TimeThread());
		// The field is set before start so the new thread passes its identity check.
		timerThread = th;
		th.start();
	}

	
	
	public void cancel() {
		removeView();
		
	}

	private void removeView() {
		if (windowManager != null) {
			if (isShowing) {
				windowManager.removeView(toastView);
				isShowing = false;
			}
		}
	}
	
	public void dispose(){
		isRun = false;
		removeView();
	}

    public void startShowToast(String showContent){
    	// dispose stops the timer, so this toast stays until it is cancelled or a later setMessage
    	// restarts the timer.
    	dispose();
    	if (!isShowing) {
			messageTextView.setText(showContent);
			if (windowManager != null) {
				windowManager.addView(toastView, getParams());
			}
			isShowing = true;
		}
    	
    }

	private final static int MSG_CANCEL_TOAST = 1;
	Handler mHandler;
	
    @Override
    public boolean handleMessage(Message msg) {
    	
        switch (msg.what) {
        case MSG_CANCEL_TOAST:
        	 // Removes the view only while it is shown. The thread keeps running and posts again
        	 // every 3 s.
        	 if (toastView != null && toastView.isShown()) {
				removeView();
			    }
            break;

        default:
            break;
        }
        return false;
    }
    
	class TimeThread implements Runnable {

		@Override
		public void run() {
			while (isRun && timerThread == Thread.currentThread()) {
				SystemClock.sleep(10L);
				int ticks;
				synchronized (CToast.this) {
					ticks = ++count;
				}
				// 300 ticks of 10 ms each means one cancel message about every 3 s after the last
				// reset.
				if (ticks % 300 == 0) {
					mHandler.sendEmptyMessage(MSG_CANCEL_TOAST);
				}
			}
			// A replaced thread leaves isThreadRun alone, so it cannot mark the newer thread as
			// stopped.
			if (timerThread == Thread.currentThread()) {
				isThreadRun = false;
			}
		}
		
	}
}
