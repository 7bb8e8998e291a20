/*
 * Adapts a list of knowledge categories to rows that show a thumbnail and the category name. Each
 * getView call starts its own Task_LoadImg for the row's image and shows a placeholder until the
 * bitmap arrives.
 */
package com.norlano.main.knowledge;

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
import com.norlano.app.task.Task_LoadImg;
import com.norlano.model.KnowledgeCategoryInfo;

import java.util.HashMap;
import java.util.List;

public class listKnowledgeAdapter extends BaseAdapter{

	private Context context;
	private List<KnowledgeCategoryInfo> arrCatedories;
	
	public listKnowledgeAdapter(Context context, List<KnowledgeCategoryInfo> arrCatedories,
			HashMap<String, Bitmap> hashBitmaps) {
		this.context = context;
		this.arrCatedories = arrCatedories;
	}

	public listKnowledgeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return arrCatedories.size();
	}

	@Override
	public Object getItem(int position) {
		return arrCatedories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,final View convertView, ViewGroup parent) {
		RelativeLayout layout;
		// Rows are inflated only when no recycled view is offered; recycled rows are rebound
		// below.
		if(convertView == null){
			layout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.lv_knowledge_item, null);
		}else{
			layout = (RelativeLayout) convertView;
		}
		final ImageView ivLeft = (ImageView) layout.findViewById(R.id.iv_knowledge_item_left);
		TextView tvCenter = (TextView) layout.findViewById(R.id.tv_knowledge_item_center);
		// Resetting to the placeholder keeps a recycled row from showing the previous category's
		// image while the new one loads.
		ivLeft.setImageResource(R.drawable.loading_pic);
		// Each bind sets a fresh token, so when a recycled view is rebound its tag changes. The
		// earlier row's image callback then sees a mismatch and is dropped. For example, row 0's
		// view reused for row 7 accepts only row 7's bitmap.
		final Object loadToken = new Object();
		ivLeft.setTag(loadToken);
		Task_LoadImg task_LoadImg = new Task_LoadImg(context, arrCatedories.get(position).getImg(),
				new Task_LoadImg.onImageLoadedListener() {
					
					@Override
					public void onImgLoaded(Bitmap bitmap) {
						if(bitmap != null && ivLeft.getTag() == loadToken){
							ivLeft.setImageBitmap(bitmap);
						}
					}
				});
		task_LoadImg.execute();
		tvCenter.setText(arrCatedories.get(position).getCategoryName());
		return layout;
	}

}
