/*
 * Fills three fixed rows of a "today hot" block with the first three items of a list and opens an
 * item's detail page in a web view when its row is tapped. The constructor looks up every view at
 * once and hides the block, and refreshTodayHot later shows it and fills the rows. Each filled row
 * keeps its HotPointInfo as the view tag, which onClick reads back to find what was tapped.
 * HotItemView inflates a separate item layout and sends its clicks to the same listener.
 */
package com.norlano.main.remind.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.remind.bean.HotPointInfo;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 今日热点的控制，显示多于三个 会控制为三个
 */
public class TodayHotCtrl implements View.OnClickListener {

	/**
	 * jump2Detail casts this to BaseActivity, so it must be one when a row is clicked.
	 */
	private Context parent;
	private View rootView = null;//当前控制 的RootView
	private TextView titleTv = null;
	
	private ImageView fistRowIV = null;
	private TextView fistTitleTv = null;
	
	private ImageView secondRowIV = null;
	private TextView secondTitleTv = null;
	
	private ImageView thirdRowIV = null;
	private TextView thirdTitleTv = null;
	
	private View fistRowLayout = null;
	private View secondRowLayout = null;
	private View thirdRowLayout = null;
	
	/**
	 * Read only once, in initUI, so changing it later has no effect.
	 */
	private boolean isShowTitle;
	
	/**
	 * Wraps all rows; it stays GONE until refreshTodayHot gets a non-empty list.
	 */
	private LinearLayout subRootLayout = null;

	/**
	 * initUI runs here, so rootView must already contain every todayhot_* id; a missing row view
	 * makes setOnClickListener throw.
	 */
	public TodayHotCtrl(Context parent, View rootView, boolean isShowTitle) {
		super();
		this.parent = parent;
		this.rootView = rootView;
		this.isShowTitle = isShowTitle;
		initUI();
	}
	
	private void initUI() {
		titleTv = (TextView) rootView.findViewById(R.id.todayhot_majortitle);
		
		fistRowLayout = rootView.findViewById(R.id.todayhot_row_first);
		secondRowLayout = rootView.findViewById(R.id.todayhot_row_second);
		thirdRowLayout = rootView.findViewById(R.id.todayhot_row_third);
		
		fistRowIV = (ImageView) rootView.findViewById(R.id.todayhot_icon1);
		fistTitleTv = (TextView) rootView.findViewById(R.id.todayhot_title1);
		
		secondRowIV = (ImageView) rootView.findViewById(R.id.todayhot_icon2);
		secondTitleTv = (TextView) rootView.findViewById(R.id.todayhot_title2);

		thirdRowIV = (ImageView) rootView.findViewById(R.id.todayhot_icon3);
		thirdTitleTv = (TextView) rootView.findViewById(R.id.todayhot_title3);
		
		subRootLayout = (LinearLayout) rootView.findViewById(R.id.todayhot_container);
		
		// All three rows share this listener, and onClick tells them apart by comparing view
		// identity.
		fistRowLayout.setOnClickListener(this);
		secondRowLayout.setOnClickListener(this);
		thirdRowLayout.setOnClickListener(this);
		
		// Only the first row is hidden here; the second and third are hidden at the start of each
		// refresh, and the container being GONE covers the time before the first refresh.
		fistRowLayout.setVisibility(View.GONE);

		if(isShowTitle) {
			titleTv.setVisibility(View.VISIBLE);
		}else {
			titleTv.setVisibility(View.GONE);
		}
		
		subRootLayout.setVisibility(View.GONE);
	}
	
	

	/**
	 * 刷新今日热点,默认刷新前三个，多余的不显示
	 * @param hotList
	 */
	public void refreshTodayHot(ArrayList<HotPointInfo> hotList) {
		// On an empty list the whole block is hidden, but the rows keep their old tags and text
		// for the next refresh.
		if(CListUtil.isEmpty(hotList)) {
			subRootLayout.setVisibility(View.GONE);
			return;
		}
		subRootLayout.setVisibility(View.VISIBLE);
		subRootLayout.getChildCount();
		// At most three rows are filled: 5 items fill rows 0 to 2, and 2 items fill only the first
		// two. Rows past hotList.size() are hidden.
		secondRowLayout.setVisibility(View.GONE);
		thirdRowLayout.setVisibility(View.GONE);
		// Because the list is non-empty at this point, index 0 always runs, so the first row never
		// needs hiding again.
		for(int i = 0; i < 3 && i < hotList.size(); i++) {//只对前三个元素进行处理
			HotPointInfo hotPointInfo = hotList.get(i);
			// The index picks which fixed row receives the item; the tag set at the end of each
			// branch is what onClick later reads.
			if(i == 0) {
				fistRowLayout.setVisibility(View.VISIBLE);
				fistTitleTv.setText(StringUtil.f(hotPointInfo.getHotTitle()));
				ViewHelper.showImage(hotPointInfo.getHotPicUrl(), fistRowIV);
				fistRowLayout.setTag(hotPointInfo);
			}else if(i == 1) {
				secondRowLayout.setVisibility(View.VISIBLE);
				secondTitleTv.setText(StringUtil.f(hotPointInfo.getHotTitle()));
				ViewHelper.showImage(hotPointInfo.getHotPicUrl(), secondRowIV);
				secondRowLayout.setTag(hotPointInfo);
			}else if(i == 2) {
				thirdRowLayout.setVisibility(View.VISIBLE);
				thirdTitleTv.setText(StringUtil.f(hotPointInfo.getHotTitle()));
				ViewHelper.showImage(hotPointInfo.getHotPicUrl(), thirdRowIV);
				thirdRowLayout.setTag(hotPointInfo);
			}
		}
	}
	

