/*
 * Ties a question title inside a given root view to a OneQuestionInfo and opens
 * OneQuestionActivity for that question when the title is tapped. refresh stores the info as the
 * title's tag, and onClick reads that tag back, so clicks before the first non-null refresh do
 * nothing.
 */
package com.norlano.main.onequestion;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.onequestion.bean.OneQuestionInfo;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ui.activity.BaseActivity;

public class OneQuestiononCtrl  implements
View.OnClickListener{
	private Context parent;
	private OneQuestionInfo oneQuestionInfo=null;
	private View parentView=null;
	private View rootView=null;
	private TextView titleQuestion=null;

	public OneQuestiononCtrl(Context parent, View rootView) {
		this.parent = parent;
		this.rootView = rootView;
		initUI();
	}
	
	private void initUI(){
		titleQuestion=(TextView) rootView.findViewById(R.id.todayhot_one_question_title);
		titleQuestion.setOnClickListener(this);
	}
	
	public void refresh(OneQuestionInfo oneQuestionInfo){
		if(oneQuestionInfo!=null){
			this.oneQuestionInfo=oneQuestionInfo;
			titleQuestion.setText(StringUtil.f(oneQuestionInfo.getQuestionTitle()));
			titleQuestion.setTag(oneQuestionInfo);
		}
	}
	 

	@Override
	public void onClick(View view) {
		if(titleQuestion.getTag() instanceof OneQuestionInfo){
			OneQuestionInfo info=(OneQuestionInfo) titleQuestion.getTag();
			jump2Detail(info);
		}
	}
	/**
	 * 跳转到详情
	 */
	private void jump2Detail(OneQuestionInfo info){
		// An empty question id skips navigation; only the question id is passed, under the key
		// defined in OneQuestionResultActivity.
		if (!StringUtil.isEmpty(info.getQuestionId())) {
			Intent intent = new Intent(parent,
					OneQuestionActivity.class);
			intent.putExtra(
					OneQuestionResultActivity.QUESTION_ID,
					info.getQuestionId());
			// parent must be a BaseActivity, otherwise this cast throws a ClassCastException.
			JumpHelper.jump((BaseActivity)parent, intent);
		}
	}


}
