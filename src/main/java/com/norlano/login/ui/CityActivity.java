/*
 * Shows a city list with a header (current city, hot cities) and a side letter bar that jumps to
 * cities. initBody builds the view once, shows the offline copy stored under "JSON_CITYINFO", then
 * starts a network query. A successful reply is written back to that key and refreshes the list
 * and the hot cities. The letter bar scrolls to the first city whose first character matches,
 * caching each found index in mChars, which is cleared when new list data arrives. queryTask holds
 * the running query, so only one runs at a time.
 */
package com.norlano.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.image.FileUtils;
import com.norlano.main.service.UserService;
import com.norlano.main.service.bean.RespAllCityInfo;
import com.norlano.model.AllCityInfo;
import com.norlano.model.CityInfo;
import com.norlano.util.OffLineUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.LvFooterView;
import com.norlano.util.ui.QuickSearchBar;
import com.norlano.util.ui.activity.RootActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * City selection activity.
 * 
 */
public class CityActivity extends RootActivity implements IBgProcessCallback {
	/** Intent data KEY */
	public static final String KEY_CITYINFO = "KEY_CITYINFO";

	/** 城市之间的Intent */
	public static final int REQCODE_CITY_CHANGE = 12012;

	/**
	 * Also the setup guard: initBody builds everything only while this is null, and later calls
	 * return the same view.
	 */
	private View rootView = null;

	/** 城市列表 */
	private ListView listView = null;

	/** ListView的脚View */
	private LvFooterView footerView = null;

	/** 城市Adapter */
	private CBaseAdapter adapter = null;

	/** 城市列表数据 */
	private ArrayList<CityInfo> cityList = null;

	/** 城市列表 */
	private RespAllCityInfo respAllCityInfo = null;

	/** 数据查询Task */
	private CBgProcessTask queryTask = null;

	/** Global Application */
	private NorlanoApp app = null;

	/** 城市列表头 */
	private CityHeaderView headerView = null;

	/** 快速查找 */
	private QuickSearchBar quickSearchBar = null;

	/** 字母映射 */
	private HashMap<Character, Integer> mChars = new HashMap<Character, Integer>();

	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListenner myLocListener = new MyLocationListenner();

