/*
 * Hosts one view supplied by the subclass inside a pull-to-refresh list, so any layout gets
 * pull-down refresh. initBody inflates the list template once, makes this activity the refresh
 * listener and installs an adapter with a single row. The list requests that row, and
 * getContentView builds it the first time; after that the list reuses it through convertView.
 * onRefresh is left to subclasses.
 */
package com.norlano.util.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norlano.R;
import com.norlano.util.pull.PullToRefreshBase;
import com.norlano.util.pull.PullToRefreshListView;

/**
 * 带有下拉刷新的ViewGroup父类
 * 
 */
public abstract class Pull2RefreshViewGroupActivity extends RootActivity implements PullToRefreshBase.OnRefreshListener{
	private View rootView = null;
	protected ListView listView = null;
	public PullToRefreshListView pullRefreshListView = null;
	private MemberAdapter adapter  = null;
	@Override
	public View initBody(Bundle savedInstanceState) {
		if(rootView == null){
			rootView = LayoutInflater.from(this).inflate(R.layout.list_template, null);
			pullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.template_list);
            pullRefreshListView.setOnRefreshListener(this);
            listView = pullRefreshListView.getRefreshableView();
            adapter = new MemberAdapter();
            listView.setAdapter(adapter);
		}
		return rootView;
	}
	
	public abstract View getContentView();
	
	/**
	 * 为PullToRefreshListView提供数据
	 */
	class MemberAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Always one row, at position 0.
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View ret = convertView;
			// getContentView is called only when the list offers no recycled view, so the content
			// is not rebuilt on every layout pass.
			if(ret == null){
				ret = getContentView();
			}
			return  ret;
		}
	}
	
}
