/*
 * Shows a paged list of doctors for the user's current city. On first build it shows the list last
 * cached in the local database, then starts a query. doInBackground fetches one page of 20 and
 * onPostExecute merges it into doctorList, which the adapter shows. currentPage and prevPage are
 * shared by those two callbacks so that a failed request can undo its page step. A successful
 * refresh result is cached under the same key that loadOffLineData reads.
 */
package com.norlano.main.ask.ask.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.ask.ask.bean.DoctorItem;
import com.norlano.main.service.AskService;
import com.norlano.main.service.bean.RespDoctorList;
import com.norlano.util.CListUtil;
import com.norlano.util.DPUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.ui.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * @say: 问答页面_私人医生列表
 */
public class DoctorListActivity extends BaseListActivity{

	private CBaseAdapter adapter = null;
	private ArrayList<DoctorItem> doctorList = null;
	/**
	 * Page number of the last request, 1-based once a load has run; 0 means nothing is loaded.
	 */
	private int currentPage = 0;
	/**
	 * Value of currentPage just before the running request advanced it, kept so onPostExecute can
	 * roll back.
	 */
	private int prevPage = 0;
	
	@Override
	public View initBody(Bundle savedInstanceState) {
		// The view is built once; later calls return the cached rootView.
		if(rootView == null){
			rootView = super.initBody(savedInstanceState);
			
			setTitle(R.string.pmd_title);
			addLeftBtn(getBackBtnBg());
			
			pageName = "私人医生列表页面";
			footerView.setNoContentText(getString(R.string.pmd_doctorlist_nocontent));
			
			// The adapter exists before loadOffLineData runs, so the cached list can be pushed
			// into it at once through changeData.
			adapter = new CBaseAdapter(this, doctorList, DoctorItemView.class, listView, true);
			adapter.setScrollCallback(this);
			
			//画分割线
			listView.setDivider(getResources().getDrawable(R.drawable.more_item_line));
			int margin = DPUtil.dip2px(this, 20f);
			listView.setPadding(margin, 0, margin, 0);
			
			loadOffLineData();
			
			query(null, false, true);
		}
		return rootView;
	}
	
	private void loadOffLineData() {
		RespDoctorList resp = OffLineUtil.getOffLineDataFromDB(
				"JSON_DOCTORLIST", RespDoctorList.class);
		// Any missing, failed or empty cache leaves doctorList as it is, so the list stays empty
		// until the query returns.
		if(resp == null || !resp.isSuccess() || resp.getDoctorListInfo() == null
				|| CListUtil.isEmpty(resp.getDoctorListInfo().getDoctorList())) return;
		doctorList = (ArrayList<DoctorItem>) CListUtil.filter(
				resp.getDoctorListInfo().getDoctorList());
		if(adapter != null){
			adapter.changeData(doctorList);
		}
	}

	@Override
	protected void onPreExecute() {
	}

	/** just for demo test*/
	private ArrayList<DoctorItem> justForDemo(){
		ArrayList<DoctorItem> itemList = new ArrayList<DoctorItem>();
		Random rand = new Random();
		int count = rand.nextInt(30);
		for(int i = 0; i < count; i++){
			DoctorItem item = new DoctorItem();
			item.setLevel("医疗总监" + i);
			item.setDec("擅长：高危" + i);
			item.setName("盖世" + i);
			item.setTitle("教授 硕士导师 主任医师" + i);
			itemList.add(item);
		}
		return itemList;
	}
	
	@Override
	protected Object doInBackground(int indexType, String key, boolean isLoadmore) {
		// Example: currentPage 2, load more moves it to 3; if that fails without a message,
		// onPostExecute puts it back to 2.
		prevPage = currentPage;
		if(isLoadmore == true){
			currentPage ++;
		}else{
			currentPage = 1;
		}
		return AskService.getDoctorList(this.getCurrentCityID(),// 获取用户的cityId
				currentPage, 20);
	}

	@Override
	protected ArrayList onPostExecute(int indexType, Object result,
			boolean refresh, boolean isRefresh) {
		boolean isSuccess = false;
		ArrayList<DoctorItem> tempList = null;
		String tip = null;
		if (result instanceof RespDoctorList) {
			RespDoctorList resp = (RespDoctorList) result;
			if (resp.isSuccess()) {
				isSuccess = true;
				if (resp.getDoctorListInfo() != null  && !CListUtil.isEmpty(
						resp.getDoctorListInfo().getDoctorList())){
					tempList = (ArrayList<DoctorItem>) CListUtil.filter(resp.getDoctorListInfo().getDoctorList());
					if(isRefresh){//下拉刷新时，缓存数据
						OffLineUtil.saveJons2DB("JSON_DOCTORLIST", GsonUtil.toJson(resp));
					}
				}
			} else {
				tip = resp.getMsg();
			}
		}
		if (isSuccess == true) {
			
			// A refresh replaces the list, so the old items are cleared before the new page is
			// added.
			if(isRefresh){
				CListUtil.clear(doctorList);
			}
			
			if(doctorList == null)
				doctorList = new ArrayList<DoctorItem>(0);
			
			// When refresh is true the page goes to the end; otherwise it goes in at the front.
			if(refresh){
				doctorList.addAll(CListUtil.filter(tempList));
			}else{
				doctorList.addAll(0, CListUtil.filter(tempList));
			}
			
			// An empty result resets paging, so the next load-more asks for page 1 again.
			if(CListUtil.isEmpty(doctorList)){
				currentPage = 0;
			}
			adapter.changeData(doctorList);
		} else {
			// Without a server message, the page held before the request is restored, so a failed
			// load-more retries the same page next time and a failed refresh keeps the loaded
			// pages. It is clamped at 0. A failure that carries a server message keeps the
			// advanced page.
			if(StringUtil.isEmpty(tip)){
				currentPage = prevPage;
				if(currentPage <= 0){
					currentPage = 0;
				}
				tip = getString(R.string.get_data_failure);
			}
		}
		if(!StringUtil.isEmpty(tip))
			ViewHelper.showToast(this, tip);
		if(tempList != null){
			tempList.clear();
		}
		// The shared list is returned, not a copy.
		return doctorList;
	}

	
	
}
