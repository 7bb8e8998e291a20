/*
 * Binds the pregnancy summary block of an existing view: a colour-segmented week/day line, a week
 * title, a week picture, and baby and mother text. The constructor fills placeholders. refreshUI
 * caches the latest RemindSummaryInfo and redraws everything from it. Tapping the other button
 * opens OtherDateActivity with the cached week clamped to 3..40. Tapping the picture shows it
 * enlarged in a BigphotoDialog once a summary is cached. Both click paths cast the context to
 * BaseActivity.
 */
package com.norlano.main.remind.ui;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.remind.bean.RemindSummaryInfo;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.span.SpanUtil;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.ui.dialog.BigphotoDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**妈妈和孩子的相关信息*/
public class MomAndChildInfoCtrl implements View.OnClickListener{
	/**Cache - 缓存下来，插入的时候 --/更新的时候--*/
	private RemindSummaryInfo summaryInfo = null;
	
	/**UI*/
	private Context parent = null;
	private View rootView = null;
	private View otherBtn = null;/*其它*/
	private ImageView weekIv = null;/*孕周*/
	
	private TextView babyInfoTv = null;/*胎教信息*/
	private TextView momInfoTv = null;/*妈妈信息*/
	private TextView titleTv = null;/*孕周-标题*/
	private TextView positionTv = null;/*第几周第几天*/
	
	/**
	 * Holds at most one dialog; any earlier one is dismissed before a new one is shown.
	 */
	private BigphotoDialog bigphotoDialog = null;
	
	public MomAndChildInfoCtrl(Context context,View rootView){
		this.parent = context;
		this.rootView = rootView;
		initUI();
	}
	
	/**初始化UI*/
	private void initUI(){
		this.positionTv = (TextView)rootView.findViewById(R.id.remind_position);/*第几周第几天*/
		this.otherBtn = (View)rootView.findViewById(R.id.remind_others_btn);/*其它*/
		this.weekIv = (ImageView)rootView.findViewById(R.id.remind_position_icon);/*孕周图片*/
		this.titleTv = (TextView)rootView.findViewById(R.id.week_title);/*孕周-标题*/
		
		babyInfoTv = (TextView)rootView.findViewById(R.id.tv_baby_state);/*胎教*/
		momInfoTv = (TextView)rootView.findViewById(R.id.tv_mother_state);/*妈妈信息*/
		
		otherBtn.setOnClickListener(this);
		weekIv.setOnClickListener(this);
		
		String none = parent.getString(R.string.remind_home_none);
		babyInfoTv.setText(none);
		momInfoTv.setText(none);
		// Single-character placeholders keep the span ranges in refreshPosition within the string.
		refreshPosition("_", "_");
		// Shows week 0 in the title until the first refreshUI call.
		setTitleTv(0);/*设置孕周的标题*/
	}

	@Override
	public void onClick(View v) {
		if (v==otherBtn) {
			/**其它*/
			Intent intent = new Intent(parent, OtherDateActivity.class);
			// With no summary the week is 0 and is raised to 3; a week of 42 is sent as 40.
			int currentWeek = summaryInfo != null ? summaryInfo.getCurrentWeek() : 0;
			if (currentWeek<3) {
				currentWeek = 3;
			}else if (currentWeek>40) {
				currentWeek = 40;
			}
			
			intent.putExtra("KEY_CURRENT_WEEK", currentWeek);
			JumpHelper.jump((BaseActivity)parent, intent, false);
			
		}else if (v==weekIv) {
			/**放大指定图片*/
			if (summaryInfo == null) {
				// Before the first refreshUI call there is no picture URL, so the tap does
				// nothing.
				return;
			}
			if (bigphotoDialog!=null) {
				bigphotoDialog.dismiss();
			}
			bigphotoDialog = new BigphotoDialog((BaseActivity)parent,summaryInfo.getWeekPicUrl());
			bigphotoDialog.show();
		}
	}
	
	/*孕妈妈和宝宝的信息*/
	public void refreshUI(RemindSummaryInfo summaryInfo){
		// A null summary is ignored, keeping the previous cache and display.
		if (summaryInfo!=null) {
			
			this.summaryInfo = summaryInfo;/*缓存下来*/ 
			
			refreshPosition(summaryInfo.getCurrentWeek()+"", summaryInfo.getCurrentDay()+"");
			ImageLoader.getInstance().displayImage(StringUtil.f(summaryInfo.getWeekPicUrl()),weekIv);
			
			String none = parent.getString(R.string.remind_home_none);
			
			/**胎教，母体*/
			String textStrin = "";
			// An empty value falls back to remind_home_none; the same rule is applied to the
			// mother text below.
			if (StringUtil.isEmpty(summaryInfo.getBabyInfo())) {
				textStrin+=none;
				babyInfoTv.setText(textStrin);
			}else {
				textStrin += StringUtil.f(summaryInfo.getBabyInfo());
				babyInfoTv.setText(textStrin);		
			}
			
			textStrin = "";/*重新指定*/
			if (StringUtil.isEmpty(summaryInfo.getMamInfo())) {
				textStrin+=none;
				momInfoTv.setText(textStrin);;
			}else {
				textStrin += StringUtil.f(summaryInfo.getMamInfo());
				momInfoTv.setText(textStrin);		
			}
			
			setTitleTv(summaryInfo.getCurrentWeek());/*设置孕周的标题*/
		}
	}
	
	/**孕XX周*/
	private void setTitleTv(int weekNum){
		String temp = parent.getString(R.string.remind_home_yuntitle,weekNum+"");
		titleTv.setText(StringUtil.f(temp));
	}
	
	/**孕X周+X天，分段着色*/
	private void refreshPosition(String week,String day){
		// For week "12" and day "3" the text is "孕 12 周  +3天", 11 characters. The spans are [0,2)
		// "孕 ", [2,4) "12", [4,7) " 周 " and [7,11) " +3天". The week span also gets text style 1.
		String res = "孕 "+week+" 周  +"+day+"天";
		SpannableString sp = new SpannableString(res);
		int count = 1;
		// count is fixed at 1, so the first span always starts at 0 and covers the two characters
		// "孕 ".
		int start = (count -1)*2;
		int end = 2;
		SpanUtil.setTextColor(sp, start, end, parent.getResources().getColor(R.color.C_FC7E96));
		
		start = end;
		end = start+week.length();
		SpanUtil.setTextColor(sp, start, end, parent.getResources().getColor(R.color.C_FF7D9A));
		SpanUtil.setTextStyle(sp, start, end, 1);
		
		start = end;
		end = start+3;
		SpanUtil.setTextColor(sp, start, end, parent.getResources().getColor(R.color.C_FC7E96));
		
		start = end;
		end = res.length();
		SpanUtil.setTextColor(sp, start, end, parent.getResources().getColor(R.color.C_7759DF));
		
		positionTv.setText(sp);
		
	}
}
