/*
 * Draws a row of ten equal-width progress icons inside a given LinearLayout. It marks one icon, by
 * 1-based index, as selected and places a unit label just right of the selected icon. Each item
 * view tags its root with itself, so refreshSelected can reach every item through the layout's
 * children. The label needs the item's on-screen position and width. These are only known after
 * layout, so each item records its window x on the first global layout and positions the label
 * then if it is selected.
 */
package com.norlano.main.remind.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.ViewHelper;

/**
 * 孕育进度控制器
 */
public class ProgressView {

	/**
	 * Ten drawables, one per progress item; their order is the items' left-to-right order.
	 */
	private int[] progressitemBgs = new int[] { R.drawable.sel_remind_p1,//
			R.drawable.sel_remind_p2, //
			R.drawable.sel_remind_p3, //
			R.drawable.sel_remind_p4, //
			R.drawable.sel_remind_p5, //
			R.drawable.sel_remind_p6, //
			R.drawable.sel_remind_p7, //
			R.drawable.sel_remind_p8, //
			R.drawable.sel_remind_p9, //
			R.drawable.sel_remind_p10, //
	};

	private LinearLayout progressRootView = null;
	private View parentView = null;
	private Context context = null;
	/** 选中的位置 */
	private int selectedIndex = 0;
	/** 单位：天/周 */
	private TextView unitView = null;

	public ProgressView(Context context, View parentView, //
			LinearLayout progressRootView, int selectedIndex) {
		this.context = context;
		this.parentView = parentView;
		this.progressRootView = progressRootView;
		this.selectedIndex = selectedIndex;
		initUI();
	}

	private void initUI() {
		unitView = ((TextView) parentView.findViewById(R.id.progress_unit));
		unitView.setVisibility(View.GONE);

		progressRootView.removeAllViews();

		int count = progressitemBgs.length;
		// Zero width with weight 1 gives every item an equal share of the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.weight = 1.0f;

		for (int i = 0; i < count; i++) {
			int bg = progressitemBgs[i];
			// Here selectedIndex is 1-based, as in refreshSelected: child i matches selectedIndex i + 1.
			boolean isSelected = ((i + 1) == selectedIndex ? true : false);
			progressRootView.addView(createProgressItem(bg, isSelected), lp);
		}

	}

	public void refreshSelected(int selectedIndex) {
		unitView.setVisibility(View.GONE);
		ProgressItemView temp;
		// Reaches each item through the tag set in ProgressItemView.initUI. An index of 0 or above
		// the child count selects nothing, and the label stays hidden.
		int count = progressRootView.getChildCount();
		for (int i = 0; i < count; i++) {
			View tempView = progressRootView.getChildAt(i);
			if (tempView.getTag() instanceof ProgressItemView) {
				temp = (ProgressItemView) tempView.getTag();
				temp.refresh((i + 1) == selectedIndex);
			}
		}
	}

	private View createProgressItem(int bg, boolean isSelected) {
		return new ProgressItemView(bg, isSelected).getRootView();
	}

	class ProgressItemView {

		private View rootView = null;
		private ImageView iconIv = null;

		private int bg;
		private boolean isSelected;
		/**
		 * Window x of the item; -1 until the first global layout records it.
		 */
		private int locationX = -1;

		public ProgressItemView(int bg, boolean isSelected) {
			this.bg = bg;
			this.isSelected = isSelected;
			initUI();

		}

		private void initUI() {
			rootView = ViewHelper.loadXmlForView(context, R.layout.remind_progress_item);
			rootView.setTag(this);
			iconIv = (ImageView) rootView.findViewById(R.id.remind_progress_icon);
			iconIv.setImageResource(bg);

			// The listener stays registered but acts only on the first layout, when locationX is
			// still -1. It shows the label for an item that was selected before it had a size.
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// 首次布局完成后记录位置
					if (locationX == -1) {
						int[] location = new int[2];
						rootView.getLocationInWindow(location);
						locationX = location[0];
						if (isSelected) {
							showUnitVisible(locationX, rootView.getWidth());
						}
					}
				}
			});

			refresh(isSelected);

		}

		public View getRootView() {
			return rootView;
		}

		public void refresh(boolean isSelected) {
			this.isSelected = isSelected;
			iconIv.setImageResource(bg);
			iconIv.setSelected(isSelected);

			if (isSelected) {
				// Before layout the width is 0 and showUnitVisible does nothing; the layout
				// listener covers that case.
				showUnitVisible(locationX, rootView.getWidth());
			}

		}

	}

	/**
	 * Puts the label right after the selected item, e.g. x 100 and width 60 give a left margin of
	 * 160. The label's layout params must be RelativeLayout params for the cast to succeed.
	 */
	private void showUnitVisible(int locationX, int width) {
		if (width > 0) {
			unitView.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) unitView.getLayoutParams();
			lp.leftMargin = locationX + width;
			unitView.setLayoutParams(lp);
		}
	}
}
