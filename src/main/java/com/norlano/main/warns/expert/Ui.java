/*
 * Lets the user pick a hospital department (keshi) and lists the experts for it in the user's
 * city. On start the department list is fetched from the server by asyGetCityAndKeshi; if the
 * device is offline, or the reply is empty or unusable, the locally saved copy is read instead.
 * Either path ends in initSpinner, which puts a prompt entry ahead of the department names.
 * Picking a real department starts asyGetExperts, which downloads the experts and their avatar
 * bitmaps off the UI thread and then swaps them into arrExperts, hashBitmaps and
 * DataManager.arrExperts before init() shows them. Tapping an expert opens the detail screen with
 * the row position, and onDestroy recycles the avatar bitmaps.
 */
package com.norlano.main.warns.expert;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.common.MyDatabaseHelper;
import com.norlano.common.image.ImgLoader;
import com.norlano.model.ExpertInfo;
import com.norlano.model.KeshiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 问专家 UI 类
 * 
 */
public class Ui extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener {

	private ImageButton btnBack;
	private Spinner spinnerKeshi;
	private ListView lvExperts;
	private ImageView ivTips;
	/**
	 * Rebuilt by each successful expert load in init(), bound to that load's list and bitmap map.
	 */
	private listExperts adapter;

	private List<ExpertInfo> arrExperts;
	/**
	 * Avatar bitmaps keyed by image URL; replaced on each load and recycled in onDestroy.
	 */
	private HashMap<String, Bitmap> hashBitmaps;

