/*
 * Adapts a list of KnowledgeInfo entries to one-line rows that show each title; Ui and
 * searchActivity both use it over the shared DataManager lists.
 */
package com.norlano.main.knowledge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.model.KnowledgeInfo;

import java.util.List;

public class listTitleAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Held by reference, so the adapter reflects changes made to this same list object. A list
	 * reassigned elsewhere is not seen until a new adapter is built.
	 */
	private List<KnowledgeInfo> arrKnowledges;
	
	public listTitleAdapter(Context context, List<KnowledgeInfo> arrKnowledges) {
		super();
		this.context = context;
		this.arrKnowledges = arrKnowledges;
	}

	@Override
	public int getCount() {
		return arrKnowledges.size();
	}

	@Override
	public Object getItem(int position) {
		return arrKnowledges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		// A recycled row is reused, and only its title text is replaced.
		if(convertView == null){
			layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lv_knowledge_title_item, null);
		}else{
			layout = (LinearLayout) convertView;
		}
		TextView tv = (TextView) layout.findViewById(R.id.tv_knowledge_title);
		tv.setText(arrKnowledges.get(position).getTitle());
		return layout;
	}
}
