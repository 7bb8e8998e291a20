/*
 * Adapter that draws one row per ExpertInfo, with the avatar looked up by its image URL in the
 * bitmap map plus name, hospital and title. It keeps the list and map it is given rather than
 * copies, so it shows whatever those objects hold; Ui creates a new adapter for each load.
 */
package com.norlano.main.warns.expert;

import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.HashMap;
import java.util.List;

/**
 * 列出所有符合条件的专家
 * 
 */
public class listExperts extends BaseAdapter {

	private Context context;
	private List<ExpertInfo> arrExperts;
	private HashMap<String, Bitmap> hashBitmaps;

	public listExperts(Context context, List<ExpertInfo> arrExperts, HashMap<String, Bitmap> hashBitmaps) {
		super();
		this.context = context;
		this.arrExperts = arrExperts;
		this.hashBitmaps = hashBitmaps;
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
		// Row ids are just positions, matching the position Ui passes to the detail screen.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout layout;
		// A recycled row is reused as is; all its fields are rewritten below, so no old expert
		// data remains.
		if (convertView == null)
			layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.lv_ask_expert_item, null);
		else
			layout = (RelativeLayout) convertView;
		ImageView ivExpert = (ImageView) layout.findViewById(R.id.iv_expert);
		TextView tvExpertName = (TextView) layout.findViewById(R.id.tv_expert_name);
		TextView tvExpertHospital = (TextView) layout.findViewById(R.id.tv_expert_hospital);
		TextView tvExpertTitle = (TextView) layout.findViewById(R.id.tv_expert_title);

		ExpertInfo expertInfo = arrExperts.get(position);
		// The avatar comes from the map filled by the loading task, keyed by the same getImg()
		// value.
		ivExpert.setBackgroundDrawable(Common.convertBitmap2Drawable(hashBitmaps.get(expertInfo.getImg())));
		tvExpertName.setText(expertInfo.getName());
		tvExpertHospital.setText(expertInfo.getHospital());
		tvExpertTitle.setText(expertInfo.getTitle());

		return layout;
	}

}
