/*
 * Builds the knowledge home section. The constructor inflates the layout and creates the
 * controllers for the option row, today's hot list and the one-question block. A network task with
 * this object as its callback loads the home data: onPreExecute starts the pull-to-refresh
 * indicator, and onPostExecute fills the hot list and question block before stopping it. queryTask
 * doubles as a busy flag, set when a task starts and cleared when it finishes or is cancelled.
 */
package com.norlano.main.knowledge.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.onequestion.OneQuestiononCtrl;
import com.norlano.main.remind.ui.TodayHotCtrl;
import com.norlano.main.service.KnService;
import com.norlano.main.service.bean.KnHomeInfo;
import com.norlano.main.service.bean.RespKnHome;
import com.norlano.main.service.bean.RespTodayHotList;
import com.norlano.main.ui.KnActivity;
import com.norlano.main.ui.OptItemsView;
import com.norlano.util.CListUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.pull.PullToRefreshListView;

public class KnHomeView implements IBgProcessCallback{

	private View rootView = null;

	private LinearLayout firstRowLayout = null;
	
	private LinearLayout secRowLayout = null;

	private OptItemsView optItemsView = null;

	private TodayHotCtrl todayHotCtrl = null;
	
	private OneQuestiononCtrl  OneQuestiononCtrl = null;
	
	private CBgProcessTask queryTask = null;

	/**
	 * Set on the first reload, so only that call starts a query. Later refreshes must go through
	 * query directly.
	 */
	private boolean isLoaded = false;

	// 上级页面
	private KnActivity parent = null;
	
	private PullToRefreshListView pullRefreshListView = null;

	public KnHomeView(KnActivity parent, PullToRefreshListView pullRefreshListView){
		super();
		this.parent = parent;
		this.pullRefreshListView = pullRefreshListView;
		// initUI runs in the constructor, so rootView and all controllers exist before any query
		// can deliver data to them.
		initUI();
	}

	private void initUI() {
		if (rootView == null) {
			rootView = ViewHelper.loadXmlForView(parent, R.layout.kn_home);
			firstRowLayout = (LinearLayout) rootView.findViewById(R.id.kn_home_firstrow);
			secRowLayout = (LinearLayout) rootView.findViewById(R.id.kn_home_todayhot);
			optItemsView = new OptItemsView(parent, firstRowLayout);
			todayHotCtrl = new TodayHotCtrl(parent, rootView, false);
			OneQuestiononCtrl = new OneQuestiononCtrl(parent, rootView);
		}
	}
	
	public void reload() {
		if (!isLoaded) {
			isLoaded = true;
			query();
		}
	}

	public View getRootView() {
		return rootView;
	}
	
	public void onClickRightBtn() {
		// 跳转到知识库列表页
		ToPageHelper.jump2KnListPage(parent, true, true);
	}

	public void back() {
		parent.checkExit();
	}

	public void query() {
		// Only one task runs at a time. A call while one is pending shows the wait tip instead of
		// starting another.
		if (queryTask == null) {
			queryTask = new CNetProcessTask(parent, null, this);
			queryTask.execute();
		} else {
			ViewHelper.showToast(parent, R.string.wait_tip);
		}
	}
	
	private void loadOffLineData() {
		RespTodayHotList resp = OffLineUtil.getOffLineDataFromDB(
				"JSON_KNHOME", RespTodayHotList.class);
		// Cached hot items are shown only when the cache parsed, reports success and has at least
		// one item.
		if (resp != null && resp.isSuccess() && !CListUtil.isEmpty(resp.getTodayHotList())) {
			// 显示缓存内容
			if (CListUtil.isEmpty(resp.getTodayHotList())) {
				secRowLayout.setVisibility(View.GONE);
			} else {
				todayHotCtrl.refreshTodayHot(resp.getTodayHotList());
				secRowLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public Object doInBackground(int reqCode, Object... params) {
		//本页面默认加载一次需求，则暂时无需判断code。
		return KnService.getKnHome();
	}

	@Override
	public void onPreExecute(int reqCode) {
		pullRefreshListView.setRefreshingInternal(true);
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {

	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
		boolean isSuccess = false;
		KnHomeInfo homeInfo = null;
		String tip = null;
		if (result instanceof RespKnHome) {
			RespKnHome resp = (RespKnHome) result;
			if (resp!=null && resp.isSuccess()) {
				isSuccess = true;
				homeInfo = resp.getKnHomeInfo();
			} else {
				tip = resp.getMsg();
			}
		} 
		// The tip comes from the response message when there is one, otherwise from the shared
		// failure string. On success, a null homeInfo leaves the screen unchanged.
		if (!isSuccess) {
			if (StringUtil.isEmpty(tip))  {
				tip = parent.getString(R.string.get_data_failure);
			}
			ViewHelper.showToast(parent, tip);
		} else if (homeInfo != null) {
			if (CListUtil.isEmpty(homeInfo.getTodayHotList())) {
				secRowLayout.setVisibility(View.GONE);
			} else {
				todayHotCtrl.refreshTodayHot(homeInfo.getTodayHotList());
				secRowLayout.setVisibility(View.VISIBLE);
			}
			OneQuestiononCtrl.refresh(homeInfo.getOneQuestionInfo());
		}
		// Both lines run on every outcome. Without resetting queryTask, every later query would
		// only show the wait tip.
		pullRefreshListView.onRefreshComplete();
		queryTask = null;
	}

	@Override
	public void onRespCancel(int reqCode) {
		pullRefreshListView.onRefreshComplete();
		// Cancellation also clears queryTask so the next query can start.
		queryTask = null;
	}
}
