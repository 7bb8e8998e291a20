/*
 * Shows the user's saved favourites in a list, loading them from the local database through
 * DBService.getFavoriteList in the background step of BaseListActivity. onPostExecute merges each
 * result into favoriteList and hands it to the adapter, which renders entries with
 * QuestionItemView. Callers can remove a single entry through delFavorateItem.
 */
package com.norlano.main.more.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.ask.ask.ui.QuestionItemView;
import com.norlano.main.more.db.FavoriteItem;
import com.norlano.main.service.DBService;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.LvFooterView;
import com.norlano.util.ui.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.Random;

public class FavorateActivity extends BaseListActivity {

	private CBaseAdapter adapter = null;
	/** 收藏数据 */
	private ArrayList<FavoriteItem> favoriteList = null;
	
	@Override
	public View initBody(Bundle savedInstanceState) {

		// The list, footer and adapter are built only once, and the first query is started here.
		if (rootView == null) {
			rootView = super.initBody(savedInstanceState);

			setTitle(R.string.favorate_title);
			pageName = "我的收藏页面";
			addLeftBtn(getBackBtnBg());

			listView.setDivider(getResources().getDrawable(R.drawable.more_item_line));

			// The footer carries the message shown when the favourites list is empty.
			footerView = new LvFooterView(this, listView, -1, R.string.favorate_empty_warn);
			// favoriteList is still null at this point; onPostExecute supplies the real list
			// through changeData.
			adapter = new CBaseAdapter(this, favoriteList, QuestionItemView.class, listView, true);
			
			query(null, false, true);
		}

		return rootView;
	}
	
	/**
	 * Removes the first entry equal to the given item and refreshes the list; it does nothing
	 * before the first load.
	 */
	public void delFavorateItem(FavoriteItem favoriteItem) {
    	if (favoriteList != null) {
    		favoriteList.remove(favoriteItem);
    		adapter.notifyDataSetChanged();
    	}
    }

	@Override
	protected void onPreExecute() {
		;
	}
	
	@Override
	protected Object doInBackground(int reqCode, String lastTime,
			boolean isLoadMore) {
		return DBService.getFavoriteList(this);
	}
	
	@Override
	protected ArrayList onPostExecute(int reqCode, Object result,
			boolean isLoadMore, boolean isClearAll) {

		boolean isSuccess = false;
		String tip = null;
		ArrayList<FavoriteItem> tempList = null;
		// Any result that is not an ArrayList counts as a failure; tip stays null, so the generic
		// failure text is shown.
		if (result instanceof ArrayList) {
			tempList = (ArrayList<FavoriteItem>) result;
			if (tempList != null) {
				isSuccess = true;
			}
		}

		if (favoriteList == null) {
			favoriteList = new ArrayList<FavoriteItem>(0);
		}

		if (isSuccess) {
			// A full reload empties the current list first, so old entries are not duplicated.
			if (isClearAll) {
				CListUtil.clear(favoriteList);
			}

			// Loaded-more items are appended at the end; otherwise new items are inserted at the
			// front.
			if (isLoadMore) {
				favoriteList.addAll(CListUtil.filter(tempList));
			} else {
				favoriteList.addAll(0, CListUtil.filter(tempList));
			}

			adapter.changeData(favoriteList);

		} else {
			if (StringUtil.isEmpty(tip)) {
				tip = "获取数据失败";
			}
		}

		if (!StringUtil.isEmpty(tip)) {
			ViewHelper.showToast(this, tip);
		}

		// addAll has already copied the references into favoriteList, so clearing the temporary
		// list does not empty the shown data.
		if (tempList != null) {
			tempList.clear();
		}

		return favoriteList;
	}
	
	private ArrayList<FavoriteItem> justForDemo() {

		ArrayList<FavoriteItem> itemList = new ArrayList<FavoriteItem>();

		Random random = new Random();
		int count = random.nextInt(30);

		for (int i = 0; i < count; i++) {

			FavoriteItem item = new FavoriteItem();
			item.setTitle("子宫瘤手术后要注意那些" + i + "?");
			item.setDetailUrl("http://www.baidu.com");
			itemList.add(item);
		}

		return itemList;
	}
}
