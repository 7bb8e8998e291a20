/*
 * Fills one row of the city list for CBaseAdapter. It inflates city_item once, then refreshView
 * binds the CityInfo at a position: the name, a title only when non-empty, and a bottom line when
 * flagged. A click stores that city as current in NorlanoApp and redraws the list. Inside
 * CityActivity it also sets the city under KEY_CITYINFO as the result, with REQCODE_CITY_CHANGE as
 * result code, and finishes.
 */
package com.norlano.login.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.model.CityInfo;
import com.norlano.util.StringUtil;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;
import com.norlano.util.ui.activity.BaseActivity;

public class CityItemView implements IFillAdapterItem {

	private View rootView = null;

	private Context context = null;

	private CityInfo cityInfo = null;

	private TextView nameTv = null;
	private View lineView = null;
	private BaseAdapter adapter = null;
	private NorlanoApp app = null;
	private TextView titleTv = null;

	@Override
	public View getItemView(Context context, int flag) {
		// Inflates only on the first call; later calls return the same view, so each instance owns
		// one row view.
		if (rootView == null) {
			this.context = context;
			rootView = LayoutInflater.from(context).inflate(R.layout.city_item,
					null);
			titleTv = (TextView) rootView.findViewById(R.id.cityitem_title);
			nameTv = (TextView) rootView.findViewById(R.id.cityitem_name);
			lineView = rootView.findViewById(R.id.cityitem_line);
			// app stays null when the application is not a NorlanoApp, and onItemClick then does
			// nothing.
			if (((BaseActivity) context).getApplication() instanceof NorlanoApp) {
				app = (NorlanoApp) ((BaseActivity) context).getApplication();
			}
		}
		return rootView;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
		// An item that is not a CityInfo leaves the previous binding in place. onItemClick acts on
		// whatever item was bound last.
		if (base != null && base.getItem(position) instanceof CityInfo) {
			adapter = base;
			cityInfo = (CityInfo) base.getItem(position);
			refresh();
		}
	}

	private void refresh() {
		if (cityInfo != null) {
			nameTv.setText(StringUtil.f(cityInfo.getName()));
			
			if(StringUtil.isEmpty(cityInfo.getTitle())){
				titleTv.setVisibility(View.GONE);
			}else{
				titleTv.setVisibility(View.VISIBLE);
				titleTv.setText(StringUtil.f(cityInfo.getTitle()));
			}
			
			if (cityInfo.isShowBottomLine()) {
				lineView.setVisibility(View.VISIBLE);
			} else {
				lineView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
		if (cityInfo != null && app != null) {
			app.setCurrentCityInfo(cityInfo.getCityId(),cityInfo.getName());
			// This is the method parameter, not the adapter field kept by refreshView.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (context instanceof CityActivity) {
				CityActivity parent = (CityActivity) context;
				Intent data = new Intent();
				data.putExtra(CityActivity.KEY_CITYINFO, cityInfo);
				parent.setResult(CityActivity.REQCODE_CITY_CHANGE, data);
				parent.finish();
			}
		}
	}

}
