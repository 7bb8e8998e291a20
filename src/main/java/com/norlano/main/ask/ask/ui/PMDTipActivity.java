/*
 * Shows a one-page notice for either the private doctor service or online consulting, chosen by an
 * int extra in the launching intent. initBody builds the view once. It renders coloured HTML text,
 * sets the button labels, and sizes a background image to the screen width. The right button opens
 * the doctor list or online consulting, and the left button opens profile editing.
 */
package com.norlano.main.ask.ask.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.DeviceUtil;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.RootActivity;

/**
 * @say: 首次进入私人医生或在线咨询,展示提示页面
 */
public class PMDTipActivity extends RootActivity {

	/**
	 * Intent extra holding TYPE_PMD or TYPE_CONSULTING; any other value shows the private doctor
	 * variant.
	 */
	public static final String KEY_TYPE = "K_TYPE";
	public static final int TYPE_PMD = 0;
	public static final int TYPE_CONSULTING = 1;

	/**
	 * Height to width ratio of the background. For a screen 640 px wide, 640 × 0.9390625 gives a
	 * height of 601 px.
	 */
	private final float RATE_PMD = 0.9390625f;
	private final float RATE_CONSULTING = 0.8875f;

	/**
	 * Placeholder tokens: parse2Html swaps HTML_CONTENT_FLAG for the content, and getContentByHtml
	 * fills the colour and text slots of HTML_FOUNT.
	 */
	private final String HTML_CONTENT_FLAG = "————";
	private final String HTML = "<HTML>————</HTML>";

	private final String FOUNT_COLOR_FLAG = "______";
	private final String FOUNT_CONTENT_FLAG = "_x_";
	private final String HTML_FOUNT = "<FONT color = #______ >_x_</FONT>";

	/**
	 * Six-digit hex RGB values without the leading '#', which the template supplies.
	 */
	private final String COLOR_DEFAULT = "333333";
	private final String COLOR_BLUE = "7557DB";
	private final String COLOR_RED = "F17482";

	private View rootView = null;

	private TextView tipTV = null;
	private TextView leftBtn = null;
	private TextView rightBtn = null;
	private View bgView = null;

	private int pageType = TYPE_PMD;
	private int screenWidth = 0;

	@Override
	public View initBody(Bundle savedInstanceState) {
		if (rootView == null) {

			// A missing extra falls back to TYPE_PMD.
			if (this.getIntent() != null)
				pageType = this.getIntent().getIntExtra(KEY_TYPE, TYPE_PMD);
			
			if(pageType == TYPE_CONSULTING)
				pageName = "首次进入在线咨询页面";
			else
				pageName = "首次进入私人医生页面";

			setTitle(getTitleByType());
			addLeftBtn(getBackBtnBg());

			rootView = LayoutInflater.from(this)
					.inflate(R.layout.pmd_tip, null);

			bgView = rootView.findViewById(R.id.pmd_bg);
			tipTV = (TextView) rootView.findViewById(R.id.pmd_tip_content);
			leftBtn = (TextView) rootView.findViewById(R.id.pmd_btn_left);
			rightBtn = (TextView) rootView.findViewById(R.id.pmd_btn_right);

			leftBtn.setOnClickListener(this);
			rightBtn.setOnClickListener(this);

			// Html.fromHtml turns the FONT tags into coloured spans in the TextView.
			tipTV.setText(Html.fromHtml(getTipContent()));

			// screenWidth must be read before setBackground, which scales the height from it.
			screenWidth = DeviceUtil.getCurrentDisplayMetrics(this).widthPixels;

			setBtnsText();

			setBackground();
			
			// The hint toast is shown once, when the view is first built.
			ViewHelper.showToast(this, R.string.pmd_btn_tip);
		}
		return rootView;
	}

	private void setBackground() {
		int height = 0;
		if (pageType == TYPE_CONSULTING) {
			height = (int) (screenWidth * RATE_CONSULTING);
			bgView.setBackgroundResource(R.drawable.consulting_tip_bg);
		} else {
			height = (int) (screenWidth * RATE_PMD);
			bgView.setBackgroundResource(R.drawable.pmd_tip_bg);
		}
		// The cast assumes the parent of pmd_bg in the layout is a RelativeLayout; any other
		// parent throws ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
		lp.height = height;
		bgView.setLayoutParams(lp);
	}

	private void setBtnsText() {
		// Only the right label depends on the page type; the left label is the same for both.
		int textLeftID = R.string.pmd_btn_left;
		int textRightID = R.string.pmd_btn_right;

		if (pageType == TYPE_CONSULTING) {
			textRightID = R.string.pmd_consulting_btn_right;
		} else {
			textRightID = R.string.pmd_btn_right;
		}

		leftBtn.setText(textLeftID);
		rightBtn.setText(textRightID);
	}

	private int getTitleByType() {
		return pageType == TYPE_CONSULTING ? R.string.pmd_consulting_title
				: R.string.pmd_title;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == leftBtn) {
			ToPageHelper.jumpModifyUserProfile(PMDTipActivity.this);
		} else if (view == rightBtn) {
			if (pageType == TYPE_CONSULTING) {
				ToPageHelper.jump2ConsultingOnLine(norlaNoApp,
						PMDTipActivity.this);
			} else {
				JumpHelper.jump(PMDTipActivity.this, DoctorListActivity.class);
			}
		}
	}

	private String getTipContent() {
		return pageType == TYPE_CONSULTING ? getConsultingTipContent()
				: getPMDTipContent();
	}
	private String getConsultingTipContent() {
		StringBuffer sb = new StringBuffer();
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_consulting_tip1)));
		sb.append(getContentByHtml(COLOR_BLUE,
				getString(R.string.pmd_consulting_tip2)));
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_consulting_tip3)));
		// Two breaks leave a blank line between the main notice and the shared closing lines tip8
		// to tip10.
		sb.append("<br>");
		sb.append("<br>");
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip8)));
		sb.append(getContentByHtml(COLOR_RED,
				getString(R.string.pmd_tip9)));
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip10)));
		return parse2Html(sb.toString());
	}

	

	private String getPMDTipContent() {
		StringBuffer sb = new StringBuffer();
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip1)));
		sb.append(getContentByHtml(COLOR_BLUE,
				getString(R.string.pmd_tip2)));
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip3)));
		sb.append(getContentByHtml(COLOR_RED,
				getString(R.string.pmd_tip4)));
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip5)));
		sb.append(getContentByHtml(COLOR_RED,
				getString(R.string.pmd_tip6)));
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip7)));
		sb.append("<br>");
		sb.append("<br>");
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip8)));
		sb.append(getContentByHtml(COLOR_RED,
				getString(R.string.pmd_tip9)));
		sb.append(getContentByHtml(COLOR_DEFAULT,
				getString(R.string.pmd_tip10)));
		return parse2Html(sb.toString());
	}

	/**
	 * Example: color "333333" and content "Hi" give "<FONT color = #333333 >Hi</FONT>". The colour
	 * is filled in first, so a content string containing "_x_" is also replaced.
	 */
	private String getContentByHtml(String color, String content) {
		return HTML_FOUNT.replace(FOUNT_COLOR_FLAG, color).replace(
				FOUNT_CONTENT_FLAG, content);
	}

	/**
	 * The joined spans are passed through StringUtil.f and then placed inside the HTML wrapper.
	 */
	private String parse2Html(String content) {
		return HTML.replace(HTML_CONTENT_FLAG, StringUtil.f(content));
	}

}
