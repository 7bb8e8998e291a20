/*
 * Lets the user pick their own and the other person's blood type and shows a result looked up in
 * bloodModel's map. Tapping either choose button or either type field opens a ChooseWindow tagged
 * with a request code for that side. The window's callback carries a wheel index, which is mapped
 * through the blood_type string array into the matching TextView. doCal checks that both sides are
 * filled, builds a lookup key from them, and shows the result text, the separator and the tip
 * layout.
 */
package com.norlano.main.more.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.bloodModel;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.RootActivity;

public class BloodTestActivity extends RootActivity implements ICallback{

	/**
	 * Request codes given to ChooseWindow and returned in callback(), which uses them to pick the
	 * TextView to fill.
	 */
	private final int  CALLBACK_YOUR  = 243432;   //自己血型
	private final int  CALLBACK_OTHER = 243433;   //对方血型
	private View rootView      = null;
	private TextView yourTypeTv = null;
	private TextView otherTypeTv = null;
	private TextView yourChooseBtn  = null;
	private TextView otherChooseBtn = null;
	private View separatorLineView   = null;
	private TextView resultTv = null;
	private View tipView  = null;
	private View calBtn   = null;
	private ChooseWindow bloodTypeWindow = null;

	/**
	 * Loaded once from R.array.blood_type; the wheel shows these items in order, so a returned
	 * index points into this array.
	 */
	String[] bloodTypes = null;

	@Override
	public View initBody(Bundle savedInstanceState) {
		if(rootView == null){
			pageName = "宝宝血型测试页面";
			addLeftBtn(getBackBtnBg());
			setTitle(R.string.more_tools_title_bloodtest);
			rootView = ViewHelper.loadXmlForView(this, R.layout.more_bloodtest);
			yourTypeTv    = (TextView) rootView.findViewById(R.id.bloodtest_yourtype);
			otherTypeTv   = (TextView) rootView.findViewById(R.id.bloodtest_othertype);
			yourChooseBtn    = (TextView) rootView.findViewById(R.id.bloodtest_your_choose);
			otherChooseBtn   = (TextView) rootView.findViewById(R.id.bloodtest_other_choose);
			resultTv      = (TextView) rootView.findViewById(R.id.bloodtest_result);
			tipView       = rootView.findViewById(R.id.bloodtest_tiplayout);
			calBtn        = rootView.findViewById(R.id.bloodtest_cal_btn);
			separatorLineView = rootView.findViewById(R.id.bloodtest_separatorline);

			yourChooseBtn.setOnClickListener(this);
			otherChooseBtn.setOnClickListener(this);
			// The type fields are made clickable so that tapping a chosen value also reopens the
			// picker.
			yourTypeTv.setClickable(true);
			yourTypeTv.setOnClickListener(this);
			otherTypeTv.setClickable(true);
			otherTypeTv.setOnClickListener(this);
			calBtn.setOnClickListener(this);

			bloodTypes = getResources().getStringArray(R.array.blood_type);
		}

		return rootView;
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == yourChooseBtn || v == yourTypeTv){
			showChooseDialog(CALLBACK_YOUR);
		} else if(v == otherChooseBtn || v == otherTypeTv){
			showChooseDialog(CALLBACK_OTHER);
		} else if(v == calBtn){
			doCal();
		}
	}


	private void showChooseDialog(int callbackCode){
		// An open window is dismissed before a new one is made, so a second tap doesn't stack
		// popups.
		if(bloodTypeWindow != null && bloodTypeWindow.isShowing()){
			bloodTypeWindow.dismiss();
			bloodTypeWindow = null;
		}

		bloodTypeWindow = new ChooseWindow(this, callbackCode, bloodTypes, this);
		bloodTypeWindow.show(rootView);
	}

	private void doCal(){
		// Your side is checked first; if both are empty, only your field gets the error and the
		// toast.
		if(StringUtil.isEmpty(yourTypeTv.getText().toString())){
			yourTypeTv.requestFocus();
			String tip = getString(R.string.more_bloodtest_choose_emptywarnning);
			yourTypeTv.setError(tip);
			ViewHelper.showToast(this, tip);
		} else if(StringUtil.isEmpty(otherTypeTv.getText().toString())){
			otherTypeTv.requestFocus();
			String tip = getString(R.string.more_bloodtest_choose_emptywarnning);
			otherTypeTv.setError(tip);
			ViewHelper.showToast(this, tip);
		} else {
			// Trimming and dropping "型" turn, for example, " A型" and "O型" into the key "A+O",
			// which is looked up in mapBlood.
			String key = String.format("%s+%s", yourTypeTv.getText().toString().trim().replace("型", ""), otherTypeTv.getText().toString().trim().replace("型", ""));
			String result = bloodModel.getInstence().mapBlood.get(key);
			// The mapped result fills the tools_result_blood format, and showResult then puts the
			// more_bloodtest_result label in front.
			showResult(getString(R.string.tools_result_blood,result));
		}

	}

	private void showResult(String result){
		resultTv.setText(new StringBuilder(getString(R.string.more_bloodtest_result)).append(StringUtil.f(result)).toString());
		resultTv.setVisibility(View.VISIBLE);
		separatorLineView.setVisibility(View.VISIBLE);
		tipView.setVisibility(View.VISIBLE);
	}

	@Override
	public void callback(int callbackType, Object... params) {
		// Only a single Integer is accepted, which is the wheel index ChooseWindow sends on
		// confirm.
		if(null != params && params.length == 1 && params[0] instanceof Integer){
			int index = (Integer) params[0];
			String bloodType = getBloodTypeByIndex(index);
			if(callbackType == CALLBACK_YOUR){
				yourTypeTv.setText(StringUtil.f(bloodType));
			} else if(callbackType == CALLBACK_OTHER){
				otherTypeTv.setText(StringUtil.f(bloodType));
			}
		}
	}

	private String getBloodTypeByIndex(int index){
		// An index outside the array gives null, for example 4 with four types, and so does an
		// unloaded array.
		return (bloodTypes != null && bloodTypes.length > index && index >= 0 ) ? bloodTypes[index] : null;
	}

}
