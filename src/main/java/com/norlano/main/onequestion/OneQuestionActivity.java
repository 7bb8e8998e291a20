/*
 * Shows one question with its answer options, lets the user pick one and then opens a result
 * screen. initBody reads the question id from the intent and starts a single background query.
 * onPostExecute sets the title, installs the list adapter and copies the returned options into
 * dataListUse, a parallel list that adds a selection status. Tapping an option's select label
 * marks it, unmarks the others and stores its item id in itmeId. The submit button opens
 * OneQuestionResultActivity with both ids, or shows a warning toast if nothing is picked. optTask
 * stops queries from overlapping.
 */
package com.norlano.main.onequestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.onequestion.bean.OneQuestionItemData;
import com.norlano.main.onequestion.bean.OneQuestionItemKey;
import com.norlano.main.onequestion.bean.OneQuestionItemKeyAddStatus;
import com.norlano.main.onequestion.bean.onequestionItemInfo;
import com.norlano.main.service.OneQuestionService;
import com.norlano.util.CListUtil;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.bgtask.CBgProcessTask;
import com.norlano.util.bgtask.CNetProcessTask;
import com.norlano.util.bgtask.IBgProcessCallback;
import com.norlano.util.ui.activity.RootActivity;

import java.util.ArrayList;

public class OneQuestionActivity extends RootActivity implements
        IBgProcessCallback {

    /**
     * Intent extra key for the question id; OneQuestionItemView also uses it when it opens this
     * screen.
     */
    public static final String QUESTION_ID = "QUESTION_ID";

    private LinearLayout rootView = null;
    private CBgProcessTask optTask = null;

    /**
     * Request code for the initial item query.
     */
    public static final int KN_HOME = 0;

    private String questionId = null;

    /**
     * dataList holds the options from the server; dataListUse holds copies that carry a selection
     * status, and the adapter shows dataListUse.
     */
    private ArrayList<OneQuestionItemKey> dataList = null;
    private ArrayList<OneQuestionItemKeyAddStatus> dataListUse = null;

    private ListView listview;
    private ImageView leftBtn;
    private TextView submitBtn;
    private TextView questionTitle;
    /**
     * Item id of the selected option as text; it stays empty until the user picks one, and while
     * empty it blocks submit.
     */
    private String itmeId = "";
    private String tips = "";

    @Override
    public View initBody(Bundle savedInstanceState) {
        // Built only once; the question id is read and the item query started only on this first
        // build.
        if (rootView == null) {
            addLeftBtn(getBackBtnBg());
            pageName = "提问页面";
            rootView = (LinearLayout) ViewHelper.loadXmlForView(this,
                    R.layout.one_question_home);

            // 页面传值
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                questionId = bundle.getString(QUESTION_ID);
            }

            query(false, KN_HOME);
        }
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listviews);
        this.listview = (ListView) findViewById(R.id.listview1);
        this.listview.setCacheColorHint(0);
        this.listview.setDivider(getResources().getDrawable(
                R.drawable.more_item_line));
        findViews();
        bindViews();
        // changeData appends to this list, so it must exist before a query result is handled.
        dataListUse = new ArrayList<OneQuestionItemKeyAddStatus>();

    }

    public void findViews() {
        this.leftBtn = ((ImageView) findViewById(R.id.root_left_btns));
        this.submitBtn = ((TextView) findViewById(R.id.one_question_submit));
        this.questionTitle = ((TextView) findViewById(R.id.one_question_title));
    }

    public void bindViews() {
        this.leftBtn.setOnClickListener(this);
        this.submitBtn.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        if (v == this.leftBtn) {
            back();
        } else if (v == submitBtn)// 点击提交按钮跳转
        {
            Intent intent = new Intent();
            intent.setClass(OneQuestionActivity.this,
                    OneQuestionResultActivity.class);

            Log.e("这里QUESTION_ITEMID", itmeId);
            Log.e("这里questionId===", questionId);
            // An empty itmeId means no option was chosen, so a warning toast is shown in place of
            // the jump.
            if (StringUtil.isEmpty(this.itmeId)) {
                tips = getString(R.string.one_question_selectedempty_warn);
                ViewHelper.showToast(this, tips);
            } else {
                // These extras carry the question id and the chosen item id to the result screen;
                // the first key matches QUESTION_ID.
                intent.putExtra("QUESTION_ID", questionId);
                intent.putExtra("QUESTION_ITEMID", itmeId);
                JumpHelper.jump(this, intent);
            }
        }
    }

    /**
     * Starts the query only when no task is pending; reqCode is handed on to the callbacks.
     */
    private void query(boolean clearLayout, int reqCode) {
        if (optTask == null) {
            optTask = new CNetProcessTask(OneQuestionActivity.this,
                    reqCode,
                    getString(R.string.query_tip_loading), this);
            optTask.execute();
        }
    }

    /**
     * 改变数据结构 添加状态
     */
    private void changeData(ArrayList<OneQuestionItemKey> tempList) {
        // Filters the raw list and copies each option's key, text and item id into a new
        // status-bearing entry. The entries are appended to dataListUse, which is not replaced.
        dataList = (ArrayList) CListUtil.filter(tempList);
        for (int i = 0; i < dataList.size(); i++) {
            OneQuestionItemKeyAddStatus AS = new OneQuestionItemKeyAddStatus();
            AS.setItemId(dataList.get(i).getItemId());
            AS.setItem(dataList.get(i).getItem());
            AS.setKey(dataList.get(i).getKey());
            dataListUse.add(AS);
        }
    }

    /**
     * Does nothing when info is null; otherwise sets the title and installs a new adapter over
     * dataListUse.
     */
    public void refreshUI(onequestionItemInfo info) {
        if (info != null) {
            questionTitle.setText(StringUtil.f(info.getQuestionTitle()));
            listview.setAdapter(new MyAdapter(this));
        }
    }

    @Override
    public Object doInBackground(int reqCode, Object... params) {
        // Fetches the question and its options for the id read in initBody.
        return OneQuestionService.getOneQuestionItem(questionId);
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
        ArrayList<OneQuestionItemKey> tempList = null;
        // Any result that is not OneQuestionItemData counts as failure, and so does a response
        // that reports no success.
        if (result instanceof OneQuestionItemData) {
            OneQuestionItemData resp = (OneQuestionItemData) result;
            if (resp.isSuccess()) {
                isSuccess = true;
                onequestionItemInfo itemInfo = resp.getQestionItemData();
                tempList = itemInfo.getQestionItemKeyList();
                this.dataList = tempList;
                refreshUI(itemInfo); // 开始作界面刷新操作
            } else {
                tip = resp.getMsg();
            }
        }

        // refreshUI has just installed the adapter, so notifying it after changeData fills
        // dataListUse makes the new rows appear.
        if (isSuccess) {
            // 对数据进行改变
            changeData(tempList);
            ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
        } else {
            if (StringUtil.isEmpty(tip)) {
                tip = getString(R.string.pmd_tip_submit_failure);
            }
        }

        if (!StringUtil.isEmpty(tip)) {
            ViewHelper.showToast(this, tip);
        }
        // Clearing optTask lets a later query start.
        optTask = null;
    }

    @Override
    public void onRespCancel(int reqCode) {
        optTask = null;
    }

    /**
     * Holds the views of one row. Each getView call creates its own instance.
     */
    static final class ViewHold {
        TextView tv1;
        TextView tv2;
        TextView tv3;
    }

    /**
     * Adapter over dataListUse; each row shows an option and a select label, styled by the row's
     * selection status.
     */
    private class MyAdapter extends BaseAdapter {
        private Context myContent = null;

        /**
         * Status values stored on each entry: 1 means selected, 0 means not selected.
         */
        private int QUESTION_STATAS_SELECED = 1;
        private int QUESTION_STATAS_NOSELECED = 0;

        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            this.inflater = ((LayoutInflater) context
                    .getSystemService("layout_inflater"));
            myContent = context;

            setData();
        }

        private void setData() {
            Log.e("dataListUse.size()===", dataListUse.size() + "");
        }

        public int getCount() {
            return dataListUse.size();
        }

        public Object getItem(int position) {
            return dataListUse.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                ViewGroup parent) {
            View itemView = null;
            itemView = this.inflater.inflate(R.layout.question_list_item,
                    null, false);
            Log.e("position====", position + "");

            ViewHold holder = new ViewHold();
            holder.tv1 = (TextView) itemView
                    .findViewById(R.id.question_item_option);
            holder.tv2 = (TextView) itemView
                    .findViewById(R.id.question_item_content);
            holder.tv3 = (TextView) itemView
                    .findViewById(R.id.question_item_title);

            // show the right string
            holder.tv1.setText(StringUtil.f(dataListUse.get(position).getKey()));
            holder.tv2.setText(StringUtil.f(dataListUse.get(position).getItem()));

            // A selected row shows the checked label on a tinted background; any other row shows
            // the plain label on white.
            if (dataListUse.get(position)
                    .getStatus() == QUESTION_STATAS_SELECED) {
                holder.tv3.setText("已选择");
                holder.tv3
                        .setBackgroundResource(R.drawable.selected_answer_checked);
                itemView.setBackgroundResource(R.color.C_FFF2E5);

            } else {
                holder.tv3.setText("选择");
                holder.tv3.setBackgroundResource(R.drawable.selected_answer);
                itemView.setBackgroundResource(R.color.white);
            }
            final int finalposition = position;
            holder.tv3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Walks the whole list so the tapped entry becomes selected and every other
                    // one unselected. Example: with three rows and a tap on row 1, the statuses
                    // become 0, 1, 0 and itmeId takes row 1's id.
                    for (int i = 0; i < dataListUse.size(); i++) {
                        if (i == finalposition) {
                            dataListUse.get(finalposition).setStatus(
                                    QUESTION_STATAS_SELECED);
                            Log.e("itmeId====",
                                    dataListUse.get(finalposition).getItemid()
                                            + "");
                            // 当点击选择的时候 将对应选择的itemID 赋值给itemId
                            itmeId = dataListUse.get(finalposition).getItemid()
                                    + "";
                        } else {
                            dataListUse.get(i).setStatus(
                                    QUESTION_STATAS_NOSELECED);
                        }
                    }
                    // Redraws every row so the previous selection loses its highlight.
                    notifyDataSetChanged();
                }
            });

            return itemView;
        }
    }

}
