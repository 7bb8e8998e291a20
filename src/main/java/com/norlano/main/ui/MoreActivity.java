/*
 * Builds the "more" tab as a vertical list of six fixed entries and routes their clicks. initBody
 * inflates the container once. The first reload fills it with one MoreItemView per entry, each
 * given this activity as its ICallback. A click reaches callback with MOREITEM_CLICK and the
 * entry's MoreIndex, which picks the screen to open. For the update entry, it instead installs an
 * update listener and forces an update check.
 */
package com.norlano.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.more.ui.AboutActivity;
import com.norlano.main.more.ui.FavorateActivity;
import com.norlano.main.more.ui.FeedbackActivity;
import com.norlano.main.more.ui.MoreItemView;
import com.norlano.main.more.ui.ToolsActivity;
import com.norlano.main.more.ui.UserProfileActivity;
import com.norlano.main.more.ui.bean.MoreIndex;
import com.norlano.main.more.ui.bean.MoreItem;
import com.norlano.util.CheckVersionCtrl;
import com.norlano.util.JumpHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.RootActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;

/**
 * ClassName:MoreActivity 
 * 功能描述：更多
 */
public class MoreActivity extends RootActivity implements ICallback
{
	private View rootView = null;
	private LinearLayout itemContainer = null;
	private ArrayList<MoreItem> moreItemsList = null;
	/**
	 * Set by the first reload so items are added only once; a second pass would append a duplicate
	 * set of rows.
	 */
	private boolean isLoaded = false;
	private CheckVersionCtrl checkVersionCtrl = null;
	
	/**

	 * 功能描述：初始化布局

	 * @param savedInstanceState 预留信息
	 * @return View 该界面根View
	 */
	@Override
	public View initBody(Bundle savedInstanceState)
	{
		if (rootView==null)
		{
			getWindow().getDecorView().setTag(MoreActivity.this);
			setTitle(R.string.more_title);
			// Inflated with no parent; initBody returns this view for the base class to place.
			rootView = LayoutInflater.from(this).inflate(R.layout.more_home, null);
			itemContainer = (LinearLayout) rootView.findViewById(R.id.more_rootlayout);
		}
		return rootView;
	}
	
	/**

	 * 功能描述：进入该Activity,在初始化布局之后执行请求方法

	 */
	@Override
	public void reload()
	{
		if (!isLoaded) 
		{
			isLoaded = true;
			initItems();
		}
	}
	
	/**

	 * 功能描述：初始化更多条目

	 */
	private void initItems()
	{
		// One params object is shared by every row: full width, height wrapping its content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ArrayList<MoreItem> itemList = getMoreItemList();
		// isShowLine stays true for indices 0 to 4 and is turned off only for index 5, the last of
		// the six items.
		boolean isShowLine = true;
		MoreItem item = null;
		for (int i=0;i<itemList.size();i++)
		{
			item = itemList.get(i);
			if (i==itemList.size()-1)
			{
				isShowLine = false;
			}
			View itemView = new MoreItemView(this, item, this, isShowLine).getRootView();
			// Inserted at i+1, so item 0 goes to index 1 and item 5 to index 6, after the child
			// already at position 0. The inflated layout must already hold at least one child, or
			// adding at index 1 throws.
			itemContainer.addView(itemView, i+1, lp);
		}
	}
	
	/**

	 * 功能描述：获取更多条目列表

	 * @return
	 */
	private ArrayList<MoreItem> getMoreItemList()
	{
		// Built lazily and cached; the order of the adds here is the display order.
		if (moreItemsList == null)
		{
			moreItemsList = new ArrayList<MoreItem>();
			moreItemsList.add(createMoreItem(MoreIndex.ITEM_PROFILE, R.drawable.icon_more_profile, R.string.more_item_profile));
			moreItemsList.add(createMoreItem(MoreIndex.ITEM_FAVORITES, R.drawable.icon_more_favorites, R.string.more_item_favorites));
			moreItemsList.add(createMoreItem(MoreIndex.ITEM_TOOLS, R.drawable.icon_more_tools, R.string.more_item_tools));
			moreItemsList.add(createMoreItem(MoreIndex.ITEM_FEEDBACK, R.drawable.icon_more_feedback, R.string.more_item_feedback));
			moreItemsList.add(createMoreItem(MoreIndex.ITEM_ABOUT, R.drawable.icon_more_about, R.string.more_item_about));
			moreItemsList.add(createMoreItem(MoreIndex.ITEM_UPDATE, R.drawable.icon_more_update, R.string.more_item_update));
		}
		return moreItemsList;
	}
	
	/**

	 * 功能描述：创建更多条目

	 * @param index 更多条目索引
	 * @param icon 条目图标
	 * @param itemNameResID 条目名称
	 * @return
	 */
	private MoreItem createMoreItem(MoreIndex index, int icon, int itemNameResID)
	{
		// The name string is resolved when the item is created, not when it is shown.
		return new MoreItem(index,icon,getString(itemNameResID));
	}
	
	/**

	 * 功能描述：返回键处理

	 * 推荐做法<br>
	 * 通过复写{@link #back()}做返回处理<br>
	 * 当点击返回键后会调用{@link #back()} <br>
	 */
	public void back()
	{
		checkExit();
	}

	/**
	 * 功能描述：函数回调，处理条目点击
	 */
	@Override
	public void callback(int callbackType, Object... params)
	{
		// Anything other than exactly one MoreIndex parameter under MOREITEM_CLICK is ignored.
		if (callbackType==MoreItemView.MOREITEM_CLICK)
		{ //点击条目
			if (params!=null && params.length==1)
			{
				if (params[0] instanceof MoreIndex)
				{
					MoreIndex index = (MoreIndex)params[0];
					if (index ==  MoreIndex.ITEM_PROFILE)
					{//个人信息
						
						JumpHelper.jump(this, UserProfileActivity.class);
					}
					else if (index == MoreIndex.ITEM_FEEDBACK)
					{//意见反馈
						JumpHelper.jump(this, FeedbackActivity.class);
					}
					else if (index == MoreIndex.ITEM_ABOUT)
					{//关于
						JumpHelper.jump(this, AboutActivity.class);
					}
					else if (index == MoreIndex.ITEM_TOOLS)
					{//工具箱
						JumpHelper.jump(this, ToolsActivity.class);
					}
					else if (index == MoreIndex.ITEM_FAVORITES)
					{//我的收藏
						JumpHelper.jump(this, FavorateActivity.class);
					}
					else if (index == MoreIndex.ITEM_UPDATE)
					{//版本更新
						// Replaces the updater's global listener. HomeFrameActivity sets it back
						// to null before its own automatic check.
						UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() { 
						    @Override 
						    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) { 
						        switch (updateStatus) { 
						        // Only status 1 shows the tip dialog; other statuses do nothing in
						        // this listener.
						        case 1: // has no update 
						        	ViewHelper.showTipDialog(MoreActivity.this, "亲，目前已经是最新版本o(≥v≤)o~~");
						            break; 
						        default:
						            break; 
						        }                         
						    } 
						}); 
						// The listener is installed before forceUpdate so the result of this check
						// reaches it.
						UmengUpdateAgent.forceUpdate(this);
					}
				}
			}
		}
	}
}
