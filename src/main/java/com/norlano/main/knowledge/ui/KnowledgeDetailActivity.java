/*
 * Shows one knowledge entry's title and HTML text. The entry is taken by position from one of two
 * static DataManager lists, chosen by the tag extra.
 */
package com.norlano.main.knowledge.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.model.KnowledgeInfo;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.activity.RootActivity;

public class KnowledgeDetailActivity extends RootActivity {
	
	private View rootView = null;
	private ImageView knDetailIv = null;
	private TextView contentTv = null;
	private KnowledgeInfo knowledgeInfo;

	@Override
	public View initBody(Bundle arg0) {
		if (rootView == null) {
			// Both extras default to 0. A tag matching neither constant leaves knowledgeInfo null,
			// so the page shows only the default title and empty content.
			int position = getIntent().getIntExtra("knowledge_position", 0);
			int tag = getIntent().getIntExtra("tag_knowledge", 0);
			this.pageName="知识库详情页面";
			if (tag==DataManager.TAG_KNOWLEDGE_CATEGORY) {
				knowledgeInfo = DataManager.arrKnowledges.get(position);
			}else if(tag==DataManager.TAG_KNOWLEDGE_SEARCH){
				knowledgeInfo = DataManager.arrSearchKnowledges.get(position);
			}

			rootView = ViewHelper.loadXmlForView(this, R.layout.kn_detail);
			knDetailIv = (ImageView) rootView.findViewById(R.id.kn_detail_iv);
			contentTv = (TextView) rootView.findViewById(R.id.kn_detail_content);
			if(knowledgeInfo!=null){
				setTitle(StringUtil.f(knowledgeInfo.getTitle()));
				// The stored text is HTML markup, rendered here as styled text.
				contentTv.setText(Html.fromHtml(knowledgeInfo.getTxt()));
			}else{
				setTitle(R.string.kn_detail_title);
			}
			addLeftBtn(getBackBtnBg());
		}
		return rootView;
	}

}
