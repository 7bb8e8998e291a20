/*
 * Shows knowledge-base articles in one of two layouts: a category's article list, or a keyword
 * search page that can also show hot keywords through SearchKeyWordCtrl. initBody reads the launch
 * extras once, builds the views and starts the first request through query. query runs a
 * CNetProcessTask with this activity as the callback. doInBackground advances currentPage and
 * calls the KnService method that matches the request code. onPostExecute checks the result type,
 * caches page one as offline JSON, hands articles to the CBaseAdapter through changeData and
 * clears optTask so a new request can start.
 */
package com.norlano.main.knowledge.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norlano.R;
import com.norlano.common.image.FileUtils;
import com.norlano.main.knowledge.bean.KnArticleInfo;
import com.norlano.main.knowledge.bean.KnKeywordInfo;
import com.norlano.main.knowledge.bean.KnSearchArticleList;
import com.norlano.main.service.KnService;
import com.norlano.main.service.bean.RespAllCityInfo;
import com.norlano.main.service.bean.RespBase;
import com.norlano.main.service.bean.RespKnArticleListInSubCategory;
import com.norlano.main.service.bean.RespKnSearchArticle;
import com.norlano.main.service.bean.RespKnSearchKeyword;
import com.norlano.model.CityInfo;
import com.norlano.util.CListUtil;
import com.norlano.util.OffLineUtil;
import com.norlano.util.SoftInputUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.json.GsonUtil;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.ui.activity.RootActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * 知识库搜索页面(此ACTIVITY分三种:分类列表页，搜索列表页，知识库首页FOR搜索页面
 */

public class KnSearchActivity extends RootActivity implements
        IBgProcessCallback {
    /**
     * Intent extra keys read in initBody. KEY_TYPE holds one of the TYPE_ values below, and
     * KEY_BEGIN asks the search page to load hot keywords.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_BEGIN = "KEY_BEGIN";
    public static final String KEY_SEARCH_KEYWORD = "KEY_SEARCH_KEYWORD";
    public static final String KEY_CATEGORYID = "KEY_CATEGORYID";
    public static final String KEY_CATEGORY_NAME = "KEY_CATEGORY_NAME";
    public static final String KEY_ISSHOW_RIGHTBTN = "KEY_ISSHOW_RIGHTBTN";
    /**
     * These values are page modes and also request codes: query passes them as reqCode, and both
     * doInBackground and onPostExecute branch on them.
     */
    public static final int TYPE_KNOWLEDGE_LIST = 0;
    public static final int TYPE_KNOWLEDGE_SEARCH = 1;
    public static final int TYPE_KNOWLEDGE_SEARCH_HOME = 2;
    private View rootView = null;
    private View keywordLayout = null;
    private EditText keywordEt = null;
    private View noContentView = null;
    private ListView listView = null;
    private CBaseAdapter adapter = null;
    /**
     * Only TYPE_KNOWLEDGE_SEARCH changes behaviour, by setting isSearch. Any other value,
     * including TYPE_KNOWLEDGE_SEARCH_HOME, gives the category list layout.
     */
    private int pageType = TYPE_KNOWLEDGE_LIST;
    private boolean isBegin = false;
    private boolean isSearch = false;
    /**
     * Non-null while a request is running. query ignores calls while it is set, and onPostExecute
     * and onRespCancel clear it.
     */
    private CBgProcessTask optTask = null;
    private ArrayList<KnArticleInfo> dataList = null;
    /**
     * Page number of the last request, counting from 1. doInBackground increments it before each
     * call, and a failed article request decrements it again.
     */
    private int currentPage = 0;
    private String categoryID;
    private String categoryName = null;
    /**
     * Keyword passed in the extras. doInBackground falls back to it when the text field is empty.
     */
    private String searchKeyword = null;
    private SearchKeyWordCtrl searchKeyWordCtrl = null;
    private boolean isShowRightBtn = false;

    /**
     * Everything is built only on the first call, guarded by rootView. Later calls return the same
     * view, and the extras are not read again.
     */
    @Override
    public View initBody(Bundle arg0) {
        if (rootView == null) {
            setTitle(R.string.kn_search_title);
            addLeftBtn(getBackBtnBg());
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                pageType = bundle.getInt(KEY_TYPE, TYPE_KNOWLEDGE_LIST);
                isBegin = bundle.getBoolean(KEY_BEGIN);
                searchKeyword = bundle.getString(KEY_SEARCH_KEYWORD);
                // Only the search type turns on the keyword bar and the Enter-key search. Every
                // other type ends up in the category branch below.
                if (pageType == TYPE_KNOWLEDGE_SEARCH) {
                    isSearch = true;
                }
                categoryID = bundle.getString(KEY_CATEGORYID);
                categoryName = bundle.getString(KEY_CATEGORY_NAME);
                isShowRightBtn = bundle.getBoolean(KEY_ISSHOW_RIGHTBTN);
            }
            if (isShowRightBtn)
                addRightBtn(getSearchBtnBg(), getSearchTxt());
            rootView = ViewHelper.loadXmlForView(this, R.layout.kn_search_home);
            searchKeyWordCtrl = new SearchKeyWordCtrl(this, rootView);
            keywordEt = (EditText) rootView
                    .findViewById(R.id.kn_search_keyword_et);
            keywordLayout = rootView.findViewById(R.id.kn_search_keyword_layout);
            if (isSearch) {
                this.pageName="知识库搜索列表页面";
                keywordLayout.setVisibility(View.VISIBLE);
                keywordLayout.setOnClickListener(this);
                // Enter runs doSearch and consumes the key. The background switches from the
                // hot-keyword color to white for the result list.
                keywordEt.setOnKeyListener(new View.OnKeyListener() {
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        boolean result = false;
                        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            doSearch();
                            result = true;
                            rootView.setBackgroundResource(R.color.white);
                        }
                        return result;
                    }
                });
                // isBegin requests the hot keyword list (reqCode TYPE_KNOWLEDGE_SEARCH_HOME),
                // which onPostExecute passes to SearchKeyWordCtrl.
                if (isBegin) {
                    rootView.setBackgroundResource(R.color.C_F7F1FF);
                    query(true, TYPE_KNOWLEDGE_SEARCH_HOME);
                }
                // A keyword from the extras starts a search at once. The text field is still
                // empty, so doInBackground uses searchKeyword instead.
                if (searchKeyword != null) {
                    rootView.setBackgroundResource(R.color.white);
                    query(true, TYPE_KNOWLEDGE_SEARCH);
                }
            } else {
                this.pageName="知识库分类列表页面";
                setTitle(StringUtil.f(categoryName));
                keywordLayout.setVisibility(View.GONE);
            }
            noContentView = (View) rootView
                    .findViewById(R.id.kn_search_nocontent);
            listView = (ListView) rootView
                    .findViewById(R.id.kn_search_listview);
            // dataList is still null here. Rows arrive later through changeData.
            adapter = new CBaseAdapter(this, dataList, SearchItemView.class,
                    listView, true);
            // The cached list is shown before the network request starts, so the category page has
            // content while it loads. In search mode loadOffLineData does nothing.
            loadOffLineData();
            if (!isSearch)
                query(true, TYPE_KNOWLEDGE_LIST);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == keywordLayout) {
            keywordEt.requestFocus();
            SoftInputUtil.showSoftInput(this, keywordEt);
        }
    }

    @Override
    public void onClickRightBtn() {
        ToPageHelper.jump2KnListPage(this, true);
    }

    private void showOrHideSearchView() {
        if (keywordLayout.isShown()) {
            keywordLayout.setVisibility(View.GONE);
        } else {
            keywordLayout.setVisibility(View.VISIBLE);
            SoftInputUtil.hideSoftInput(this, keywordEt);
        }
    }

    /**
     * An empty keyword only shows an error on the field. Otherwise currentPage becomes 0, so
     * doInBackground increments it and requests page 1.
     */
    private void doSearch() {
        String keyword = StringUtil.f(keywordEt.getText().toString());
        if (StringUtil.isEmpty(keyword)) {
            keywordEt.requestFocus();
            keywordEt.setError(getString(R.string.kn_search_no_keyword_warn));
        } else {
            currentPage = 0;
            query(true, TYPE_KNOWLEDGE_SEARCH);
        }
    }

    /**
     * The list is shown only when the adapter has at least one row. A null or empty adapter shows
     * the no-content view instead.
     */
    private void refreshUI() {
        if (adapter != null && adapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            noContentView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null keyword list is skipped, because refreshSearchUI reads its size without a null check.
     */
    private void refresh(ArrayList<KnKeywordInfo> keywordList) {
        if (keywordList != null)
            searchKeyWordCtrl.refreshSearchUI(keywordList);
    }

    /**
     * The cache key is "JSON_KNLIST" plus categoryID, the same key onPostExecute writes for page
     * one. Each category therefore reads back its own last first page. The list is applied only
     * when the cached response succeeded and holds a non-empty article list.
     */
    private void loadOffLineData() {
        if (!isSearch) {
            RespKnArticleListInSubCategory resp = OffLineUtil
                    .getOffLineDataFromDB("JSON_KNLIST" + categoryID,
                            RespKnArticleListInSubCategory.class);
            if (resp != null && resp.isSuccess()
                    && resp.getArticleInfo() != null
                    && !CListUtil.isEmpty(resp.getArticleInfo().getArticleList())) {
                changeData(resp.getArticleInfo().getArticleList());
            }
        }
    }

    @SuppressWarnings("unused")
    private RespAllCityInfo justForDemo2() {
        String json = null;
        try {
            json = FileUtils.readFile(getAssets().open("temp_search.txt"));
        } catch (IOException e) {
        }
        RespAllCityInfo resp = GsonUtil.parseJson(json,
                RespAllCityInfo.class);
        return resp;
    }

    private ArrayList<CityInfo> justForDemoList(String title) {
        int count = new Random().nextInt(10);
        ArrayList<CityInfo> tempList = new ArrayList<CityInfo>();
        for (int i = 0; i < count; i++) {
            CityInfo cityInfo = new CityInfo();
            if (i % 2 == 0) {
                cityInfo.setName("上海" + title + i);
            } else {
                cityInfo.setName("北京" + title + i);
            }
            tempList.add(cityInfo);
        }
        return tempList;
    }

    private ArrayList<KnArticleInfo> justForDemo() {
        @SuppressWarnings("unchecked")
        ArrayList<KnArticleInfo> list = (ArrayList<KnArticleInfo>) CListUtil
                .filter(dataList);
        int count = new Random().nextInt(30);
        if (new Random().nextBoolean()) {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            KnArticleInfo ki = new KnArticleInfo();
            ki.setDetailUrl("http://i1.mopimg.cn/img/tt/2014-08/395/20140808191312175.jpg790x600.jpg");
            ki.setArtTitle("Title Cuckoo" + i);
            ki.setArtDesc("(ArrayList<KnowledgeInfo>)CListUtil.filter(Content=="
                    + i);
            list.add(ki);
        }
        return list;
    }

    /**
     * isClear resets currentPage to 0, so the next doInBackground asks for page 1. reqCode travels
     * with the task and comes back in doInBackground and onPostExecute. A call made while optTask
     * is set is dropped, not queued.
     */
    private void query(boolean isClear, int reqCode) {
        if (optTask == null) {
            if (isClear) {
                currentPage = 0;
            }
            optTask = new CNetProcessTask(this, reqCode,
                    getString(R.string.query_tip_loading), this);
            optTask.execute();
        }
    }

    /**
     * The list is passed through CListUtil.filter and replaces dataList. The adapter and the
     * list/empty-view visibility are then updated together.
     */
    private void changeData(ArrayList<KnArticleInfo> tempList) {
        dataList = (ArrayList<KnArticleInfo>) CListUtil.filter(tempList);
        adapter.changeData(dataList);
        refreshUI();
    }

    @Override
    public Object doInBackground(int reqCode, Object... params) {

        if (currentPage < 0) {
            currentPage = 0;
        }
        currentPage++;
        RespBase searchArticleList = null;
        if (reqCode == TYPE_KNOWLEDGE_SEARCH) {
            // Text typed in the field takes priority over the keyword from the extras.
            String keyword = StringUtil.f(keywordEt.getText().toString());
            if (StringUtil.isEmpty(keyword)) {
                keyword = searchKeyword;
            }
            searchArticleList = KnService.getSearchArticleList(keyword,
                    currentPage, 20);
        } else if (reqCode == TYPE_KNOWLEDGE_LIST) {
            searchArticleList = KnService.getArticleList(categoryID,
                    currentPage, 20);
        } else if (reqCode == TYPE_KNOWLEDGE_SEARCH_HOME) {
            searchArticleList = KnService.getSearchKeyword();
        }
        return searchArticleList;
    }

    @Override
    public void onPreExecute(int reqCode) {
    }

    @Override
    public void onProgressUpdate(int reqCode, Object... values) {
    }

    @Override
    public void onPostExecute(int reqCode, Object result) {
        boolean isSuccess = false;
        String tip = null;
        ArrayList<KnArticleInfo> tempList = null;
        if (reqCode == TYPE_KNOWLEDGE_SEARCH) {
            if (result instanceof RespKnSearchArticle) {
                RespKnSearchArticle resp = (RespKnSearchArticle) result;
                if (resp.isSuccess()) {
                    isSuccess = true;
                    KnSearchArticleList respList = resp.getSearchResultInfo();
                    // Only page one is cached, under one key shared by all keywords.
                    if(currentPage==1){//第一页保存离线数据
                        OffLineUtil.saveJons2DB("JSON_KNSEARCHLIST",
                                GsonUtil.toJson(resp));
                    }
                    // The page number reported by the server replaces the local counter. If page 2
                    // was asked for and the server answers with page 2, the counter stays at 2.
                    currentPage = respList.getPage();
                    tempList = respList.getArticleList();
                } else {
                    tip = resp.getMsg();
                }
            }
            if (isSuccess) {
                changeData(tempList);
            } else {
                if (StringUtil.isEmpty(tip)) {
                    tip = getString(R.string.pmd_tip_submit_failure);
                }
                // Steps back after a failure, so a retry asks for the same page. For example, a
                // failed page 2 sets the counter to 1, and the next doInBackground asks for 2
                // again.
                currentPage--;
            }
        } else if (reqCode == TYPE_KNOWLEDGE_LIST) {
            if (result instanceof RespKnArticleListInSubCategory) {
                RespKnArticleListInSubCategory resp = (RespKnArticleListInSubCategory) result;

                if (resp.isSuccess()) {
                    isSuccess = true;
                    // A successful response without article info still counts as success, and
                    // changeData is then called with null.
                    if (resp.getArticleInfo() != null) {
                        tempList = resp.getArticleInfo().getArticleList();
                        // This is the entry loadOffLineData reads, keyed by category.
                        if(currentPage==1){//第一页保存离线数据
                            OffLineUtil.saveJons2DB("JSON_KNLIST"
                                    + categoryID, GsonUtil.toJson(resp));
                        }
                    }
                } else {
                    tip = resp.getMsg();
                }
            }
            if (isSuccess) {
                changeData(tempList);
            } else {
                if (StringUtil.isEmpty(tip)) {
                    tip = getString(R.string.pmd_tip_submit_failure);
                }
                currentPage--;
            }
        } else if (reqCode == TYPE_KNOWLEDGE_SEARCH_HOME) {
            // A failed hot keyword request only sets a tip. currentPage is not rolled back here.
            ArrayList<KnKeywordInfo> tempKey = null;
            if (result instanceof RespKnSearchKeyword) {
                RespKnSearchKeyword resp = (RespKnSearchKeyword) result;

                if (resp.isSuccess()) {
                    isSuccess = true;
                    if (resp.getKeywordList() != null) {
                        tempKey = resp.getKeywordList();

                    }
                } else {
                    tip = resp.getMsg();
                }
            }
            if (isSuccess) {
                refresh(tempKey);
            } else {
                if (StringUtil.isEmpty(tip)) {
                    tip = getString(R.string.pmd_tip_submit_failure);
                }
            }
        }
        // At most one toast is shown per response, and only when the request failed.
        if (!StringUtil.isEmpty(tip)) {
            ViewHelper.showToast(this, tip);
        }
        // Clearing the task lets the next query call start a new request.
        optTask = null;
    }

    @Override
    public void onRespCancel(int reqCode) {
        // A cancelled task also releases optTask, so query works again.
        optTask = null;
    }

}
