/*
 * Shows one expert's detail screen. The list position passed in the launching intent selects an
 * entry of the shared DataManager.arrExperts, whose name, hospital, title and HTML-formatted text
 * fill the views, while the photo is fetched on a background task and applied when it arrives.
 * onCreate runs findViews, bindViews and init in that order because init reads the position that
 * bindViews stores and writes into views that findViews looks up. The back button closes the
 * screen and the ask button opens the question-asking screen.
 */
package com.norlano.main.ask.experts.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.image.ImgLoader;
import com.norlano.model.ExpertInfo;

public class Ui extends BaseActivity implements View.OnClickListener {

	private ImageButton btnBack;
	private Button btnAsk;

	private ImageView ivExpert;
	private TextView tvExpertName;
	private TextView tvExpertHospital;
	private TextView tvExpertTitle;
	private TextView tvExpertTxt;

	/**
	 * Index into DataManager.arrExperts; it is 0 when the intent carries no "expert_position"
	 * extra.
	 */
	private int postion;
	private ExpertInfo expertInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_ask_experts_detail);

		findViews();
		bindViews();
		init();
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.ac_main_ask_experts_detail_back);
		btnAsk = (Button) findViewById(R.id.btn_ask);
		ivExpert = (ImageView) findViewById(R.id.iv_expert);
		tvExpertName = (TextView) findViewById(R.id.tv_expert_name);
		tvExpertHospital = (TextView) findViewById(R.id.tv_expert_hospital);
		tvExpertTitle = (TextView) findViewById(R.id.tv_expert_title);
		tvExpertTxt = (TextView) findViewById(R.id.tv_expert_txt);
	}

	@Override
	public void bindViews() {
		Intent intent = getIntent();
		// The position has to be read here, before init uses it to index the shared list.
		postion = intent.getIntExtra("expert_position", 0);

		btnBack.setOnClickListener(this);
		btnAsk.setOnClickListener(this);
	}

	@Override
	public void init() {
		expertInfo = DataManager.arrExperts.get(postion);
		tvExpertName.setText(expertInfo.getName());
		tvExpertHospital.setText(expertInfo.getHospital());
		tvExpertTitle.setText(expertInfo.getTitle());
		// The expert text is parsed as HTML, so its markup renders as styled text rather than as
		// raw tags.
		tvExpertTxt.setText(Html.fromHtml(expertInfo.getTxt()));

		new asyGetImg().execute(expertInfo.getImg());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_ask_experts_detail_back:
			finish();
			break;
		case R.id.btn_ask:
			// Starts the question-asking activity with no extras, so nothing about this expert is
			// passed along.
			Intent intent = new Intent(getBaseContext(), com.norlano.main.ask.ask.Ui.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the photo from the given image value off the main thread, then applies it on the main
	 * thread as the image view's background.
	 */
	private class asyGetImg extends AsyncTask<String, Integer, Bitmap> {
		ImgLoader imgLoader;

		public asyGetImg() {
			imgLoader = new ImgLoader(getBaseContext());
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = imgLoader.loadImg(params[0]);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// A null bitmap leaves the view's existing background as it was.
			if (result != null)
				ivExpert.setBackgroundDrawable(Common
						.convertBitmap2Drawable(result));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
}
