package com.norlano.util.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 文字样式
 */
public class SpanUtil {

	/**
	 * Colors the characters from start (inclusive) to end (exclusive).
	 */
	public static void setTextColor(SpannableString sp, int start, int end, int color) {
		sp.setSpan(new ForegroundColorSpan(color), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * style is an android.graphics.Typeface style: 1 = bold, 2 = italic.
	 */
	public static void setTextStyle(SpannableString sp, int start, int end, int style) {
		sp.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
