/*
 * Shows the knowledge entries of one category as a list of titles. onCreate reads the category
 * index from the launching intent and starts asyGetKnowledges. That task fetches the entries over
 * HTTP behind a loading dialog and stores them in the shared DataManager.arrKnowledges. init then
 * shows either the list or a tap-to-retry tip image. Tapping a row opens detailActivity, which
 * reads the same shared list by row index, so the list must not change between display and tap.
 */
package com.norlano.main.knowledge;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.common.MyDatabaseHelper;
import com.norlano.model.KnowledgeInfo;

/**
 * 知识大全列表
 *
 */
public class Ui extends BaseActivity implements OnClickListener,OnItemClickListener{

	private ImageButton btnBack;
	private Button btnSearch;
	private ListView lvKnowledge;
	private ImageView ivTips;
	private listTitleAdapter adapter;
	/**
	 * Index into DataManager.arrKnowledgeCategories for the category being shown; it defaults to 0
	 * when the intent carries no extra.
	 */
	private int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_knowledge_title);
		helper = new MyDatabaseHelper(this);
		findViews();
		bindViews();
		getKnowledges();
	}
	
	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnSearch = (Button) findViewById(R.id.btn_search);
		lvKnowledge = (ListView) findViewById(R.id.lv_knowledge);
		ivTips = (ImageView) findViewById(R.id.iv_tips);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		ivTips.setOnClickListener(this);
		// The tip starts hidden and is shown only by init after a load yields no entries.
		ivTips.setVisibility(View.INVISIBLE);
		lvKnowledge.setOnItemClickListener(this);
	}
	private void getKnowledges(){
		position = getIntent().getIntExtra("knowledge_category_position", 0);
		new asyGetKnowledges().execute();
	}
	@Override
	public void init() {
		// Empty covers both a server answer with no entries and a failed or unparsable request,
		// since onPostExecute clears the list before parsing.
		if(DataManager.arrKnowledges.size() == 0){
			ivTips.setVisibility(View.VISIBLE);
			lvKnowledge.setVisibility(View.INVISIBLE);
		}else{
			ivTips.setVisibility(View.INVISIBLE);
			lvKnowledge.setVisibility(View.VISIBLE);
			adapter = new listTitleAdapter(this, DataManager.arrKnowledges);
			lvKnowledge.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_tips:
			// Tapping the tip image reruns the fetch for the same category.
			new asyGetKnowledges().execute();
			break;
		case R.id.btn_search:
			Intent intent = new Intent(getBaseContext(),searchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 获取当前分类下的知识
	 */
	private class asyGetKnowledges extends AsyncTask<String, Integer, String>{

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading);
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			String sResult = HttpTools.getData(
					getString(R.string.url_knowledge_entity,


							"categoryId:"
							+DataManager.arrKnowledgeCategories.get(position).getCategoryId()));
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Clearing first means any failed or non-"true" response leaves an empty list. A
			// missing result key throws inside the try and is caught, with the same outcome.
			DataManager.arrKnowledges.clear();
			try{
				JSONObject json = JSON.parseObject(result);
				if(json != null){
					if(json.getString("result").equals("true")){
						DataManager.arrKnowledges = JSONArray.parseArray(
								json.getString("knowledges"),KnowledgeInfo.class);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			init();
			dismissLoadingDlg();
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getBaseContext(),detailActivity.class);
		intent.putExtra("tag_knowledge", DataManager.TAG_KNOWLEDGE_CATEGORY);
		// This position is the tapped row, not the category field of the same name; detailActivity
		// uses it to index DataManager.arrKnowledges.
		intent.putExtra("knowledge_position", position);
		startActivity(intent);
	}
}
