/*
 * Builds one row of a "more" menu from a MoreItem, inflating R.layout.more_item and filling its
 * icon and name. A click on the whole row reports MOREITEM_CLICK with the item's index to the
 * supplied ICallback. The constructor does all of the setup, so getRootView can be used straight
 * away.
 */
package com.norlano.main.more.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.more.ui.bean.MoreItem;
import com.norlano.util.StringUtil;
import com.norlano.util.itf.ICallback;

public class MoreItemView implements View.OnClickListener{

	/**
	 * Callback type that receivers compare against to recognise a row click.
	 */
	public static final int MOREITEM_CLICK = 243928342;
	
	private boolean isShowLine = true;
	private MoreItem moreItem = null;
	
	private View rootView = null;
	private ImageView iconIv = null;
	private TextView itemNameTv = null;
	private View lineView = null;
	private Context context;
	private ICallback callback;
	
	public MoreItemView(Context context, MoreItem moreItem, ICallback callback, boolean isShowLine){
		
		this.context = context;
		this.callback = callback;
		this.isShowLine = isShowLine;
		this.moreItem = moreItem;
		initUI();
	}
	
	private void initUI(){
		
		rootView = LayoutInflater.from(context).inflate(R.layout.more_item, null);
		iconIv = (ImageView)rootView.findViewById(R.id.more_item_icon);
		itemNameTv = (TextView)rootView.findViewById(R.id.more_item_name);
		lineView = rootView.findViewById(R.id.more_item_line);
		
		if(moreItem != null){
			iconIv.setImageResource(moreItem.getIcon());
			itemNameTv.setText(StringUtil.f(moreItem.getItemName()));
		}
		// INVISIBLE keeps the divider's space, so rows with and without a line stay the same
		// height.
		if(isShowLine){
			lineView.setVisibility(View.VISIBLE);
		}else{
			lineView.setVisibility(View.INVISIBLE);
		}
		
		rootView.setOnClickListener(this);
	}
	
	public View getRootView(){
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The click is dropped when there is no callback or no item; otherwise the item's index
		// identifies which row was tapped.
		if(callback != null && moreItem != null)
			callback.callback(MOREITEM_CLICK, moreItem.getIndex());
	}
}
