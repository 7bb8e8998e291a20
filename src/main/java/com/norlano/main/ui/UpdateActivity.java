/*
 * Hosts the app's home screen as a bottom tab bar whose four tabs run RemindActivity,
 * ConsultingActivity, KnActivity and MoreActivity as child activities. onCreate sets the tab
 * alignment before the base class sets up, then selects the INDEX_TIP tab and starts the Umeng
 * update check. The base class gets its tab area from initTabArea, which builds a single TabLayout
 * from two lists kept in the same order: the tab descriptions from initTabList and the child
 * activity classes. The static frameActivity holds the running instance from onCreate until
 * dispose clears it, so other code can reach it to set tab tips or the left button state.
 */
package com.norlano.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norlano.R;
import com.norlano.main.ui.bean.HomeTab;
import com.norlano.util.CheckVersionCtrl;
import com.norlano.util.tab.BaseTabActivity;
import com.norlano.util.tab.BaseTabView;
import com.norlano.util.tab.TabInfo;
import com.norlano.util.tab.TabLayout;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

/**
 * Tab区域载体Activity
 * 
 */
public class UpdateActivity extends BaseTabActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Set in onCreate and reset to null in dispose; callers must check for null before using it.
	 */
	public static UpdateActivity frameActivity = null;
	/**
	 * Null until initTabArea first runs, which is why changeTabTip guards it.
	 */
	private TabLayout tabLayout = null;
	/**
	 * Position i in this list is the activity shown for tab i of initTabList, so the two lists
	 * must be changed together.
	 */
	private ArrayList<Class> childList = null; // 子Activity类列表

	private CheckVersionCtrl checkVersionCtrl = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so anything the base class reads during its own setup already
		// sees TABALIGN_BOTTOM.
		tabAlign = TabLayout.TABALIGN_BOTTOM;
		super.onCreate(savedInstanceState);
		// Lets code that only holds this window's decor view get the activity back through
		// getTag().
		getWindow().getDecorView().setTag(UpdateActivity.this);
		setTitleLayoutVisible(false);
		// HomeTab ordinals match tab positions, so INDEX_TIP (ordinal 0) selects the first tab.
		setCurrentTab(HomeTab.INDEX_TIP.ordinal());		
		frameActivity = this;
		
		//更新
		UmengUpdateAgent.update(UpdateActivity.this);
	}
	
	
	/**
	 * 刷新左侧按钮的选中状态
	 * @param isRemind
	 *            是否选中
	 */
	public void refreshLeftBtn(boolean isRemind) {
		// The button comes from the base class; selected reflects whether there is a reminder.
		getLeftBtn().setSelected(isRemind);
	}
	
	/** 重写，销毁资源时调用 */
	@Override
	public void dispose() {
		frameActivity = null;
	}

	/** 改变MenuTab的图标提示 */
	public void changeTabTip(int position, int tip) {
		// Calls made before the tab area exists are dropped rather than queued.
		if (tabLayout != null) {
			tabLayout.setTabTip(position, tip);
		}
	}

	// ==================== 父类函数实现 ====================

	/** 重写，初始化MenuTab的子Activity信息 */
	@Override
	public TabLayout initTabArea(Bundle savedInstanceState) {
		// Built only once; later calls return the same layout and child list instead of rebuilding
		// the tabs.
		if (tabLayout == null) {
			childList = new ArrayList<Class>();
			// 提醒
			childList.add(RemindActivity.class);
			// 我要咨询
			childList.add(ConsultingActivity.class);
			// 知识
			childList.add(KnActivity.class);
			// 更多
			childList.add(MoreActivity.class);

			// Tab descriptions and child classes are paired by position, e.g. position 2 pairs the
			// knowledge tab with KnActivity.
			tabLayout =  new TabLayout(this, initTabList(), BaseTabView.class,
					savedInstanceState, childList, false);
		}
		return tabLayout;
	}

	/** 重写，点击Tab前的监听函数 */
	@Override
	public void onPreCickTab(TabInfo tabInfo) {

	}

	// ==================== 子类函数实现 ====================

	/** 初始化tab列表 */
	private ArrayList<TabInfo> initTabList() {
		// Each tab gets its icon selector, its HomeTab ordinal as position and its label; entries
		// are added in ordinal order 0 to 3.
		ArrayList<TabInfo> tabList = new ArrayList<TabInfo>();
		// 提醒
		tabList.add(TabLayout.createTabInfo(this, R.drawable.sel_tab_tip,
				true, HomeTab.INDEX_TIP.ordinal(),
				R.string.main_tab_label_tip, -1));
		// 我要咨询
		tabList.add(TabLayout.createTabInfo(this, R.drawable.sel_tab_consulting,
				false, HomeTab.INDEX_CONSULTING.ordinal(),
				R.string.main_tab_label_consulting, -1));
		// 知识
		tabList.add(TabLayout.createTabInfo(this,
				R.drawable.sel_tab_knowledge, false,
				HomeTab.INDEX_KNOWLEDGE.ordinal(),
				R.string.main_tab_label_knowledge,  -1));

		// 更多
		tabList.add(TabLayout.createTabInfo(this, R.drawable.sel_tab_more,
				false, HomeTab.INDEX_MORE.ordinal(),
				R.string.main_tab_label_more, 0));
		return tabList;
	}

	/** 回退 */
	@Override
	public void back() {
		// Back goes to the base class's exit check instead of finishing directly.
		checkExit();
	}

	//--------------------- 暂时不用的实现 ------------------------
	@Override
	public void onPageSelected(int position) { }

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) { }

	@Override
	public void onPageScrollStateChanged(int arg0) {	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