	/**
	 * Index into DataManager.arrKeshis: the spinner position minus one, because position 0 is the
	 * prompt.
	 */
	private int iKeshiPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_warns_experts);
		helper = new MyDatabaseHelper(this);
		findViews();
		bindViews();
		getCitiesAndKeshis();
	}

	// 获取科室信息，无网络时读取本地保存的城市和科室
	private void getCitiesAndKeshis() {
		if (checkConnected())
			new asyGetCityAndKeshi().execute();
		else {
			// Offline, only the saved JSON is used, so the spinner shows whatever departments were
			// last saved.
			app.getJsonInfo("CitiesInfo.json");
			app.getJsonInfo("KeshiInfo.json");
			initSpinner();
		}
	}

	private void initSpinner() {
		// 初始化科室spinner
		CharSequence[] seqKeshi;
		// Example: 3 departments give an array of 4, the prompt at index 0 and names at 1 to 3, so
		// spinner position p maps to arrKeshis index p - 1.
		if (DataManager.arrKeshis.size() != 0) {
			seqKeshi = new CharSequence[DataManager.arrKeshis.size() + 1];
			for (int i = 0; i < seqKeshi.length - 1; i++) {
				seqKeshi[i + 1] = DataManager.arrKeshis.get(i).getName();
			}
			seqKeshi[0] = getString(R.string.msg_input_keshi);
		} else
			seqKeshi = new CharSequence[] { getString(R.string.msg_input_keshi) };
		ArrayAdapter<CharSequence> spinnerKeshiAdapter = new ArrayAdapter<CharSequence>(this,
				R.layout.spinner_layout, seqKeshi);
		spinnerKeshiAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerKeshi.setAdapter(spinnerKeshiAdapter);
		spinnerKeshi.setOnItemSelectedListener(this);
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.ac_main_ask_experts_back);
		spinnerKeshi = (Spinner) findViewById(R.id.spinner_experts_keshi);
		lvExperts = (ListView) findViewById(R.id.lv_ask_experts);
		ivTips = (ImageView) findViewById(R.id.iv_tips);
		// The tip image stays up until an expert list has loaded.
		ivTips.setVisibility(View.VISIBLE);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void init() {
		// Shows the list in place of the tip and binds it to the current arrExperts and
		// hashBitmaps.
		ivTips.setVisibility(View.INVISIBLE);
		lvExperts.setVisibility(View.VISIBLE);
		adapter = new listExperts(this, arrExperts, hashBitmaps);
		lvExperts.setAdapter(adapter);
		lvExperts.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_ask_experts_back:
			finish();
			break;
		default:
			break;
		}
	}

	// 查看专家详细信息
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(getBaseContext(), com.norlano.main.ask.experts.detail.Ui.class);
		// The row position is also the expert's index in arrExperts, which DataManager.arrExperts
		// shares.
		intent.putExtra("expert_position", arg2); // 将选中专家的位置传递到下一页面
		startActivity(intent);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The prompt entry is recognised by its text, not its position; choosing it hides the list
		// again.
		if (spinnerKeshi.getSelectedItem().toString().trim()
				.equals(getString(R.string.msg_input_keshi))) {
			ivTips.setVisibility(View.VISIBLE);
			lvExperts.setVisibility(View.INVISIBLE);
		} else {
			// Must be set before the task is created, because the task's field initializer reads
			// it to build the request URL.
			iKeshiPosition = spinnerKeshi.getSelectedItemPosition() - 1;
			new asyGetExperts().execute(spinnerKeshi.getSelectedItem().toString().trim());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * 根据指定的城市和科室，获取对应的专家
	 */
	private class asyGetExperts extends AsyncTask<String, Integer, String> {
		/**
		 * Field initializers run when the task is constructed on the UI thread, so the city and
		 * department are fixed at selection time.
		 */
		String sUrl_experts = getString(R.string.url_experts,
				"city:" + DataManager.userInfo.getCityId(),
				"keshi:" + DataManager.arrKeshis.get(iKeshiPosition).getId());
		List<ExpertInfo> experts = new ArrayList<ExpertInfo>();
		HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

		@Override
		protected String doInBackground(String... params) {
			String sExperts = HttpTools.getData(sUrl_experts);
			// The experts and their avatars load into this task's own list and map, which replace
			// the shared ones in onPostExecute; until then the list on screen and DataManager keep
			// the old ones. If the request fails, the parse throws, or result is not "true", the
			// list stays empty and onPostExecute shows the no-experts message.
			try {
				JSONObject jsonExpert = JSON.parseObject(sExperts);
				if (jsonExpert != null && jsonExpert.getString("result").equals("true")) {
					String ss = jsonExpert.getString("action");
					experts = JSON.parseArray(ss, ExpertInfo.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 专家的头像
			ImgLoader imgLoader = new ImgLoader(getBaseContext());
			// Loaded here, off the UI thread; experts sharing an image URL share one map entry.
			for (ExpertInfo expertInfo : experts) {
				Bitmap bitmap = imgLoader.loadImg(expertInfo.getImg());
				bitmaps.put(expertInfo.getImg(), bitmap);
			}
			return sExperts;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			hashBitmaps = bitmaps;
			// The same list becomes both this screen's data and DataManager's, so the detail
			// screen can look it up by position.
			arrExperts = DataManager.arrExperts = experts;
			if (arrExperts.size() > 0)
				init();
			else {
				showTextToast("暂无专家信息");
				lvExperts.setVisibility(View.INVISIBLE);
				ivTips.setVisibility(View.VISIBLE);
			}
			// Dismissed on both the empty and non-empty paths, so the dialog from onPreExecute
			// always closes.
			dismissLoadingDlg();
		}

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading_expert_info);
			super.onPreExecute();
		}
	}

	/**
	 * 获取所有科室
	 */
	private class asyGetCityAndKeshi extends AsyncTask<String, Integer, String> {
		String sKeshis, sUrl_keshis = getString(R.string.url_keshis);
		JSONObject jsonKeshi;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			displayLoadingDlg(R.string.loading);
		}

		@Override
		protected String doInBackground(String... params) {
			// Only the download happens in the background; parsing and falling back both run on
			// the UI thread in onPostExecute.
			sKeshis = HttpTools.getData(sUrl_keshis);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				jsonKeshi = JSON.parseObject(sKeshis);
				// The saved file is read when the reply is missing, not "true", holds no
				// departments, or fails to parse; it is overwritten only when the server returned
				// at least one.
				if (jsonKeshi != null && jsonKeshi.getString("result").equals("true")) {
					String ss = jsonKeshi.getString("keshi");
					DataManager.arrKeshis = JSON.parseArray(ss, KeshiInfo.class);
					if (DataManager.arrKeshis.size() == 0)
						app.getJsonInfo("KeshiInfo.json");
					else
						app.saveJsonInfo("KeshiInfo.json");
				} else
					app.getJsonInfo("KeshiInfo.json");
			} catch (Exception e) {
				e.printStackTrace();
				app.getJsonInfo("KeshiInfo.json");
			}
			// Runs on every path, so the spinner always has at least the prompt entry.
			initSpinner();
			dismissLoadingDlg();
		}
	}

	/**
	 * 回收图片
	 */
	private void recycleBitmaps() {
		// Recycles each non-null bitmap and then drops the map, so calling this twice does nothing
		// the second time.
		if (hashBitmaps != null) {
			Iterator<Map.Entry<String, Bitmap>> iter = hashBitmaps.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Bitmap> entry = iter.next();

				Bitmap bitmap = entry.getValue();
				if (bitmap != null)
					bitmap.recycle();
			}
			if (hashBitmaps != null) {
				hashBitmaps.clear();
				hashBitmaps = null;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs when the activity is destroyed, after which the bitmaps on screen can no longer be
		// drawn.
		recycleBitmaps();
	}
}
