/*
 * Advances the pager on a timer that the view's own Handler drives. startAutoScroll schedules one
 * delayed MSG_SCROLL. Each time that message is handled, the pager moves one page and schedules
 * the next message. stopAutoScroll clears the flag and any pending message. All of this runs on
 * the looper of the thread that built the view.
 */
package com.norlano.util.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager
 * After startAutoScroll it moves to the next page every interval ms until stopAutoScroll.
 */
public class AutoScrollViewPager extends ViewPager implements Handler.Callback {

	/** At the last page auto-scroll stops. */
	public static final int SLIDE_BORDER_MODE_NONE = 0;
	/** At the last page auto-scroll goes on with the first page. */
	public static final int SLIDE_BORDER_MODE_CYCLE = 1;

	private static final int MSG_SCROLL = 0;
	private static final long DEFAULT_INTERVAL = 1500;

	private long interval = DEFAULT_INTERVAL;
	private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
	private boolean isAutoScroll = false;
	/**
	 * Handler(this) uses the constructing thread's looper, so handleMessage runs there, normally
	 * the UI thread.
	 */
	private Handler handler = new Handler(this);

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setSlideBorderMode(int slideBorderMode) {
		this.slideBorderMode = slideBorderMode;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(MSG_SCROLL);
	}

	private void sendScrollMessage() {
		// Clearing first keeps at most one scroll pending, so calling startAutoScroll twice does
		// not double the rate.
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_SCROLL && isAutoScroll) {
			PagerAdapter adapter = getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			// With fewer than two pages nothing moves, but the message is still rescheduled, so
			// scrolling begins once the adapter grows.
			if (count > 1) {
				int next = getCurrentItem() + 1;
				// Example: with 3 pages and current page 2, next is 3. In cycle mode the pager
				// jumps to page 0 without animation. In any other mode it stops and does not
				// reschedule.
				if (next >= count) {
					if (slideBorderMode != SLIDE_BORDER_MODE_CYCLE) {
						isAutoScroll = false;
						return true;
					}
					setCurrentItem(0, false);
				} else {
					setCurrentItem(next, true);
				}
			}
			sendScrollMessage();
		}
		return true;
	}
}
