/*
 * Lays out hot keywords in rows of three inside the search_keyword container of the search page.
 * Tapping a keyword opens the knowledge list page for that keyword. KnSearchActivity creates this
 * with its root view and calls refreshSearchUI after the keyword request succeeds.
 */
package com.norlano.main.knowledge.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.knowledge.bean.KnKeywordInfo;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;

import java.util.ArrayList;

/**
 * 描述: 首页搜索关键字
 */
public class SearchKeyWordCtrl implements View.OnClickListener {
    private View rootView = null;
    private LinearLayout subRootLayout = null;
    private KnSearchActivity parent;

    public SearchKeyWordCtrl(KnSearchActivity parent, View rootView) {
        this.parent = parent;
        this.rootView = rootView;
        initUI();
    }

    private void initUI() {
        // Container that keyword rows are appended to.
        subRootLayout=(LinearLayout)rootView.findViewById(R.id.search_keyword);
    }

    @Override
    public void onClick(View v) {
        
    }

    /**
     * Each index divisible by 3 starts a row holding that keyword and the next two, if they exist.
     * With 7 keywords, rows start at 0, 3 and 6: [0,1,2], [3,4,5] and [6, empty, empty]. Rows are
     * only appended; existing rows stay. The list must not be null.
     */
    public void refreshSearchUI(ArrayList<KnKeywordInfo> hotKeywordList) {
        int keywordSize=hotKeywordList.size();
        KnKeywordInfo secKeyInfo=null;
        KnKeywordInfo thirdKeyInfo=null;
        for(int i=0;i<keywordSize;i++){
            if(i%3==0){
                // Reset before each row so a short last row never shows keywords from the previous
                // row.
                secKeyInfo = null; thirdKeyInfo=null;
                if(i+1<keywordSize)
                secKeyInfo=hotKeywordList.get(i+1);
                if(i+2<keywordSize)
                thirdKeyInfo=hotKeywordList.get(i+2);
                SearchRowView rowView=new SearchRowView(hotKeywordList.get(i),secKeyInfo,thirdKeyInfo);
                subRootLayout.addView(rowView.getRootView());
            }
        }
    }
    
    /**
     * One row of three keyword TextViews. Each keyword is stored as its view's tag so the shared
     * onClick can tell which one was tapped.
     */
    class SearchRowView implements View.OnClickListener{
        private TextView key1View=null;
        private TextView key2View=null;
        private TextView key3View=null;
        private View rootView=null;
        
        public SearchRowView(KnKeywordInfo firstKeyword,KnKeywordInfo secKeyword,KnKeywordInfo thirdKeyword){
            rootView=ViewHelper.loadXmlForView(parent,R.layout.search_keyword_row);
            key1View=(TextView)rootView.findViewById(R.id.search_keyword_item_1);
            key2View=(TextView)rootView.findViewById(R.id.search_keyword_item_2);
            key3View=(TextView)rootView.findViewById(R.id.search_keyword_item_3);
            key1View.setOnClickListener(this);
            key2View.setOnClickListener(this);
            key3View.setOnClickListener(this);
            key1View.setTag(firstKeyword);
            key2View.setTag(secKeyword);
            key3View.setTag(thirdKeyword);
            setValue(key1View,firstKeyword);
            setValue(key2View,secKeyword);
            setValue(key3View,thirdKeyword);
        }

        /**
         * A missing keyword makes its slot INVISIBLE rather than GONE, so it keeps its space in
         * the row.
         */
        private void setValue(TextView view, KnKeywordInfo keywordInfo) {
            if(keywordInfo!=null){
                view.setText(StringUtil.f(keywordInfo.getHotKeyword()));
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Empty slots carry a null tag, which fails the instanceof check, so clicks on them do
            // nothing.
            if(v.getTag() instanceof KnKeywordInfo){
                KnKeywordInfo keywordInfo=(KnKeywordInfo)v.getTag();
                ToPageHelper.jump2KnListPageByKeyword(parent,StringUtil.f(keywordInfo.getHotKeyword()));
            }
        }
        public View getRootView(){
            return rootView;
        }
    }
    
}
