/*
 * Asks a remote service whether the app may still run. If told to enforce an expiry date that has
 * passed, it shows a dialog whose only button ends the process. checkById fills the service's URL
 * template with an app id, while checkByURL takes a full URL. Both store the context in the lazily
 * created singleton, then start a background download only when the stored flag allows checking
 * and a network is connected. The JSON reply is parsed on the UI thread into the shared info
 * object and passed to checkValidateInfo, which either tests the expiry date or, for the not-check
 * status, persists a flag that stops later runs.
 */
package com.norlano.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class CheckExpireDate {
	public static final String TAG = "CheckExpireDate";
	private final String STATUS_CHECK="1";
	private final String STATUS_NOT_CHECK="2";
	private final String CHECK_LOCAL="checkLocal";
	/**
	 * Created on first use by getInstance and kept for the process, so the context and info from
	 * the most recent call are what later callbacks use.
	 */
	private static CheckExpireDate instance;

	/**
	 * Format template: checkLocalById replaces %s with the app id.
	 */
	private String sUrl = "http://validate.example/api/getvalidate/id:%s";
	private ValidateInfo info = new ValidateInfo();
	private Context context;
	/**
	 * Mirrors the stored preference; isCheckLocal reloads it from storage on every call, so this
	 * field is only a cache.
	 */
	private boolean  checkLocal =true;
	private CheckExpireDate(){}
	
	private static CheckExpireDate getInstance(){
		if(instance==null){
			instance = new CheckExpireDate();
			
		}
		return instance;
	}
	
	public static void checkById(Context context,String appId){
		CheckExpireDate.getInstance().checkLocalById(context, appId);
	}
	public static void checkByURL(Context context,String URL){
		CheckExpireDate.getInstance().checkLocalByURL(context,URL);
	}
	
	
	
	private void checkLocalByURL(Context context,String URL){
		// The context must be stored before isCheckLocal and checkConnected run, because both read
		// it.
		this.context = context;
		if(isCheckLocal()&&checkConnected())
				new Task_getExpireDate().execute(URL);
	}
	
	
	private void checkLocalById(Context context,String appId){
		this.context = context;
		if(isCheckLocal()&&checkConnected())
				new Task_getExpireDate().execute(String.format(this.sUrl, appId));
	}
	
	
	private class Task_getExpireDate extends AsyncTask<String,String,String>{

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; getData returns an empty string when the request fails, and
			// onPostExecute skips an empty result.
			String sResult = getData(params[0]);
			return sResult;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread, where showDialog builds its dialog. A reply missing any of
			// the four keys throws JSONException, which is caught below; fields assigned before
			// the missing key stay overwritten and no check is made.
			if(!TextUtils.isEmpty(result))
				try {
					Log.v(TAG, "result from server:"+result);
					JSONObject object = new JSONObject(result);
					info.result = object.getBoolean("result");
					info.status=object.getString("status");
					info.tip = object.getString("tip");
					info.expiredate = object.getString("expiredate");
					checkValidateInfo(info);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
		
	private void checkValidateInfo(ValidateInfo info){
		// Nothing happens unless result is true. Status "1" enforces the date, status "2" stores
		// false so that isCheckLocal blocks every later check until the preference is cleared, and
		// any other status is ignored.
		if(info!=null&&info.result){
			if(info.status!=null&&info.status.equals(STATUS_CHECK)){
				if(!isInDate())
					showDialog(context);
			}
			else if(info.status!=null&&info.status.equals(STATUS_NOT_CHECK))
				setCheckLocal(false);
		}
		
	}
	
	private boolean isInDate(){
		boolean isInDate = true;
		Calendar current=Calendar.getInstance();
		Calendar dateExpire = getCalendarByString(info.expiredate);
		// The yyyy-MM-dd pattern parses to midnight at the start of that day, so the app counts as
		// expired from that midnight onward.
		isInDate = current.before(dateExpire);
		return isInDate;
	}
	
	private Calendar getCalendarByString(String sDate){
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd");
		try {
			// A string that fails to parse leaves date at the moment this method created it.
			date = ft.parse(sDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		cal.setTime(date);
		return cal;
	}
	
	private void showDialog(Context context) {
		new AlertDialog.Builder(context)
				.setMessage(info.tip).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// The dialog is not cancelable, so this button is the only way to dismiss
						// it.
						System.exit(0);
					}
				})
				.show();
	}
	
	class ValidateInfo{
		boolean result;
		String status="";
		String tip="";
		String expiredate="";
	}
	
	private boolean isCheckLocal() {
		// The preferences file is named after the package; the default of true means checks run
		// until a not-check status is saved.
		checkLocal = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
				.getBoolean(CHECK_LOCAL, true);
		return checkLocal;
	}

	private void setCheckLocal( boolean checkLocal) {
		SharedPreferences preferences = context.getSharedPreferences(
				context.getPackageName(), Context.MODE_PRIVATE);
		this.checkLocal = checkLocal;
		preferences.edit().putBoolean(CHECK_LOCAL, checkLocal).commit();
	}	
	
	/**
	 * Reads this.context, so an earlier checkById or checkByURL call must have stored one.
	 */
	public boolean checkConnected() {
		Context context =this.context;
		//建立一个网络连接管理对象
		//参数：连接服务
		ConnectivityManager manager =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		//管理员通过这个对象来管理网络连接
		NetworkInfo info = manager.getActiveNetworkInfo();
		//返回一个网络对象并且判断其是否连接
		if(info!=null &&info.isConnected() ){
			return true;
		}
		return false;
		}
	
	private String getData(String urlPath) {
		String sResult = "";
		InputStream inStream = null;
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int len = 0;
			URL url = new URL(urlPath);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			inStream = conn.getInputStream();

			while ((len = inStream.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
			inStream.close();

			// Decodes with the platform default charset, then drops everything before the first
			// brace, so leading text ahead of a JSON object is cut off. With no brace,
			// substring(-1) throws, the exception is caught, and the trimmed body is returned
			// unchanged.
			sResult = new String(outStream.toByteArray()).trim();
			int i=sResult.indexOf("{");
			sResult = sResult.substring(i);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sResult;
	}
	
}
