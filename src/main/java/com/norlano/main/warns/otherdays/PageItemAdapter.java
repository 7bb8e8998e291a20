/*
 * Hands the prepared month views to ViewPagerAdapter unchanged; this class adds no behaviour of
 * its own.
 */
package com.norlano.main.warns.otherdays;

import android.view.View;

import com.norlano.util.viewpager.ViewPagerAdapter;

import java.util.List;

/**
 * 月历翻页适配器：每页一个现成的视图（一个月）。
 */
public class PageItemAdapter extends ViewPagerAdapter {

	public PageItemAdapter(List<View> arrViews) {
		super(arrViews);
	}
}
