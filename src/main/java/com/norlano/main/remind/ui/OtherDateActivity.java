/*
 * Shows a pregnancy week-by-week list of day entries, loaded one week per server request for weeks
 * 3 to 40. The start week comes from the intent and is clamped to that range. A cached offline
 * response is shown first, then a network query runs. Load more moves the forward cursor
 * nextCurrentWeek one week on and appends that week. Any other refresh either fetches the week
 * picked in the filter window and replaces the list, or moves the backward cursor preCurrentWeek
 * one week back and prepends it. parseYundayList also fills a week-to-picture map that the row
 * views read through getWeekPicUrl.
 */
package com.norlano.main.remind.ui;

import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.more.ui.ChooseWindow;
import com.norlano.main.remind.bean.YunDayInfo;
import com.norlano.main.remind.bean.YunWeekInfo;
import com.norlano.main.service.RemindService;
import com.norlano.main.service.bean.RespOtherDateList;
import com.norlano.util.CListUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.itf.ICallback;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.ui.activity.BaseListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 其他日期页面
 */
public class OtherDateActivity extends BaseListActivity implements ICallback {

	/** 参数KEY值：当前第几周 */
	public static final String KEY_CURRENT_WEEK = "KEY_CURRENT_WEEK";
	/**
	 * Request code handed to the week picker and checked in callback, so only that picker's
	 * selections trigger a reload.
	 */
	private final int CALLBACK_FILTER = 234234;

	private View rootView = null;
	private CBaseAdapter adapter = null;
	private ArrayList<YunDayInfo> yunDayList = null;
	private String reqDate = null;

	private HashMap<String, String> weekPicMap = null;

	/** 当前处理过的周，之前的周可以点加载 */
	private int preCurrentWeek = 0;
	/** 当前处理过的周，之后的周可以点加载 */
	private int nextCurrentWeek = 0;

	private int defaultWeek = 0;
	/**
	 * Week picked in the filter, or -1 when none is pending; doInBackground reads it and every
	 * onPostExecute resets it to -1.
	 */
	private int selectWeek = -1;
	private ChooseWindow filterWindow = null;
	private String[] filterParams = null;
	/**
	 * True until the first successful response. While it is true, the backward path fetches the
	 * start week itself instead of stepping back, and a success replaces the list and is cached
	 * offline.
	 */
	private boolean isFirstQuery = true;

