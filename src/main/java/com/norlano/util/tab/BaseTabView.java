package com.norlano.util.tab;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.StringUtil;
import com.norlano.util.ui.activity.BaseActivity;

/**
 * TAB头：图标、名称和提示数。
 * A tap asks the TabLayout to switch to this tab.
 */
public class BaseTabView implements View.OnClickListener {

	private static final int COLOR_NORMAL = Color.rgb(0x88, 0x88, 0x88);
	private static final int COLOR_SELECTED = Color.rgb(0xFF, 0x7A, 0x98);

	private TabLayout tabLayout = null;
	private TabInfo tabInfo = null;
	private View rootView = null;
	private ImageView iconIv = null;
	private TextView nameTv = null;
	private TextView tipTv = null;

	public BaseTabView() {
	}

	public void setParams(BaseActivity context, TabLayout tabLayout, TabInfo tabInfo) {
		this.tabLayout = tabLayout;
		this.tabInfo = tabInfo;
		rootView = LayoutInflater.from(context).inflate(R.layout.fw_home_tab_item, null);
		// TabLayout finds this object through the root's tag.
		rootView.setTag(this);
		rootView.setOnClickListener(this);
		iconIv = (ImageView) rootView.findViewById(R.id.tabitem_icon);
		nameTv = (TextView) rootView.findViewById(R.id.tabitem_name);
		tipTv = (TextView) rootView.findViewById(R.id.tabitem_tip);
		iconIv.setImageResource(tabInfo.getIcon());
		nameTv.setText(StringUtil.f(tabInfo.getTabName()));
		setTipCount(tabInfo.getTipCount());
		setSelected(tabInfo.isSelected());
	}

	public View getRootLayout() {
		return rootView;
	}

	/**
	 * The selected state reaches the icon's selector through the root.
	 */
	public void setSelected(boolean isSelected) {
		tabInfo.setSelected(isSelected);
		rootView.setSelected(isSelected);
		nameTv.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
	}

	/**
	 * A count above 0 shows it on the tab; 0 or less hides the tip.
	 */
	public void setTipCount(int tipCount) {
		tabInfo.setTipCount(tipCount);
		if (tipCount > 0) {
			tipTv.setText(String.valueOf(tipCount));
			tipTv.setVisibility(View.VISIBLE);
		} else {
			tipTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		tabLayout.onClick(tabInfo);
	}
}
