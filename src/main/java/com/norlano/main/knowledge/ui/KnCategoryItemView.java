/*
 * Fills one list row of the category page with up to two sub-category tiles and opens a
 * sub-category's list when a tile is tapped. getItemView inflates the row layout once and keeps
 * its views. refreshView takes the RowData at its position from the adapter, and refresh paints
 * it. onClick reads the row stored last, so a tap follows the row currently shown.
 */
package com.norlano.main.knowledge.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.knowledge.bean.KnSubCategoryInfo;
import com.norlano.main.knowledge.ui.KnCategoryActivity.RowData;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;
import com.norlano.util.ui.activity.BaseActivity;

public class KnCategoryItemView implements IFillAdapterItem ,View.OnClickListener{

	private View rootView = null;

	private Context context = null;
	
	private View leftLayout = null;
	private ImageView leftIconIV = null;
	private TextView leftTitleTv = null;
	
	private View rightLayout = null;
	private ImageView rightIconIv = null;
	private TextView rightTtitleTv = null;

	private RowData rowData = null;

	@Override
	public View getItemView(Context context, int flag) {
		// Inflation happens only on the first call, and later calls return the cached view. The
		// context kept here is the one used later to start the next page.
		if(rootView==null){
			this.context =  context;
			rootView = ViewHelper.loadXmlForView(context, R.layout.kncategory_item);
			leftLayout = rootView.findViewById(R.id.categoryitem_left);
			leftIconIV = (ImageView)rootView.findViewById(R.id.categoryitem_lefticon);
			leftTitleTv = (TextView)rootView.findViewById(R.id.categoryitem_lefttitle);
			rightLayout = rootView.findViewById(R.id.categoryitem_right);
			rightIconIv = (ImageView)rootView.findViewById(R.id.categoryitem_righticon);
			rightTtitleTv = (TextView)rootView.findViewById(R.id.categoryitem_righttitle);
			// INVISIBLE rather than GONE keeps the right tile's space in the layout while it holds
			// no data.
			rightLayout.setVisibility(View.INVISIBLE);
			leftLayout.setOnClickListener(this);
			rightLayout.setOnClickListener(this);
		}
		return rootView;
	}


	@Override
	public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
		// An out-of-range position, or an item that is not a RowData, leaves the view showing its
		// previous row.
		if (base != null && base.getCount() > position && position >= 0
				&& base.getItem(position) instanceof RowData) {
			RowData temp = (RowData) base.getItem(position);
			if (temp != null) {
				rowData = temp;
				refresh();
			}
		}
	}
	
	private void refresh() {
		if (rowData != null) {
			// The left item is read without a null check, relying on parseRowData always filling
			// the left side.
			leftTitleTv.setText(StringUtil.f(rowData.getLeftData().getSubCategoryName()));
			ViewHelper.showImage(rowData.getLeftData().getPicUrl(), leftIconIV, ViewHelper.getImgOptionsByRes(R.drawable.xx_pic_bg));
			if (rowData.getRightData() != null) {
				rightLayout.setVisibility(View.VISIBLE);
				rightTtitleTv.setText(StringUtil.f(rowData.getRightData().getSubCategoryName()));
				ViewHelper.showImage(rowData.getRightData().getPicUrl(), rightIconIv, ViewHelper.getImgOptionsByRes(R.drawable.xx_pic_bg));
			} else {
				rightLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
		
	}


	@Override
	public void dispose() {
		
		
	}

	@Override
	public void onClick(View view) {
		// Taps are matched by view identity against the two tile layouts. A side with no data
		// ignores the tap.
		if(view==leftLayout){
			if (rowData != null && rowData.getLeftData() != null){
				KnSubCategoryInfo info = rowData.getLeftData();
				jump2ArticalList(info.getSubCategoryid(),info.getSubCategoryName());
			}
		}else if (view == rightLayout) {
			if (rowData!=null && rowData.getRightData()!=null) {
				KnSubCategoryInfo info = rowData.getRightData();
				jump2ArticalList(info.getSubCategoryid(),info.getSubCategoryName());
			}
		}
	}
	
	private void jump2ArticalList(String subCategoryID,String subCategoryName){
		// Both the id and the name must be non-empty, or the tap does nothing. The cast needs the
		// context from getItemView to be a BaseActivity.
		if (!StringUtil.isEmpty(subCategoryID) && !StringUtil.isEmpty(subCategoryName)) {
			Intent intent = new Intent(context, KnSearchActivity.class);
			intent.putExtra("KEY_TYPE", KnSearchActivity.TYPE_KNOWLEDGE_LIST);
			intent.putExtra("KEY_ISSHOW_RIGHTBTN", true);
			intent.putExtra("KEY_CATEGORYID", subCategoryID);
			intent.putExtra("KEY_CATEGORY_NAME", subCategoryName);
			JumpHelper.jump((BaseActivity)context, intent);
		}
	}
}
