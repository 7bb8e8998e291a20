/*
 * Shows a list of CheckInfo cards for one date, with CheckInfoCtrl filling each row. initBody runs
 * setup once. It reads the date from the launching intent, defaulting to today, builds the
 * adapter, shows any cached response stored under JSON_CHECKLIST, then starts a query.
 * doInBackground fetches the list from RemindService. onPostExecute saves a successful response
 * back under the same cache key and replaces the list contents; on failure it toasts the server
 * message or a default text.
 */
package com.norlano.main.remind.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.remind.bean.CheckInfo;
import com.norlano.main.service.RemindService;
import com.norlano.main.service.bean.RespCheckList;
import com.norlano.util.CListUtil;
import com.norlano.util.DPUtil;
import com.norlano.util.DateUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.ui.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.Random;

/**检查项目-的listActivity */
public class CheckListActivity extends BaseListActivity {
	/**UI */
	private View rootView = null;
	private CBaseAdapter adapter = null;
	/**
	 * Starts null; it is filled from the offline cache or from a successful server response.
	 */
	private ArrayList<CheckInfo> checkInfoList = null;
	
	/**网络请求参数中的日期*/
	private String reqDate = null;
	
	/**Bundel传递的参数*/
	public static final String KEY_REQDATE = "KEY_REQDATE";
	
	@Override
	public View initBody(Bundle savedInstanceState) {
		// Guards the whole setup so a repeated initBody call returns the existing view without
		// building a second adapter or query.
		if (rootView==null) {
			super.pageName = "检查列表页面";
			rootView = super.initBody(savedInstanceState);
			setTitle(R.string.remind_checklist_title);
			addLeftBtn(getBackBtnBg());
			
			/**获取参数*/
			Bundle bundle = getIntent().getExtras();
			if (bundle!=null) {
				// A missing key yields null, which the next check replaces with today's date.
				reqDate = bundle.getString(KEY_REQDATE,null);
			}
			
			if (StringUtil.isEmpty(reqDate)) {
				reqDate = DateUtil.getCurrentDate2yyyMMdd();
			}
			
			footerView.setNoContentText(getString(R.string.remind_checklist_nocontent));/*没有内容的提示*/
			/**初始化Adapter*/;
			// checkInfoList may still be null here. The adapter must exist before loadOffLineData,
			// because that method pushes cached data through changeData.
			adapter = new CBaseAdapter(this, checkInfoList, CheckInfoCtrl.class, listView,true);
			listView.setDividerHeight(DPUtil.dip2px(this, 15));/*listView的間距*/
			int padding = DPUtil.dip2px(this, 22);
			listView.setPadding(0, padding, 0, padding);
			
			/**离线缓存*/
			loadOffLineData();
			
			// The cache is loaded before this request, so the list can show old content until the
			// server result replaces it.
			query(null, false, true);
		}
		
		return rootView;
	}

	private void loadOffLineData() {
		/**获取离线数据缓存*/
		RespCheckList temp = OffLineUtil.getOffLineDataFromDB("JSON_CHECKLIST", RespCheckList.class);
		// Only a cached response marked successful with a non-empty list is shown; anything else
		// leaves the list unchanged.
		if (temp!=null && temp.isSuccess() && !CListUtil.isEmpty(temp.getCheckList())) {
			checkInfoList = (ArrayList<CheckInfo>) CListUtil.filter(temp.getCheckList());
			this.adapter.changeData(checkInfoList);/*更新adapter*/
		}
	}
	
	
	@Override
	protected void onPreExecute() {

	}
	
	@Override
	protected Object doInBackground(int reqCode, String lastTime, boolean isLoadMore) {
		/**请求服务器*/
		Object obj = RemindService.getCheckList(reqDate);
		// Returns whatever the service produced; onPostExecute checks its type rather than
		// assuming success.
		return obj;
	}
	
	@Override
	protected ArrayList onPostExecute(int reqCode, Object obj, boolean isLoadMore, boolean isClearAll) {
		/**请求数据，然后填充*/
		boolean reqSuc =false;
		ArrayList<CheckInfo> temps = null;/*临时的改变*/
		String msg = null;
		// A null or other result leaves reqSuc false and msg null, which leads to the default
		// failure toast below.
		if (obj instanceof RespCheckList) {
			RespCheckList temp = (RespCheckList) obj;
			if (temp.isSuccess()) {
				reqSuc = true;
				/**保存离线缓存*/
				OffLineUtil.saveJons2DB("JSON_CHECKLIST",GsonUtil.toJson(temp));
				temps = temp.getCheckList();
			}else {
				msg = temp.getMsg();
			}
		}

		if (reqSuc) {
			// Empties the current list in place. The filter result is then cast to ArrayList, so
			// CListUtil.filter must return one.
			CListUtil.clear(checkInfoList);
			checkInfoList = (ArrayList<CheckInfo>) CListUtil.filter(checkInfoList);/*去除空值*/
			if (!CListUtil.isEmpty(temps)) {
				checkInfoList.addAll(temps);
			}
			
			/**更新adapter*/
			this.adapter.changeData(checkInfoList);
		}else {
			// Only failures get the default text. A success leaves msg null, so no toast appears.
			if ( StringUtil.isEmpty(msg)) {
				msg = "获取数据失败";
			}
		}
		if (!StringUtil.isEmpty(msg)) {
			ViewHelper.showToast(this, msg);
		}
		
		/**清除临时变量*/
		if (temps!=null) {
			// Runs after addAll has copied the items into checkInfoList, so clearing temps does
			// not empty the displayed list.
			temps.clear();
		}
		
		
		return checkInfoList;
	}
	
	
	/**=======================假数据=========================*/
	private ArrayList<CheckInfo> justForDemo(){
		ArrayList<CheckInfo> itemList = new ArrayList<CheckInfo>();
		// nextInt(30) yields 0..29, so the placeholder list can be empty.
		int total = new Random().nextInt(30);
		for (int i = 0; i < total; i++) {
			CheckInfo checkInfo = new CheckInfo();
			checkInfo.setSummaryInfo("孕"+i+"周—孕"+(i+1)+"周检查项目");
			checkInfo.setNormalCheck(i+"体温 脉搏 呼吸 血压 体重 宫高 查体（水肿等）医生问诊 孕期保健（唐氏筛查知识） 孕期咨询");
			checkInfo.setHuayanResult(i+"血常规 尿常规 唐氏筛查");
			checkInfo.setFuzhuCheckResult(i+"多普勒听胎心");
			itemList.add(checkInfo);
		}
		return itemList;
	}
	
}
