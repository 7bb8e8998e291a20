/*
 * Computes body mass index from a typed height and weight and shows it in a result panel that
 * stays hidden until the first successful calculation. onCreate inflates the layout, then runs
 * findViews, bindViews and init in that order, because binding and initialising use the view
 * fields that findViews fills.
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

public class BMIActivity extends BaseActivity implements OnClickListener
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
		setContentView(R.layout.ac_main_tools_bmi);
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
		// Hidden here so the panel appears only after Calculate produces a value.
		llResult.setVisibility(View.GONE);
	}

	@Override
	public void bindViews()
	{
		btnBack.setOnClickListener(this);
		btnCalculate.setOnClickListener(this);
		// Only the weight field, the second input, gets the Enter listener.
		etWeight.setOnKeyListener(onKey);
	}

	@Override
	public void init()
	{
		etHeight.setText("");
		etWeight.setText("");
		tvTheory.setText(R.string.theory_bmi);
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
			// The empty checks and the parsing below both use the trimmed text.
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
				// height is entered in centimetres
				float fH = Float.parseFloat(etHeight.getText().toString().trim())/100;
				float fW = Float.parseFloat(etWeight.getText().toString().trim());
				// BMI is weight divided by the square of height in metres; for 170 and 65, fH is
				// 1.7 and the value is 65 / 2.89, about 22.49, which the string resource formats.
				tvResult.setText(getString(R.string.tools_result_bmi, fW/(fH*fH)));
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
			// Acts only on key release, so one Enter press triggers once; returning false leaves
			// the event to the EditText's normal handling.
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
