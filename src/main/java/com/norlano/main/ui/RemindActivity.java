/*
 * Reminder tab page on the pull-to-refresh base activity. A RemindHomeView bound to the inherited
 * list handles display and queries. On first build, any pending ad URL held by the application is
 * opened in a web view and then cleared. The first query shows reminder data cached in the
 * database before asking for fresh data. Resume and pause are passed on to the view.
 */
package com.norlano.main.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.main.remind.bean.RemindInfo;
import com.norlano.main.remind.ui.RemindHomeView;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.pull.PullToRefreshBase;
import com.norlano.util.ui.activity.Pull2RefreshViewGroupActivity;

/**
 * 功能描述： 提醒
 */
public class RemindActivity extends Pull2RefreshViewGroupActivity implements PullToRefreshBase.OnRefreshListener
{
	private View rootView = null;
	private boolean isLoaded = false;
	private RemindHomeView remindInfoView = null;
	private boolean isLoadOfflineData = false;
	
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
			setTitle(R.string.app_name);
			remindInfoView= new RemindHomeView(this, pullRefreshListView);
			String ad = ((NorlanoApp)getApplication()).getADURL();
			if (StringUtil.isEmpty(ad)) {
				
			}else{
				ToPageHelper.jump2WebView(RemindActivity.this, ad, StringUtil.f(((NorlanoApp)getApplication()).getADTitle()), true, false);
				// Clearing the ad info right after the jump means a later build finds it empty and
				// does not open it again.
				norlaNoApp.setADInfo(null, null);
			}
		}
		return rootView;
	}
	
	/**

	 * 功能描述：进入该Activity,在初始化布局之后执行请求方法

	 */
	@Override
	public void reload()
	{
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
		if (remindInfoView != null)
		{
			//首次先显示数据库中的离线数据
			if (!isLoadOfflineData)
			{
				isLoadOfflineData = true;
				// Only the first query reads the cached JSON_REMINDINFO data; later refreshes just
				// call query.
				RemindInfo remindInfo = OffLineUtil.getOffLineDataFromDB("JSON_REMINDINFO", RemindInfo.class);
				remindInfoView.refreshUI(remindInfo);
			}
			// Runs on every query, after the cached data has been shown on the first one.
			remindInfoView.query(null);
		}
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
		return remindInfoView.getRootView();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The view exists only after initBody has run, hence the null checks here and in onPause.
		if (remindInfoView!=null) remindInfoView.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		if (remindInfoView!=null) remindInfoView.onPause();
	}

	/**

	 * 功能描述：返回键处理

	 */
	@Override
	public void back()
	{
		checkExit();
	}
}
