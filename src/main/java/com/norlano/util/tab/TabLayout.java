/*
 * A vertical LinearLayout that pairs a row of tab headers with a paging content area. One header
 * view is built per TabInfo by instantiating tabViewClass, and ViewPagerManager fills the pager
 * with one page per childList entry. A header click, a swipe or a pager change all reach
 * onPageSelected, which runs a forced changeTab. changeTab highlights the header, notifies the
 * BaseTabActivity, then reloads and resumes that page's activity. changeTab(TabInfo) does nothing
 * until setBaseTabActivity has been called, including while the constructor itself builds the
 * views.
 */
package com.norlano.util.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.util.CListUtil;
import com.norlano.util.bgtask.IDispose;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.viewpager.CViewPager;
import com.norlano.util.viewpager.ViewPagerManager;

import java.util.ArrayList;
import java.util.Iterator;

public class TabLayout extends LinearLayout implements ViewPager.OnPageChangeListener,IDispose{
	/**
	 * tab头部
	 */
	private BaseActivity context = null;
	/**
	 * Header data in index order; changeTab looks entries up by position, so a TabInfo's tab index
	 * is expected to match its position here.
	 */
	private ArrayList<TabInfo> tabHeaderList = null;
	/**
	 * While null, changeTab(TabInfo) skips header selection, the pre-click hook and the page
	 * reload.
	 */
	private BaseTabActivity baseTabActivity = null;
	private LinearLayout tabTitleLayout = null;
	
	/**
	 * tab内容区
	 */
	private CViewPager viewPager = null;
	private ViewPagerManager viewPagerManager = null;
	
	/**
	 * 各TAB页面内容Activity
	 */
	private ArrayList<Class> childList = null;
	
	/**
	 * 上一个保存的状态
	 */
	private Bundle savedInstanceState = null;
	
	/**
	 * 前一次选中的TAB
	 */
	private int preTab = -1; 
	
	/**
	 * Instantiated through newInstance once per header, so it needs a no-argument constructor;
	 * instances that are not a BaseTabView are skipped without adding a header.
	 */
	private Class tabViewClass = null;
	
	public final static int TABALIGN_TOP = 0;
	public final static int TABALIGN_BOTTOM = 1;
	/**
	 * With TABALIGN_BOTTOM the pager is inserted above the header row; with TABALIGN_TOP it is
	 * appended below it.
	 */
	private int tabAlign = TABALIGN_BOTTOM;
	
	/**
	 * Passed to CViewPager.setCanScroll in initTabContent.
	 */
	private boolean scrollable = false;//可滚动

	public TabLayout(BaseActivity context,ArrayList<TabInfo> tabHeaderList,Class tabViewClass
			,Bundle savedInstanceState,ArrayList<Class> childList,boolean scrollable) {
		// Same as the full constructor, with headers placed at the bottom.
		this(context, tabHeaderList, tabViewClass, savedInstanceState, childList, scrollable, TABALIGN_BOTTOM);
	}
	
	public TabLayout(BaseActivity context,ArrayList<TabInfo> tabHeaderList,Class tabViewClass
			,Bundle savedInstanceState,ArrayList<Class> childList,boolean scrollable,int tabAlign) {
		super(context);
		this.context = context;
		this.tabHeaderList = (ArrayList<TabInfo>) CListUtil.filter(tabHeaderList);
		this.tabViewClass = tabViewClass;
		this.childList = (ArrayList<Class>) CListUtil.filter(childList);
		this.savedInstanceState= savedInstanceState;
		this.scrollable = scrollable;
		this.tabAlign = tabAlign;
		// Runs before setBaseTabActivity can be called, so no tab change reaches the activity
		// during construction.
		initUI();
	}
	
	public void setBaseTabActivity(BaseTabActivity baseTabActivity){
		this.baseTabActivity = baseTabActivity;
	}
	
	/**
	 * 初始化UI
	 */
	private void initUI(){
		this.setOrientation(VERTICAL);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT
					, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		// The header row is added first, so initTabContent positions the pager relative to it.
		initTabHeader();
		initTabContent();
	}
	
