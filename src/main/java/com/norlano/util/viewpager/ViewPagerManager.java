/*
 * Turns a list of activity classes into ViewPager pages by starting each one through a
 * LocalActivityManager and using its window decor view as the page. The constructor dispatches
 * create with the saved state before any activity starts, then builds the views and the adapter.
 * Each child is started with its index as both its id string and its FLAG_INDEX extra. Later
 * lookups read the page view's tag as the activity, and dispose clears the lists and removes all
 * hosted activities.
 */
package com.norlano.util.viewpager;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norlano.util.CListUtil;
import com.norlano.util.bgtask.IDispose;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager容器管理器
 */
public class ViewPagerManager implements IDispose {
	// 索引标识
	public static final String KEY_INDEX_FLAG = "FLAG_INDEX";

	private BaseActivity context = null;
	private ViewPager viewPager = null;
	private LocalActivityManager localActivityManager = null;
	private ArrayList<Class> childList = null;
	private ArrayList<View> childViewList = null;
	private ViewPagerAdapter viewPagerAdapter = null;

	@SuppressWarnings("rawtypes")
	public ViewPagerManager(BaseActivity context, ViewPager mtabViewPager,
			Bundle savedInstanceState, ArrayList<Class> childList) {
		this.context = context;
		viewPager = mtabViewPager;
		// True selects single mode, which keeps at most one hosted activity resumed.
		localActivityManager = new LocalActivityManager(context, true);
		// Must run before any startActivity so that child activities can restore from
		// savedInstanceState.
		localActivityManager.dispatchCreate(savedInstanceState);
		this.childList = (ArrayList<Class>) CListUtil.filter(childList);
		initViewPager();
	}

	private void initViewPager() {
		// Without a pager no views or adapter are built, so childViewList stays null and the index
		// lookups return null.
		if (viewPager != null) {
			parseChildList();
			viewPagerAdapter = new ViewPagerAdapter(childViewList);
			viewPager.setAdapter(viewPagerAdapter);
		}
	}

	/**
	 * 加载子页面内容
	 */
	private void parseChildList() {
		childViewList = new ArrayList<View>(0);
		for (int i = 0; i < childList.size(); i++) {
			Intent target = new Intent(context, childList.get(i));
			// 子页面传入索引标识：FLAG_INDEX
			target.putExtra(KEY_INDEX_FLAG, i);
			// The id and the extra share the index; e.g. the third class starts with id "2" and
			// FLAG_INDEX 2.
			childViewList.add(getView(String.valueOf(i), target));
		}
	}

	private View getView(String id, Intent intent) {
		// Returns null once dispose has released the manager.
		return localActivityManager != null ? localActivityManager
				.startActivity(id, intent).getDecorView() : null;
	}

	/**
	 * 根据当前TAB索引获取活动ACTIVITY
	 */
	public BaseActivity getActivityByIndex(int index) {
		// Negative or out-of-range indexes and a tag that is not a BaseActivity all yield null.
		if (childViewList != null && index >= 0 && index < childViewList.size()) {
			Object tag = childViewList.get(index).getTag();
			if (tag instanceof BaseActivity) {
				return (BaseActivity) tag;
			}
		}
		return null;
	}

	/**
	 * 获取当前TAB activity
	 */
	public BaseActivity getCurrentTabActivity() {
		return viewPager != null ? getActivityByIndex(viewPager
				.getCurrentItem()) : null;
	}

	public ArrayList<View> getChildenViews() {
		return childViewList;
	}

	/**
	 * 回调所有子页面activity的 onResume方法
	 */
	public void dispatchAllOnresume() {
		if (localActivityManager != null) {
			localActivityManager.dispatchResume();
		}
	}

	/**
	 * 回调子页面activity的 onResume方法，
	 */
	public void dispatchOnresume(int index) {
		if (childViewList != null && index >= 0 && index < childViewList.size()) {
			Object tag = childViewList.get(index).getTag();
			// Calls onResume directly on the tagged activity instead of going through the
			// manager's lifecycle dispatch.
			if (tag instanceof BaseActivity) {
				((BaseActivity) tag).onResume();
			}
		}
	}

	/**
	 * 使用新的页面视图替换ViewPager指定索引的旧的子页面视图
	 */
	public void replaceView(int tabIndex, @SuppressWarnings("rawtypes") Class tabActivity) {
		if (viewPagerAdapter != null) {
			// Bounds are checked against the adapter's count; a null class or an out-of-range
			// index leaves the pager unchanged.
			if (tabActivity != null && tabIndex >= 0
					&& tabIndex < viewPagerAdapter.getCount()) {
				List<View> viewList = viewPagerAdapter.getViewList();
				viewList.remove(tabIndex);
				Intent intent = new Intent(context, tabActivity);
				// 子页面传入索引标识：FLAG_INDEX
				intent.putExtra(KEY_INDEX_FLAG, tabIndex);
				// The new activity reuses the old page's id string and gets the same FLAG_INDEX.
				viewList.add(tabIndex, getView(String.valueOf(tabIndex), intent));
				viewPagerAdapter.changeList(viewList);
				int currentItem = viewPager.getCurrentItem();
				// Setting the adapter again rebuilds the pages, so the saved position is restored
				// without animation to keep the user on the same tab.
				viewPager.setAdapter(viewPagerAdapter);
				viewPager.setCurrentItem(currentItem, false);
				viewPagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void dispose() {
		// Both lists are cleared and nulled, so afterwards getChildenViews returns null and the
		// index lookups find nothing.
		CListUtil.clear(childList);
		childList = null;
		CListUtil.clear(childViewList);
		childViewList = null;
		if(localActivityManager != null){
			localActivityManager.removeAllActivities();
			localActivityManager = null;
		}
	}

}
