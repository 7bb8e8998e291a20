/*
 * Shows trouble titles as rows in the momtrouble container. Existing child rows are reused, and
 * new ones are added only when the list is longer than the current row count. Each row is a
 * TroItemView stored as its view's tag. Tapping a row opens the item's detail URL in a web view
 * through ToPageHelper, but only when the item has a detail title. A null or empty list hides the
 * whole container.
 */
package com.norlano.main.remind.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.remind.bean.TroubleInfo;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;

/**妈妈的孕期困惑*/
public class MomTroubleInfoCtrl implements View.OnClickListener {
	/**UI*/
	private View rootView = null;/*根节点*/
	private Context parent = null;
	private LinearLayout subRootLayout = null;/*放置各item的容器*/
	
	public MomTroubleInfoCtrl(Context context,View rootView){
		this.parent = context;
		this.rootView = rootView;
		initUI();
	}
	
	/**初始化UI*/
	private void initUI(){
		subRootLayout = (LinearLayout)rootView.findViewById(R.id.momtrouble);
	}

	@Override
	public void onClick(View view) {
		// Handles rows created in the TroItemView constructor; rows reused by refreshUI get their
		// own listener, which replaces this one.
		if (view.getTag() instanceof TroItemView) {
			TroItemView temp = (TroItemView) view.getTag();
			jump2Detail(temp.getTroubleInfo());
		}
	}
	
	/**跳转详细*/
	private void jump2Detail(TroubleInfo troubleInfo){
		// The detail title, not the URL, decides whether to jump; the URL passes through
		// StringUtil.f.
		if (!StringUtil.isEmpty(troubleInfo.getTroDetailTitle())) {
			ToPageHelper.jump2WebView((BaseActivity)parent, StringUtil.f(troubleInfo.getTroDetailUrl()), troubleInfo.getTroDetailTitle());
		}
	}
	
	/**刷新*/
	public void refreshUI(ArrayList<TroubleInfo> troInfo){
		if (!CListUtil.isEmpty(troInfo)) {
			subRootLayout.setVisibility(View.VISIBLE);
			
			int hotSize = troInfo.size();
			int viewCount = subRootLayout.getChildCount();
			// With 3 existing rows and 5 items, rows 0–2 are updated and 2 are added below. With 5
			// rows and 2 items, rows 2–4 are hidden but kept for reuse.
			for (int i = 0; i < viewCount; i++) {
				View temp = subRootLayout.getChildAt(i);
				if (i<hotSize) {
					/**更新数据*/
					temp.setVisibility(View.VISIBLE);
					TroubleInfo info = troInfo.get(i);
					// A reused row's troubleInfo field is not updated, so the listener below
					// captures the new item directly for its click.
					TroItemView itemView = (TroItemView) temp.getTag();
					itemView.itemTitleTv.setText(StringUtil.f(info.getTroDetailTitle()));
					
					TroubleInfo final_troInfo = info;
					itemView.getTrouRootView().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							jump2Detail(final_troInfo);
						}
					});
				}else {
					/**设置不显示*/
					temp.setVisibility(View.GONE);
				}
			}
			
			// New rows are filled through refresh, which sets troubleInfo, so the shared onClick
			// can read the item from the tag.
			if (viewCount<hotSize) {
				/**动态添加*/
				for (int j = viewCount; j < hotSize; j++) {
					TroubleInfo info = troInfo.get(j);
					TroItemView addView = new TroItemView();
					addView.refresh(info);
					subRootLayout.addView(addView.getTrouRootView());
				}
			}
		}else {
			subRootLayout.setVisibility(View.GONE);
		}
	}
	
	class TroItemView {
		private View trouRootView = null;
		private TextView itemTitleTv = null;
		private TroubleInfo troubleInfo = null;
		
		/**
		 * Inflated with the outer context, and the outer class is registered as the click
		 * listener, so tapping a row goes through MomTroubleInfoCtrl.onClick.
		 */
		public TroItemView(){
			this.trouRootView = ViewHelper.loadXmlForView(parent, R.layout.trouble_item);
			this.trouRootView.setTag(this);
			itemTitleTv = (TextView)trouRootView.findViewById(R.id.trouble_text);
			this.trouRootView.setOnClickListener(MomTroubleInfoCtrl.this);/*监听*/
		}

		public View getTrouRootView() {
			return trouRootView;
		}

		public TroubleInfo getTroubleInfo() {
			return troubleInfo;
		}
		
		/**更新数据*/
		public void refresh(TroubleInfo troubleInfo){
			if (troubleInfo!=null) {
				this.troubleInfo = troubleInfo;
				itemTitleTv.setText(StringUtil.f(troubleInfo.getTroDetailTitle()));
			}
		}
	}
}
