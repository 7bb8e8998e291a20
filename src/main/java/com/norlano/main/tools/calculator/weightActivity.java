/*
 * Takes height in centimetres and a weight, and computes a standard weight, the entered weight's
 * deviation from it as a percentage, the BMI and a second weight scaled from height. It fills one
 * result string with all four values. Both inputs are checked for emptiness first, and the result
 * panel appears only after a calculation.
 */
package com.norlano.main.tools.calculator;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;

import java.text.NumberFormat;

public class weightActivity extends BaseActivity implements OnClickListener
{

	private ImageButton btnBack;
	private Button btnCalculate;
	private EditText etHeight;
	private EditText etWeight;
	private TextView tvResult;
	private TextView tvTheory;
	private LinearLayout llResult;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_tools_weight);
		findViews();
		bindViews();
		init();
	}

	@Override
	public void findViews()
	{
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnCalculate = (Button) findViewById(R.id.btn_calculate);
		etHeight = (EditText) findViewById(R.id.et_height);
		etWeight = (EditText) findViewById(R.id.et_weight);
		tvResult = (TextView) findViewById(R.id.tv_result);
		tvTheory = (TextView) findViewById(R.id.tv_result_theory);
		llResult = (LinearLayout) findViewById(R.id.ll_result);
		llResult.setVisibility(View.GONE);
	}

	@Override
	public void bindViews()
	{
		btnBack.setOnClickListener(this);
		btnCalculate.setOnClickListener(this);
		etWeight.setOnKeyListener(onKey);
	}

	@Override
	public void init()
	{
		etHeight.setText("");
		etWeight.setText("");
		tvTheory.setText(R.string.theory_weight);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_calculate:

			if(etHeight.getText().toString().trim().equals(""))
			{
				showTextToast(R.string.msg_input_helght);
			}
			else if(etWeight.getText().toString().trim().equals(""))
			{
				showTextToast(R.string.msg_input_weight);
			}
			else
			{
				float fH = Float.parseFloat(etHeight.getText().toString().trim())/100;
				float fW = Float.parseFloat(etWeight.getText().toString().trim());
				// Standard weight is 21 times height in metres squared; for 170 it is 21 × 2.89 =
				// 60.69.
				float bW = 21*(fH*fH);
				// Relative deviation from that weight; 70 against 60.69 gives about 0.1534, which
				// the percent format multiplies by 100 and shows with at least two decimals as
				// 15.34%.
				float obesity = (fW-bW)/bW;
				NumberFormat nt = NumberFormat.getPercentInstance(); 
				nt.setMinimumFractionDigits(2);
				String sObesity = nt.format(obesity);
				float bmi = fW/(fH*fH);
				// Same height-squared scaling with a different factor: 25.13 × 2.89, about 72.63
				// for a height of 170.
				float GoodW = (float) (25.130000000000003 * fH * fH);
				tvResult.setText(getString(R.string.tools_result_weight, bW,sObesity,bmi,GoodW));
				llResult.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
	private OnKeyListener onKey = new OnKeyListener()
	{
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Enter on release calls disInputMethod; returning false lets the field still handle
			// the key.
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

}
