/*
 * Shows the signed-in user's profile from DataManager.userInfo in a read-only view and lets the
 * user switch to an edit mode, then sends the changes to the server. onCreate finds the views,
 * wires the listeners, fills the fields from the stored profile and starts asyGetCities, whose
 * result fills the city spinner. The tag field records the current mode: initEditable and
 * initNotEditable change it along with visibility, backgrounds and input types, and the date, city
 * and age click handlers act only in edit mode. Confirm checks the form and runs
 * asyChangeUserInfo, which replaces the shared profile with the server's copy.
 */
package com.norlano.main.more.myinfo;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.model.CityInfo;
import com.norlano.model.UserInfo;
import com.norlano.push.JPush;

import java.net.URLEncoder;

public class Ui extends BaseActivity implements android.view.View.OnClickListener, AdapterView.OnItemSelectedListener
{

	private ImageButton btnBack;
	private Button btnChangeInfo;
	private Button btnConfirm;
	private EditText etName, etAge, etWeight, etPhoneNum;
	private TextView tvTime, tvCity;
	private Spinner spinnerArea;
	/**
	 * These are the only two values tag takes; onClick reads tag so that the date, city and age
	 * views open their pickers only in edit mode.
	 */
	private final int TAG_EDITABLE = 1000;
	private final int TAG_NOT_EDITABLE = 1001;
	private int tag;

	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_more_myinfo);
		findViews();
		bindViews();
		init();
		// initSpinner is called only from this task's onPostExecute, so the spinner gets its list
		// after the fetch, or the cached fallback, has finished.
		new asyGetCities().execute();
	}

	@Override
	public void findViews()
	{
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnChangeInfo = (Button) findViewById(R.id.btn_changeinfo);
		btnConfirm = (Button) findViewById(R.id.btn_changeinfo_confirm);
		etName = (EditText) findViewById(R.id.et_login_name);
		etAge = (EditText) findViewById(R.id.et_login_age);
		etWeight = (EditText) findViewById(R.id.et_login_weight);
		etPhoneNum = (EditText) findViewById(R.id.et_login_tel);
		tvTime = (TextView) findViewById(R.id.tv_login_date);
		tvCity = (TextView) findViewById(R.id.tv_login_area);
		spinnerArea = (Spinner) findViewById(R.id.spinner_login_area);
	}

	@Override
	public void bindViews()
	{
		btnBack.setOnClickListener(this);
		btnChangeInfo.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		tvTime.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		etAge.setOnClickListener(this);
		etWeight.setOnKeyListener(onKey);
	}

	@Override
	public void init()
	{
		initNotEditable();
		etName.setText(DataManager.userInfo.getName());
		etAge.setText(DataManager.userInfo.getAge());
		etWeight.setText(DataManager.userInfo.getWeight());
		tvTime.setText(DataManager.userInfo.getDate());
		tvCity.setText(DataManager.userInfo.getCityName());
		etPhoneNum.setText(DataManager.userInfo.getPhonenum());
	}

	/**
	 * Puts the msg_input_area prompt at index 0 and shifts the city names up by one, so arrCities
	 * index i sits at spinner position i + 1; for example, three cities give a four-item array,
	 * and with no cities only the prompt is shown.
	 */
	private void initSpinner()
	{
		CharSequence seqCity[];
		if(DataManager.arrCities.size() != 0)
		{
			seqCity = new CharSequence[DataManager.arrCities.size() + 1];
			// The loop bound seqCity.length - 1 equals arrCities.size(), so every city is copied
			// and slot 0 is left for the prompt.
			for(int i = 0; i < seqCity.length - 1; i++)
			{
				seqCity[i + 1] = DataManager.arrCities.get(i).getName();
			}
			seqCity[0] = getString(R.string.msg_input_area);
		}
		else
		{
			seqCity = new CharSequence[] { getString(R.string.msg_input_area) };
		}
		ArrayAdapter<CharSequence> spinnerCityAdapter = new ArrayAdapter<CharSequence>(this, R.layout.spinner_layout_translate, seqCity);
		spinnerCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerArea.setAdapter(spinnerCityAdapter);
		spinnerArea.setOnItemSelectedListener(this);
	}

	/**
	 * Undoes initNotEditable: it shows confirm and the spinner, swaps the backgrounds to zz_bar3
	 * and gives name and phone text and number input types again in place of TYPE_NULL.
	 */
	private void initEditable()
	{
		tag = TAG_EDITABLE;
		btnChangeInfo.setVisibility(View.INVISIBLE);
		btnConfirm.setVisibility(View.VISIBLE);
		tvTime.setBackgroundResource(R.drawable.zz_bar3);
		tvCity.setBackgroundResource(R.drawable.zz_bar3);
		spinnerArea.setVisibility(View.VISIBLE);
		etName.setInputType(InputType.TYPE_CLASS_TEXT);
		etPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
		setEditable(true);
	}

	private void initNotEditable()
	{
		tag = TAG_NOT_EDITABLE;
		btnChangeInfo.setVisibility(View.VISIBLE);
		btnConfirm.setVisibility(View.GONE);
		tvTime.setBackgroundResource(R.drawable.zz_bar2);
		tvCity.setBackgroundResource(R.drawable.zz_bar2);
		spinnerArea.setVisibility(View.GONE);
		etPhoneNum.setInputType(InputType.TYPE_NULL);
		etName.setInputType(InputType.TYPE_NULL);
		setEditable(false);
	}

	/**
	 * Enables or disables all inputs together; age keeps no cursor in both modes because its value
	 * comes from the choice dialog opened in onClick rather than from typing.
	 */
	private void setEditable(boolean b)
	{
		etName.setEnabled(b);
		etName.setCursorVisible(b);
		etAge.setEnabled(b);
		etAge.setCursorVisible(false);// 不能输入
		etWeight.setEnabled(b);
		etWeight.setCursorVisible(b);
		etPhoneNum.setEnabled(b);
		etPhoneNum.setClickable(b);
		etPhoneNum.setCursorVisible(b);
		spinnerArea.setClickable(b);
		tvTime.setClickable(b);
		tvCity.setClickable(b);
		etAge.setInputType(InputType.TYPE_NULL);// 使软键盘不弹出
		if(b == true)
		{
			etAge.setBackgroundResource(R.drawable.zz_bar3);
		}
		else
		{
			etAge.setBackgroundResource(R.drawable.zz_bar2);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_changeinfo:
				if(checkConnected())
				{
					initEditable();
				}
				else
				{
					showTextToast(R.string.msg_net_fail);
				}
				break;
			case R.id.btn_changeinfo_confirm:
				// The checks run in order: an empty name is rejected first, an unchanged form
				// skips the request, and only then are the phone number and the network checked
				// before submitting.
				if(etName.getText().toString().equals(""))
				{
					showTextToast(R.string.msg_input_name);
				}
				else if(etName.getText().toString().equals(DataManager.userInfo.getName()) && etAge.getText().toString().equals(DataManager.userInfo.getAge()) && etWeight.getText().toString().equals(DataManager.userInfo.getWeight()) && tvTime.getText().toString().equals(DataManager.userInfo.getDate()) && tvCity.getText().toString().equals(app.getCityNameByID(DataManager.userInfo.getCity())) && etPhoneNum.getText().toString().trim().equals(DataManager.userInfo.getPhonenum()))
				{
					// Every field matches DataManager.userInfo, with the city compared by the name
					// looked up from the stored id, so the screen leaves edit mode and reports
					// success without contacting the server.
					initNotEditable();
					showTextToast(R.string.msg_changeinfo_success);
				}
				else if(checkTelNum(etPhoneNum.getText().toString().trim()))
				{
					// Reached only when checkTelNum accepts the trimmed phone number; if it
					// doesn't, this branch does nothing more.
					if(checkConnected())
					{
						new asyChangeUserInfo().execute();
					}
					else
					{
						showTextToast(R.string.msg_net_fail);
					}
				}
				break;
			case R.id.tv_login_date:
				if(tag == TAG_EDITABLE)
				{
					showDatePickerDlg(tvTime.getText().toString(), onDateSetListener);
				}
				break;
			case R.id.tv_login_area:
				if(tag == TAG_EDITABLE)
				{
					spinnerArea.performClick();
				}
				break;
			case R.id.et_login_age:
				if(tag == TAG_EDITABLE)
				{
					// Fills 60 choices from "20" to "79": i runs from 20 to 79 and is stored at
					// index i - 20, so choices[0] is "20" and choices[59] is "79".
					String choices[] = new String[60];
					for(int i = 20; i < choices.length + 20; i++)
					{
						choices[i - 20] = String.valueOf(i);
					}
					showSelectDlg(null, choices, etAge);
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		// Choosing the prompt at position 0 leaves tvCity unchanged; any other choice copies the
		// city name into tvCity, which confirm then compares and submits.
		if(!parent.getSelectedItem().toString().equals(getString(R.string.msg_input_area)))
		{
			tvCity.setText(parent.getSelectedItem().toString());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
	}

	private View.OnKeyListener onKey = new View.OnKeyListener()
	{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Acts only on key release so that Enter hides the keyboard once per press; returning
			// false lets the EditText still handle the key.
			if(event.getAction() == KeyEvent.ACTION_UP)
			{
				switch(keyCode)
				{
					case KeyEvent.KEYCODE_ENTER:// 回车
						disInputMethod();
						break;
				}
			}
			return false;
		}
	};

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener()
	{

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			System.out.println(year + "-" + month + "-" + day);
			// The picker's month is zero-based, hence month + 1; for example, month 0 with day 5
			// is shown as "-01-05" after the four-digit year.
			tvTime.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
		}
	};

	class asyChangeUserInfo extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			displayLoadingDlg(R.string.loading_change_userinfo);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Builds the request from the form. The city slot briefly holds the name taken from
			// tvCity, and app.getCityIdByName turns it into an id when url_changeinfo is filled;
			// only the name is URL-encoded.
			UserInfo userInfo = new UserInfo();
			userInfo.setId(DataManager.userInfo.getId());
			userInfo.setName(etName.getText().toString().trim());
			userInfo.setAge(etAge.getText().toString().trim());
			userInfo.setWeight(etWeight.getText().toString().trim());
			userInfo.setDate(tvTime.getText().toString().trim());
			userInfo.setCityId(tvCity.getText().toString().trim());
			userInfo.setPhonenum(etPhoneNum.getText().toString().trim());
			String sUrl = getString(R.string.url_changeinfo, userInfo.getId(), userInfo.getDate(), URLEncoder.encode(userInfo.getName()), userInfo.getAge(), userInfo.getWeight(), app.getCityIdByName(userInfo.getCityId()), userInfo.getPhonenum());
			String sResult = HttpTools.getData(sUrl);
			return sResult;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				JSONObject json = JSON.parseObject(result);
				if(json != null && json.getString("result").equals("true"))//如果json字符串解析正常，则返回成功
				{
					// The server's userinfo replaces the shared profile. Its city name is filled
					// in from the id because init reads getCityName, and the profile is then
					// written to UserInfo.json.
					DataManager.userInfo = JSONArray.parseObject(json.getString("userinfo"), UserInfo.class);
					DataManager.userInfo.setCityName(app.getCityNameByID(DataManager.userInfo.getCityId()));
					app.saveJsonInfo("UserInfo.json");
					JPush.setTag(getApplicationContext(), DataManager.userInfo.getCityId());//修改城市标签
					initNotEditable();
					showTextToast(R.string.msg_changeinfo_success);
				}
				else
				{
					showTextToast(R.string.msg_changeinfo_fail);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				showTextToast(R.string.msg_server_exception);
			}
			// Runs after the success branch, the failure branch and the catch alike, so the dialog
			// opened in onPreExecute is always closed.
			dismissLoadingDlg();
		}
	}

	/**
	 * Fetches url_cities. On success it stores the list in DataManager.arrCities and caches it in
	 * CitiesInfo.json; on a false result or any exception it reloads that cache instead, and
	 * initSpinner runs in every case.
	 */
	class asyGetCities extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{
			displayLoadingDlg(R.string.loading);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			String sCities = HttpTools.getData(getString(R.string.url_cities));
			return sCities;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				JSONObject json = JSON.parseObject(result);
				if(json != null && json.getString("result").equals("true"))//如果json字符串解析正常，则返回成功
				{
					DataManager.arrCities = JSON.parseArray(json.getString("listcityinfo"), CityInfo.class);
					app.saveJsonInfo("CitiesInfo.json");
				}
				else
				{
					app.getJsonInfo("CitiesInfo.json");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				app.getJsonInfo("CitiesInfo.json");
			}
			initSpinner();
			dismissLoadingDlg();
		}
	}

}