	/**
	 * 初始化tab内容区
	 */
	private void initTabContent(){
		if(viewPager == null){
			viewPager = (CViewPager) LayoutInflater.from(context).inflate(R.layout.fw_tab_content, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT
					, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the pager take the height left over by the header row.
			lp.weight = 1;
			if(tabAlign == TABALIGN_BOTTOM){
				// Index 0 places the pager before the header row, which leaves the headers at the
				// bottom.
				this.addView(viewPager,0,lp);
			}else if(tabAlign == TABALIGN_TOP){
				this.addView(viewPager,lp);
			}
			viewPager.setCanScroll(scrollable);
			viewPagerManager = new ViewPagerManager(context,viewPager,savedInstanceState,childList);
			// Every page change, including one made by setCurrentItem, is routed to
			// onPageSelected.
			viewPager.setOnPageChangeListener(this);
		}
	}
	
	/**
	 * 更换tab对应的View
	 * @param tabIndex
	 * @param viewClass
	 */
	public void replaceView(int tabIndex,Class viewClass){
		if(viewPagerManager != null){
			viewPagerManager.replaceView(tabIndex, viewClass);
		}
	}
	
	/**
	 * 设置选中的TAB标签
	 * @param currentTab
	 */
	public void setCurrentTab(int currentTab){
		// Bounds are checked against the number of pages, not the number of headers.
		if(viewPager != null && childList != null &&  currentTab>= 0 && currentTab < childList.size()){
			// Usually a no-op when reached from onPageSelected, because the pager is already on
			// this item and does not fire again.
			viewPager.setCurrentItem(currentTab);
			if(baseTabActivity != null){
				baseTabActivity.hideAllOptBtns();
			}
			// The page's activity is reloaded and then given onResume directly, because pages are
			// not resumed by the system.
			BaseActivity temp = viewPagerManager.getActivityByIndex(currentTab);
			if(temp != null){
				temp.reload();
				temp.onResume();
			}
		}
	}

	/**
	 * 当前TAB的onresume
	 */
	public void dispatchOnResume(){
		if(viewPagerManager != null){
			// Only the activity of the pager's current item is resumed.
			viewPagerManager.dispatchOnresume(getCurrentTab());
		}
	}
	
	/**
	 * 初始化tab头
	 */
	private void initTabHeader(){
		if(tabTitleLayout == null){
			tabTitleLayout = new LinearLayout(context);
			tabTitleLayout.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT
					, ViewGroup.LayoutParams.WRAP_CONTENT));
			tabTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT
					, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.addView(tabTitleLayout,lp);
		}
		try {
			if(tabViewClass != null){
				Iterator<TabInfo> iterator = tabHeaderList.iterator();
				while(iterator.hasNext()){
					TabInfo tabInfo = iterator.next();
					// If instantiation or setup throws, the catch below logs the error and stops.
					// Headers added before the failure stay in the row.
					Object obj = this.tabViewClass.newInstance();
					if(obj instanceof BaseTabView){
						BaseTabView tabView = (BaseTabView)obj;
						tabView.setParams(context, this, tabInfo);
						LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						// Weight 1 on each header shares the spare width of the row equally among
						// them.
						linearLayoutParams.weight = 1;
						tabTitleLayout.addView(tabView.getRootLayout(),linearLayoutParams);
					}
				}
			}
		} catch (Exception e) {
			Log.e("TabLayout", "Failed to build tab headers", e);
			
		}
	}

	/**
	 * 获取tab头的子view
	 * @param index
	 * @return
	 */
	public BaseTabView getChildTabView(int index){
		BaseTabView tabView = null;
		// Returns null when the index is out of range or the child's tag is not a BaseTabView.
		if(index >= 0 && index < tabTitleLayout.getChildCount()){
			Object obj = tabTitleLayout.getChildAt(index).getTag();
			if(obj instanceof BaseTabView){
				tabView = (BaseTabView)obj;
			}
		}
		return tabView;
	}
	
	/**
	 * 设置tab提示
	 * @param index
	 * @param tipCount
	 */
	public void setTabTip(int index,int tipCount){
		BaseTabView tabview = getChildTabView(index);
		if(tabview != null){
			tabview.setTipCount(tipCount);
		}
	}
	
	/**
	 * 选中tab
	 * @param tabIndex
	 */
	public void selectTab(int tabIndex){
		if(tabTitleLayout != null){
			for(int i = 0; i < tabTitleLayout.getChildCount(); i ++){
				BaseTabView tabView = getChildTabView(i);
				if(tabView != null){
					// Exactly one header is selected when tabIndex is in range. An out-of-range
					// index clears all of them.
					tabView.setSelected(i == tabIndex);
				}
			}
		}
	}
	
	/**
	 * 选择TAB时的回调
	 */
	public void onClick(TabInfo tabInfo){
		if(viewPager != null && tabInfo != null && childList != null 
				&& tabInfo.getTabIndex()>= 0 && tabInfo.getTabIndex() < childList.size()){
			// This only moves the pager; the full tab change follows through onPageSelected when
			// the item actually changes.
			viewPager.setCurrentItem(tabInfo.getTabIndex());
		}
	}
	
	/**
	 * tab切换
	 * @param tabIndex
	 */
	public void changeTab(int tabIndex){
		changeTab(tabIndex, true);
	}

	/**
	 * 改变TAB头召唤
	 * @param tabIndex tab标签Id
	 * @param isForce 是否强制刷新页面，默认强制刷新
	 */
	public void changeTab(int tabIndex,boolean isForce){
		// tabIndex must be below the header count. For example, with 3 headers, changeTab(3) is
		// ignored.
		if( tabHeaderList != null && tabHeaderList.size() > tabIndex ){
			boolean isNeedChanged = false;
			// Unforced calls skip a repeat. With preTab 2, changeTab(2,false) does nothing, while
			// changeTab(1,false) proceeds.
			if(!isForce){
				if(preTab != tabIndex){
					isNeedChanged = true;
				}
			}else{
				isNeedChanged = true;
			}
			// preTab is recorded even when no change is performed.
			preTab = tabIndex;
			if(isNeedChanged){
				changeTab(tabHeaderList.get(tabIndex));
			}
		}
	}
	
	public int getCurrentTab(){
		// Falls back to 0 when no pager exists.
		return viewPager != null ? viewPager.getCurrentItem() : 0;
	}
	
	private void changeTab(TabInfo tabInfo){
		if( baseTabActivity != null && tabInfo != null){
			// The steps run in order: highlight the header, call the activity's pre-click hook,
			// then switch and reload the page.
			selectTab(tabInfo.getTabIndex());
			baseTabActivity.onPreCickTab(tabInfo);
			setCurrentTab(tabInfo.getTabIndex());
		}
	}
	
	/**
	 * 获取当前的Activity
	 * @return
	 */
	public BaseActivity getCurrentActivity(){
	return viewPagerManager != null ? viewPagerManager.getCurrentTabActivity() : null;
	}
	
	/**
	 * 获取对应的Activity
	 * @param tabIndex
	 * @return
	 */
	public BaseActivity getActivityByTab(int tabIndex){
		return viewPagerManager != null ? viewPagerManager.getActivityByIndex(tabIndex) : null;
	}
	
	/**
	 * 派发onActivityResult事件
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void dispatchOnActivityResult(int requestCode,int resultCode,Intent data){
		// Only the current page's activity receives the result.
		BaseActivity target = getCurrentActivity();
		if(target != null){
			target.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 派发操作按钮事件
	 * @param isLeft
	 */
	public void dispatchOptBtnEvent(boolean isLeft){
		if(viewPagerManager != null){
			BaseActivity target = viewPagerManager.getCurrentTabActivity();
			if(target != null){
				if(isLeft){
					target.onClickLeftBtn();
				}else{
					target.onClickRightBtn();
				}
			}
		}
	}

	@Override
	public void dispose() {
		// Once both lists are null, changeTab, setCurrentTab and onClick fail their null checks
		// and do nothing.
		CListUtil.clear(tabHeaderList);
		tabHeaderList = null;
		if(viewPagerManager != null){
			viewPagerManager.dispose();
		}
		CListUtil.clear(childList);
		childList = null;
	}
	
	/**
	 * tabName is a string resource id and is resolved through the given context.
	 */
	public static TabInfo createTabInfo(Context context,int icon,boolean isSelect,int index,int tabName,int tipCount){
		TabInfo temp = new TabInfo();
		temp.setIcon(icon);
		temp.setSelected(isSelect);
		temp.setTabIndex(index);
		String name = context.getString(tabName);
		temp.setTabName(name);
		temp.setTipCount(tipCount);
		return temp;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int tabIndex) {
		// Every page change, whether from a swipe or from setCurrentItem, is treated as a forced
		// tab change.
		changeTab(tabIndex,true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
