package com.norlano.main.warns.otherdays;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 月历翻页适配器：每页一个现成的视图（一个月）。
 */
public class PageItemAdapter extends PagerAdapter {

	private List<View> arrViews;

	public PageItemAdapter(List<View> arrViews) {
		this.arrViews = arrViews;
	}

	@Override
	public int getCount() {
		return arrViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = arrViews.get(position);
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
