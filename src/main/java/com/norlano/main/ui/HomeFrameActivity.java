/*
 * Hosts the main screen as a bottom-aligned tab frame with four pages: reminders, consulting,
 * knowledge and more. initTabArea builds the TabLayout once, from the page classes and a list of
 * TabInfo entries in the same order. onCreate sets the tab alignment before the base class is
 * created, starts an automatic update check with no listener, hides the title bar and selects the
 * reminder tab. The public static frameActivity field holds the instance set at the end of
 * onCreate, through which changeTabTip and refreshLeftBtn can be reached. dispose clears that
 * field.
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
 * 功能描述：首页框架
 */
public class HomeFrameActivity extends BaseTabActivity implements ViewPager.OnPageChangeListener
{
	/**

	 * 功能描述：主页

	 */
	public static HomeFrameActivity frameActivity = null;
	/**

	 * 功能描述：TAB框架

	 */
	private TabLayout tabLayout = null;
	/**

	 * 功能描述：子页面容器

	 */
	private ArrayList<Class> childList = null;
	private CheckVersionCtrl checkVersionCtrl = null;
	
	/**

	 * 功能描述：创建页面，检查更新并显示提醒标签页

	 * @param savedInstanceState
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before super.onCreate runs, so the bottom alignment is already in place while
		// the base class is created.
		tabAlign = TabLayout.TABALIGN_BOTTOM;
		super.onCreate(savedInstanceState);
		
		getWindow().getDecorView().setTag(this);
		// The listener that 检查更新 on the More page set is not for the automatic check.
		UmengUpdateAgent.setUpdateListener(null);
		// This is the plain automatic check. MoreActivity installs its own listener and calls
		// forceUpdate for the check the user starts.
		UmengUpdateAgent.update(this); 
		setTitleLayoutVisible(false);
		// Selects the tab whose index is the ordinal of HomeTab.INDEX_TIP, which is the reminder
		// page.
		setCurrentTab(HomeTab.INDEX_TIP.ordinal());
		// Set only after setup finishes, and it stays set until dispose is called.
		frameActivity = this;
	}
	
	
	/**

	 * 功能描述：设置左侧按钮选中状态

	 * @param isShared 是否选中
	 */
	public void refreshLeftBtn(boolean isShared)
	{
		getLeftBtn().setSelected(isShared);
	}
	
	/**
	 * Clears the static reference that onCreate set, so it no longer points at this activity.
	 */
	public void dispose()
	{
		frameActivity = null;
	}
	
	/**

	 * 功能描述：设置tab小红点

	 * @param homeTab
	 * @param tipNum
	 */
	public void changeTabTip(int homeTab, int tipNum)
	{
		// Calls made before initTabArea has built the layout are ignored instead of failing.
		if (tabLayout != null)
		{
			tabLayout.setTabTip(homeTab, tipNum);
		}
	}
	
	/**

	 * 功能描述：创建标签页

	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public TabLayout initTabArea(Bundle savedInstanceState)
	{
		// Built once; later calls return the same TabLayout.
		if (tabLayout == null)
		{
			// Listed in the same order as the tab entries from initTabList: reminder, consulting,
			// knowledge, more.
			childList = new ArrayList<Class>();
			childList.add(RemindActivity.class);
			childList.add(ConsultingActivity.class);
			childList.add(KnActivity.class);
			childList.add(MoreActivity.class);
			
			tabLayout = new TabLayout(this, initTabList(), BaseTabView.class, savedInstanceState, childList, false);
		}
		return tabLayout;
	}

	@Override
	public void onPreCickTab(TabInfo tabInfo)
	{}

	/**

	 * 功能描述：初始化Tab列表

	 * @return
	 */
	private ArrayList<TabInfo> initTabList()
	{
		ArrayList<TabInfo> tabList = new ArrayList<TabInfo>();
		// Only the reminder entry passes true, matching the tab that onCreate selects. The last
		// argument is -1 for the first three entries and 0 for the more entry.
		tabList.add(TabLayout.createTabInfo(this, R.drawable.sel_tab_tip, true, HomeTab.INDEX_TIP.ordinal(), R.string.main_tab_label_tip, -1));
		tabList.add(TabLayout.createTabInfo(this, R.drawable.sel_tab_consulting, false, HomeTab.INDEX_CONSULTING.ordinal(), R.string.main_tab_label_consulting, -1));
		tabList.add(TabLayout.createTabInfo(this, R.drawable.sel_tab_knowledge, false, HomeTab.INDEX_KNOWLEDGE.ordinal(), R.string.main_tab_label_knowledge, -1));
		tabList.add(TabLayout.createTabInfo(this, R.drawable.sel_tab_more, false, HomeTab.INDEX_MORE.ordinal(), R.string.main_tab_label_more, 0));
		return tabList;
	}

	/**

	 * 功能描述：返回键处理

	 * 推荐做法<br>
	 * 通过复写{@link #back()}做返回处理<br>
	 * 当点击返回键后会调用{@link #back()} <br>
	 */
	@Override
	public void back()
	{
		// Back on the frame goes to checkExit, as it does in ConsultingActivity, MoreActivity and
		// RemindActivity.
		checkExit();
	}
	
	/**

	 * 功能描述：页面被选择

	 * @param position 页面选中位置（如果没有标签页，表示哪个页面被切换，如果有标签页，表示哪个标签被选中）
	 */
	@Override
	public void onPageSelected(int position)
	{
		
	}

	/**

	 * 功能描述：页面被滑动

	 * @param position 页面位置
	 * @param positionOffset 页面偏移百分比
	 * @param positionOffsetPixels 页面偏移像素
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		
	}

	/**

	 * 功能描述：页面滑动状态改变

	 * @param state
	 */
	@Override
	public void onPageScrollStateChanged(int state)
	{
		
	}

	/**

	 * 功能描述：界面返回

	 * @param requestCode 请求码
	 * @param resultCode 成功、失败等
	 * @param data 查看
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
