/*
 * Searches knowledge entries by a typed keyword and lists the matching titles. The search button
 * checks the keyword and connectivity, then asySearch fetches results over HTTP behind a loading
 * dialog and stores them in DataManager.arrSearchKnowledges. The field arrKnowledges keeps the
 * list currently on screen, so an empty result can restore it. Tapping a row opens detailActivity,
 * which reads the shared search list by row index.
 */
package com.norlano.main.knowledge;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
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

import java.net.URLEncoder;
import java.util.List;

public class searchActivity extends BaseActivity implements OnClickListener,OnItemClickListener
{
	private EditText etSearch;
	private ImageButton btnBack;
	private Button btnSearch;
	private ListView lvKnowledges;
	private listTitleAdapter adapter;
	/**
	 * Snapshot of the shared search list at construction; init refreshes it each time new results
	 * are bound.
	 */
	private List<KnowledgeInfo> arrKnowledges = DataManager.arrSearchKnowledges;
	private ImageView ivTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_knowledge_search);
		helper = new MyDatabaseHelper(this);
		findViews();
		bindViews();
	}
	
	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnSearch = (Button) findViewById(R.id.btn_search);
		etSearch = (EditText) findViewById(R.id.et_search);
		lvKnowledges = (ListView) findViewById(R.id.lv_knowledge);
		ivTips = (ImageView) findViewById(R.id.iv_tips);
		// Until the first non-empty search, the tip is shown and the list is hidden.
		ivTips.setVisibility(View.VISIBLE);
		lvKnowledges.setVisibility(View.INVISIBLE);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		etSearch.setOnKeyListener(onKey);
	}

	@Override
	public void init() {
		ivTips.setVisibility(View.INVISIBLE);
		lvKnowledges.setVisibility(View.VISIBLE);
		arrKnowledges = DataManager.arrSearchKnowledges;
		adapter = new listTitleAdapter(this, arrKnowledges);
		lvKnowledges.setAdapter(adapter);
		lvKnowledges.setOnItemClickListener(this);
	}	
	
	private OnKeyListener onKey = new OnKeyListener()
	{
		@Override
		public boolean onKey(View view, int keyCode, KeyEvent event)
		{
			// Enter only hides the keyboard, and no search starts here. Returning false lets the
			// key event carry on to default handling.
			if (event.getAction() == KeyEvent.ACTION_UP
					&& keyCode == KeyEvent.KEYCODE_ENTER)
			{
				disInputMethod();
			}
			return false;
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			disInputMethod();
			String key = etSearch.getText().toString().trim();
			if(key.equals("")){
				showTextToast(R.string.msg_input_knowledge_key);
			}else{
				if(checkConnected()){
					// The keyword is URL-encoded before it goes into the request URL; for example,
					// "a b" becomes "a+b".
					new asySearch().execute(URLEncoder.encode(key));
				}else{
					showTextToast(R.string.msg_net_fail);
				}
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	private class asySearch extends AsyncTask<String, Integer, String>{
		/**
		 * Read once when the task is constructed; doInBackground fills its format specifier with
		 * the encoded keyword.
		 */
		String sUrl_search = getString(R.string.url_knowledge_search);
		@Override
		protected String doInBackground(String... params) {
			sUrl_search = String.format(sUrl_search, params[0]);
			String sResult = HttpTools.getData(sUrl_search);
			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so it closes even when parsing throws.
			dismissLoadingDlg();
			try{
				// If the request fails or the answer is not "true", the shared list keeps its
				// previous value. When that value holds earlier results, init rebinds them.
				JSONObject json = JSON.parseObject(result);
				if(json != null){
					if(json.getString("result").equals("true")){
						DataManager.arrSearchKnowledges = JSONArray.parseArray(
								json.getString("knowledges"),KnowledgeInfo.class);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Only a non-empty list replaces the tip. Otherwise a toast appears and the screen
			// keeps its current state, with the rows it shows as the ones detailActivity reads.
			if(DataManager.arrSearchKnowledges.size() > 0){
				init();
			}else{
				DataManager.arrSearchKnowledges = arrKnowledges;
				showTextToast("暂无相关知识");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			displayLoadingDlg(R.string.loading);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getBaseContext(),detailActivity.class);
		// If a detailActivity is already in the task, the activities above it are closed, this
		// search screen included, instead of another detail screen being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("tag_knowledge", DataManager.TAG_KNOWLEDGE_SEARCH);
		intent.putExtra("knowledge_position", position);
		startActivity(intent);
		
	}

}
