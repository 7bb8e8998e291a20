/*
 * Shows a list of already built views as pages. Each page object is the View itself. It is added
 * to the container when the page is instantiated and removed when the page is destroyed.
 */
package com.norlano.util.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以View列表为页面的适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> viewList = null;

	public ViewPagerAdapter(List<View> viewList) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.viewList = viewList != null ? viewList : new ArrayList<View>(0);
	}

	/** The adapter's own list; changes to it show after notifyDataSetChanged. */
	public List<View> getViewList() {
		return viewList;
	}

	public void changeList(List<View> viewList) {
		this.viewList = viewList != null ? viewList : new ArrayList<View>(0);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity is enough because instantiateItem returns the view itself as the page object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// A view can have only one parent, and addView throws if it already has one. Detaching it
		// first lets the same view be added again after a rebuild.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Every page is rebuilt on notifyDataSetChanged, so a replaced view shows at once. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
