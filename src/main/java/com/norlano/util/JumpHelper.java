package com.norlano.util;

import android.app.Activity;
import android.content.Intent;

import com.norlano.util.ui.activity.BaseActivity;

public class JumpHelper {

	/**
	 * to new activity from activity
	 * the previous activity will not be finished
	 * 
	 * @param context current activity
	 * @param targetClz target activity's class
	 */
	public static void jump(BaseActivity context, Class targetClz) {
		// The BaseActivity overload keeps the caller open. It is chosen only when the argument's
		// static type is BaseActivity; the same object typed as Activity picks the overload below
		// and finishes.
		Intent intent = new Intent(context, targetClz);
		jump(context, intent,false);
	}

	/**
	 * to new activity from activity
	 * the previous activity will be finished
	 * 
	 * @param context current activity
	 * @param targetClz target activity's class
	 */
	public static void jump(Activity context, Class targetClz) {
		// Unlike the BaseActivity overload, this one always finishes the caller after starting the
		// target.
		Intent intent = new Intent(context, targetClz);
		jump(context, intent,true);
	}

	/**
	 * to new activity from activity
	 * 
	 * @param context current activity
	 * @param targetClz target activity's class
	 * @param isFinish true: finish the previous Activity
	 */
	public static void jump(Activity context, Class targetClz, boolean isFinish) {
		Intent intent = new Intent(context, targetClz);
		jump(context, intent, isFinish);
	}

	/**
	 * start the given Intent from activity
	 * 
	 * @param context current activity
	 * @param intent target JUMP Intent
	 * @param isFinish true: finish the previous Activity
	 */
	public static void jump(Activity context, Intent intent, boolean isFinish) {
		// The target is started before finish(), so the caller is never closed when startActivity
		// throws.
		context.startActivity(intent);
		if (isFinish) {
			context.finish();
		}
	}

	/**
	 * start the given Intent from activity
	 * the previous activity will not be finished
	 * 
	 * @param context current activity
	 * @param intent target JUMP Intent
	 */
	public static void jump(Activity context, Intent intent) {
		jump(context, intent, false);
	}

	/**
	 * start the given Intent for result from activity
	 * 
	 * @param context current activity
	 * @param intent target JUMP Intent
	 * @param requestCode request code
	 * @param isFinish true: finish the previous Activity
	 */
	public static void jumpForResult(Activity context, Intent intent,
			int requestCode, boolean isFinish) {
		// The result is delivered to this activity's onActivityResult; with isFinish true the
		// caller is finished and gets no result.
		context.startActivityForResult(intent, requestCode);
		if(isFinish){
			context.finish();
		}
	}
	
	/**
	 * 处理设置点击跳转指定页面
	 * @param context 当前Activity
	 * @param targetClz 目标Activity
	 * @param isFinish true表示结束当前的Activity
	 */
	public static void settingsJump(Activity context, Class targetClz, boolean isFinish) {
		// Same steps as jump(Activity, Class, boolean): start first, then finish only when asked.
		Intent intent = new Intent(context, targetClz);
		context.startActivity(intent);
		if (isFinish) {
			context.finish();
		}
	}

}
