/*
 * Collects a user's name, age, weight, a date, a city and a phone number, sends them to a login
 * URL and, on success, opens MainActivity. On create it binds listeners and starts a background
 * fetch of the city list. That result, or the CitiesInfo.json fallback, fills
 * DataManager.arrCities, which the spinner, the area row and validation all read. The login button
 * checks the fields in order and checks connectivity before running the login task. On a "true"
 * result that task stores the user, saves the login state and JSON, and starts MainActivity.
 */
package com.norlano.login;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.main.MainActivity;
import com.norlano.model.CityInfo;
import com.norlano.model.UserInfo;

import java.net.URLEncoder;

public class Ui  extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	private EditText etName,etAge,etWeight,etTel;
	private TextView tvDate;
	private Spinner spinnerArea;
	private Button btnOK;
	private LinearLayout llArea;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_login);
		findViews();
		bindViews();
		
    	// Started only after findViews and bindViews, because its onPostExecute calls initSpinner,
    	// which needs spinnerArea to be set.
    	new asyGetCities().execute();
	}

	public void findViews(){
		etName=(EditText)findViewById(R.id.et_login_name);
		etAge=(EditText)findViewById(R.id.et_login_age);
		etWeight=(EditText)findViewById(R.id.et_login_weight);
		tvDate=(TextView)findViewById(R.id.et_login_date);
		spinnerArea=(Spinner)findViewById(R.id.et_login_area);
		etTel=(EditText)findViewById(R.id.et_login_tel);
		
		btnOK=(Button)findViewById(R.id.btn_login);
		llArea=(LinearLayout)findViewById(R.id.ll_login_area);
	}
	public void bindViews(){
		btnOK.setOnClickListener(this);
		tvDate.setOnClickListener(this);
		llArea.setOnClickListener(this);
		// The age field is pick-only: TYPE_NULL and the hidden cursor keep typing out of it, and a
		// click opens the 20–79 choice dialog in onClick.
		etAge.setOnClickListener(this);
		etAge.setInputType(InputType.TYPE_NULL);
		etAge.setCursorVisible(false);
		
		// Enter on the weight field only hides the keyboard; see onKey.
		etWeight.setOnKeyListener(onKey);
	}
	
    DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			System.out.println(year+"-"+monthOfYear+"-"+dayOfMonth);
			// DatePicker months are zero-based, so month index 0 is written as 01. Month and day
			// are zero-padded to two digits and the year to four.
			tvDate.setText(String.format("%04d-%02d-%02d", year,monthOfYear+1,dayOfMonth));
		}
	};
	
	/**
	 * Shows a loading dialog, fetches the city JSON off the UI thread, then parses it and fills
	 * the spinner on the UI thread.
	 */
	class asyGetCities extends AsyncTask<String,String,String>{

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading_city_info);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String sCities=HttpTools.getData(getString(R.string.url_cities));
			return sCities;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
			JSONObject json=JSON.parseObject(result);
			// A null JSON object or a result other than "true" uses the cached file. A missing
			// "result" key makes equals throw, and the catch below uses the same fallback.
			if(json!=null && json.getString("result").equals("true")){
				String ss = json.getString("listcityinfo");
				DataManager.arrCities=JSON.parseArray(ss, CityInfo.class);
				// The fresh list is handed to app.saveJsonInfo under CitiesInfo.json. If the
				// server list is empty, app.getJsonInfo is then called for the same file name.
				app.saveJsonInfo("CitiesInfo.json");
				if(DataManager.arrCities.size()==0)
					app.getJsonInfo("CitiesInfo.json");
			}else{
				app.getJsonInfo("CitiesInfo.json");
			}
			}catch(Exception e){
				app.getJsonInfo("CitiesInfo.json");
				e.printStackTrace();
			}
			// Whichever path ran, a still-empty list shows the network-failure toast, and
			// initSpinner then disables the spinner.
			if(DataManager.arrCities.size()==0)
				showTextToast(R.string.msg_net_fail);
			initSpinner();
			dismissLoadingDlg();
		}
		
	}
    /**
     * Index 0 always holds the prompt string and cities are shifted by one. For example, 3 cities
     * give an array of 4: prompt, city0, city1, city2. onClick compares the selection with this
     * prompt to detect that no city was chosen.
     */
    private void initSpinner(){
    	CharSequence[] seqCity;
    	if(DataManager.arrCities.size() != 0){
	    	seqCity=new CharSequence[DataManager.arrCities.size()+1];
	    	for(int i=0;i<seqCity.length-1;i++)
	    		seqCity[i+1]=DataManager.arrCities.get(i).getName();
	    	seqCity[0]=getString(R.string.msg_input_area);
    	}else{
    		seqCity=new CharSequence[]{getString(R.string.msg_input_area)};
    	}
		ArrayAdapter<CharSequence> spinnerCityAdapter=new ArrayAdapter<CharSequence>(
				this,R.layout.spinner_layout_left,seqCity);
		spinnerCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	spinnerArea.setAdapter(spinnerCityAdapter);
    	spinnerArea.setOnItemSelectedListener(this);
    	
		// With no cities only the prompt exists, so the spinner is disabled and the area row shows
		// a toast instead of opening it.
		if(DataManager.arrCities.size() == 0)
    		spinnerArea.setEnabled(false);
    	else
    		spinnerArea.setEnabled(true);
    }
    
	private class asyLogin extends AsyncTask<String,Integer,String>{

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading_login);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The selected city name is stored in cityId for now. It is turned into an ID by
			// app.getCityIdByName when the URL is built.
			UserInfo userInfo=new UserInfo();
			userInfo.setName(etName.getText().toString().trim());
			userInfo.setAge(etAge.getText().toString().trim());
			userInfo.setWeight(etWeight.getText().toString().trim());
			userInfo.setDate(tvDate.getText().toString().trim());
			userInfo.setCityId(spinnerArea.getSelectedItem().toString().trim());
			userInfo.setPhonenum(etTel.getText().toString().trim());
			// The url_login format gets six "key:value" arguments in this order: date, name, age,
			// weight, city, phone. Only the name is URL-encoded, with the single-argument
			// URLEncoder.encode, which uses the platform default charset.
			String sResult=HttpTools.getData(getString(R.string.url_login, "date:"+userInfo.getDate(),
					"name:"+URLEncoder.encode(userInfo.getName()),
					"age:"+userInfo.getAge(),"weight:"+userInfo.getWeight(),
					"city:"+app.getCityIdByName(userInfo.getCityId()),
					"phonenum:"+userInfo.getPhonenum()));
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing, so the dialog closes on success, failure and exception
			// alike.
			dismissLoadingDlg();
			try{
			JSONObject json=JSON.parseObject(result);
			if(json!=null && json.getString("result").equals("true")){
				String ss = json.getString("userinfo");
				// The city name is derived from the returned city ID. Birthday, login flag and
				// UserInfo.json are saved before MainActivity starts, and finish() removes this
				// screen from the back stack.
				DataManager.userInfo=JSON.parseObject(ss, UserInfo.class);
				DataManager.userInfo.setCityName(app.getCityNameByID(DataManager.userInfo.getCityId()));
				app.updateBirthDay();
				app.saveLogin(true);
				app.saveJsonInfo("UserInfo.json");
				Intent intent=new Intent(getBaseContext(),MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				showTextToast(R.string.msg_login_fail);
			}
			}catch(Exception e){
				e.printStackTrace();
				showTextToast(R.string.msg_server_exception);
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.et_login_date:
			showDatePickerDlg("",onDateSetListener);
			break;
		case R.id.ll_login_area:
			if(DataManager.arrCities.size() == 0)
				showTextToast(R.string.msg_net_fail);
			else if(spinnerArea!=null)
				spinnerArea.performClick();
			break;
		case R.id.et_login_age:
			// Builds 60 age strings: choices[i-20] holds i, so choices[0] is "20" and choices[59]
			// is "79".
			String[] choices=new String[60];
			for(int i=20;i<choices.length+20;i++)
				choices[i-20]=String.valueOf(i);
			showSelectDlg(null,choices,etAge);
			break;
		case R.id.btn_login:
			// Checks run in order and the first failure wins: empty name, empty date, area still
			// the prompt, then checkTelNum. When checkTelNum returns false, this method does
			// nothing more.
			if(etName.getText().toString().equals("")){
				showTextToast(R.string.msg_input_name);
			}else if(tvDate.getText().toString().equals("")){
				showTextToast(R.string.msg_input_last_date);
			}
			else if(spinnerArea.getSelectedItem().toString().equals(getString(R.string.msg_input_area))){
				showTextToast(R.string.msg_input_area);
			}else if(checkTelNum(etTel.getText().toString().trim())){
				if(checkConnected())
					new asyLogin().execute();
				else
					showTextToast(R.string.msg_net_fail);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=false;
        // Returning true consumes Back, so the activity is not closed directly. Only the dialog's
        // positive button calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
               new AlertDialog.Builder(this).setMessage("确定退出程序？").setTitle("确认退出")
                    .setIcon(R.drawable.icon).setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    }).show();
               flag=true;
        }else{
               flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }
    private View.OnKeyListener onKey=new View.OnKeyListener(){

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacts only to the key-up of Enter, and returns false so the key still gets its
			// default handling.
			if(event.getAction()==KeyEvent.ACTION_UP &&
					keyCode==KeyEvent.KEYCODE_ENTER){
				disInputMethod();
			}
			return false;
		}
    	
    };
}
