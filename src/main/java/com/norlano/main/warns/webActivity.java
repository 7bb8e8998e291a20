/*
 * Shows one web page inside the app under a title bar with a back button. onCreate sets the
 * layout, then finds the views, wires them and reads the intent, in that order because the later
 * steps use the fields the first step fills. The title follows the int tag and the page comes from
 * the url extra.
 */
package com.norlano.main.warns;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.DataManager;

/**
 * 网页显示：在线咨询、精彩活动、预约挂号。
 * Extras: "tag_url" (int, DataManager.TAG_*) picks the title, "url" (String) is the page shown.
 */
public class webActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton btnBack;
	private TextView tvTitle;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		findViews();
		bindViews();
		init();
	}

	@Override
	public void findViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in the browser.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void init() {
		// A missing tag defaults to the ask tag, and any tag not matched below also takes the
		// default title, so the title is never left blank.
		switch (getIntent().getIntExtra(DataManager.TAG_URL, DataManager.TAG_ASK_URL)) {
		case DataManager.TAG_ACTION_URL:
			tvTitle.setText("精彩活动");
			break;
		case DataManager.TAG_APPOINTMENT:
			tvTitle.setText("预约挂号");
			break;
		default:
			tvTitle.setText("在线咨询");
			break;
		}
		String url = getIntent().getStringExtra(DataManager.URL);
		// With no url the view loads nothing and only a toast tells the user; the title has
		// already been set.
		if (url == null || url.length() == 0) {
			showTextToast("暂无相关页面");
		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back)
			finish();
	}
}
