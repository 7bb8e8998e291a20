/*
 * Builds a pull-to-refresh list page on top of RootActivity. initBody inflates a list template
 * once, makes this activity the refresh listener and adds a footer that shows loading or empty
 * states. Pull-down, reload and scroll2Bottom all go through query, which lets a subclass fill a
 * PageParam through initPageInfo and then runs a Query on a CNetProcessTask. Query calls back into
 * the subclass hooks doInBackground, onPreExecute, onProgressUpdate and onPostExecute. It clears
 * queryTask when it finishes or is canceled, so only one query runs at a time.
 */
package com.norlano.util.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.norlano.R;
import com.norlano.util.CListUtil;
import com.norlano.util.bgtask.CBgProcess;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.listview.IScrollCallback;
import com.norlano.util.listview.LvFooterView;
import com.norlano.util.pull.PullToRefreshBase;
import com.norlano.util.pull.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 列表界面模块化封装<br>
 * 只需要继承此类，可以轻松的完成上拉、下拉、分页注册、获取和响应<br>
 * 
 * 涉及到但不限于:
 * 
 * <li>1) 下拉刷新
 * <li>2) 上滑加载
 * <li>3) 点击响应
 * 
 */
public class BaseListActivity extends RootActivity implements  PullToRefreshBase.OnRefreshListener
                                                                                        ,IScrollCallback {
	/** 列表 根组件 */
	protected View rootView = null;
	/** 封装后的下拉刷新列表 */
	protected ListView listView = null;
	/**选项查询,消息查询,个人档案查询当前任务*/
	protected CBgProcessTask queryTask = null;
	/**页脚组建，用于控制加载更多、提示没有数据等*/
	protected LvFooterView footerView = null;

    /** 外观=下拉刷新列表 */
    private PullToRefreshListView pullRefreshListView = null;
    
	@Override
	public View initBody(Bundle savedInstanceState) {
		// Inflated only once, so repeated calls return the same view and do not create a second
		// listener or footer.
		if (rootView == null) {
			rootView = LayoutInflater.from(this).inflate(R.layout.list_template, null);
			//初始化列表
            pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.template_list);
            pullRefreshListView.setOnRefreshListener(this);
            listView = pullRefreshListView.getRefreshableView();
			footerView = new LvFooterView(this,listView,-1,-1);
		}
		
		
		return rootView;
	}
	
	@Override
	public void onRefresh(int refreshViewMode) {
		// Pull-down always reloads from the start: no dialog, not a load-more, and existing data
		// is cleared.
		query(null,false,true);
	}
	@Override
	public void reload() {
		query(null,false,true);
	}
	
	
    /**选项查询,消息查询,个人档案查询*/
	public void query(String dialogMsg,boolean isLoadMore,boolean clearAll){
		// A query still in flight turns further calls into no-ops; onPostExecute and onRespCancel
		// reset queryTask.
		if(queryTask==null){
			PageParam pageParam = new PageParam();
			pageParam.setClearAll(clearAll);
			pageParam.setLoadMore(isLoadMore);
			// Subclasses set lasttime here; without an override it stays null and Query passes
			// null to doInBackground.
			this.initPageInfo(pageParam);
    		// The flags are copied into Query, so later changes to pageParam do not affect the
    		// running task.
    		queryTask = new CNetProcessTask(this, dialogMsg, new Query(pageParam.getLasttime(),pageParam.isLoadMore(),pageParam.isClearAll()));
    		queryTask.execute();
		}
	}


    class Query extends CBgProcess{

    	private String lastTime = null;
    	private boolean isLoadMore = false;
    	private boolean isClearAll = false;
    	public Query(String lastTime,boolean isLoadMore,boolean isClearAll) {
			this.lastTime = lastTime;
			this.isLoadMore = isLoadMore;
			this.isClearAll = isClearAll;
		}
    	
		@Override
		public void onPreExecute(int reqCode) {
 			// A refresh shows the list's refreshing state and hides the footer; a load-more shows
 			// the footer's loading view instead.
 			if(!isLoadMore) {
 	    		//下拉刷新
 	    		pullRefreshListView.setRefreshingInternal(true);
                footerView.hideFooterView();
 	    	}else{
 	    		//加载更多
 	    		footerView.showLoadMoreView();
 	    	}
 	    	//调用子类方法
 	    	BaseListActivity.this.onPreExecute();
		}
		
		@Override
		public Object doInBackground(int reqCode, Object... params) {
			// 调用子类方法
			return BaseListActivity.this.doInBackground(reqCode,lastTime,isLoadMore);
		}

		@Override
		public void onProgressUpdate(int reqCode, Object... values) {
			BaseListActivity.this.onProgressUpdate(reqCode,values);
		}

		@Override
		public void onRespCancel(int reqCode) {
			// Cleared so a canceled query does not block the next one.
			queryTask = null;
		}

		@SuppressWarnings({ "unchecked"})
		@Override
		public void onPostExecute(int reqCode, Object ret) {
	    	// The subclass's list passes through CListUtil.filter; a size of zero switches the
	    	// footer to its empty view, and any other size hides the footer.
	    	ArrayList<?> responseList = (ArrayList<?>) CListUtil.filter(BaseListActivity.this.onPostExecute(reqCode,ret,isLoadMore,isClearAll));
	    	//显示查询结果
	    	if(responseList.size()==0){
	    		footerView.showEmptyView();
	    	}else{
	    		footerView.hideFooterView();
	    	}	
	    	 pullRefreshListView.onRefreshComplete();
	    	 // Cleared last, so the next pull or scroll can start a new query.
	    	 queryTask = null;
		}

    }
	
	/**选项查询,消息查询,个人档案查询*/
	protected Object doInBackground(int reqCode,String lastTime,boolean isLoadMore){
		// Default hook: subclasses override it to fetch one page off the main thread.
		return null;
	}

	protected ArrayList onPostExecute(int reqCode,Object ret,boolean isLoadMore,boolean isClearAll){
		// Default hook: subclasses override it to apply the result and return the list whose size
		// decides the footer state.
		return null;
	}

	@Override
	public void scroll2Top(ListView view,int firstVisibleItem) {
	}

	@Override
	public void scroll2Bottom(ListView view) {
		// Reaching the bottom loads the next page and keeps the existing items (clearAll false).
		query(null,true,false);
	}
	
	
	public void onProgressUpdate(int reqCode,Object... values){}

	protected void onPreExecute(){}

	/**
	 * Hook that returns the same object; override it to set lasttime before query builds the
	 * Query.
	 */
	public PageParam initPageInfo(PageParam pageParam){
		return pageParam;
	};
	
	
	/**
	 * Carries the paging flags and lasttime from query to initPageInfo and back.
	 */
	public class PageParam{
		private boolean isLoadMore = false;
		private boolean isClearAll = false;
		private String lasttime  = null;
		public boolean isLoadMore() {
			return isLoadMore;
		}
		public void setLoadMore(boolean isLoadMore) {
			this.isLoadMore = isLoadMore;
		}
		public boolean isClearAll() {
			return isClearAll;
		}
		public void setClearAll(boolean isClearAll) {
			this.isClearAll = isClearAll;
		}
		public String getLasttime() {
			return lasttime;
		}
		public void setLasttime(String lasttime) {
			this.lasttime = lasttime;
		}
		
	}

	@Override
	public void dispose() {
	
	}
}
