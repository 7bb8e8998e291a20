/*
 * Fills one row of the knowledge search list; CBaseAdapter is given this class in
 * KnSearchActivity. getItemView inflates the row layout and refreshView binds the article at a
 * position into the title and description views. onItemClick opens the bound article's detail URL
 * in a web view page.
 */
package com.norlano.main.knowledge.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.knowledge.bean.KnArticleInfo;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;
import com.norlano.util.ui.activity.BaseActivity;

/**
 * 描述: 此类描述的是：知识库搜索适配器
 */
public class SearchItemView implements IFillAdapterItem {
    private View rootView = null;
    private TextView titleView = null;
    private TextView contentView = null;
    private Context context = null;
    private KnArticleInfo itemInfo = null;

    @Override
    public View getItemView(Context ctx, int flag) {
        // The layout is inflated only once for each instance, and later calls return the same
        // view. The context is kept here for onItemClick.
        if (rootView == null) {
            context = ctx;
            rootView = ViewHelper.loadXmlForView(ctx,
                    R.layout.kn_search_item);
            titleView = (TextView) rootView.findViewById(R.id.searchitem_title);
            contentView = (TextView) rootView.findViewById(R.id.searchitem_content);
        }
        return rootView;
    }

    @Override
    public void refreshView(int position, ViewGroup g, BaseAdapter base) {
        // A position past the adapter's count, or an item that is not a KnArticleInfo, leaves the
        // row showing its previous content.
        if (base != null) {
            if (base.getCount() > position) {
                Object obj = base.getItem(position);
                if (obj instanceof KnArticleInfo) {
                    itemInfo = (KnArticleInfo) obj;
                    titleView.setText(StringUtil.f(itemInfo.getArtTitle()));
                    contentView.setText(StringUtil.f(itemInfo.getArtDesc()));
                }
            }
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public void onItemClick(CBaseAdapter adp, int position, long id) {
        if (itemInfo != null) {
            ToPageHelper.jump2WebView((BaseActivity) context,
                    itemInfo.getDetailUrl(), itemInfo.getArtTitle());
        }
    }

}
