package com.norlano.util.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.norlano.util.LogUtil;

import java.util.List;

/**
 * 通用列表适配器<br>
 * Each row view is made by a new instance of itemClass (an IFillAdapterItem with a no-argument
 * constructor), kept as the view's tag and reused with the view. The adapter sets itself on the
 * ListView and takes its row clicks (header rows are skipped, positions are adapter positions)
 * and its scrolling: when the user stops scrolling at the top or at the last row, the scroll
 * callback is told.
 */
public class CBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {

	private Context context = null;
	private List dataList = null;
	private Class itemClass = null;
	private ListView listView = null;
	private IScrollCallback scrollCallback = null;
	/** scroll2Bottom is sent only when the list holds at least this many rows. */
	private int minLoadCount = 1;

	/**
	 * @param isAttach true sets this adapter on listView and registers its click and scroll
	 *            listeners
	 */
	public CBaseAdapter(Context context, List dataList, Class itemClass, ListView listView,
			boolean isAttach) {
		this.context = context;
		this.dataList = dataList;
		this.itemClass = itemClass;
		this.listView = listView;
		if (isAttach && listView != null) {
			listView.setAdapter(this);
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(this);
		}
	}

	/**
	 * Shows list (null shows nothing) and refreshes the rows.
	 */
	public void changeData(List list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	public void setScrollCallback(IScrollCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

	public void setMinLoadCount(int minLoadCount) {
		this.minLoadCount = minLoadCount;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= 0 && position < getCount() ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IFillAdapterItem item = null;
		if (convertView != null && convertView.getTag() instanceof IFillAdapterItem) {
			item = (IFillAdapterItem) convertView.getTag();
		} else {
			item = newItem();
		}
		if (item == null) {
			return new View(context);
		}
		View view = item.getItemView(context, position);
		view.setTag(item);
		item.refreshView(position, parent, this);
		return view;
	}

	private IFillAdapterItem newItem() {
		try {
			Object obj = itemClass.newInstance();
			if (obj instanceof IFillAdapterItem) {
				return (IFillAdapterItem) obj;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0 && index < getCount() && view.getTag() instanceof IFillAdapterItem) {
			((IFillAdapterItem) view.getTag()).onItemClick(this, index, id);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE || scrollCallback == null) {
			return;
		}
		if (view.getFirstVisiblePosition() == 0) {
			scrollCallback.scroll2Top(listView, 0);
		}
		// The last data row counts as the end; footer rows after it are not needed in sight.
		int lastDataRow = listView.getHeaderViewsCount() + getCount() - 1;
		if (getCount() > 0 && getCount() >= minLoadCount
				&& view.getLastVisiblePosition() >= lastDataRow) {
			scrollCallback.scroll2Bottom(listView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

}
