/*
 * Builds the city list header from the city_header layout: a text view for the current city and a
 * hot-city area filled by HotCityView. CityActivity creates it, adds getRootView() as a ListView
 * header, and then pushes hot-city lists through refreshHotCity and the located city name through
 * setCurrentCity.
 */
package com.norlano.login.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.model.CityInfo;
import com.norlano.util.ViewHelper;

import java.util.ArrayList;

public class CityHeaderView {

	private View rootView = null;
	private LinearLayout hotCityLayout = null;
	private HotCityView hotCityView = null;
	private TextView currentTV = null;

	private CityActivity parent;

	public CityHeaderView(CityActivity parent) {
		this.parent = parent;
		initUI();
	}

	private void initUI() {
		rootView = ViewHelper.loadXmlForView(parent, R.layout.city_header);
		hotCityLayout = (LinearLayout) rootView
				.findViewById(R.id.city_hotlayout);
		currentTV = (TextView) rootView.findViewById(R.id.city_current);
		hotCityView = new HotCityView(parent, hotCityLayout);
	}

	public void refreshHotCity(ArrayList<CityInfo> hotCityList) {
		if (hotCityView != null) {
			hotCityView.refreshHotCity(hotCityList);
		}
	}

	/*
	 *设置当前城市
	 */
	public void setCurrentCity(String cityName) {
		currentTV.setText(cityName);
	}

	public View getRootView() {
		return rootView;
	}

}
