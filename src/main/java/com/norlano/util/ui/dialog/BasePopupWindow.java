/*
 * Base for full-screen popups: the constructor builds a focusable PopupWindow, then a subclass
 * passes its view to setContentView, which wraps it in an inflated translucent LinearLayout sized
 * by getMaxHeight and getMaxWidth. Tapping that outer layout dismisses the popup, and every
 * dismissal reports the code 80000 to the optional callback.
 */
package com.norlano.util.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norlano.R;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.BaseActivity;

public abstract class BasePopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

  /**
   * 显示的View
   */
  public PopupWindow  popupWindow = null;
  /**
   * BaseActivity
   */
  public BaseActivity context     = null;
  /**
   * 回调监听器
   */
  public ICallback    callback    = null;

  /**
   * Outer wrapper created by setContentView; only clicks on this wrapper itself, not on the child
   * view, trigger dismissal.
   */
  private LinearLayout rootView    = null;

  /**
   * @param context
   * @param callback
   *          回调函数
   */
  public BasePopupWindow(BaseActivity context, ICallback callback) {
    this.context = context;
    this.callback = callback;
    initial();
  }

  private void initial() {
    this.popupWindow = new PopupWindow(context);
    this.popupWindow.setWidth(LayoutParams.MATCH_PARENT);
    this.popupWindow.setHeight(LayoutParams.MATCH_PARENT);
    this.popupWindow.setTouchable(true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    popupWindow.setOnDismissListener(this);
  }

  public void setBackground(int bg) {
    this.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
        bg));
  }

  /**
   * Accepts positive pixel sizes plus MATCH_PARENT (-1) and WRAP_CONTENT (-2); for example 0 or -3
   * fail, so the caller keeps its default size.
   */
  private boolean checkMax(int max) {
    return (max > 0 || max == LayoutParams.MATCH_PARENT || max == LayoutParams.WRAP_CONTENT);
  }

  /**
   * getMaxHeight and getMaxWidth are read here, so the fields they depend on have to be set before
   * this call; each call inflates a new wrapper and replaces the popup content.
   */
  public void setContentView(View view) {
    if (popupWindow != null) {
      rootView = (LinearLayout) LayoutInflater.from(context).inflate(
          R.layout.fw_base_popupwindow, null);
      int height = LayoutParams.WRAP_CONTENT;
      if (checkMax(this.getMaxHeight())) {
        height = this.getMaxHeight();
      }
      int width = LayoutParams.MATCH_PARENT;
      if (checkMax(this.getMaxWidth())) {
        width = this.getMaxWidth();
      }
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
          height);
      rootView.addView(view, lp);
      rootView.setClickable(true);
      rootView.setOnClickListener(this);
      // Alpha 150 of 255 leaves the wrapper background partly see-through over the screen behind
      // it.
      rootView.getBackground().setAlpha(150);
      popupWindow.setContentView(rootView);
    }
  }

  @Override
  public void onClick(View v) {
    if (v == rootView) {
      this.dismiss();
    }
  }

  /**
   * 关闭
   */
  public void dismiss() {
    if (this.context == null || this.context.isFinishing()
        || popupWindow == null) {
      return;
    }
    popupWindow.dismiss();
  }

  /**
   * 是否在显示
   * 
   * @return 显示情况
   */
  public boolean isShowing() {
    return popupWindow.isShowing();
  }

  abstract public View initUI();

  /**
   * 获得最大的高度
   * 
   * @return 最大高度
   */
  abstract public int getMaxHeight();

  /**
   * 获得最大的宽度
   * 
   * @return 最大的宽度
   */
  abstract public int getMaxWidth();

  /**
   * 显示为下拉的View
   * 
   * @param parent
   *          父View
   */
  public void show(View parent) {
    popupWindow.showAsDropDown(parent);
  }

  @Override
  public void onDismiss() {
    if (callback != null) {
      // Fired for every dismissal, whether by tapping outside, tapping the wrapper or calling
      // dismiss.
      callback.callback(80000);
    }
  }
}
