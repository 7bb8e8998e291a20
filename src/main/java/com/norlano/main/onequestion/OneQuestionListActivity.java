/*
 * Lists questions page by page, 20 at a time, with currentPage tracking the last page asked for.
 * doInBackground picks the page from the load mode. onPostExecute merges each result into
 * OneQuestionList and hands the list to the CBaseAdapter, whose rows are OneQuestionItemView
 * instances that open a question on click. The right button returns to the home frame.
 */
package com.norlano.main.onequestion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlano.R;
import com.norlano.main.onequestion.bean.OneQuestionData;
import com.norlano.main.onequestion.bean.OneQuestionItem;
import com.norlano.main.service.OneQuestionService;
import com.norlano.main.ui.HomeFrameActivity;
import com.norlano.util.CListUtil;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.ui.activity.BaseListActivity;

import java.util.ArrayList;

/*
 * 提问列表
 */
public class OneQuestionListActivity extends BaseListActivity {

    private CBaseAdapter adapter = null;

    private ArrayList<OneQuestionItem> OneQuestionList = null;

    /**
     * Page number last requested, starting at 1; 0 means nothing has been loaded.
     */
    private int currentPage = 0;

    public static final String KEY_REQDATE = "KEY_REQDATE";

    @Override
    public View initBody(Bundle savedInstanceState) {
        if (rootView == null) {
            pageName = "每日一题列表";
            rootView = super.initBody(savedInstanceState);

            setTitle(R.string.one_question_title);
            addLeftBtn(getBackBtnBg());
            addRightBtn(-1, R.string.one_question_back);
            listView.setDivider(getResources().getDrawable(
                    R.drawable.more_item_line));
            footerView
                    .setNoContentText(getString(R.string.one_question_empty_warn));
            // Each row is filled by a new OneQuestionItemView; the list passed here starts as null
            // and is supplied later through changeData.
            adapter = new CBaseAdapter(this, OneQuestionList,
                    OneQuestionItemView.class, listView,
                    true);
            adapter.setScrollCallback(this);

            query(null, false, true);
        }
        return rootView;
    }

    /**
     * 回首页
     */
    @Override
    public void onClickRightBtn() {
        Intent intent = new Intent(this,
                HomeFrameActivity.class);
        JumpHelper.jump(this, intent, true);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(int reqCode, String lastTime,
            boolean isLoadMore) {
        // A load-more asks for the next page, and any other load starts again at page 1. Example:
        // after pages 1 and 2, a load-more requests page 3 and a refresh requests page 1.
        if (isLoadMore) {
            currentPage++;
        } else {
            currentPage = 1;
        }
        return OneQuestionService.getQuestionList(
                currentPage, 20);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList onPostExecute(int reqCode, Object result,
            boolean isLoadMore, boolean isClearAll) {
        boolean isSuccess = false;
        String tip = null;
        ArrayList<OneQuestionItem> tempList = null;
        // Any OneQuestionData result counts as success; any other result, including null, goes to
        // the failure branch.
        if (result instanceof OneQuestionData) {
            OneQuestionData resp = (OneQuestionData) result;
            isSuccess = true;
            tempList = resp.getQestionData().getQestionList();
        }
        if (isSuccess) {
            if (isClearAll) {
                CListUtil.clear(OneQuestionList);
            }
            if (OneQuestionList == null) {
                OneQuestionList = new ArrayList<OneQuestionItem>(
                        0);
            }
            // Further pages are added at the end, and a refresh puts its page at the front of the
            // current list.
            if (isLoadMore) {
                OneQuestionList.addAll(CListUtil
                        .filter(tempList));
            } else {
                OneQuestionList.addAll(0,
                        CListUtil.filter(tempList));
            }
            // An empty list resets the page, so the next load-more asks for page 1.
            if (CListUtil.isEmpty(OneQuestionList)) {
                currentPage = 0;
            }
            adapter.changeData(OneQuestionList);
        } else {
            // Undoes the page increment of a failed load-more, so the same page is requested next
            // time.
            if (isLoadMore && currentPage > 0) {
                currentPage--;
            }
            if (StringUtil.isEmpty(tip)) {
                tip = "获取数据失败";
            }
        }
        if (!StringUtil.isEmpty(tip)) {
            ViewHelper.showToast(this, tip);
        }
        if (tempList != null)
            tempList.clear();
        return OneQuestionList;
    }

}
