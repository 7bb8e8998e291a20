/*
 * Fragment listing knowledge categories loaded from a server into the shared
 * DataManager.arrKnowledgeCategories list. refreshUI, or a tap on the tips image, starts an
 * AsyncTask that fetches and parses the JSON off the main thread. initKnowledge then runs on the
 * main thread and shows either the list or the tips image. Tapping a category opens the detail
 * screen with its position, and the search button opens the search screen.
 */
package com.norlano.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.app.NorlanoApp;
import com.norlano.common.CommonFunction;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.common.LoadingDialog;
import com.norlano.common.Toast;
import com.norlano.main.knowledge.listKnowledgeAdapter;
import com.norlano.main.knowledge.searchActivity;
import com.norlano.model.KnowledgeCategoryInfo;

import java.util.HashMap;

/**
 * 知识
 *
 */
public class KnowledgeView extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private FragmentActivity activity;
	private ImageView ivTips;
	private Button btnSearch;
	private ListView lvKnowledge;

	private LoadingDialog loadingDialog;
	private NorlanoApp app;
	private HashMap<String, Bitmap> hashBitmaps;

	private listKnowledgeAdapter knowledgeAdapter;
	private Toast toast;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ac_main_knowledge, null);

		activity = getActivity();
		loadingDialog = new LoadingDialog(activity);
		toast = new Toast(activity);
		app = (NorlanoApp) activity.getApplicationContext();
		findViews();
		bindViews();

		return rootView;
	}

	private void findViews() {
		btnSearch = (Button) rootView.findViewById(R.id.btn_search);
		lvKnowledge = (ListView) rootView.findViewById(R.id.lv_knowledge);
		ivTips = (ImageView) rootView.findViewById(R.id.iv_tips);

	}

	private void bindViews() {
		btnSearch.setOnClickListener(this);

		lvKnowledge.setOnItemClickListener(this);
		ivTips.setOnClickListener(this);
		// Hidden until initKnowledge finds the list empty; it then serves as a retry button
		// through onClick.
		ivTips.setVisibility(View.INVISIBLE);
	}

	public void refreshUI() {
		new asyLoadKnowledgeCategory().execute(new String[] {});
	}

	/**
	 * 读取所有知识
	 */
	public void initKnowledge() {
		// An empty list shows the tips image in place of the list; otherwise a new adapter is
		// built over the shared list on each call.
		if (DataManager.arrKnowledgeCategories.size() == 0) {
			ivTips.setVisibility(View.VISIBLE);
			lvKnowledge.setVisibility(View.INVISIBLE);
		} else {
			ivTips.setVisibility(View.INVISIBLE);
			lvKnowledge.setVisibility(View.VISIBLE);

			knowledgeAdapter = new listKnowledgeAdapter(activity,
					DataManager.arrKnowledgeCategories, hashBitmaps);
			lvKnowledge.setAdapter(knowledgeAdapter);
		}
	}

	private class asyLoadKnowledgeCategory extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {

			loadingDialog.displayLoadingDlg(R.string.loading);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String sResult = HttpTools.getData(getString(R.string.url_knowledge_category));
			try {
				JSONObject json = JSON.parseObject(sResult);
				// Only a "result" field equal to "true" counts as success; the "category" array
				// then replaces the shared list, and saveJsonInfo is called with the file name
				// used on failure.
				if ((json != null) && json.getString("result").equals("true")) {

					DataManager.arrKnowledgeCategories = JSONArray.parseArray(
							json.getString("category"), KnowledgeCategoryInfo.class);
					app.saveJsonInfo("KnowledgeCategoryInfo.json");
				} else {
					// On any other response, or on a parse error below, getJsonInfo is called with
					// that same file name instead of replacing the list here.
					app.getJsonInfo("KnowledgeCategoryInfo.json");
				}
			} catch (Exception e) {
				e.printStackTrace();
				app.getJsonInfo("KnowledgeCategoryInfo.json");
			}

			// The raw response is returned, but onPostExecute ignores it and reads the shared
			// list.
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the main thread, so views are touched only here, and the loading dialog
			// opened in onPreExecute closes after the list is shown.
			initKnowledge();
			loadingDialog.dismissLoadingDlg();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tips:// 读取数据有错
			new asyLoadKnowledgeCategory().execute(new String[] {});
			break;
		case R.id.btn_search:
			Intent intent = new Intent(activity, searchActivity.class);
			// If a search screen is already in the task, CLEAR_TOP closes the screens above it
			// rather than adding a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (CommonFunction.checkConnected(activity)) {
			Intent intent = new Intent(activity, com.norlano.main.knowledge.Ui.class);
			// arg2 is the tapped row's position in the adapter built from the shared category
			// list.
			intent.putExtra("knowledge_category_position", arg2);
			startActivity(intent);
		} else {
			toast.showTextToast(R.string.msg_net_fail);
		}
	}
}
