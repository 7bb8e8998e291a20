/*
 * Knowledge tab page built on the pull-to-refresh base activity. It hands content, queries, the
 * right button and back handling to a KnHomeView bound to the inherited pullRefreshListView.
 * initBody builds everything once, reload runs the first query only once, and each pull refresh
 * queries again.
 */
package com.norlano.main.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.knowledge.ui.KnHomeView;
import com.norlano.util.ui.activity.Pull2RefreshViewGroupActivity;

/**
 * 功能描述： 知识
 */
public class KnActivity extends Pull2RefreshViewGroupActivity
{
	private View rootView = null;
	private boolean isLoaded = false;
	private KnHomeView knHomeView = null;
	
	/**

	 * 功能描述：初始化布局

	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View initBody(Bundle savedInstanceState)
	{
		if (rootView==null)
		{
			rootView = super.initBody(savedInstanceState);
			getWindow().getDecorView().setTag(this);
			setTitle(R.string.main_tab_label_knowledge);
			addRightBtn(getSearchBtnBg(), getSearchTxt());
			knHomeView= new KnHomeView(this, pullRefreshListView);
		}
		return rootView;
	}
	
	/**

	 * 功能描述：进入该Activity,在初始化布局之后执行请求方法

	 */
	@Override
	public void reload()
	{
		// isLoaded lets only the first reload fire a query; later queries come through onRefresh.
		if (!isLoaded) 
		{
			isLoaded = true;
			startQuery();
		}
	}
	
	/**

	 * 功能描述：执行查询

	 */
	private void startQuery()
	{
		if (knHomeView!=null) knHomeView.query();
	}

	/**

	 * 功能描述：刷新回调

	 * @param currentMode
	 */
	@Override
	public void onRefresh(int currentMode)
	{
		startQuery();
	}

	/**

	 * 功能描述：获取内容View

	 * @return
	 */
	@Override
	public View getContentView()
	{
		// Needs initBody to have run first, because knHomeView is null until then.
		return knHomeView.getRootView();
	}
	
	/**

	 * 功能描述：右键处理

	 */
	@Override
	public void onClickRightBtn()
	{
		knHomeView.onClickRightBtn();
	}

	/**

	 * 功能描述：返回键处理

	 */
	@Override
	public void back()
	{
		knHomeView.back();
	}
}
