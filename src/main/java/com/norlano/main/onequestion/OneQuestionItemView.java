/*
 * Fills one row of the question list with a title and a date, and opens that question's screen
 * when the row is clicked. getItemView inflates the layout once per instance and keeps the
 * context. refreshView looks up the adapter item by position and stores it in rowItem, and
 * onItemClick later uses rowItem.
 */
package com.norlano.main.onequestion;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.onequestion.bean.OneQuestionItem;
import com.norlano.util.JumpHelper;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;
import com.norlano.util.ui.activity.BaseActivity;

/*
 * 问题列表项
 */
public class OneQuestionItemView implements IFillAdapterItem {
    private View rootView = null;

    private TextView titleTv = null;
    private TextView dateTv = null;

    private Context context = null;

    private OneQuestionItem rowItem = null;

    @Override
    public View getItemView(Context context, int flag) {
        // Inflated only once; later calls return the same view and keep the first context.
        if (rootView == null) {
            this.context = context;

            rootView = ViewHelper.loadXmlForView(context,
                    R.layout.one_question_item);

            titleTv = (TextView) rootView
                    .findViewById(R.id.one_questionitem_title);
            dateTv = (TextView) rootView
                    .findViewById(R.id.one_questionitem_date);
        }

        return rootView;
    }

    @Override
    public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
        // Skips the update unless the position is within the adapter's range and the item is a
        // OneQuestionItem; when it skips, rowItem keeps its earlier value.
        if (base != null && base.getCount() > position && position >= 0
                && base.getItem(position) instanceof OneQuestionItem) {
            OneQuestionItem item = (OneQuestionItem) base.getItem(position);
            refresh(item);
        }
    }

    private void refresh(OneQuestionItem item) {
        if (item != null) {
            rowItem = item;
            titleTv.setText(StringUtil.f(rowItem.getTitle()));
            dateTv.setText(StringUtil.f(rowItem.getDate()));
        }
    }

    @Override
    public void onItemClick(CBaseAdapter adapter, int position, long id) {
        if (rowItem != null) {
            jump2Detail(rowItem);
        }
    }

    @Override
    public void dispose() {

    }

    /*
     * 跳转到问题详情
     */
    private void jump2Detail(OneQuestionItem info) {
        // An item with an empty id opens nothing.
        if (!StringUtil
                .isEmpty(info.getId())) {
            Intent intent = new Intent(context, OneQuestionActivity.class);
            intent.putExtra(OneQuestionActivity.QUESTION_ID, info.getId());
            // The stored context is cast to BaseActivity, so this row must be built with an
            // activity of that type.
            JumpHelper.jump((BaseActivity) context, intent);
        }
    }
}
