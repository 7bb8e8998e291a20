/*
 * Supplies and fills one list row for an adapter, showing the row's title and, for questions,
 * marking unread ones with a red background. The row view is inflated once and reused; refreshView
 * binds the item at a position and keeps it in rowItem, which the click handlers then act on. A
 * tap opens the question detail when the row is hosted by QuestionActivity, and otherwise opens
 * the row's detail URL in a web view. A long press in FavorateActivity offers to delete the
 * favourite.
 */
package com.norlano.main.ask.ask.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.ask.ask.bean.QuestionItem;
import com.norlano.main.more.db.FavoriteItem;
import com.norlano.main.more.db.ISimpleRow;
import com.norlano.main.more.ui.FavorateActivity;
import com.norlano.main.service.DBService;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.ui.dialog.CConfirmDialog;

/**
* 一个简单的问诊条目
*/
public class QuestionItemView implements IFillAdapterItem,View.OnLongClickListener,View.OnClickListener{

    private View rootView = null;

    private TextView titleTv = null;

    private Context context = null;

    /**
     * Row bound by the last refresh; both click handlers read it.
     */
    private ISimpleRow rowItem = null;


    @Override
    public View getItemView(Context context, int flag) {
        // Inflates once and keeps the first context; later calls return the same view.
        if (null == rootView) {
            this.context = context;
            rootView = ViewHelper.loadXmlForView(context, R.layout.pmd_question_item);
            titleTv = (TextView) rootView.findViewById(R.id.questionitem_title);
            rootView.setOnClickListener(this);
            rootView.setOnLongClickListener(this);
        }
        return rootView;
    }

    @Override
    public void refreshView(int position, ViewGroup parent, BaseAdapter base) {
        // Binds only when the position is in range and the item is an ISimpleRow; otherwise the
        // view keeps its previous content.
        if (null != base && base.getCount()>position && position>=0 && base.getItem(position) instanceof ISimpleRow) {
            ISimpleRow item = (ISimpleRow) base.getItem(position);
            refresh(item);
        }
    }

    /**
     * 刷新页面
     */
    private void refresh(ISimpleRow item) {
        if (null != item) {
            rowItem = item;
            titleTv.setText(StringUtil.f(rowItem.getTitle()));
            if (item instanceof QuestionItem) {
                // Red marks an unread question and white a read one; other row types keep their
                // current background.
                if (!((QuestionItem)item).isRead()) {
                    rootView.setBackgroundColor(Color.RED);
                }else {
                    rootView.setBackgroundColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the favourites screen offers deletion; elsewhere the long press is still consumed,
        // because true is returned.
        if (rootView == v && context instanceof FavorateActivity) {
            CConfirmDialog confirmDialog = new CConfirmDialog(context, R.string.favorate_delete_msg, R.string.label_ok,R.string.label_cancel) {
                @Override
                public void doResponse(int whichButton) {
                    if (DialogInterface.BUTTON_POSITIVE == whichButton) {
                        // Deletes the stored favourite by title, so the row is matched on its
                        // title text.
                        boolean result = DBService.delFavorate(QuestionItemView.this.context, StringUtil.f(rowItem.getTitle()));
                        if (result) {
                           // On success the activity drops the row from its list, with rowItem
                           // cast to FavoriteItem.
                           if (QuestionItemView.this.context instanceof FavorateActivity) {
                            ((FavorateActivity)QuestionItemView.this.context).delFavorateItem((FavoriteItem)rowItem);
                           }
                           ViewHelper.showToast(QuestionItemView.this.context, "删除成功");
                        } else {
                            ViewHelper.showToast(QuestionItemView.this.context, "删除失败");
                        }
                    }
                }
            };
            confirmDialog.show();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Question rows inside QuestionActivity open the in-page detail; any other row opens its
        // detail URL in a web view, with the context cast to BaseActivity.
        if (context instanceof QuestionActivity && rowItem instanceof QuestionItem) {

            ((QuestionActivity)context).gotoQuestionDetail(((QuestionItem)rowItem));
        }else {
            ToPageHelper.jump2WebView(((BaseActivity) context), StringUtil.f(rowItem.getDetailUrl()),
                    StringUtil.f(rowItem.getTitle()), false);
        }
    }

    @Override
    public void onItemClick(CBaseAdapter adapter, int position, long itemId) {

    }

    @Override
    public void dispose() {

    }
}
