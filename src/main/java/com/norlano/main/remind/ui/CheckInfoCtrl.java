/*
 * Builds a check-summary card: a title line plus three rows, for normal, huaYan and fuZhu checks.
 * It runs in two modes. Built with a context and an existing view, it binds to that view and shows
 * a look-all link that opens CheckListActivity. Built with no arguments, it acts as a list-item
 * filler: it inflates remind_checklist on the first getItemView call and hides the link.
 * refreshView takes the CheckInfo at the adapter position and passes its fields to refresh, which
 * writes them into the title and the three CheckItemView rows, so initUI must have run first.
 */
package com.norlano.main.remind.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.remind.bean.CheckInfo;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;
import com.norlano.util.ui.activity.BaseActivity;

public class CheckInfoCtrl implements View.OnClickListener,IFillAdapterItem {
	/** UI */
	private Context parent = null;
	private CheckInfo checkInfo = null;
	private TextView checkTitleTv = null;
	private View parentView = null;
	private LinearLayout rootView = null;
	private View lookAllView = null;
	/**
	 * Wraps the look-all link; it is shown or hidden as a whole according to isShowLookAll.
	 */
	private View lookAllLayout = null;/*放置查看全部的控件*/
	
	private CheckItemView normalCheckView = null;
	private CheckItemView huaYanView = null;
	private CheckItemView fuZhuCheckView = null;
	
	/**
	 * Set only by the two-argument constructor; it selects between the bound-view mode and the
	 * list-item mode.
	 */
	private boolean isShowLookAll = false;/*是否显示查看全部*/
	
	/**
	 * Leaves isShowLookAll false and parentView null, so the first getItemView call inflates its
	 * own layout and hides the look-all link.
	 */
	public CheckInfoCtrl(){
		
	}
	public CheckInfoCtrl(Context parent,View parentView){
		this.parent = parent;
		this.parentView = parentView;
		this.isShowLookAll = true;
		// Reuses getItemView to run initUI on the supplied view; the position argument is not used
		// in this mode.
		getItemView(parent, -1);
	}
	
	@Override
	public View getItemView(Context context, int position) {
		// In look-all mode initUI runs on every call. In list mode the layout is inflated and
		// initUI runs only while parentView is still null, so later calls return the same view.
		if (isShowLookAll) {
			/**初始化UI*/
			initUI();
		}else {
			if (parentView==null) {
				parent = context;
				parentView = ViewHelper.loadXmlForView(context, R.layout.remind_checklist);
				/**初始化UI*/
				initUI();	
			}
		}
		return parentView;
	}

	@Override
	public void dispose() {
	}
	
	@Override
	public void onItemClick(CBaseAdapter adapter, int position, long id) {
	
	}
	
	/**
	 * Ignores a null adapter, a position outside 0..count-1 and any item that is not a CheckInfo,
	 * so the row keeps whatever it showed before.
	 */
	@Override
	public void refreshView(int currentPosition, ViewGroup parent,BaseAdapter adapter) {
		/**这里填入ListView的数据源*/
		if (adapter!=null &&
				adapter.getCount()>currentPosition && currentPosition>=0&&
				adapter.getItem(currentPosition) instanceof CheckInfo) {
			CheckInfo temp = (CheckInfo) adapter.getItem(currentPosition);
			refresh(temp);
		}
		
	}

	/**
	 * Looks up the container, title and look-all views, then appends one row per category in a
	 * fixed order. Rows are added with addView, so every call adds three children to
	 * checklist_container.
	 */
	private void initUI(){
		rootView = (LinearLayout)parentView.findViewById(R.id.checklist_container);
		this.checkTitleTv = (TextView)parentView.findViewById(R.id.tv_project_title);
		this.lookAllView = parentView.findViewById(R.id.checklist_readall);
		this.lookAllLayout = parentView.findViewById(R.id.checklist_lookall_layout);
		
		if (isShowLookAll) {
			lookAllView.setOnClickListener(this);
			lookAllLayout.setVisibility(View.VISIBLE);
		}else {
			lookAllLayout.setVisibility(View.GONE);
		}
		
		// Fixed heading shown until refresh replaces it with the summary text.
		checkTitleTv.setText("检查项目");

		normalCheckView = new CheckItemView(R.drawable.icon_checkitem_1,R.drawable.remind_checkitem_bg1,R.string.remind_check_title1);
		rootView.addView(normalCheckView.getItemRootView());
		
		huaYanView = new CheckItemView(R.drawable.icon_checkitem_2,R.drawable.remind_checkitem_bg2,R.string.remind_check_title2);
		rootView.addView(huaYanView.getItemRootView());
		
		fuZhuCheckView = new CheckItemView(R.drawable.icon_checkitem_3,R.drawable.remind_checkitem_bg3,R.string.remind_check_title3);
		rootView.addView(fuZhuCheckView.getItemRootView());
	}
	
	public void refresh(CheckInfo checkInfo){
		// A null CheckInfo is ignored and the current content stays; otherwise it is cached, and
		// each field passes through StringUtil.f before display.
		if (checkInfo!=null) {
			this.checkInfo = checkInfo;
			this.checkTitleTv.setText(StringUtil.f(checkInfo.getSummaryInfo()));
			normalCheckView.refreshContent(checkInfo.getNormalCheck());
			huaYanView.refreshContent(checkInfo.getHuayanResult());
			fuZhuCheckView.refreshContent(checkInfo.getFuzhuCheckResult());
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v==lookAllView) {
			// Casts the stored context, so this mode needs parent to be a BaseActivity.
			JumpHelper.jump((BaseActivity)parent, CheckListActivity.class, false);
		}
	}
	
	/**
	 * One row: a left icon, a category title and content text with its own background. It is
	 * inflated with the outer parent context, so that field must be set first. The content starts
	 * as remind_home_none, and the row stores itself as its view's tag.
	 */
	class CheckItemView{
		private View itemRootView = null;
		private ImageView leftIv = null;
		private TextView titleTv = null;
		private TextView contentTv = null;
		public CheckItemView(int leftIconId,int contentBackgound,int title){
			itemRootView = ViewHelper.loadXmlForView(parent, R.layout.remind_checkitem);
			leftIv = (ImageView)itemRootView.findViewById(R.id.checkitem_lefticon);
			titleTv = (TextView)itemRootView.findViewById(R.id.checkitem_checkname);
			contentTv = (TextView)itemRootView.findViewById(R.id.checkitem_checkcontent);
			contentTv.setBackgroundResource(contentBackgound);/*设置背景*/
			titleTv.setText(title);
			contentTv.setText(parent.getString(R.string.remind_home_none));
			itemRootView.setTag(this);
			leftIv.setImageResource(leftIconId);
		}

		public void refreshContent(String content){
			contentTv.setText(StringUtil.f(content));
		}
		
		
		public View getItemRootView() {
			return itemRootView;
		}
	}
}
