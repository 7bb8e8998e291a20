/*
 * Builds a collapsible section for the profile page: a title row inflated from a layout, with an
 * optional content view appended below it. Tapping the title shows or hides the content.
 * getRootView returns the assembled layout for the caller to place.
 */
package com.norlano.main.more.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.ViewHelper;

/**
 * 个人资料页面TabView
 */
public class UserInfoTabView implements View.OnClickListener {
	private LinearLayout rootView = null;
	private Context context = null;
	private int titleRes;
	private boolean isExpand;
	private View contentView = null;
	private TextView titleView = null;

	public UserInfoTabView(Context context, int titleRes, boolean isExpand,
							View contentView) {
		this.context = context;
		this.titleRes = titleRes;
		this.isExpand = isExpand;
		this.contentView = contentView;
		initUI();
	}
	
	public View getRootView(){return rootView;};
	
	private void initUI() {
		// The guard keeps the layout from being built more than once for this object.
		if (rootView == null) {
			rootView = (LinearLayout) ViewHelper.loadXmlForView(context, R.layout.userprofile_tab);
			titleView = (TextView) rootView.findViewById(R.id.customgroup_tabtitle);
			titleView.setText(titleRes);
			titleView.setOnClickListener(this);
			/*布局参数  **/
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if(contentView!=null){	
				rootView.addView(contentView);
			}
			// Applies the open or closed state that was passed to the constructor.
			expandContent(isExpand);
		}
	}

	private void expandContent(boolean isExpand) {
		this.isExpand = isExpand;
		// The title's selected state follows expansion, so state-based styling on the title can
		// reflect it.
		titleView.setSelected(isExpand);
		if (isExpand) {
			contentView.setVisibility(View.VISIBLE);
		} else {
			contentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == titleView) {
			// The toggle reads the content's actual visibility rather than the stored isExpand
			// flag.
			expandContent(!(contentView.getVisibility() == View.VISIBLE));
		}
	}
}
