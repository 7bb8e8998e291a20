/*
 * Builds a grid of knowledge-category buttons inside a given LinearLayout and opens a category
 * screen when one is tapped. The constructor registers a global-layout listener, then adds one
 * horizontal row per list of OptItem. Each item is a TextView inflated from kn_opt_item and tagged
 * with its CategoryIndex. On the first layout pass the real width is known, so every item is
 * resized to an equal square with MARGIN between columns. A click looks up the category ID for the
 * tagged index and starts KnCategoryActivity, which needs the context to be a BaseActivity.
 */
package com.norlano.main.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.knowledge.ui.KnCategoryActivity;
import com.norlano.main.service.KnService;
import com.norlano.main.ui.bean.CategoryIndex;
import com.norlano.util.JumpHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 功能描述：显示知识分类条目
 */
public class OptItemsView implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener
{
	/**
	 * Plain pixel value, used for the gap between columns and as the bottom margin of rows.
	 */
	private final int MARGIN = 18;

	private ArrayList<ArrayList<OptItem>> optItemList = null;
	private Context context = null;
	private LinearLayout rootLayout = null;
	private boolean isReLayout = false;
	/**
	 * Set from the size of the last row built, and onGlobalLayout divides the width by it. It must
	 * be non-zero by the first layout, and every row is laid out as if it had this many items.
	 */
	private int cloumnCount = 0;
	
	
	/**
	 * 功能描述：构造函数
	 * 
	 * @param context
	 * @param rootLayout
	 */
	public OptItemsView(Context context, LinearLayout rootLayout)
	{
		this.context = context;
		this.rootLayout = rootLayout;
		// The listener stays registered, but isReLayout makes it act only on the first layout
		// pass.
		this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);  
		
