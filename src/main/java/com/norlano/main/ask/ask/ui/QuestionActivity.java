/*
 * Hosts one screen that swaps three page objects (the ask form, the question list and one
 * question's detail) into the first child slot of a vertical layout that also holds a bottom bar
 * of two buttons. changePage is the single path for switching: it records the current flag, sets
 * the title, shows or hides the bottom bar and builds each page lazily on first use. The detail
 * page exists only between gotoQuestionDetail and the next move from detail to list, which
 * releases it; while it exists, the list button and the back key route through it. Photos returned
 * from the camera or the album are compressed into a cache path and handed to the ask page.
 */
package com.norlano.main.ask.ask.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.ask.ask.bean.QuestionItem;
import com.norlano.util.CacheManager;
import com.norlano.util.ImageUtils;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.ui.TakePhotoDialog;
import com.norlano.util.ui.activity.RootActivity;

/**
 * 提问页面
 */
public class QuestionActivity extends RootActivity {
    /**
     *  提问
     */
    public static final int FLAG_QUESTION_ASK    = 0;

    /**
     * 历史问诊
     */
    public static final int FLAG_QUESTION_LIST   = 1;

    /**
     * 问诊详情
     */
    public static final int FLAG_QUESTION_DETAIL = 3;

    /**
     * Vertical container whose child at index 0 is replaced by addPage on every page switch.
     */
    private LinearLayout rootView = null;


    private View questionAskBtn  = null;

    private View questionListBtn = null;

    /** 底部栏 */
    private View bottomLayout  = null;

    /**
     * Starts at -1, which matches no flag, so the first changePage call from initBody never takes
     * the same-page early return.
     */
    private int pageFlag = -1;

    private AskView       askView       = null;
    private QuestionListView questionListView = null;
    private QuestionDetailView detailView = null;

    @Override
    public View initBody(Bundle bundle) {
        // Builds the layout only once; later calls return the same root view.
        if (null == rootView) {
            addLeftBtn(getBackBtnBg());
            pageName = "提问页面";
            rootView = (LinearLayout) ViewHelper.loadXmlForView(this,
                    R.layout.pmd_question_home);

            bottomLayout   = rootView.findViewById(R.id.question_bottom);
            questionAskBtn  = rootView.findViewById(R.id.question_btn_ask);
            questionListBtn = rootView.findViewById(R.id.question_btn_list);
            questionAskBtn.setOnClickListener(this);
            questionListBtn.setOnClickListener(this);
            // Passing reload as true clears the ask form on its first display.
            changePage(FLAG_QUESTION_ASK, true);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == questionAskBtn) {
            changePage(FLAG_QUESTION_ASK, false);
        } else if (v == questionListBtn) {
           // While a detail page is alive, the list button returns to it instead of the list,
           // keeping the open question.
           if (null != detailView) {
               changePage(FLAG_QUESTION_DETAIL,false);
           }else {
               changePage(FLAG_QUESTION_LIST, false);
           }
        }
    }

    /**
     * 跳转到问诊详情
     */
    public void gotoQuestionDetail(QuestionItem questionItem) {
        if (null == detailView) {
            detailView = new QuestionDetailView(this);
        }
        changePage(FLAG_QUESTION_DETAIL, false);
        // The page is switched before loading because addPage calls getRootView, which inflates
        // the detail widgets that the loaded data is written into.
        detailView.startLoad(questionItem.getId());
    }

