/*
 * Turns off swipe paging through the canScroll flag.
 */
package com.norlano.util.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager
 * With setCanScroll(false) swipes do not turn pages, setCurrentItem still does.
 */
public class CViewPager extends ViewPager {

	private boolean canScroll = true;

	public CViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Short-circuits when canScroll is false, so the superclass never sees the event and the
		// pager neither intercepts a drag nor scrolls on one.
		return canScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canScroll && super.onTouchEvent(event);
	}
}
