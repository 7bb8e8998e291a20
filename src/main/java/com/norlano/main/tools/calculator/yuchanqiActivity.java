/*
 * Takes an item from a spinner and the last period date from a date picker. On Calculate it shows
 * the date that Common.getBirthDay returns and a week number built from the day count that
 * Common.getDaysBetweenTwoDates returns. Both inputs are mirrored into text views, and Calculate
 * checks those for emptiness. The spinner value is only checked for being chosen; the computation
 * uses the date alone, and the result panel stays hidden until then.
 */
package com.norlano.main.tools.calculator;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;

public class yuchanqiActivity extends BaseActivity implements OnClickListener,OnItemSelectedListener
{

	private ImageButton btnBack;
	private Button btnCalculate;
	private Button btnDate;
	private Spinner spinnerWeek;
	private TextView tvWeek;
	private TextView tvDate;
	private TextView tvResult;
	private TextView tvTheory;
	private LinearLayout llResult;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_tools_duedate);
		findViews();
		bindViews();
		init();
	}

	@Override
	public void findViews()
	{
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnDate = (Button) findViewById(R.id.btn_chosse_date);
		btnCalculate = (Button) findViewById(R.id.btn_calculate);
		spinnerWeek = (Spinner) findViewById(R.id.spinner_week_num);
		tvWeek = (TextView) findViewById(R.id.tv_week_num);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvResult = (TextView) findViewById(R.id.tv_result);
		tvTheory = (TextView) findViewById(R.id.tv_result_theory);
		llResult = (LinearLayout) findViewById(R.id.ll_result);
		llResult.setVisibility(View.GONE);
	}

	@Override
	public void bindViews()
	{
		btnBack.setOnClickListener(this);
		btnDate.setOnClickListener(this);
		btnCalculate.setOnClickListener(this);
		// Spinner items come from one comma-separated string resource, whose order sets their
		// positions.
		String sWeek = getString(R.string.spinner_item_weeknum);
		String[] s = sWeek.split(",");
		ArrayAdapter<CharSequence> adapterWeek = new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout_translate, s);
		adapterWeek.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerWeek.setAdapter(adapterWeek);
		spinnerWeek.setOnItemSelectedListener(this);
	}

	@Override
	public void init()
	{
		tvWeek.setText("");
		tvDate.setText("");
		tvTheory.setText(R.string.theory_duedate);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_chosse_date:
			// Passes the current date text, which is empty before the first pick.
			showDatePickerDlg(tvDate.getText().toString(), onDateSetListener);
			break;
		case R.id.btn_calculate:
			// Checks the mirrored texts rather than the spinner or picker, so a value counts only
			// after a selection callback has written it.
			if(tvWeek.getText().toString().equals(""))
			{
				showTextToast(R.string.msg_choose_cycle_yuejing);
			}
			else if(tvDate.getText().toString().equals(""))
			{
				showTextToast(R.string.msg_input_last_date);
			}
			else
			{
				// Both Common calls take the same yyyy-MM-dd string that onDateSet writes.
				String sBirthday = Common.getBirthDay(tvDate.getText().toString());
				int iDay = Common.getDaysBetweenTwoDates(tvDate.getText().toString());
				// The last period is day 1, so getWeek gives days 1 to 7 week 1, and day 15 week 3.
				tvResult.setText(getString(R.string.tools_result_duedate, sBirthday,getWeek(iDay)));
				llResult.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3)
	{

		// Only one spinner is bound to this listener, so it ignores which view fired and copies
		// the current item.
		tvWeek.setText(spinnerWeek.getSelectedItem().toString());

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			System.out.println(String.valueOf(year)+"-"+month+"-"+day);
			// DatePicker months start at 0, hence the +1; zero padding gives the yyyy-MM-dd form
			// passed to Common.
			tvDate.setText(String.format("%04d-%02d-%02d", year, month+1, day));
		}
	};

}
