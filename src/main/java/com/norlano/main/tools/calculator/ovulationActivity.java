/*
 * Works out, from a shortest and longest cycle length and the date of the last period, three pairs
 * of date ranges covering the current and next cycle, and shows them in one result text. A date
 * picker writes a yyyy-MM-dd string into tvDate. getOvulation validates the inputs in order, then
 * derives every date by shifting strings through getDateAdded. The fields holding the cycle
 * lengths and dates are overwritten on each calculation.
 */
package com.norlano.main.tools.calculator;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ovulationActivity extends BaseActivity implements OnClickListener
{

	private ImageButton btnBack;
	private Button btnCalculate;
	private Button btnChooseDate;
	private EditText etCycleShort;
	private EditText etCycleLong;
	private TextView tvResult;
	private TextView tvDate;
	private TextView tvTheory;
	private LinearLayout llResult;
	/**
	 * Parsed on each Calculate; cycleLong is only compared against cycleShort and no date uses it.
	 */
	private int cycleShort;
	private int cycleLong;
	private String lastMenstruationDate;
	private String startDate;
	private String endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_tools_ovulation);
		findViews();
		bindViews();
		init();
	}

	@Override
	public void findViews()
	{
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnCalculate = (Button) findViewById(R.id.btn_calculate);
		btnChooseDate = (Button) findViewById(R.id.btn_choose_date);
		etCycleShort = (EditText) findViewById(R.id.et_cycle_short);
		etCycleLong = (EditText) findViewById(R.id.et_cycle_long);
		tvResult = (TextView) findViewById(R.id.tv_result);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvTheory = (TextView) findViewById(R.id.tv_result_theory);
		llResult = (LinearLayout) findViewById(R.id.ll_result);
		llResult.setVisibility(View.GONE);
	}

	@Override
	public void bindViews()
	{
		btnBack.setOnClickListener(this);
		btnCalculate.setOnClickListener(this);
		btnChooseDate.setOnClickListener(this);
		etCycleLong.setOnKeyListener(onKey);
	}

	@Override
	public void init()
	{
		etCycleShort.setText("");
		etCycleLong.setText("");
		tvDate.setText("");
		tvTheory.setText(R.string.theory_ovulation);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_choose_date:
			// Passes the current date text, which is empty before the first pick.
			showDatePickerDlg(tvDate.getText().toString(), onDateSetListener);
			break;
		case R.id.btn_calculate:
			getOvulation();
			break;
		default:
			break;
		}
	}

	private void getOvulation()
	{
		// Hidden first so a failed check never leaves an earlier result showing.
		llResult.setVisibility(View.GONE);
		if (etCycleShort.getText().toString().trim().equals(""))
		{
			showTextToast(R.string.msg_input_cycle_short);
		}
		else if (etCycleLong.getText().toString().trim().equals(""))
		{
			showTextToast(R.string.msg_input_cycle_long);
		}
		else if (tvDate.getText().toString().equals(""))
		{
			showTextToast(R.string.msg_input_last_date);
		}
		else
		{
			cycleShort = Integer.parseInt(etCycleShort.getText().toString().trim());
			cycleLong = Integer.parseInt(etCycleLong.getText().toString().trim());
			// The shortest cycle must be 22 to 40 days and no longer than the longest; the checks
			// run in that order, so only one toast shows.
			if (cycleShort < 22 || cycleShort > 40)
			{
				showTextToast(R.string.msg_input_cycle_short_error);
			}
			else
			{
				if (cycleShort > cycleLong)
				{
					showTextToast(R.string.msg_input_cycle_long_error);
				}
				else
				{
					lastMenstruationDate = tvDate.getText().toString().trim();
					// All offsets are days from the last period start; with cycleShort 28 the
					// first window is day 9 to 18, the next period starts on day 28 and the second
					// window is day 37 to 46.
					startDate = getDateAdded(lastMenstruationDate, (cycleShort - 19));
					endDate = getDateAdded(lastMenstruationDate, (cycleShort - 10));
					String endDate_1 = getDateAdded(endDate, -cycleShort);
					String lastdate2 = getDateAdded(lastMenstruationDate, cycleShort);
					String startDate2 = getDateAdded(startDate, cycleShort);
					String endDate2 = getDateAdded(endDate, cycleShort);
					// For cycleShort 28 the two safe ranges run from day -10 to -1 and from day 19
					// to 27, and the period ranges below are day 0 to 8 and day 28 to 36.
					String safty = String.format("%s----%s\n%s----%s", endDate_1, getDateAdded(lastMenstruationDate, -1), getDateAdded(endDate, 1), getDateAdded(lastdate2, -1));
					String Menstruation = String.format("%s----%s\n%s----%s", lastMenstruationDate, getDateAdded(startDate, -1), lastdate2, getDateAdded(startDate2, -1));
					String ovulation = String.format("%s----%s\n%s----%s", startDate, endDate, startDate2, endDate2);
					tvResult.setText(getString(R.string.tools_result_ovulation, safty, Menstruation, ovulation));
					llResult.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private OnKeyListener onKey = new OnKeyListener()
	{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			if (event.getAction() == KeyEvent.ACTION_UP)
			{
				if (keyCode == KeyEvent.KEYCODE_ENTER)
				{
					disInputMethod();
				}
			}
			return false;
		}
	};

	/**
	 * Shifts a yyyy-MM-dd date by iAddDay days, going back when negative, with Calendar carrying
	 * across month and year ends, and returns the result in the same format.
	 */
	public String getDateAdded(String sDate, int iAddDay)
	{
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
			// If the text does not parse, date keeps the current time from its initialiser, so the
			// shift is applied to today.
			date = ft.parse(sDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		;
		cal.add(Calendar.DAY_OF_MONTH, iAddDay);

		String s = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		System.out.println(s);
		return s;
	}

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			System.out.println(String.valueOf(year) + "-" + month + "-" + day);
			// DatePicker months count from 0, so one is added; zero padding keeps the yyyy-MM-dd
			// form that getDateAdded parses.
			tvDate.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
		}
	};

}
