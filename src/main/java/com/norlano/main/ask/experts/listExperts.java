/*
 * Adapter that turns a list of experts into rows inflated from lv_ask_expert_item. Each row shows
 * a photo, looked up as a drawable resource from the expert's image value, plus the name, hospital
 * and title. The adapter keeps the list reference it was given, so getView reads whatever that
 * list holds when rows are drawn.
 */
package com.norlano.main.ask.experts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.Common;
import com.norlano.model.ExpertInfo;

import java.util.List;

public class listExperts extends BaseAdapter {

	private Context context;
	private List<ExpertInfo> arrExperts;

	public listExperts(Context context, List<ExpertInfo> arrExperts) {
		super();
		this.context = context;
		this.arrExperts = arrExperts;
	}

	@Override
	public int getCount() {
		return arrExperts.size();
	}

	@Override
	public Object getItem(int position) {
		return arrExperts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot rather than the expert if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		// A recycled row is reused as given; a new one is inflated only when the list view has
		// none to offer.
		if (convertView == null) {
			layout = (RelativeLayout) LayoutInflater.from(context).inflate(
					R.layout.lv_ask_expert_item, null);
		} else {
			layout = (RelativeLayout) convertView;
		}

		ImageView ivExpert = (ImageView) layout.findViewById(R.id.iv_expert);
		TextView tvExpertName = (TextView) layout
				.findViewById(R.id.tv_expert_name);
		TextView tvExpertHospital = (TextView) layout
				.findViewById(R.id.tv_expert_hospital);
		TextView tvExpertTitle = (TextView) layout
				.findViewById(R.id.tv_expert_title);

		ExpertInfo expertInfo = arrExperts.get(position);

		// Here the image value is resolved as a drawable resource name through
		// Common.getDrawableId, whereas the detail screen loads the same value through ImgLoader.
		ivExpert.setImageResource(Common.getDrawableId(context,
				expertInfo.getImg()));
		tvExpertName.setText(expertInfo.getName());
		tvExpertHospital.setText(expertInfo.getHospital());
		tvExpertTitle.setText(expertInfo.getTitle());
		return layout;
	}

}
