/*
 * Shows one knowledge entry: its title, its HTML-formatted text and an image loaded in the
 * background. The launching intent names a row index and a tag. The tag selects which shared
 * DataManager list to read: the category list filled by Ui or the search result list filled by
 * searchActivity.
 */
package com.norlano.main.knowledge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.image.ImgLoader;
import com.norlano.model.KnowledgeInfo;

public class detailActivity extends BaseActivity implements OnClickListener{
	private ImageButton btnBack;
	private Button btnSearch;
	private ImageView ivDetail;
	private TextView tvTitle;
	private TextView tvDetail;
	private int position;
	private KnowledgeInfo knowledgeInfo;
	private int tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_knowledge_detail);
		findViews();
		bindViews();
		init();
		
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnSearch = (Button) findViewById(R.id.btn_search);
		ivDetail = (ImageView) findViewById(R.id.iv_knowledge_detail);
		tvTitle = (TextView) findViewById(R.id.tv_knowledge_title);
		tvDetail = (TextView) findViewById(R.id.tv_knoeledge_txt);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
	}

	@Override
	public void init() {
		// Both extras default to 0. The tag must equal TAG_KNOWLEDGE_CATEGORY or
		// TAG_KNOWLEDGE_SEARCH, or knowledgeInfo is never assigned before it is used.
		position = getIntent().getIntExtra("knowledge_position", 0);
		tag = getIntent().getIntExtra("tag_knowledge", 0);
		if(tag == DataManager.TAG_KNOWLEDGE_CATEGORY){
			knowledgeInfo = DataManager.arrKnowledges.get(position);
		}else if(tag == DataManager.TAG_KNOWLEDGE_SEARCH){
			knowledgeInfo = DataManager.arrSearchKnowledges.get(position);
		}
		tvTitle.setText(knowledgeInfo.getTitle());
		// Html.fromHtml turns the markup in the entry text into styled text, so its tags are
		// rendered rather than shown literally.
		tvDetail.setText(Html.fromHtml(knowledgeInfo.getTxt()));
		new asyGetImage().execute(knowledgeInfo.getImg());
	}
	private class asyGetImage extends AsyncTask<String,Integer,Bitmap>{
		/**
		 * Built with the application context when the task object is created on the UI thread.
		 */
		ImgLoader imgLoader = new ImgLoader(app.getApplicationContext());
		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = imgLoader.loadImg(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null bitmap leaves the image view's layout background in place; a loaded bitmap
			// replaces it as the background drawable.
			if(result != null){
				ivDetail.setBackgroundDrawable(Common.convertBitmap2Drawable(result));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			Intent intent = new Intent(getBaseContext(),searchActivity.class);
			// If a searchActivity is already in the task, the activities above it are closed
			// instead of another search screen being stacked on top.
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
}
