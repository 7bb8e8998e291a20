/*
 * Predicts ovulation, period and safe ranges from a shortest cycle length, a longest cycle length
 * and the start date of the last period, all entered on screen, and draws them as colored ranges
 * on a month calendar. initBody builds the form once. Tapping the date button or the date text
 * opens a picker, and the picked date is written back to the date text. The calculate button runs
 * getOvulation, which checks the inputs and derives every range with getDateAdded on yyyy-MM-dd
 * strings. It then finds the overall span with getMinAndMaxDate and passes the ranges to a
 * DateViewGroup through addDateGroup. The date text is the only place the chosen date is kept
 * between the picker and the calculation.
 */
package com.norlano.main.more.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.MyDatePickerRange;
import com.norlano.main.more.ui.dateview.DateViewGroup;
import com.norlano.main.more.ui.dateview.DateWidgetView.DateRange;
import com.norlano.util.DateUtil;
import com.norlano.util.LogUtil;
import com.norlano.util.SoftInputUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.RootActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 排卵期预测页面
 * 
 */
public class PLActivity extends RootActivity implements View.OnClickListener {
	private View rootView = null;
	private View btnCalculate = null;
	private View btnChooseDate = null;
	private EditText etCycleShort = null;
	private EditText etCycleLong = null;
	private TextView tvDate = null;
	private LinearLayout llResult = null;
	private View separatorLineView = null;
	private View tipLayout = null;
	/**
	 * Set by getOvulation on each calculation that passes the checks; cycleLong is only compared
	 * against cycleShort and never enters a date.
	 */
	private int cycleShort;
	private int cycleLong;
	/**
	 * Dates are held as yyyy-MM-dd strings, the format that getDateAdded parses and returns.
	 */
	private String lastMenstruationDate;
	private String startDate;
	private String endDate;
	private LinearLayout resultContainerLayout = null;

	@Override
	public View initBody(Bundle savedInstanceState) {
		// The view is built only on the first call; later calls return the same view, with its
		// inputs and results left as they were.
		if (rootView == null) {
			addLeftBtn(getBackBtnBg());
			setTitle(R.string.more_tools_title_pn);
			pageName = "排卵期预测页面";
			rootView = ViewHelper.loadXmlForView(this, R.layout.more_tools_pl);
			btnCalculate = rootView.findViewById(R.id.btn_calculate);
			btnChooseDate = rootView.findViewById(R.id.btn_choose_date);
			etCycleShort = (EditText) rootView.findViewById(R.id.et_cycle_short);
			etCycleLong = (EditText) rootView.findViewById(R.id.et_cycle_long);
			resultContainerLayout = (LinearLayout) rootView.findViewById(R.id.pl_result_container);
			tvDate = (TextView) rootView.findViewById(R.id.tv_date);
			llResult = (LinearLayout) rootView.findViewById(R.id.ll_result);
			separatorLineView = (View) rootView.findViewById(R.id.pl_separatorline);
			tipLayout = (View) rootView.findViewById(R.id.pl_tiplayout);
			// The result, tip and separator views stay hidden until a calculation succeeds and
			// showTipInfo reveals them.
			llResult.setVisibility(View.GONE);

			btnCalculate.setOnClickListener(this);
			btnChooseDate.setOnClickListener(this);
			tvDate.setClickable(true);
			tvDate.setOnClickListener(this);
			// Only the long-cycle field gets the Enter handler, which closes the soft keyboard
			// after the last typed input.
			etCycleLong.setOnKeyListener(onKey);
			tipLayout.setVisibility(View.GONE);
			separatorLineView.setVisibility(View.GONE);
			init();
		}
		return rootView;
	}

	public void init() {
		etCycleShort.setText("");
		etCycleLong.setText("");
		tvDate.setText("");
	}