    public void changePage(int newPage, boolean reload) {
        // Switching to the current page does nothing, so reload is ignored; for example, tapping
        // the ask button while asking does not clear the form.
        if (pageFlag == newPage) {
            return;
        }

        // Only leaving detail for the list drops the detail page; going from detail to ask keeps
        // it, so the list button can return to it.
        if (pageFlag==FLAG_QUESTION_DETAIL && newPage==FLAG_QUESTION_LIST && null!=detailView) {
            detailView.release();
            detailView = null;
        }

        pageFlag = newPage;
        if (pageFlag == FLAG_QUESTION_ASK) {
            setTitle(R.string.pmd_question_ask_title);
        } else {
            // The list and detail pages share the list title.
            setTitle(R.string.pmd_question_list_title);
        }

        // Shown by default; only the detail case below hides it.
        bottomLayout.setVisibility(View.VISIBLE);
        switch (pageFlag) {
        case FLAG_QUESTION_ASK: {
            if (null == askView) {
                askView = new AskView(this);
            }
            addPage(askView.getRootView());
            if (reload) {
                askView.clearAll();
            }

            break;
        }
        case FLAG_QUESTION_LIST: {
            if (null == questionListView) {
                questionListView = new QuestionListView(this);
            }
            addPage(questionListView.getRootView());
            if (reload) {
                questionListView.query(null, false, true);
            }

            break;
        }
        case FLAG_QUESTION_DETAIL: {
            if (null != detailView) {
                bottomLayout.setVisibility(View.GONE);
                addPage(detailView.getRootView());
            }else {
                // With no detail page this falls back to the list. pageFlag already holds the
                // detail flag here, so the nested call passes the early return, and its release
                // step is skipped because detailView is null.
                changePage(FLAG_QUESTION_LIST, reload);
            }
            break;
        }
        default: {
            break;
        }
        }
    }

    private void addPage(View childView) {
        // Zero height with weight 1 lets the page fill whatever height the other children leave.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0);
        lp.weight = 1.0f;
        // Expects a child at index 0, either from the inflated layout or from the previous page.
        rootView.removeViewAt(0);
        rootView.addView(childView, 0,lp);
    }

    @Override
    public void back() {
        // Back from detail goes to the list, which releases the detail page, instead of closing
        // the activity.
        if (pageFlag == FLAG_QUESTION_DETAIL) {
            changePage(FLAG_QUESTION_LIST, false);
        } else {
            super.back();
        }

    }

    @Override
    public void dispose() {
        askView = null;
        questionListView = null;
        detailView = null;
    }

    //------以下拍照相关代码--------

    // 获取到图片
    private void respTakePhoto(String photoPath) {
        // askView is created by the first changePage in initBody, so it exists once the body has
        // been built and before dispose clears it.
        askView.setTakeImage(photoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == TakePhotoDialog.REQCODE_CAMERA) {
                // The camera file path is read from TakePhotoDialog's static field, not from the
                // returned intent.
                if (!StringUtil.isEmpty(TakePhotoDialog.photoPath)) {
                    // 拷贝到指定存放缓存目录
                    String newPath = CacheManager.getPhotoPath();
                    ImageUtils.compressAndSaveBitmap(this,
                            TakePhotoDialog.photoPath, newPath);
                    respTakePhoto(newPath);
                }
            } else if (requestCode == TakePhotoDialog.REQCODE_ALBUM) {
                if (data != null && data.getData()!=null) {
                    // Resolves the picked content URI to a file path through the MediaStore DATA
                    // column.
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(data.getData(), null, null, null,
                            null);
                    String photoPath = null;
                    if (cursor != null) {
                        try {
                            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (cursor.moveToFirst() && column >= 0) {
                                photoPath = cursor.getString(column);
                            }
                        } finally {
                            // Closed in finally so the cursor is released even if a read throws.
                            cursor.close();
                        }
                    }
                    // photoPath stays null when the resolver returned no cursor, no row or no data column.
                    if (null == photoPath) {
                        ViewHelper.showToast(this, "图片不存在");
                    } else {
                        // 拷贝到指定存放缓存目录
                        String newPath = CacheManager.getPhotoPath();
                        ImageUtils.compressAndSaveBitmap(this, photoPath,
                                newPath);
                        respTakePhoto(newPath);
                    }
                }
            }
        }
    }
}
