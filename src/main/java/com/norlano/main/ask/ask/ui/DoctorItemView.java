/*
 * A list row for one doctor entry, driven through IFillAdapterItem. getItemView inflates the row
 * once per instance. refreshView fetches the adapter's item at the given position and fills in the
 * name, title, description and icon. The ask button opens QuestionActivity from the context that
 * was passed in.
 */
package com.norlano.main.ask.ask.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.ask.ask.bean.DoctorItem;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;

public class DoctorItemView implements IFillAdapterItem, View.OnClickListener{
	private View rootView = null;
	private Context context = null;
	private DoctorItem doctorItem = null;
	private ImageView iconIV = null;
	private TextView nameTv = null;
	private TextView titleTv = null;
	private TextView decTv = null;
	private TextView askBtn = null;
	@Override
	public View getItemView(Context context, int flag) {
		if (rootView == null) {
			// Kept for onClick, which casts it to Activity, so the row must be created with an
			// Activity context.
			this.context = context;
			rootView = ViewHelper.loadXmlForView(context, R.layout.pmd_doctor_item);
			iconIV =(ImageView)rootView.findViewById(R.id.doctoritem_icon); 
			nameTv = (TextView)rootView.findViewById(R.id.doctoritem_name);
			titleTv = (TextView)rootView.findViewById(R.id.doctoritem_title);
			decTv = (TextView)rootView.findViewById(R.id.doctoritem_dec);
			askBtn = (TextView)rootView.findViewById(R.id.doctoritem_ask);
			askBtn.setOnClickListener(this);
		}
		return rootView;
	}
	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
		// Out-of-range positions and items that are not DoctorItem leave the row showing its
		// previous content.
		if (base != null && base.getCount() > position && position >= 0) {
			Object obj = base.getItem(position);
			if (obj instanceof DoctorItem) {
				DoctorItem item = (DoctorItem) obj;
				refresh(item);
			}
		}

	}
	private void refresh(DoctorItem item) {
		if (item != null) {
			// Remembers the item currently bound to this row.
			doctorItem = item;
			nameTv.setText(StringUtil.f(doctorItem.getName()));
			titleTv.setText(StringUtil.f(doctorItem.getTitle()));
			decTv.setText(StringUtil.f(doctorItem.getDec()));
			ViewHelper.showImage(StringUtil.f(doctorItem.getIcon()),iconIV);
		}

	}
	@Override
	public void onClick(View view) {
		if(view == askBtn){
			// Opens the question screen from the hosting activity.
			JumpHelper.jump((Activity)context, QuestionActivity.class,false);
		}
		
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
		
	}
	@Override
	public void dispose() {
		
		
	}



}
