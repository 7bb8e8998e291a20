package com.norlano.util.tab;

import android.os.Bundle;
import android.view.View;

import com.norlano.util.ui.activity.RootActivity;

/**
 * TAB页面的载体Activity
 * Its body is the TabLayout that initTabArea builds.
 */
public abstract class BaseTabActivity extends RootActivity {

	/**
	 * Where the tab headers sit (TabLayout.TABALIGN_TOP / TABALIGN_BOTTOM). Subclasses set it
	 * before super.onCreate and hand it to the TabLayout they build.
	 */
	protected int tabAlign = TabLayout.TABALIGN_BOTTOM;

	private TabLayout tabLayout = null;

	@Override
	public View initBody(Bundle savedInstanceState) {
		if (tabLayout == null) {
			tabLayout = initTabArea(savedInstanceState);
			if (tabLayout != null) {
				tabLayout.setBaseTabActivity(this);
			}
		}
		return tabLayout;
	}

	/** 创建TAB区域 */
	public abstract TabLayout initTabArea(Bundle savedInstanceState);

	/** Called when a tab is chosen, after its header is marked and before its page shows. */
	public abstract void onPreCickTab(TabInfo tabInfo);

	/**
	 * Switches to the tab: marks its header, calls onPreCickTab, shows its page and reloads it.
	 */
	public void setCurrentTab(int tabIndex) {
		if (tabLayout != null) {
			tabLayout.changeTab(tabIndex);
		}
	}
}
