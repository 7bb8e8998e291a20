/*
 * Bottom-anchored popup listing one button per item, with an optional cancel button. The
 * constructor builds the list in initUI and hands it to BasePopupWindow.setContentView, which
 * wraps it in a translucent layer that dismisses on tap. Choosing an item sends reqCode and the
 * item's index to the callback before dismissing, and any dismissal also reports 80000 through the
 * base class.
 */
package com.norlano.util.ui.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.norlano.R;
import com.norlano.util.CListUtil;
import com.norlano.util.CommonMethod;
import com.norlano.util.StringUtil;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;

public class ChooseDialog extends BasePopupWindow implements View.OnClickListener {

  private View         rootView        = null;
  private LinearLayout itemLayout      = null;
  private ScrollView   itemScrollView  = null;
  private Button       cancelBtn       = null;
  /**
   * Echoed back as the first callback argument so one callback can tell several choose popups
   * apart.
   */
  private int          reqCode         = -1;
  private boolean      isContainCancel = true;
  /**
   * 项列表
   */
  private ArrayList<Object> itemList        = null;
  /**
   * 按钮的最大数量
   */
  private int          maxCount        = -1;

  public ChooseDialog(BaseActivity context, int reqCode, ArrayList itemList,
      int maxCount, boolean isContainCancel, ICallback callback) {
    super(context, callback);
    this.reqCode = reqCode;
    this.isContainCancel = isContainCancel;
    this.itemList = (ArrayList) CListUtil.filter(itemList);
    this.maxCount = maxCount;
    // maxCount and itemList are assigned before this point because initUI and, through
    // setContentView, getMaxHeight read them.
    View contentView = this.initUI();
    if (contentView != null) {
      popupWindow.setHeight(LayoutParams.MATCH_PARENT);
      popupWindow.setWidth(LayoutParams.MATCH_PARENT);
      popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
          R.color.transparent));
      this.setContentView(contentView);
    }
  }

  public ChooseDialog(BaseActivity context, int reqCode, ArrayList itemList,
      boolean isContainCancel, ICallback callback) {
    this(context, reqCode, itemList, -1, isContainCancel, callback);
  }

  public ChooseDialog(BaseActivity context, int reqCode, ArrayList itemList,
      ICallback callback) {
    this(context, reqCode, itemList, true, callback);
  }

  @Override
  public View initUI() {
    if (rootView == null) {
      rootView = LayoutInflater.from(context).inflate(R.layout.dialog_choose,
          null);
      itemScrollView = (ScrollView) rootView
          .findViewById(R.id.dialogchoose_itemscrollview);
      itemLayout = (LinearLayout) rootView
          .findViewById(R.id.dialogchoose_itemlayout);
      cancelBtn = (Button) rootView.findViewById(R.id.dialogchoose_cancel);
      cancelBtn.setOnClickListener(this);
    }
    if (this.isContainCancel) {
      cancelBtn.setVisibility(View.VISIBLE);
    } else {
      cancelBtn.setVisibility(View.GONE);
    }
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, CommonMethod.dip2px(context, 45));
    lp.topMargin = CommonMethod.dip2px(context, 2);
    for (int i = 0; i < itemList.size(); i++) {
      // Item text comes from toString, and the loop index becomes the button tag that onClick
      // reads back.
      itemLayout.addView(this.createItemBtn(i, itemList.get(i).toString()), lp);
    }
    return rootView;
  }

  @Override
  public int getMaxHeight() {
    // For example, maxCount 5 with 8 items gives the height of 5 item buttons with their gaps and
    // caps the content height. Otherwise 0 falls back to WRAP_CONTENT.
    return maxCount > 0
        && itemList.size() > maxCount ? maxCount * (CommonMethod.dip2px(context, 45)
        + CommonMethod.dip2px(context, 2)) : 0;
  }

  @Override
  public int getMaxWidth() {
    // 0 fails BasePopupWindow.checkMax, so the content width stays MATCH_PARENT.
    return 0;
  }

  private Button createItemBtn(int index, String text) {
    Button btn = (Button) LayoutInflater.from(context).inflate(
        R.layout.choosedialog_btn, null);
    btn.setText(StringUtil.f(text));
    btn.setOnClickListener(this);
    btn.setTag(index);
    return btn;
  }

  @Override
  public void show(View parent) {
    if (popupWindow != null) {
      // Shown at the bottom edge of the parent's window, spanning its width, rather than as the
      // base class's drop-down.
      popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }
  }

  private void dismissAndCallback(int tag) {
    // The selection callback runs first; dismiss then triggers the base onDismiss, so the callback
    // receives reqCode and index followed by 80000.
    if (callback != null) {
      callback.callback(reqCode, tag);
    }
    this.dismiss();
  }

  @Override
  public void onClick(View v) {
    // The base handler dismisses only for taps on its wrapper layout; the cancel and item buttons
    // are handled below.
    super.onClick(v);
    if (v == cancelBtn) {
      this.dismiss();
    } else if (v.getTag() instanceof Integer) {
      this.dismissAndCallback((Integer) v.getTag());
    }
  }
}