		initRootLayout();
	}
	
	/**

	 * 功能描述：首次布局后按宽度均分条目，条目为正方形

	 */
	@Override
	public void onGlobalLayout()
	{
		if (!isReLayout)
		{
			isReLayout = true;
			int rowWidth = rootLayout.getWidth();
			// Example: a width of 1080 with 4 columns gives (1080 - 3*18) / 4 = 256 pixels per
			// item. Integer division leaves 1080 - 4*256 - 3*18 = 2 pixels unused.
			int itemWidth = (rowWidth-(cloumnCount-1)*MARGIN)/cloumnCount;
			View view = null;
			LinearLayout subLayout = null;
			LinearLayout.LayoutParams lp = null;
			for (int i=0;i<rootLayout.getChildCount();i++)
			{
				view = rootLayout.getChildAt(i);
				// Only LinearLayout children are treated as rows; any other child of rootLayout
				// keeps its size.
				if (view instanceof LinearLayout)
				{
					subLayout = (LinearLayout)view;
					for(int j=0;j<subLayout.getChildCount();j++)
					{
						view = subLayout.getChildAt(j);
						lp = (LinearLayout.LayoutParams)view.getLayoutParams();
						lp.width = itemWidth;
						// Height equals width, so each item is square.
						lp.height = itemWidth;
						// The last column gets no right margin, so items and gaps add up to the
						// row width.
						if (j!=cloumnCount-1)
						{
							lp.rightMargin = MARGIN;
						}else{
							lp.rightMargin = 0;
						}
						// Setting the params again makes the view lay out with its new size.
						view.setLayoutParams(lp);
					}
				}
			}
		}
	}
	
	/**

	 * 功能描述：初始化Layout

	 */
	private void initRootLayout()
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ArrayList<ArrayList<OptItem>> itemList = initOptItemList();
		
		LinearLayout.LayoutParams subLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout rowLL = null;
		View itemView = null;
		OptItem optItem = null;
		boolean isSetBottom = false;
		for (ArrayList<OptItem> rowList:itemList)
		{
			// Each row is a new horizontal LinearLayout, and the same lp object is shared by every
			// row.
			rowLL = new LinearLayout(context);
			cloumnCount = rowList.size();
			rowLL.setLayoutParams(lp);
			if (!isSetBottom)
			{
				lp.bottomMargin = MARGIN;
			}else{
				lp.bottomMargin = 0;
			}
			rowLL.setOrientation(LinearLayout.HORIZONTAL);
			rootLayout.addView(rowLL, lp);
			for (int i=0;i<rowList.size();i++)
			{
				optItem = rowList.get(i);
				itemView = createOptItemView(optItem);
				// Added at wrap-content size; the square size is set later in onGlobalLayout.
				rowLL.addView(itemView,subLp);
			}
		}
	}
	
	/**

	 * 功能描述：创建itemView

	 * @param optItem
	 * @return
	 */
	private View createOptItemView(OptItem optItem)
	{
		TextView view = (TextView)ViewHelper.loadXmlForView(context, R.layout.kn_opt_item);
		view.setBackgroundResource(optItem.icon);
		view.setText(optItem.text);
		// onClick reads this CategoryIndex tag to choose the category.
		view.setTag(optItem.index);
		view.setOnClickListener(this);
		return view;
	}
	
	/**

	 * 功能描述：点击事件

	 * @param v
	 */
	@Override
	public void onClick(View v)
	{
		// Views without a CategoryIndex tag are ignored.
		if (v.getTag() instanceof CategoryIndex)
		{
			CategoryIndex index = (CategoryIndex) v.getTag();
			Intent intent = new Intent(context, KnCategoryActivity.class);
			intent.putExtra("KEY_CATEGORY_ID", KnService.getCategoryID(index));
			// Casts the constructor's context to BaseActivity; any other Context type throws
			// ClassCastException here.
			JumpHelper.jump((BaseActivity)context, intent);
		}
	}
	
	/**
	 * ClassName:OptItem 
	 * 功能描述：选项条目
	 */
	class OptItem{
		private int icon = 0;
		private int text = 0;
		private CategoryIndex index = null;
		
		public OptItem(int icon, int text, CategoryIndex index)
		{
			this.icon = icon;
			this.text = text;
			this.index = index;
		}
	}
	
	/**

	 * 功能描述：初始化条目

	 * @return
	 */
	private ArrayList<ArrayList<OptItem>> initOptItemList()
	{
		// Built once and cached: two rows of four categories each, which is why cloumnCount ends
		// up as 4.
		if (optItemList == null)
		{
			optItemList = new ArrayList<ArrayList<OptItem>>();
			
			ArrayList<OptItem> firstRow = new ArrayList<OptItem>();
			optItemList.add(firstRow);
			firstRow.add(new OptItem(R.drawable.sel_btn_beiyun, R.string.kn_item_beiyun, CategoryIndex.BEIYUN));
			firstRow.add(new OptItem(R.drawable.sel_btn_zaoqi, R.string.kn_item_zaoqi, CategoryIndex.ZAOQI));
			firstRow.add(new OptItem(R.drawable.sel_btn_zhongqi, R.string.kn_item_zhongqi, CategoryIndex.ZHONGQI));
			firstRow.add(new OptItem(R.drawable.sel_btn_wanqi, R.string.kn_item_wanqi, CategoryIndex.WANQI));
			
			ArrayList<OptItem> secRow = new ArrayList<OptItem>();
			optItemList.add(secRow);
			secRow.add(new OptItem(R.drawable.sel_btn_fenmian, R.string.kn_item_fenmian, CategoryIndex.FENMIAN));
			secRow.add(new OptItem(R.drawable.sel_btn_chanhou, R.string.kn_item_chanhou, CategoryIndex.CHANHOU));
			secRow.add(new OptItem(R.drawable.sel_btn_yuer, R.string.kn_item_yuer, CategoryIndex.YUER));
			secRow.add(new OptItem(R.drawable.sel_btn_ect, R.string.kn_item_etc, CategoryIndex.ETC));
		}
		return optItemList;
	}
}
