/*
 * Runs the consulting tab: a layout with two clickable entries that open other screens, plus a
 * background query for an online-consulting URL. Clicking the online entry opens PMDTypeActivity
 * with K_TYPE 0. Clicking the other entry goes straight to DoctorListActivity when
 * isModifyUserProfile() is true, and otherwise to a PMDTipActivity tip screen. doQuery runs this
 * activity as the callback of a CNetProcessTask: doInBackground asks AskService for a URL built
 * from the user and city IDs, and onPostExecute stores a non-empty URL on the application object
 * and calls gotoOnLine. The queryTask field prevents overlapping queries and is cleared when a
 * task finishes or is cancelled.
 */
package com.norlano.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.ask.ask.ui.DoctorListActivity;
import com.norlano.main.ask.ask.ui.PMDTipActivity;
import com.norlano.main.ask.ask.ui.PMDTypeActivity;
import com.norlano.main.service.AskService;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.activity.RootActivity;

/**
 * 功能描述： 问医生 
 */
public class ConsultingActivity extends RootActivity implements IBgProcessCallback
{
	/**
	 * Built once in initBody and reused by later calls, together with the two entry views found
	 * inside it.
	 */
	private View rootView = null;
	private View onlineDoctorView = null; //在线咨询
	private View pmdView = null; //私人医生
	
	/**

	 * 功能描述：初始化布局

	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View initBody(Bundle savedInstanceState)
	{
		// Repeat calls return the same view instead of inflating again and registering the click
		// listeners a second time.
		if (rootView==null)
		{
			getWindow().getDecorView().setTag(this);
			setTitle(R.string.main_tab_label_consulting);
			rootView = ViewHelper.loadXmlForView(this, R.layout.consulting_home);
			onlineDoctorView = (View)rootView.findViewById(R.id.consulting_online);
			pmdView = (View) rootView.findViewById(R.id.consulting_pmd);
			// This activity listens to both entries, and onClick tells them apart by reference.
			onlineDoctorView.setOnClickListener(this);
			pmdView.setOnClickListener(this);
		}
		return rootView;
	}
	
	/**

	 * 功能描述：在线咨询

	 */
	private void gotoOnLine()
	{
		// Without a modified profile the user sees the consulting tip screen (TYPE_CONSULTING)
		// instead of the online page.
		if (isModifyUserProfile())
		{//在线咨询，问孕妈
			ToPageHelper.jump2ConsultingOnLine(norlaNoApp, this);
		}else{
			Intent intent = new Intent(this, PMDTipActivity.class);
			intent.putExtra("K_TYPE", PMDTipActivity.TYPE_CONSULTING);
			JumpHelper.jump(this, intent);
		}
		
	}
	
	/**

	 * 功能描述：单击事件

	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		// The superclass sees the click first. Each entry is then matched by identity against the
		// stored views, so any other view gets no action here.
		super.onClick(v);
		if (v == onlineDoctorView)
		{//在线咨询
			Intent intent = new Intent(this, PMDTypeActivity.class);
			intent.putExtra("K_TYPE", 0);
			JumpHelper.jump(this, intent);
		}else if (v == pmdView)
		{//私人医生
			if (isModifyUserProfile())
			{
				joinDoctorList();
			} else {
				joinDoctorListByFirst();
			}
		}
	}
	
	/**

	 * 功能描述：查询

	 */
	private void doQuery()
	{
		// Only one query runs at a time: a call while queryTask is still set shows a wait toast
		// and starts nothing.
		if (queryTask==null)
		{
			queryTask = new CNetProcessTask(this, getString(R.string.query_tip_loading), this);
			queryTask.execute();
		}else
		{
			ViewHelper.showToast(this, R.string.wait_tip);
		}
	}
	
	/**

	 * 功能描述：返回键处理
	 * 推荐做法<br>
	 * 通过复写{@link #back()}做返回处理<br>
	 * 当点击返回键后会调用{@link #back()} <br>
	 */
	public void back()
	{
		checkExit();
	}

	/**

	 * 功能描述：　加入产后服务群
	 * 第一步提示，点击后为跳转到第一次提示
	 */
	private void joinDoctorListByFirst()
	{
		Intent intent = new Intent(this, PMDTipActivity.class);
		intent.putExtra("K_TYPE", PMDTipActivity.TYPE_PMD);
		JumpHelper.jump(this, intent);
	}
	
	/**

	 * 功能描述：　直接跳转到加入产后服务群界面

	 */
	private void joinDoctorList()
	{
		Intent intent = new Intent(this, DoctorListActivity.class);
		JumpHelper.jump(this, intent);
	}
	
	/********************************************************【后台调用代码】********************************************************/

	
	/**

	 * 功能描述：上次查询的后台任务

	 */
	private CBgProcessTask queryTask = null;
	
	/**

	 * 功能描述：后台执行

	 * @param reqCode
	 * @param params
	 * @return
	 */
	@Override
	public Object doInBackground(int reqCode, Object... params)
	{
		// The returned URL is what onPostExecute receives as result.
		String url = AskService.getAskOnLineUrl(getUserID(), getCurrentCityID());
		return url;
	}

	/**

	 * 功能描述：预处理

	 * @param reqCode
	 */
	@Override
	public void onPreExecute(int reqCode)
	{
		
	}

	/**

	 * 功能描述：更新处理

	 * @param reqCode
	 * @param values
	 */
	@Override
	public void onProgressUpdate(int reqCode, Object... values)
	{
		
	}

	/**

	 * 功能描述：服务端返回信息处理

	 * @param reqCode
	 * @param result
	 */
	@Override
	public void onPostExecute(int reqCode, Object result)
	{
		boolean isSuccess = false;
		String temp = null;
		String tip = null;
		// Only a non-empty String counts as success. Null, another type or an empty string all
		// lead to the error toast.
		if (result instanceof String)
		{
			String url = (String)result;
			if (!StringUtil.isEmpty(url))
			{
				temp = url;
				isSuccess = true;
			}
		}
		if (!isSuccess)
		{//错误
			// Because tip is still null at this point, the toast shows the pmd_get_onlineurl_error
			// string.
			if (StringUtil.isEmpty(tip)) tip = getString(R.string.pmd_get_onlineurl_error);
			ViewHelper.showToast(this, tip);
		}else
		{
			// Saved on the application object before gotoOnLine, which passes that object to the
			// online-page jump.
			norlaNoApp.setOnLineUrl(temp);
			gotoOnLine();
		}
		// Cleared on both success and error so the next doQuery can start a new task.
		queryTask = null;
	}

	/**

	 * 功能描述：取消返回信息处理
	 * 

	 * @param reqCode
	 */
	@Override
	public void onRespCancel(int reqCode)
	{
		// A cancelled task also clears the guard; otherwise every later doQuery would only show
		// the wait toast.
		queryTask = null;
	}
}