	/**
	 * 显示第一行
	 * @param hotPointInfo
	 */
	private void refreshFirstRow(HotPointInfo hotPointInfo) {
		fistRowLayout.setVisibility(View.VISIBLE);
		fistTitleTv.setText(StringUtil.f(hotPointInfo.getHotTitle()));
		ViewHelper.showImage(hotPointInfo.getHotPicUrl(), fistRowIV);
		fistRowLayout.setTag(hotPointInfo);
	}
	
	@Override
	public void onClick(View view) {
		// The instanceof check also handles a null tag, so a row with no item yet does nothing
		// when clicked.
		if(view == fistRowLayout) {
			if(fistRowLayout.getTag() instanceof HotPointInfo) {
				HotPointInfo info = (HotPointInfo) fistRowLayout.getTag();
				jump2Detail(info);
			}
		}else if(view == secondRowLayout) {
			if(secondRowLayout.getTag() instanceof HotPointInfo) {
				HotPointInfo info = (HotPointInfo) secondRowLayout.getTag();
				jump2Detail(info);
			}
		}else if(view == thirdRowLayout) {
			if(thirdRowLayout.getTag() instanceof HotPointInfo) {
				HotPointInfo info = (HotPointInfo) thirdRowLayout.getTag();
				jump2Detail(info);
			}
		}
	}
	
	private void jump2Detail(HotPointInfo info) {
	    // Items with an empty title are ignored; otherwise the detail URL goes through
	    // StringUtil.f and the raw title becomes the page title.
	    if(!StringUtil.isEmpty(info.getHotTitle())) {
	    	ToPageHelper.jump2WebView((BaseActivity)parent,  //到h5页面
	    			StringUtil.f(info.getHotDetailUrl()), 
					info.getHotTitle());
	    }
	}
	
	/**
	 * Holds one inflated item row: its root view's tag is this holder, so code holding only the
	 * view can get back to the data.
	 */
	class HotItemView {
		
		private View hotRootView = null;
		private TextView itemTitleTv = null;
		private ImageView itemIconIv = null;
		private View lineView = null;
		
		private HotPointInfo hotPointInfo = null;
		
		public HotItemView() {
			super();
			
			hotRootView = ViewHelper.loadXmlForView(parent, R.layout.remind_todayhot_item);
			hotRootView.setTag(HotItemView.this);
			itemTitleTv = (TextView) hotRootView.findViewById(R.id.todayhotitem_title);
			itemIconIv = (ImageView) hotRootView.findViewById(R.id.todayhotitem_icon);
			lineView = hotRootView.findViewById(R.id.todayhotitem_separatorline);
			// The separator starts hidden and is shown only when refresh is called with isShowLine
			// true.
			lineView.setVisibility(View.GONE);
			hotRootView.setOnClickListener(TodayHotCtrl.this);
		}

		public View getHotRootView() {
			return hotRootView;
		}
		
		public HotPointInfo getHotPointInfo() {
			return hotPointInfo;
		}
		
		/**
		 * A null item is ignored, leaving the previous title, icon and separator state in place.
		 */
		public void refresh(HotPointInfo hotPointInfo, boolean isShowLine) {
			if(hotPointInfo != null) {
				this.hotPointInfo = hotPointInfo;
				itemTitleTv.setText(StringUtil.f(hotPointInfo.getHotTitle()));
				if(isShowLine) {
					lineView.setVisibility(View.VISIBLE);
				}else {
					lineView.setVisibility(View.GONE);
				}
				ViewHelper.showImage(hotPointInfo.getHotPicUrl(), itemIconIv);
			}
		}
	}
}
