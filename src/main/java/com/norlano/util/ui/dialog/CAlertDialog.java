package com.norlano.util.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Wraps an AlertDialog whose hooks are onRespNegative, onRespPositive and onRespCancel. Every
 * shorter constructor leads to the full one, with icon -1, positiveBtn null and cancelable true by
 * default.
 */
public class CAlertDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

  /**
   * 信息框的Builder
   */
  private AlertDialog.Builder alertDialogBuilder = null;
  /**
   * 信息框的Object
   */
  private AlertDialog         alertDialog        = null;
  /**
   * 上下文
   */
  private Context             context            = null;

  /**
   * 
   * @param context
   *          上下文
   * @param icon
   *          图标ID
   * @param title
   *          标题
   * @param msg
   *          信息
   * @param negativeBtn
   *          否定按钮
   * @param positiveBtn
   *          肯定按钮
   * @discription 普通信息框构造.
   */
  public CAlertDialog(Context context, int icon, String title, String msg,
      String negativeBtn, String positiveBtn, boolean isCancelable) {
    this.context = context;
    alertDialogBuilder = new AlertDialog.Builder(context);
    // Icon IDs of zero or below, such as the -1 passed by the shorter constructors, mean no icon.
    if (icon > 0) {
      alertDialogBuilder.setIcon(icon);
    }
    // A null title becomes an empty one. An empty message or button label leaves that part out, so
    // with no labels the dialog has no buttons.
    alertDialogBuilder.setTitle(title == null ? "" : title);
    if (!TextUtils.isEmpty(msg)) {
      alertDialogBuilder.setMessage(msg);
    }
    if (!TextUtils.isEmpty(negativeBtn)) {
      alertDialogBuilder.setNegativeButton(negativeBtn, this);
    }
    if (!TextUtils.isEmpty(positiveBtn)) {
      alertDialogBuilder.setPositiveButton(positiveBtn, this);
    }
    alertDialog = alertDialogBuilder.create();
    alertDialog.setCancelable(isCancelable);
    // onRespCancel is wired only for cancelable dialogs.
    if (isCancelable) {
      alertDialog.setOnCancelListener(this);
    }
  }

  /**
   * @param context
   *          上下文
   * @param title
   *          标题
   * @param msg
   *          信息
   * @param negativeBtn
   *          否定按钮
   * @discription 只有一个否定按钮的提示信息框
   */
  public CAlertDialog(Context context, String title, String msg,
      String negativeBtn) {
    this(context, -1, title, msg, negativeBtn);
  }

  /**
   * @param context
   *          上下文
   * @param icon
   *          图标ID
   * @param title
   *          标题
   * @param msg
   *          信息
   * @param negativeBtn
   *          否定按钮
   * @discription 只有一个否定按钮的提示信息框
   */
  public CAlertDialog(Context context, int icon, String title, String msg,
      String negativeBtn) {
    this(context, icon, title, msg, negativeBtn, null);
  }

  /**
   * @param context
   *          上下文
   * @param title
   *          标题
   * @param msg
   *          信息
   * @param negativeBtn
   *          否定按钮
   * @param positiveBtn
   *          肯定按钮
   * @discription 有否定和肯定按钮两个按钮的提示信息框.
   */
  public CAlertDialog(Context context, String title, String msg,
      String negativeBtn, String positiveBtn) {
    this(context, -1, title, msg, negativeBtn, positiveBtn);
  }

  /**
   * @param context
   *          上下文
   * @param icon
   *          Dialog的Icon
   * @param title
   *          标题
   * @param msg
   *          信息
   * @param negativeBtn
   *          否定按钮
   * @param positiveBtn
   *          肯定按钮
   * @discription 有两个按钮的对话框构造
   */
  public CAlertDialog(Context context, int icon, String title, String msg,
      String negativeBtn, String positiveBtn) {
    this(context, icon, title, msg, negativeBtn, positiveBtn, true);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Each button calls its matching hook before the dialog is dismissed. Any other button code
    // only dismisses.
    if (which == DialogInterface.BUTTON_NEGATIVE) {
      this.onRespNegative();
    } else if (which == DialogInterface.BUTTON_POSITIVE) {
      this.onRespPositive();
    }
    dialog.dismiss();
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    this.onRespCancel();
  }

  /**
   * 响应取消
   */
  public void onRespCancel() {
  }

  /**
   * 响应否定
   */
  public void onRespNegative() {
  }

  /**
   * 响应肯定
   */
  public void onRespPositive() {
  }

  /**
   * 显示信息框.
   */
  public void show() {
    try {
      // Shows only for an Activity context that is not finishing; with any other context nothing
      // appears. Exceptions thrown while showing are swallowed.
      if (context instanceof Activity) {
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
          return;
        }
        if (alertDialog != null) {
          alertDialog.show();
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * 关闭
   */
  public void close() {
    // After a close, alertDialog is null, so later show and close calls do nothing. Close is
    // skipped entirely for a non-Activity context or a finishing activity.
    if (alertDialog != null && context instanceof Activity) {
      Activity activity = (Activity) context;
      if (activity.isFinishing()) {
        return;
      }
      this.alertDialog.dismiss();
      this.alertDialog = null;
    }
  }
}
