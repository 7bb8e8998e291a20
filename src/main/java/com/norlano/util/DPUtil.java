package com.norlano.util;

import android.content.Context;

/**
 * dp与px换算
 */
public class DPUtil {

	/**
	 * dp to pixels on the screen of the context, rounded. For example 20dp at density 1.5 gives 30.
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