	@Override
	public View initBody(Bundle savedInstanceState) {
		if (rootView == null) {
			setTitle("选择城市");
			pageName = "城市列表页面";
			app = (NorlanoApp) getApplication();
			rootView = LayoutInflater.from(this).inflate(R.layout.city_home,
					null);
			listView = (ListView) rootView.findViewById(R.id.city_list);
			quickSearchBar = (QuickSearchBar) rootView
					.findViewById(R.id.quick_search_bar);
			quickSearchBar.setOnClickListener(new QuickSearchBarListener());
			footerView = new LvFooterView(this, listView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			footerView.setNoContentText("暂无城市可供选择");
			headerView = new CityHeaderView(this);
			listView.addHeaderView(headerView.getRootView());
			// The adapter starts with cityList still null; data reaches it through
			// refresh(RespAllCityInfo).
			adapter = new CBaseAdapter(this, cityList, CityItemView.class,
					listView, true);

			addLeftBtn(getBackBtnBg());
			
			// The cached copy is shown first so the list has content while the network query runs;
			// a null cache is ignored by refresh.
			refresh(OffLineUtil.getOffLineDataFromDB("JSON_CITYINFO", RespAllCityInfo.class));
			query();
		}
		return rootView;
	}

	/**
	 * Start request location right now.
	 */
	private void requestLocation() {
		// 定位初始化
		mLocClient = new LocationClient(this);
		// Results arrive in MyLocationListenner, which stops the client after the first non-null
		// location. Until then the 1000 ms scan span keeps requesting fixes.
		mLocClient.registerLocationListener(myLocListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setOpenGps(true); // open gps
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		option.setPriority(2); // 设置网络优先
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * get the position of char
	 * 
	 * @param c
	 * @return
	 */
	public int getCharPosition(Character c) {

		// upper character show
		Character character = Character.toUpperCase(c);
		// A cached letter returns at once. On a miss the adapter items are scanned in order,
		// skipping non-CityInfo items and empty first chars. The first match is cached and
		// returned. For example, 'b' becomes 'B'; if the first B city is at index 3, B→3 is stored
		// and 3 returned. No match returns -1, which is not cached, so the next call scans again.
		Integer position = mChars.get(character);

		int result = -1;
		if (position == null) {
			int size = adapter.getCount();

			for (int i = 0; i < size; i++) {

				Object obj = adapter.getItem(i);

				if (obj instanceof CityInfo) {

					String sort = ((CityInfo) obj).getCityFirstChar();
					if (TextUtils.isEmpty(sort)) {
						continue;
					}

					char ch = Character.toUpperCase(sort.charAt(0));
					if (ch == character) {
						mChars.put(character, i);
						return i;
					}
				}
			}

		} else {
			result = position;
		}
		return result;
	}

	/**
	 * Refresh the list.
	 */
	private void refresh() {
		// Takes the list from justForDemo instead of the network or cache, and updates only the
		// adapter, not the header.
		respAllCityInfo = justForDemo();
		if (respAllCityInfo != null) {
			cityList = respAllCityInfo.getAllCityInfo().getAllCityInfoList();
		}
		adapter.changeData(cityList);
	}

	/**
	 * 设置定位的城市
	 * 
	 * @param cityName
	 *            位置城市
	 */
	public void setCurrentCity(String cityName) {
		headerView.setCurrentCity(cityName);
	}

	/**
	 * 是否当前城市
	 * 
	 * @param cityID
	 *            遍历城市
	 * @return true if the cityID is current city.
	 */
	public boolean isCurrentCity(int cityID) {
		return cityID == app.getCurrentCityID();
	}

	@Override
	public void dispose() {
	}

	/**
	 * 模拟数据
	 * 
	 * @return Test data.
	 */
	private RespAllCityInfo justForDemo() {
		String json = null;
		// An IOException is swallowed and leaves json null. A non-null parse of the asset file is
		// returned; otherwise generated lists for A to E plus a hot list are built.
		try {
			json = FileUtils.readFile(getAssets().open("temp_citydata.txt"));
		} catch (IOException e) {
		}

		RespAllCityInfo resp = GsonUtil.parseJson(json,
				RespAllCityInfo.class);
		if (resp != null) {
			return resp;
		}

		RespAllCityInfo newResp = new RespAllCityInfo();
		AllCityInfo allCityInfo = new AllCityInfo();
		allCityInfo.setaList(justForDemoList("A"));
		allCityInfo.setbList(justForDemoList("B"));
		allCityInfo.setcList(justForDemoList("C"));
		allCityInfo.setdList(justForDemoList("D"));
		allCityInfo.seteList(justForDemoList("E"));
		newResp.setAllCityInfo(allCityInfo);
		newResp.setHotList(justForDemoList("Hot City"));

		return newResp;
	}

	/**
	 * 模拟数据
	 * 
	 * @param title
	 *            类型
	 * @return 返回用于测试的数据
	 */
	private ArrayList<CityInfo> justForDemoList(String title) {
		// Count is 0 to 9, so any generated section may be empty. Even indexes use the first city
		// prefix and odd ones the second, each followed by the title and index.
		int count = new Random().nextInt(10);
		ArrayList<CityInfo> tempList = new ArrayList<CityInfo>();
		for (int i = 0; i < count; i++) {
			CityInfo cityInfo = new CityInfo();
			if (i % 2 == 0) {
				cityInfo.setName("上海" + title + i);
			} else {
				cityInfo.setName("北京" + title + i);
			}
			tempList.add(cityInfo);
		}
		return tempList;
	}

	/**
	 * 快速的查找
	 */
	class QuickSearchBarListener implements QuickSearchBar.OnClickListener {
		@Override
		public void onClick(char c, int position) {
			scrollToChar(c);
		}

		/**
		 * 移动到字母的位置
		 * 
		 * @param c
		 */
		private void scrollToChar(Character c) {
			// upper character show
			int position;
			Character character = Character.toUpperCase(c);
			// '#' jumps to the very top, header included. Other letters use the adapter index plus
			// the header count, because adapter indexes exclude headers: index 3 with one header
			// selects row 4. A result of -1 leaves the list where it is.
			if (character == '#') {
				position = 0;
			} else {
				position = getCharPosition(character);
			}
			if (position >= 0) {
				listView.setSelection(character == '#' ? 0 : position + listView.getHeaderViewsCount());
			}
		}
	}

	/**
	 * 定位结果监听
	 */

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and the client keeps running. Any non-null fix stops it,
			// even one without a city name.
			if (location != null) {
				// 获取位置城市
				String locationCity = location.getCity();
				if (!StringUtil.isEmpty(locationCity)) {
					setCurrentCity(locationCity);
				}
				mLocClient.stop();
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * Run query task
	 */
	private void query() {
		// A non-null queryTask means a query is in flight, so a second call only shows the wait
		// toast. onPostExecute and onRespCancel reset it.
		if(queryTask == null){
			queryTask = new CNetProcessTask(this,"加载中…" ,this);
			queryTask.execute();
		}else{
			ViewHelper.showToast(this, getString(R.string.wait_tip));
		}
	}
	
	/**
	 * A null response is ignored. The list and the letter cache change only when getAllCityInfo is
	 * non-null, but hot cities are still pushed to the header.
	 */
	private void refresh(RespAllCityInfo temp) {
		if(temp != null){
			if(temp.getAllCityInfo() != null){
				cityList = temp.getAllCityInfo().getAllCityInfoList();
				mChars.clear();
			}
			
			if(adapter != null){
				if(headerView != null){
					headerView.refreshHotCity(temp.getHotList());
				}
				adapter.changeData(cityList);
			}
		}
	}

	@Override
	public Object doInBackground(int reqCode, Object... params) {
		// The value returned here is what onPostExecute receives as result.
		return UserService.getCityList();
	}

	@Override
	public void onPreExecute(int reqCode) {
	}

	@Override
	public void onProgressUpdate(int reqCode, Object... values) {
	}

	@Override
	public void onPostExecute(int reqCode, Object result) {
		boolean isSuccess = false;
		RespAllCityInfo temp = null;
		// Success requires a RespAllCityInfo with non-null getAllCityInfo. Anything else, null
		// included, shows the failure toast and keeps the current list.
		if(result instanceof RespAllCityInfo){
			RespAllCityInfo resp = (RespAllCityInfo)result;
			if(resp != null && resp.getAllCityInfo() != null){
				isSuccess = true;
				temp = resp;
			}
		}
		
		if(!isSuccess){
			ViewHelper.showToast(this, "获取数据失败");
		}else{
			// Stored under the same key initBody reads, so the next opening starts from this
			// reply.
			OffLineUtil.saveJons2DB("JSON_CITYINFO", GsonUtil.toJson(temp));
			refresh(temp);
		}
		// Cleared on every completion so that query() can start a new task.
		queryTask = null;
	}

	@Override
	public void onRespCancel(int reqCode) {
		queryTask = null;
	}
}
