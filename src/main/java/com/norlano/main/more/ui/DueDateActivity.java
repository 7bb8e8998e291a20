/*
 * Computes an expected due date and the current pregnancy week from two user choices: an entry
 * from the duedate_avg string array and the date of the last period. ChooseWindow and AvgPicker
 * report the choices through callback(), tagged with request codes that this class defines.
 * callback() writes the accepted values into the text views. doCal checks that both texts are
 * present before it computes and reveals the result views.
 */
package com.norlano.main.more.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.Common;
import com.norlano.util.DateUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.RootActivity;

import java.util.Date;

public class DueDateActivity extends RootActivity implements View.OnClickListener, ICallback{

	/**
	 * The two request codes tell callback() which picker answered; they only need to differ from
	 * each other.
	 */
	private final int CALLBACK_AVG = 234324;
	private final int CALLBACK_LASTDATE = 234325;
	
	private View rootView = null;
	
	private TextView avgTv = null;
	private View avgChooseView = null;
	private TextView lastDateTv = null;
	private View lastDateChooseView = null;
	private TextView resultTv = null;
	private View separatorView = null;
	private View tipLayout = null;
	
	private View calBtn = null;
	
	/**
	 * Holds the last accepted last-period date, which is handed to AvgPicker each time it opens;
	 * it stays null until a date is accepted.
	 */
	private Date lastDate = null;
	
	private ChooseWindow chooseWindow = null;
	private String[] avgTypes = null;
	
	@Override
	public View initBody(Bundle savedInstanceState) {
		
		if(rootView == null){
			// 返回键
			addLeftBtn(getBackBtnBg());
			setTitle(R.string.more_tools_title_duedate);
			pageName = "预产期计算器页面";
			rootView = ViewHelper.loadXmlForView(this, R.layout.more_duedate);
			avgTv = (TextView) rootView.findViewById(R.id.duedate_avg);
			avgChooseView = rootView.findViewById(R.id.duedate_avg_choose);
			lastDateTv = (TextView) rootView.findViewById(R.id.duedate_lastdate);
			lastDateChooseView = rootView.findViewById(R.id.duedate_lastdate_choose);
			resultTv = (TextView) rootView.findViewById(R.id.duedate_result);
			separatorView = rootView.findViewById(R.id.duedate_separatorline);
			tipLayout = rootView.findViewById(R.id.duedate_tiplayout);
			
			calBtn = rootView.findViewById(R.id.duedate_cal_btn);
			
			avgTypes = getResources().getStringArray(R.array.duedate_avg);
			
			avgChooseView.setOnClickListener(this);
			lastDateChooseView.setOnClickListener(this);
			avgTv.setClickable(true);
			avgTv.setOnClickListener(this);
			lastDateTv.setClickable(true);
			lastDateTv.setOnClickListener(this);
			calBtn.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v == avgChooseView ||v == avgTv){
			showChooseDialog(CALLBACK_AVG);
		}else if(v == lastDateChooseView || v == lastDateTv){
			new AvgPicker(this, getString(R.string.more_duedate_choose_lastdate_title), CALLBACK_LASTDATE, lastDate, this)
			.showDateChooseDialog();
		}else if(v == calBtn){
			doCal();
		}
		
	}
	
	/**
	 * 显示类型选择对话框
	 * 
	 * @param callbackCode
	 */
	private void showChooseDialog(int callbackCode) {
		// A window that is still showing is dismissed first so two do not stack; one that is not
		// showing is simply replaced.
		if (chooseWindow != null) {
			if (chooseWindow.isShowing()) {
				chooseWindow.dismiss();
				chooseWindow = null;
			}
		}
		chooseWindow = new ChooseWindow(this, callbackCode, avgTypes, this);
		chooseWindow.show(rootView);
	}
	
	private void doCal(){
		// Only the presence of the average text is checked; the calculation below uses the date
		// text alone.
		if(StringUtil.isEmpty(avgTv.getText().toString())){
			avgTv.requestFocus();
			String tip = getString(R.string.more_duedate_choose_avgwarnning);
			avgTv.setError(tip);
			ViewHelper.showToast(this, tip);
		}
		else if(StringUtil.isEmpty(lastDateTv.getText().toString())){
			lastDateTv.requestFocus();
			String tip = getString(R.string.more_duedate_choose_lastdatewarnning);
			lastDateTv.setError(tip);
			ViewHelper.showToast(this, tip);
		}else{
			// Both helpers receive the displayed date string, which was produced by
			// DateUtil.parseFormat in callback().
			String sBirthday = Common.getBirthDay(lastDateTv.getText().toString());
			int iDay = Common.getDaysBetweenTwoDates(lastDateTv.getText().toString());
			// The week count is completed weeks plus one. iDay counts the last period as day 1, so
			// day 7 is still week 1 and day 20 gives week 3.
			showResult(sBirthday, ((iDay - 1) / 7) + 1);
		}
	}
	
	/**
	 * 显示结果
	 * 
	 * @param dueDate
	 * @param currentWeek
	 */
	private void showResult(String dueDate,int currentWeek){
		
		String result = getString(R.string.more_duedate_result, StringUtil.f(dueDate),currentWeek+"");
		resultTv.setText(result);
		
		// The result, separator and tip views are revealed only after a successful calculation.
		resultTv.setVisibility(View.VISIBLE);
		separatorView.setVisibility(View.VISIBLE);
		tipLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void callback(int callbackType, Object... params) {
		
		// Calls without exactly one parameter, or with a parameter of the wrong type, are ignored.
		if(params != null && params.length == 1){
			if(callbackType == CALLBACK_AVG){
				if(params[0] instanceof Integer){
					int index = (Integer)params[0];
					String avg = getAvgByIndex(index);
					avgTv.setText(StringUtil.f(avg));
				}
			}else if(callbackType == CALLBACK_LASTDATE){
				if(params[0] instanceof Date){
					Date temp = (Date)params[0];
					// A future date is refused with a toast, and both lastDate and the displayed
					// text keep their previous values.
					if(DateUtil.isAfterToday(temp)){
						ViewHelper.showToast(this, getString(R.string.more_duedate_lastdate_warnning));
						return ;
					}
					lastDate = temp;
					lastDateTv.setText(StringUtil.f(DateUtil.parseFormat(lastDate)));
				}
			}
		}
		
	}

	private String getAvgByIndex(int index){
		// An index outside the array returns null, which callback() then passes to StringUtil.f.
		if(avgTypes != null && avgTypes.length > index && index >= 0){
			return avgTypes[index];
		}
		
		return null;
	}
	
}
