/*
 * Lets the user pick their own and a partner's blood group from two spinners and looks up a stored
 * result for that pair. Each selection is copied into a text view. Calculate builds a lookup key
 * from those two texts rather than from the spinners, reads the answer from the map held by
 * bloodModel.getInstence() and reveals the result panel.
 */
package com.norlano.main.tools.calculator;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.bloodModel;

public class bloodActivity extends BaseActivity implements OnClickListener,OnItemSelectedListener
{

	private ImageButton btnBack;
	private Button btnCalculate;
	private Spinner spinnerBlood;
	private Spinner spinnerPartnerBlood;
	private TextView tvBlood;
	private TextView tvPartnerBlood;
	private TextView tvResult;
	private TextView tvTheory;
	private LinearLayout llResult;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_tools_blood);
		findViews();
		bindViews();
		init();
	}

	@Override
	public void findViews()
	{
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnCalculate = (Button) findViewById(R.id.btn_calculate);
		spinnerBlood = (Spinner) findViewById(R.id.spinner_your_blood);
		spinnerPartnerBlood = (Spinner) findViewById(R.id.spinner_partner_blood);
		tvBlood = (TextView) findViewById(R.id.tv_your_blood);
		tvPartnerBlood = (TextView) findViewById(R.id.tv_partner_blood);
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
		// The spinner items come from one string resource split on commas, so the resource's order
		// sets each item's position.
		String sBlood = getString(R.string.spinner_item_blood);
		String[] s = sBlood.split(",");
		ArrayAdapter<CharSequence> adapterBlood = new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout_translate, s);
		adapterBlood.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Both spinners share one adapter and use this activity as selection listener, and
		// onItemSelected tells them apart by view id.
		spinnerBlood.setAdapter(adapterBlood);
		spinnerBlood.setOnItemSelectedListener(this);
		spinnerPartnerBlood.setAdapter(adapterBlood);
		spinnerPartnerBlood.setOnItemSelectedListener(this);
	}

	@Override
	public void init()
	{
		// The Calculate key is built from these texts, so onItemSelected must fill them before a
		// calculation gives a matching key.
		tvBlood.setText("");
		tvPartnerBlood.setText("");
		tvTheory.setText(R.string.theory_blood);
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
			// lookup key is "<own>+<partner>" without the "型" suffix
			String key = String.format("%s+%s", tvBlood.getText().toString().trim().replace("型", ""), tvPartnerBlood.getText().toString().trim().replace("型", ""));
			// If the two texts read A and B the key is "A+B"; order matters, so swapping the two
			// picks gives a different key.
			String result = bloodModel.getInstence().mapBlood.get(key);
			tvResult.setText(getString(R.string.tools_result_blood, result));
			llResult.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		switch (parent.getId())
		{
		case R.id.spinner_your_blood:
			// Reads the item back from the spinner rather than using position, and stores it as
			// text that onClick later trims and strips.
			tvBlood.setText(spinnerBlood.getSelectedItem().toString());
			break;
		case R.id.spinner_partner_blood:
			tvPartnerBlood.setText(spinnerPartnerBlood.getSelectedItem().toString());
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0)
	{

	}


}
