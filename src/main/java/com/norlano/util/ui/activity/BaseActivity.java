/*
 * Provides the shared base for the app's screens. On creation it sets a title-less portrait window
 * and binds a Handler whose callback is this activity. It also records the activity in a static
 * list, so closeAppNotConfirm can finish every listed activity and stop every registered service
 * in one call. Background code posts messages such as toastShowByHandler, and handleMessage turns
 * them into toasts on the main thread; it ignores them once onDestroy has set isExit. User fields
 * are read through the Application object, with fallback values when no user is set, and
 * pause/resume are forwarded to JPush and, when pageName is set, to StatService page timing.
 */
package com.norlano.util.ui.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.more.ui.bean.UserInfo;
import com.norlano.util.KeyboardUtils;
import com.norlano.util.StringUtil;
import com.norlano.util.bgtask.IDispose;
import com.norlano.util.exception.ExceptionCode;
import com.norlano.util.itf.IToast;
import com.norlano.util.ui.CToast;
import com.norlano.util.ui.dialog.CConfirmDialog;
import com.norlano.util.ui.dialog.CTipDialog;
import com.norlano.util.ui.dialog.LongClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 页面基类
 */
public abstract class BaseActivity extends InstrumentedActivity implements IDispose
																		   ,Handler.Callback
																		   ,IToast{
	/** 当前的Activity Stack */
	static public ArrayList<Activity> activityStack = new ArrayList<Activity>(0);


	/**
	 * Services registered through addService. Static, so it is shared by all activities;
	 * closeAppNotConfirm stops and removes each non-null entry.
	 */
	public static List<Service> serviceStack = new ArrayList<Service>();

	/** 上次点击返回键的时间，主界面点击2次返回键 则退出系统 */
	public static long lastClickBack = 0;
	
	/** 允许点击2次的间隔 */
	private final long MAX_BACK_INTERVAL = 1000*4;

	// 长按按钮
	private LongClickListener longClickListener = null;
	/** 当前页面Handler */
	public Handler handler = null;
	/** 当前页面是否被结束 */
	public boolean isExit = false;
	/** 全局变量载体 */
	public NorlanoApp norlaNoApp = null;
	/** 统计页面名称 */
	public String pageName = null;
	
	/**
	 * 注册通用长按响应器
	 * @param view
	 */
	public void registLongClickListener(View view){
		// Does nothing for a null view or before initialize has created the listener.
		if(view!=null&&longClickListener!=null) {
			view.setOnLongClickListener(longClickListener);
		}
	}
	
	/**
	 * Created lazily: each show method calls initToast first, so a toast object exists whenever
	 * one is needed.
	 */
	private CToast toast = null;
	private void initToast(){
		if(toast == null){
			toast = CToast.getInstance(this);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate but before any subclass code, because RootActivity calls super
		// first. This keeps requestWindowFeature ahead of setContentView, which Android requires.
		initialize();
		add2Stack();
	}

	/**
	 * 添加本对象到Activity Stack <br>
	 * 用于统一的销毁所有的activity
	 */
	private void add2Stack() {
		Iterator<Activity> it = activityStack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (activity != null) {
				activity.getClass().getName();
			}
		}

		// Appended at the end, so the list keeps creation order; finish and onDestroy both remove
		// the entry again.
		activityStack.add(this);
	}

	/**
	 * 一般 在oncreate中初始化及其定制属性
	 * <li>1、初始化
	 * <li>2、 设置窗口为固定显示纵向（不会因为旋转而改变窗口方向）
	 */
	private void initialize() {
		// Must come before any content view is set, or Android throws; RootActivity sets its
		// layout only after this returns.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		norlaNoApp = ((NorlanoApp) this.getApplication());
		// Created on the main thread with this activity as the Callback, so a message sent from
		// any thread is handled by handleMessage on the main thread.
		handler = new Handler(this);// create handler,blind with current msg queue(main)
		longClickListener = new LongClickListener(this);

		// 初始化信息提示框
		initToast();
	}

	/**
	 * 取得当前页面Handler
	 */

	public Handler getHandler() {
		return handler;
	}

	/** 获取用户ID */
	public String getUserID() {
		// Stays "-1" when no user is set.
		String userID = "-1";
		UserInfo userInfo = getUserInfo();

		if (userInfo != null) {

			userID = userInfo.getId();
		}

		return userID;
	}

	/** 获取用户验证码 */
	public String getCode() {
		// Stays empty when no user is set.
		String code = "";
		UserInfo userInfo = getUserInfo();

		if (userInfo != null) {

			code = userInfo.getCode();
		}

		return code;
	}

	/** 用户上次月经的日期，没有用户时为空串 */
	public String getLastYueJingDateByDefault() {
		String lastYueJingDate = "";
		UserInfo userInfo = getUserInfo();

		if (userInfo != null) {

			lastYueJingDate = userInfo.getLastYueJingDate();
		}

		return lastYueJingDate;
	}

	/** 根据用户上次月经的日期 -可能为空 */
	public String getLastYueJingDateForServer() {
		String lastYueJingDate = "";
		UserInfo userInfo = getUserInfo();

		if (userInfo != null) {

			lastYueJingDate = userInfo.getLastYueJingDate();
			// 针对2012-01-02格式做转换
			if (!StringUtil.isEmpty(lastYueJingDate)) {

				// Removes every dash, so "2012-01-02" becomes "20120102"; a null or empty value is
				// returned as it is.
				lastYueJingDate = lastYueJingDate.replaceAll("-", "");
			}
		}

		return lastYueJingDate;
	}

	/**
	 * 取得全局变量,手机当前定位地点id
	 */
	public String getCurrentCityID() {
		// Appending "" turns whatever getCurrentCityID returns into its string form.
		return norlaNoApp.getCurrentCityID()+"";
	}

	/**
	 * 取得全局变量,手机当前定位地点名称
	 */
	public String getCurrentCity() {
		return norlaNoApp.getCurrentCityName();
	}

	/**
	 * 判断用户是否修改完成资料......
	 * 
	 * @return
	 */
	public boolean isModifyUserProfile() {

		return norlaNoApp.isModifyUserProfile();
	}

	/**
	 * 取得全局变量,当前登陆用户信息
	 */
	public UserInfo getUserInfo() {
		UserInfo user = norlaNoApp.getUserInfo();

		return user;
	}

	/**
	 * dummy
	 * 
	 * @return
	 */
	private UserInfo justForDemo() {
		UserInfo user = new UserInfo();

		user.setId("24");
		user.setLastYueJingDate("2014-06-14");

		return user;
	}

	/**
	 * Code 1001 shows the cancel text, 1002 maps an Integer error code in obj to a message, and
	 * 1003 shows a String obj. All of them are dropped after onDestroy so no toast appears for a
	 * closed page. Returning false lets the Handler's own handleMessage run as well.
	 */
	public boolean handleMessage(Message msg) {
		if(!isExit){
			switch (msg.what) {
			case 1001:
				toastShow(R.string.query_canel);
				break;
			case 1002:
				// Any obj that is not an Integer falls back to -1, which getErrorMsg maps to the
				// generic query error.
				int errorCode = -1;
				if(msg.obj instanceof Integer){
					errorCode = (Integer)msg.obj;
				}
				toastShow(getErrorMsg(errorCode));
				break;
			case 1003:
				if(msg.obj instanceof String){
					toastShow((String)msg.obj);
				}
				break;

			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Only ExceptionCode.CONNECTION_ERROR has its own text; every other code, including -1, yields
	 * R.string.query_error.
	 */
	private int getErrorMsg(int errorCode){
		int msg = R.string.query_error;
		switch(errorCode){
			case ExceptionCode.CONNECTION_ERROR:
			msg = R.string.query_connect_error;
			break;
		}
		return msg;
	}
    
    /**
     * Lets background code show a toast: it posts a what=1003 message that handleMessage shows on
     * the main thread. It does nothing before initialize has created handler.
     */
    public void toastShowByHandler(String en){
    	if(handler!=null){
    		Message handlerMsg = Message.obtain();
    		handlerMsg.obj = en;
    		handlerMsg.what = 1003;
    		handler.sendMessage(handlerMsg);
    	}
    }
	
	@Override
	public void toastKeepShow(String en) {
		// Null text is ignored.
		if(en !=null){
			initToast();
			toast.startShowToast(en);
		}
	}
	
	@Override
	public void toastKeepShow(int resourseID) {
		toastKeepShow(getResources().getString(resourseID));
	}
	
	/**
	 * Called from onPause and onDestroy so a toast does not stay up after its page.
	 */
	@Override
	public void toastDispose() {
		if(toast!=null){
			toast.dispose();
		}
	}

	public void toastShow(String en) {
		if(en !=null){
			initToast();
			toast.setMessage(en);
		}
	}
	
	@Override
	public void toastShow(int resourseID) {
		toastShow(getResources().getString(resourseID));
	}


	/**
	 * Consumes the back key (returns true) and routes it to back(), so subclasses change back
	 * behaviour by overriding back; onBackPressed is left empty so the key is not handled twice.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) { // 点击返回键
			back();
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	/**
	 * 返回键已在onKeyDown中处理，此处不做任何操作
	 */
	public void onBackPressed() {
	}
	
	/** 展示页面返回逻辑 */
	public void back(){
		finish();
			// 关闭当前页面
	}
	
	/**
	 * Also drops this page from activityStack, so a later closeAppNotConfirm does not finish it
	 * again.
	 */
	public void finish() {
		super.finish();
		activityStack.remove(this);
	}
	@Override
	protected void onPause() {
		toastDispose();
		super.onPause();
		JPushInterface.onPause(this);
		// onPageEnd here pairs with onPageStart in onResume, so pageName must not change between
		// resume and pause.
		if(!StringUtil.isEmpty(pageName)){
			StatService.onPageEnd(this, pageName);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		if(!StringUtil.isEmpty(pageName)){
			StatService.onPageStart(this, pageName);
		}
	}
	
	

	/** 确认退出程序 */
	public void closeApp(){
		// Inside a child activity the dialog is attached to the parent's context.
		Context parent = getParent();
		if(parent == null){
			parent = this;
		}
		new CConfirmDialog(parent, R.string.close_app_confirm_message,
				R.string.alert_yes, R.string.alert_no) {

			@Override
			public void doResponse(int which) {
				// Only the positive button closes the app; the other button just dismisses the
				// dialog.
				if(DialogInterface.BUTTON_POSITIVE == which){
					BaseActivity.closeAppNotConfirm();
				}
			}
		}.show();;
	}
	
	/** 确认退出程序前的TIP提示 */
	public void showTipForCloseApp(int msgResId){
		toastDispose();//消除正在显示的提示
		CTipDialog dr = new CTipDialog(this, msgResId) {
			
			@Override
			public void confirm() {
				BaseActivity.closeAppNotConfirm();
			}
		};
		dr.show();
	}
	
	/** 关闭特定Activity */
	public static void closeActivity(String toBeClosedActivityClassName) {
		// Compares against Class.toString(), which is "class " followed by the fully qualified
		// name, so callers must pass that form, e.g. "class a.b.HomeActivity".
		if (activityStack != null && !StringUtil.isEmpty(toBeClosedActivityClassName)) {
			Iterator<Activity> it = activityStack.iterator();
			while (it.hasNext()) {
				Activity activity = it.next();
				if (activity != null && activity.getClass().toString().equals(toBeClosedActivityClassName)) {
					// it.remove runs before finish, so the activityStack.remove inside
					// BaseActivity.finish finds nothing and the list is not changed behind the
					// iterator.
					it.remove();
					activity.finish();
				}
			}
		}
	}

	/**
	 * Stops the services first, then finishes the activities; both lists end up without any
	 * non-null entries.
	 */
	public static void closeAppNotConfirm() {
		if (serviceStack != null) {
			Iterator<Service> it = serviceStack.iterator();
			while (it.hasNext()) {
				Service service = it.next();
				if (service != null) {
					it.remove();
					service.stopSelf();
				}
			}
		}
		if (activityStack != null) {
			Iterator<Activity> it = activityStack.iterator();
			while (it.hasNext()) {
				Activity activity = it.next();
				if (activity != null) {
					it.remove();
					activity.finish();
				}
			}
		}
	}

	public static void addService(Service ser) {
		serviceStack.add(ser);
	}

	@Override
	protected void onDestroy() {
		// Set first, so any handler messages still queued are ignored from here on.
		isExit = true;

		KeyboardUtils.hideKeyboard(this);
		// The subclass releases its own resources before the toast and stack cleanup.
		dispose();
		toastDispose();
		activityStack.remove(this);
		super.onDestroy();
	}

	public abstract void dispose();

	/** 侦听顶部左边按钮事件 */
	public void onClickLeftBtn() {
	}

	/** 侦听顶部右边按钮事件 */
	public void onClickRightBtn() {
	}

	/** 侦听顶部次右边按钮事件 */
	public void onClickSecRightBtn() {
	}

	/** 刷新页面 */
	public void reload() {
	}

	/**
	 * 判断是否退出应用<br>
	 * 每个界面处理点击返回键都不一样，所以，只负责是否关闭应用<br>
	 * 不负责最后关闭应用<br>
	 */
	public void checkExit() {
		// Example: a first press at 10000 ms stores 10000 and shows back_tip. A second press at
		// 12000 (2000 < 4000) closes the app, while one at 15000 instead restarts the window.
		// lastClickBack is static, so the window spans all activities.
		long now = System.currentTimeMillis();
		if (now - lastClickBack > MAX_BACK_INTERVAL) {
			lastClickBack = now;
			
			toastShow(R.string.back_tip);
		} else {
			closeAppNotConfirm();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent intent) {
		super.onActivityResult(requestCode, resultcode, intent);

	}
	
	/**获取背景资源某个图片id*/
	public int getDrawableId(String name){
	  // getIdentifier returns 0 when the package has no drawable of that name.
	  int iRes = getResources().getIdentifier(name, "drawable",getPackageName());
	  return iRes;
	}
	 
}
