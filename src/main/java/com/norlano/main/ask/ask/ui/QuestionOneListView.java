/*
 * Shows the user's own questions in a pull-to-refresh list, fetched from AskService 20 at a time.
 * getRootView builds the view once and starts the first load, onRefresh refetches from page 1, and
 * scroll2Bottom asks for the next page. All three go through query, which starts a Query only
 * while queryTask is null. Query advances or resets currentPage before the request. It then merges
 * the result into questionList, trusts the page number the server returns, and releases queryTask
 * at the end of onPostExecute or on cancel.
 */
package com.norlano.main.ask.ask.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlano.R;
import com.norlano.main.ask.ask.bean.QuestionItem;
import com.norlano.main.service.AskService;
import com.norlano.main.service.bean.RespQuestionList;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcess;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IScrollCallback;
import com.norlano.util.listview.LvFooterView;
import com.norlano.util.pull.PullToRefreshBase;
import com.norlano.util.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Random;

public class QuestionOneListView implements PullToRefreshBase.OnRefreshListener, IScrollCallback {
	/**
	 * Gives the context, the resources and the user id each request needs.
	 */
	private QuestionActivity parent = null;
	
	protected LinearLayout rootView = null;
	protected ListView listView = null;

	//for handler bg req
	protected CBgProcessTask queryTask = null;
	
	protected LvFooterView footerView = null;
	private PullToRefreshListView pullRefreshListView = null;
	
	private CBaseAdapter adapter = null;
	/**
	 * Null until the first onPostExecute creates it; the adapter starts with null and receives the
	 * list through changeData.
	 */
	private ArrayList<QuestionItem> questionList = null;
	/**
	 * Zero means no page is loaded; otherwise the page the server last reported.
	 */
	private int currentPage = 0;
	
	
	public QuestionOneListView(QuestionActivity parent) {
		this.parent = parent;
	}
	