	public void showDatePickerDlg(String sDate,
			DatePickerDialog.OnDateSetListener onDateSetListener) {
		// If sDate is not yyyy-MM-dd, for example the empty date text before any pick, the picker
		// opens on the current date moved back one day.
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = ft.parse(sDate);
		} catch (ParseException e) {
			date.setDate(date.getDate() - 1);
		}
		// Date.getYear counts from 1900 and getMonth is zero-based, which matches the month the
		// picker takes, so only the year is shifted.
		pickerDateDlg = new MyDatePickerRange(this, onDateSetListener,
				date.getYear() + 1900, date.getMonth(), date.getDate());
		pickerDateDlg.show();
	}

	public DatePickerDialog pickerDateDlg;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_calculate:
			getOvulation();
			break;

		case R.id.btn_choose_date:
		case R.id.tv_date:
			showDatePickerDlg(tvDate.getText().toString(), onDateSetListener);
			break;

		default:
			break;
		}

	}

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			System.out.println(year + "-" + month + "-" + day);
			// The picker's month is zero-based, so 0 is written as 01; the zero padding keeps the
			// text parseable by getDateAdded and makes string comparison in getMinAndMaxDate
			// follow date order.
			tvDate.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
		}

	};

	private void getOvulation() {
		// The result is hidden first, so a rejected input leaves no earlier result on screen.
		llResult.setVisibility(View.GONE);
		// Empty fields are checked in the order short cycle, long cycle, date, and each gets its
		// own toast.
		if (etCycleShort.getText().toString().equals("")) {
			ViewHelper.showToast(this, R.string.msg_input_cycle_short);
		} else if (etCycleLong.getText().toString().equals("")) {
			ViewHelper.showToast(this, R.string.msg_input_cycle_long);
		} else if (tvDate.getText().toString().equals("")) {
			ViewHelper.showToast(this, R.string.msg_input_last_date);
		} else {
			cycleShort = Integer.parseInt(etCycleShort.getText().toString()
					.trim());
			cycleLong = Integer.parseInt(etCycleLong.getText().toString()
					.trim());
			// The short cycle must lie in 22..40 inclusive and must not exceed the long cycle.
			if (cycleShort < 22 || cycleShort > 40) {
				ViewHelper.showToast(PLActivity.this,
						R.string.msg_input_cycle_short_error);
			} else if (cycleShort > cycleLong) {
				ViewHelper.showToast(PLActivity.this,
						R.string.msg_input_cycle_long_error);
			} else {
				lastMenstruationDate = tvDate.getText().toString().trim();
				// 排卵期
				startDate = getDateAdded(lastMenstruationDate, cycleShort - 19);
				endDate = getDateAdded(lastMenstruationDate, cycleShort - 10);
				// 上一个周期安全期
				String pre_start = getDateAdded(endDate, -cycleShort);
				String pre_end = getDateAdded(lastMenstruationDate, -1);

				// 经期
				String menstruationStartDate1 = lastMenstruationDate;
				// The period is taken to last until the day before ovulation begins.
				String menstruationEndDate1 = getDateAdded(startDate, -1);

				// 安全期
				String safeStartDate1 = getDateAdded(endDate, 1);
				String safeEndDate1 = getDateAdded(lastMenstruationDate,
						cycleShort - 1);

				// 下一个周期各个期时间
				String menstruationStartDate2 = getDateAdded(
						lastMenstruationDate, cycleShort);
				// The next period ends the day before the next ovulation window, mirroring the
				// current cycle.
				String menstruationEndDate2 = getDateAdded(
						getDateAdded(startDate, cycleShort), -1);
				String startDate2 = getDateAdded(startDate, cycleShort);
				String endDate2 = getDateAdded(endDate, cycleShort);

				String safeTime = String.format("%s----%s\n%s----%s", pre_start, pre_end, safeStartDate1, safeEndDate1);
				String menstruationTime = String.format("%s----%s\n%s----%s", menstruationStartDate1, menstruationEndDate1, menstruationStartDate2, menstruationEndDate2);
				String ovulationTime = String.format("%s----%s\n%s----%s", startDate, endDate, startDate2, endDate2);

				LogUtil.e("安全期" + safeTime);
				LogUtil.e("月经期" + menstruationTime);
				LogUtil.e("排卵期期" + ovulationTime);

				// The order of entries does not matter: getMinAndMaxDate scans all six, and
				// DateViewGroup tells them apart by their type tags.
				ArrayList<DateRange> rangeList = new ArrayList<DateRange>(0);
				rangeList.add(new DateRange(pre_start, pre_end, DateRange.DATETYPE_SAFE));
				rangeList.add(new DateRange(safeStartDate1, safeEndDate1, DateRange.DATETYPE_SAFE));
				rangeList.add(new DateRange(menstruationStartDate1, menstruationEndDate1, DateRange.DATETYPE_YUEJIN));
				rangeList.add(new DateRange(menstruationStartDate2, menstruationEndDate2, DateRange.DATETYPE_YUEJIN));
				rangeList.add(new DateRange(startDate, endDate, DateRange.DATETYPE_PL));
				rangeList.add(new DateRange(startDate2, endDate2, DateRange.DATETYPE_PL));
				// The number of months to draw spans from the earliest start to the latest end; a
				// year wrap is handled by adding 12, so November to January gives 0+12-10+1 = 3
				// months.
				Calendar[] range = getMinAndMaxDate(rangeList);
				int after = range[1].get(Calendar.MONTH);
				int before = range[0].get(Calendar.MONTH);
				if(after < before) {
					after+= 12;
				}
				int duringMonth = after - range[0].get(Calendar.MONTH) + 1;
				if(duringMonth < 1) {
					ViewHelper.showToast(PLActivity.this, R.string.more_pl_cal_failure);
				} else {
					addDateGroup(range[0], rangeList, duringMonth);
					llResult.setVisibility(View.VISIBLE);
					showTipInfo();
				}
			}
		}
	}

	/**
	 * Plain string comparison orders zero-padded yyyy-MM-dd dates by date, so the smallest start
	 * and the largest end bound every range in the list.
	 */
	private Calendar[] getMinAndMaxDate(ArrayList<DateRange> rangeList) {
		Calendar[] result = new Calendar[2];
		String max = null;
		String min = null;
		for (DateRange range : rangeList) {
			if (max == null) {
				max = range.getEndDate();
				min = range.getStartDate();
			} else {
				if (range.getStartDate().compareTo(min) < 0) {
					min = range.getStartDate();
				}
				if (range.getEndDate().compareTo(max) > 0) {
					max = range.getEndDate();
				}
			}
		}
		result[0] = DateUtil.parseFormat(min);
		result[1] = DateUtil.parseFormat(max);
		return result;
	}

	private void addDateGroup(Calendar startMonth, ArrayList<DateRange> rangeList, int duringMonth) {
		if(resultContainerLayout != null) {
			// The container is cleared first, so each calculation replaces the previous calendar
			// instead of stacking a new one under it.
			resultContainerLayout.removeAllViews();
			DateViewGroup group = new DateViewGroup(this, startMonth, rangeList, duringMonth);
			resultContainerLayout.addView(group);
		}
	}

	private void showTipInfo() {
		llResult.setVisibility(View.VISIBLE);
		tipLayout.setVisibility(View.VISIBLE);
		separatorLineView.setVisibility(View.VISIBLE);
	}

	/**
	 * Parses sDate, moves it by iAddDay days through Calendar, which rolls the month and year over
	 * as needed (adding 1 to the last day of a month gives the first of the next), and formats it
	 * back; if parsing fails, the current time is the base.
	 */
	public String getDateAdded(String sDate, int iAddDay) {
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = ft.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DAY_OF_MONTH, iAddDay);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String sDate2 = df.format(cal.getTime());
		System.out.println(sDate2);
		return sDate2;
	}

	private View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// The handler acts on key release only, and returning false lets the EditText still
			// handle Enter itself.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					SoftInputUtil.hideSoftInput(PLActivity.this,
							etCycleLong);
					break;
				default:
					break;
				}
			}
			return false;
		}
	};
}