	@Override
	public View initBody(Bundle savedInstanceState) {
		// The body is built once; later calls return the cached root view.
		if (rootView == null) {
			pageName = "其他日期页面";
			rootView = super.initBody(savedInstanceState);

			setTitle(R.string.otherdate_title);
			addLeftBtn(getBackBtnBg());
			addRightBtn(-1, getFilterTxt());

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				defaultWeek = bundle.getInt(KEY_CURRENT_WEEK);
			}

			// Keeps the start week inside the 3..40 range that is paged; a missing extra or bundle
			// leaves 0, which becomes 3.
			if (defaultWeek < 3) {
				defaultWeek = 3;
			} else if (defaultWeek > 40) {
				defaultWeek = 40;
			}

			nextCurrentWeek = defaultWeek;
			preCurrentWeek = defaultWeek;

			footerView.setNoContentText(getString(R.string.otherdate_nocontent));

			adapter = new CBaseAdapter(this, yunDayList, OtherDateItemView.class, listView, true);
			adapter.setScrollCallback(this);
			adapter.setMinLoadCount(6);
			reqDate = getLastYueJingDateForServer();

			// Shows the last cached response at once, so the list is not empty while the network
			// query runs.
			RespOtherDateList resp = OffLineUtil.getOffLineDataFromDB(
					"JSON_OTHERDATE", RespOtherDateList.class);

			if (resp != null) {
				refresh(resp);
			}

			query(null, false, true);
		}
		return rootView;
	}

	/**
	 * Lazily builds 38 labels for weeks 3 through 40, so picker index i stands for week i + 3.
	 */
	private String[] getFilterParams() {
		if (filterParams == null) {
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 3; i <= 40; i++) {
				list.add("第" + i + "周");
			}
			filterParams = list.toArray(new String[] {});
		}
		return filterParams;
	}

	@Override
	public void onClickRightBtn() {
		// Dismisses a window that is still showing before a new one replaces it.
		if (filterWindow != null && filterWindow.isShowing()) {
			filterWindow.dismiss();
			filterWindow = null;
		}

		filterWindow = new ChooseWindow(this, //
				CALLBACK_FILTER, getFilterParams(), this);

		filterWindow.show(rootView);
	}

	@Override
	public void callback(int callbackType, Object... params) {
		if (params != null && params.length == 1 && params[0] instanceof Integer) {
			Integer index = (Integer) params[0];
			if (callbackType == CALLBACK_FILTER) {
				// Maps the picker index to a week, e.g. index 0 to week 3 and index 37 to week 40,
				// and moves both cursors there so later paging continues from the chosen week.
				selectWeek = index + 3;
				preCurrentWeek = selectWeek;
				nextCurrentWeek = selectWeek;
				query(null, false, true);
			}
		}
	}

	private void refresh(RespOtherDateList resp) {
		if (resp.getYunWeekInfoList() == null || resp.getYunWeekInfoList() == null) {
			return;
		}

		ArrayList<YunDayInfo> tempList = parseYundayList(resp.getYunWeekInfoList());
		if (!CListUtil.isEmpty(tempList)) {
			yunDayList = tempList;

			if (adapter != null) {
				adapter.changeData(yunDayList);
			}
		}
	}

	@Override
	protected Object doInBackground(int reqCode, String lastTime, boolean isLoadMore) {
		RespOtherDateList list = null;
		int page;
		// Load more steps the forward cursor, e.g. from 12 to 13, and fetches that week for
		// appending.
		if (isLoadMore) {
			nextCurrentWeek++;
			page = nextCurrentWeek;

		} else {

			if (selectWeek >= 0) {
				page = selectWeek;
			} else {

				// Each refresh after the first steps the backward cursor one week earlier, e.g.
				// from 12 to 11.
				if (!isFirstQuery) {
					preCurrentWeek--;
				}

				// Below week 3 nothing is fetched, and onPostExecute handles the null result as a
				// failure.
				if (preCurrentWeek < 3) {
					return list;
				} else {
					page = preCurrentWeek;
				}
			}
		}

		// Weeks past 40 are not fetched.
		if (page <= 40) {

			list = RemindService.getOtherDateInfoList(reqDate, page, 1);
		}

		return list;
	}

	@Override
	protected ArrayList onPostExecute(int reqCode, Object result, boolean isLoadMore, boolean isClearAll) {
		boolean isSuccess = false;
		ArrayList<YunDayInfo> tempList = null;
		String tip = null;

		if (result instanceof RespOtherDateList) {
			RespOtherDateList resp = (RespOtherDateList) result;
			if (resp.isSuccess()) {
				isSuccess = true;

				if (resp.getYunWeekInfoList() != null && resp.getYunWeekInfoList() != null) {
					tempList = parseYundayList(resp.getYunWeekInfoList());
				}

				if (isFirstQuery) {
					OffLineUtil.saveJons2DB("JSON_OTHERDATE", GsonUtil.toJson(resp));
				}
			} else {
				tip = resp.getMsg();
			}
		}

		if (isSuccess) {

			// A picker selection or the first response replaces the list instead of extending it.
			if (selectWeek >= 0 || isFirstQuery) {
				isFirstQuery = false;
				CListUtil.clear(yunDayList);
			}

			if (yunDayList == null) {
				yunDayList = new ArrayList<YunDayInfo>(0);
			}

			// Later weeks go at the end and earlier weeks at the front, which keeps the list in
			// week order.
			if (isLoadMore) {
				yunDayList.addAll(CListUtil.filter(tempList));
			} else {
				yunDayList.addAll(0, CListUtil.filter(tempList));
			}

			adapter.changeData(yunDayList);
		} else if (StringUtil.isEmpty(tip)) {
			tip = getString(R.string.get_data_failure);
		}

		// Rolls the forward cursor back, so the next load more asks for the same week again.
		if (!isSuccess && isLoadMore) {
			nextCurrentWeek--;
		}

		if (!StringUtil.isEmpty(tip)) {
			ViewHelper.showToast(this, tip);
		}

		// addAll has already copied the element references, so clearing tempList leaves yunDayList
		// intact.
		if (tempList != null) {
			tempList.clear();
		}

		selectWeek = -1;
		return yunDayList;
	}

	@Override
	protected void onPreExecute() {

	}

	/**
	 * The first day of each week is flagged to show the week header, and the last day is flagged
	 * to hide its divider. The picture map keeps the weeks from every response.
	 */
	private ArrayList<YunDayInfo> parseYundayList(ArrayList<YunWeekInfo> weekList) {
		// The map is created once and only added to, so pictures from earlier pages stay available
		// to the row views.
		if (weekPicMap == null) {
			weekPicMap = new HashMap<String, String>();
		}

		ArrayList<YunDayInfo> dayList = new ArrayList<YunDayInfo>(0);
		YunDayInfo yunDayInfo = null;
		String currentWeek = null;

		if (CListUtil.isEmpty(weekList)) {
			return dayList;
		}

		for (YunWeekInfo info : weekList) {
			// Reset for each week, so a week with no days adds no map entry under the previous
			// week's key.
			currentWeek = null;
			if (!CListUtil.isEmpty(info.getDayInfoList())) {
				yunDayInfo = info.getDayInfoList().get(0);
				yunDayInfo.setShowWeekInfo(true);

				yunDayInfo = info.getDayInfoList().get(info.getDayInfoList().size() - 1);
				yunDayInfo.setShowDivider(false);

				// The week key comes from the first day, and the picture URL is stored under it
				// for getWeekPicUrl.
				currentWeek = info.getDayInfoList().get(0).getCurrentWeek();

				dayList.addAll(info.getDayInfoList());
			}

			if (!StringUtil.isEmpty(currentWeek)) {
				weekPicMap.put(currentWeek, info.getWeekImgUrl());
			}
		}

		return dayList;
	}

	/**
	 * Returns "" when nothing has been parsed yet or the key is empty, and null for a week that is
	 * not in the map.
	 */
	public String getWeekPicUrl(String currentWeek) {
		if (weekPicMap != null && !StringUtil.isEmpty(currentWeek)) {
			return weekPicMap.get(currentWeek);
		}
		return "";
	}

	/**
	 * Builds 0 to 10 random sample weeks, numbered from 1, each with seven days; the fifth week is
	 * marked current.
	 */
	private ArrayList<YunWeekInfo> justForDemo() {
		ArrayList<YunWeekInfo> itemList = new ArrayList<YunWeekInfo>();
		Random random = new Random();

		int count = random.nextInt(11);
		String babyInfo = "胎宝宝的脖子可以支撑头部运动，他还可以通过皮肤的振动感受到声音。";
		String momInfo = "孕中期的到来，意味着流产的可能性降低了大约65%，同时怀孕初期的疲劳感渐渐消失。";
		for (int i = 0; i < count; i++) {
			YunWeekInfo week = new YunWeekInfo();
			week.setWeekImgUrl("http://i1.mopimg.cn/img/tt/2014-08/1456/20140810073552237.jpg790x600.jpg");
			itemList.add(week);

			boolean check = false;
			if (i == 4) {
				check = true;
			}
			String strWeek = i + 1 + "";
			week.setIsCurrentWeek(check ? 1 : 0);

			ArrayList<YunDayInfo> dayList = new ArrayList<YunDayInfo>();
			week.setDayInfoList(dayList);

			for (int j = 0; j < 7; j++) {
				YunDayInfo day = new YunDayInfo();
				String strDay = j + 1 + "";// 第几天
				dayList.add(day);

				day.setShowWeekInfo(j == 0);
				day.setCurrentWeek(strWeek);
				day.setCurrentDay(strDay);
				day.setBabyInfo(strWeek + "_" + strDay + babyInfo);
				day.setMomInfo(momInfo);
			}
		}
		return itemList;
	}
}
