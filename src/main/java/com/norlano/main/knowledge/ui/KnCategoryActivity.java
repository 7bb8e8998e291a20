/*
 * Shows the sub-categories of one knowledge category as a list of two-tile rows. initBody sets up
 * the list and adapter, paints any cached copy, then starts a query. doInBackground fetches the
 * category by categoryID, and onPostExecute turns its sub-categories into rows through
 * parseRowData and hands them to the adapter. A successful full load is saved under a key built
 * from categoryID, the same key loadOffLineData reads, so a later visit can show content before
 * the network answers.
 */
package com.norlano.main.knowledge.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.knowledge.bean.KnSubCategoryInfo;
import com.norlano.main.service.KnService;
import com.norlano.main.service.bean.RespKnCategoryInfo;
import com.norlano.util.CListUtil;
import com.norlano.util.DPUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.ui.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.Random;

public class KnCategoryActivity extends BaseListActivity{

	// 分类ID
	public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";

	private CBaseAdapter adapter = null;

	private ArrayList<RowData> categoryList = null;

	/**
	 * Default category id, kept only when the intent has no extras. With extras, the value stored
	 * under KEY_CATEGORY_ID replaces it, and every cache key and request uses it.
	 */
	private String categoryID = "18";

	@Override
	public View initBody(Bundle savedInstanceState) {
		// The rootView check makes setup run once, so a later call returns the same view without
		// re-reading extras or querying again.
		if (rootView == null) {
			rootView = super.initBody(savedInstanceState);
			setTitle(R.string.kn_category);
			pageName = "知识库分类页面";
			addLeftBtn(getBackBtnBg());
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				categoryID  = bundle.getString(KEY_CATEGORY_ID);
			}
			footerView.setNoContentText(getString(R.string.kn_category_nocontent));
			// categoryList is still null here. The adapter gets real rows later through
			// changeData.
			// No scroll callback: the category comes whole, so a load-more would only append
			// the same tiles again.
			adapter = new CBaseAdapter(this, categoryList,
					KnCategoryItemView.class, listView, true);
			int  margin = DPUtil.dip2px(this, 18.0F);
			listView.setPadding(margin, margin,margin, margin);
			listView.setDividerHeight(margin);
			// The cache is read only after the adapter exists, because loadOffLineData pushes rows
			// only when adapter is non-null. The network load starts after that.
			loadOffLineData();
			query(null, false, true);
		}
		return rootView;
	}
	
	private void loadOffLineData() {
		RespKnCategoryInfo resp = OffLineUtil.getOffLineDataFromDB(
				"JSON_KNCATEGORY"+categoryID, RespKnCategoryInfo.class);
		// Cached data is used only when it parsed, reports success and holds at least one
		// sub-category; otherwise the list waits for the query.
		if (resp != null&&resp.isSuccess() &&resp.getCategoryInfo()!=null&& !CListUtil.isEmpty(resp.getCategoryInfo().getSubCategoryList())) {
			// 显示缓存内容
			setTitle(StringUtil.f(resp.getCategoryInfo().getCategoryName()));
			categoryList = (ArrayList<RowData>) CListUtil.filter(categoryList);
			if (adapter != null) {
				categoryList.clear();
				categoryList.addAll(parseRowData(resp.getCategoryInfo().getSubCategoryList()));
				adapter.changeData(categoryList);
			}
		}
	}

	@Override
	public void onClickRightBtn() {
		ToPageHelper.jump2KnListPage(this, true);
	}

	@Override
	protected Object doInBackground(int reqCode, String lastTime, boolean isLoadMore) {
		return KnService.getKnCategoryInfo(categoryID);
	}
	
	// 每两个子分类合成一行，左右各一个
	private ArrayList parseRowData(ArrayList<KnSubCategoryInfo> dataList) {
		ArrayList<RowData> rowList = new ArrayList<RowData>();
		if (!CListUtil.isEmpty(dataList)) {
			int dataSize = dataList.size();
			for (int i = 0; i < dataSize; i++) {
				// Each even index starts a row holding that item and the next. For example, five
				// items give rows (0,1), (2,3) and (4,null), and an empty or null list gives no
				// rows.
				if (i % 2 == 0) {
					KnSubCategoryInfo rightData;
					if (i + 1 < dataSize) {
						rightData = dataList.get(i + 1);
					} else {
						rightData = null;
					}
					KnSubCategoryInfo leftData = dataList.get(i);
					RowData rowData = new RowData(leftData, rightData);
					rowList.add(rowData);
				}
			}
		}
		return rowList;
	}

	@Override
	protected ArrayList onPostExecute(int reqCode, Object result, boolean isLoadMore, boolean isClearAll) {
		boolean isSuccess = false;
		ArrayList<KnSubCategoryInfo> tempList=null;
		String tip = null;
		if (result instanceof RespKnCategoryInfo) {
			RespKnCategoryInfo resp = (RespKnCategoryInfo) result;
			if (resp.isSuccess()) {
				isSuccess = true;
				if(resp.getCategoryInfo()!=null){
					setTitle(StringUtil.f(resp.getCategoryInfo().getCategoryName()));
					tempList = resp.getCategoryInfo().getSubCategoryList();
					// Only a full reload overwrites the cache. This runs before tempList is
					// cleared at the end, so the saved JSON holds every sub-category.
					if (isClearAll) {
						OffLineUtil.saveJons2DB("JSON_KNCATEGORY"+categoryID, GsonUtil.toJson(resp));
					}
				}
			} else {
				tip = resp.getMsg();
			}
		}
		if (isSuccess) {
			// A full reload drops the old rows first. Otherwise new rows go at the end on
			// load-more and at the front on other loads.
			if (isClearAll) {
				CListUtil.clear(categoryList);
			}
			if (categoryList == null) {
				categoryList = new ArrayList<RowData>(0);
			}
			if (isLoadMore) {
				if (!CListUtil.isEmpty(tempList)) {
					categoryList.addAll(parseRowData(tempList));
				}
			} else {
				if (!CListUtil.isEmpty(tempList)) {
					categoryList.addAll(0,parseRowData(tempList));
				}
			}
			adapter.changeData(categoryList);
		} else {
			if (StringUtil.isEmpty(tip)) {
				tip = "获取数据失败";
			}
		}
		if (!StringUtil.isEmpty(tip)) {
			ViewHelper.showToast(this, tip);
		}
		// Clearing the response list does not touch the shown rows, because each RowData already
		// holds its own references to the sub-category objects.
		if(tempList!=null){
			tempList.clear();
		}
		return categoryList;
	}

	@Override
	protected void onPreExecute() {

	}
	
	private ArrayList<KnSubCategoryInfo> justForDemo() {
		ArrayList<KnSubCategoryInfo> itemList = new ArrayList<KnSubCategoryInfo>();
		Random random = new Random();
		int count = random.nextInt(30);
		for (int i = 0; i < count; i++) {
			KnSubCategoryInfo item = new KnSubCategoryInfo();
			item.setPicUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");
			item.setSubCategoryid(i+"");
			item.setSubCategoryName("保健常识" + i);
			itemList.add(item);
		}
		return itemList;
	}

	/**
	 * In rows from parseRowData the left item is always set, and the right item is null only in
	 * the last row of an odd-length list.
	 */
	public  static class RowData {
		private KnSubCategoryInfo leftData = null;
		private KnSubCategoryInfo rightData = null;
		public RowData(KnSubCategoryInfo left,KnSubCategoryInfo right){
			this.leftData=left;
			this.rightData=right;
		}
		public KnSubCategoryInfo getRightData() {
			return rightData;
		}
		public void setRightData(KnSubCategoryInfo rightData) {
			this.rightData = rightData;
		}
		public KnSubCategoryInfo getLeftData() {
			return leftData;
		}
		public void setLeftData(KnSubCategoryInfo leftData) {
			this.leftData = leftData;
		}
	}

}