	public View getRootView() {
		// Built and loaded once; repeated calls return the same view and start no request.
		if (rootView == null) {
			rootView = (LinearLayout) ViewHelper.loadXmlForView(parent, R.layout.list_template);
			
			pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.template_list);
			pullRefreshListView.setOnRefreshListener(this);
			
			listView = pullRefreshListView.getRefreshableView();
			listView.setDivider(parent.getResources().getDrawable(R.drawable.more_item_line));
			
			footerView = new LvFooterView(parent, listView, -1, R.string.pmd_question_empty_list);
			
			adapter = new CBaseAdapter(parent, questionList, QuestionItemView.class, listView, true);
			// The first load clears and starts from page 1, like a pull.
			query(null, false, true);
		}
		return rootView;
	}
	
	@Override
	public void onRefresh(int currentMode) {
		// A pull discards the current items and reloads from page 1.
		query(null, false, true);
	}

	@Override
	public void scroll2Top(ListView view, int firstVisibleItem) {

	}

	@Override
	public void scroll2Bottom(ListView view) {
		// Requests the page after currentPage and keeps what is already shown.
		query(null, true, false);
	}
	
	
	private ArrayList<QuestionItem> justForDemo() {
		ArrayList<QuestionItem> itemList = new ArrayList<QuestionItem>();
		int count = new Random().nextInt(30);
		for (int i=0;i<count;++i) {
			QuestionItem item = new QuestionItem();
			item.setTitle("子宫瘤手术后要注意那些" + i + "?");
			itemList.add(item);
		}
		return itemList;
	}
	
	
	// 仅在没有进行中的请求时才发起新的查询
	public void query(String loadingMsg, boolean isLoadMore, boolean isClearAll) {
		// Calls that arrive during a running request are ignored rather than queued.
		if (queryTask == null) {
			PageParam pp = new PageParam();
			pp.setClearAll(isClearAll);
			pp.setLoadMore(isLoadMore);
			queryTask = new CNetProcessTask(parent, loadingMsg, new Query(pp.getLasttime(), pp.isLoadMore(), pp.isClearAll()));
			queryTask.execute();
		}
	}
	
	
	public class PageParam{
		private boolean isLoadMore = false;
		private boolean isClearAll = false;
		private String lasttime = null;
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
	
	
	class Query extends CBgProcess {

		private String lastTime = null;
		private boolean isLoadMore = false;
		private boolean isClearAll = false;
		/**
		 * Saved before the page counter moves, so a failure can put it back.
		 */
		private int prevPage = 0;

		public Query(String lastTime, boolean isLoadMore, boolean isClearAll) {
			this.lastTime = lastTime;
			this.isLoadMore = isLoadMore;
			this.isClearAll = isClearAll;
		}

		@Override
		public void onPreExecute(int reqCode) {
			// The pull indicator marks a refresh, while a load-more shows only the footer's
			// loading row.
			if (!isLoadMore) {
				pullRefreshListView.setRefreshingInternal(true);
				footerView.hideFooterView();
			} else {
				footerView.showLoadMoreView();
			}
		}

		@Override
		public Object doInBackground(int reqCode, Object... params) {
			// From page 4, a load-more requests 5 and a refresh requests 1, and prevPage stays 4
			// for the rollback.
			prevPage = currentPage;
			if (isLoadMore) {
				++ currentPage;
			} else {
				currentPage = 1;
			}
			return AskService.getMyQuestionList(parent, parent.getUserID(), 20, currentPage);
		}

		@Override
		public void onProgressUpdate(int reqCode, Object... values) {
		}

		@Override
		public void onRespCancel(int reqCode) {
			// Without this reset a cancelled request would block every later query.
			queryTask = null;
		}

		@Override
		public void onPostExecute(int reqCode, Object result) {

			boolean isSuccess = false;
			String tip = null;
			
			ArrayList<QuestionItem> tempList = null;
			// A result of any other type is a failure without a server message and falls back to
			// the default tip.
			if (result instanceof RespQuestionList) {
				RespQuestionList resp = (RespQuestionList) result;
				if (resp.isSuccess()) {
					isSuccess = true;
					tempList = resp.getMyQuestionInfo().getQuestionList();
					currentPage = resp.getMyQuestionInfo().getPage();
				} else {
					tip = resp.getMsg();
				}
			}
			
			if (questionList == null) {
				questionList = new ArrayList<QuestionItem>(0);
			}
			if (isSuccess) {
				// Each caller passing clear-all also passes load-more false, so a refresh first
				// empties the list and then puts the fresh page at index 0.
				if (isClearAll) {
					CListUtil.clear(questionList);
				}
				if (isLoadMore) {
					questionList.addAll(CListUtil.filter(tempList));
				} else {
					questionList.addAll(0, CListUtil.filter(tempList));
				}
				adapter.changeData(questionList);
			} else {
				if (StringUtil.isEmpty(tip)) {
					tip = "获取数据失败";
				}
			}
			
			if (!StringUtil.isEmpty(tip)) {
				ViewHelper.showToast(parent, tip);
			}
			if (!isSuccess) {
				// Rolls back the page advanced in doInBackground so the next load-more retries it.
				// For example, page 3 is loaded, load-more moves to 4 and fails, and the counter
				// goes back to 3. A failed refresh restores the page held before it, and the floor
				// stops it going negative.
				currentPage = prevPage;
				if (currentPage <= 0) {
					currentPage = 0;
				}
			}
			// Safe to empty here because the items were added to questionList just above.
			if (tempList != null) {
				tempList.clear();
			}
			// With no items the page goes back to 0, so a following load-more requests page 1 and
			// the empty-list footer is shown.
			if (questionList.size() == 0) {
				currentPage = 0;
				footerView.showEmptyView();
			} else {
				footerView.hideFooterView();
			}
			pullRefreshListView.onRefreshComplete();
			// Released after the UI update so the next query starts from a consistent state.
			queryTask = null;
		}
	}
}
