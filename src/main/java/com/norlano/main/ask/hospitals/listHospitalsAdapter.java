/*
 * Adapter that shows each hospital as a single TextView row holding its name, built in code rather
 * than inflated from a layout. The row height and left padding are given in dp and converted to
 * pixels with DataManager.fDensity, so a 40 dp height becomes 80 pixels at a density of 2.0.
 */
package com.norlano.main.ask.hospitals;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.model.HospitalInfo;

import java.util.List;

public class listHospitalsAdapter extends BaseAdapter {

	private Context context;
	private List<HospitalInfo> arrHospitals;

	public listHospitalsAdapter(Context context,
			List<HospitalInfo> arrHospitals) {
		super();
		this.context = context;
		this.arrHospitals = arrHospitals;
	}

	@Override
	public int getCount() {
		return arrHospitals.size();
	}

	@Override
	public Object getItem(int position) {
		return arrHospitals.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions and carry no hospital identity.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			// Every property below is set on both new and recycled views, so a reused row keeps
			// nothing from the hospital it showed before.
			tv = new TextView(context);
		} else {
			tv = (TextView) convertView;
		}

		tv.setText(arrHospitals.get(position).getName());
		tv.setHeight((int) (40 * DataManager.fDensity));
		tv.setTextColor(context.getResources().getColor(R.color.txt_color));
		// setTextSize(float) takes sp, which already scales with density.
		tv.setTextSize(15);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setBackgroundResource(R.drawable.list82_bg);
		tv.setPadding((int) (10 * DataManager.fDensity), 0, 0, 0);
		return tv;
	}
}
