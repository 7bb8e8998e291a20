/*
 * Wraps an indeterminate ProgressDialog whose title and message can change later: the setters
 * store the text and post a message to a Handler, which applies it to the live dialog. close
 * discards the dialog and show rebuilds it from the stored title, message and cancelable flag, so
 * one wrapper can be shown again. Back-key cancellation is forwarded to responseCancel for
 * subclasses.
 */
package com.norlano.util.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.norlano.util.StringUtil;

/**
 * 进度等待对话框
 */
public abstract class CProgressDialog {

  private final int        CHANGE_TITLE   = 1;
  private final int        CHANGE_MESSAGE = 2;
  /**
   * ProgressDialog
   */
  private ProgressDialog   dialog         = null;
  /**
   * 上下文
   */
  private Context          context        = null;
  /**
   * Dialog的标题
   */
  private String           title          = null;
  /**
   * Dialog的信息
   */
  private String           message        = null;
  /**
   * 是否可取消
   */
  private boolean          cancelable     = true;
  /**
   * 处理器
   */
  private Handler          handler        = null;

  /**
   * 
   * @param context
   *          上下文
   * @param title
   *          标题
   * @param msg
   *          信息
   * @param isCancelable
   *          点击返回按钮后是否取消对话框
   */
  public CProgressDialog(Context context, String title, String msg,
      boolean isCancelable) {
    this.context = context;
    this.title = title;
    this.message = msg;
    this.cancelable = isCancelable;
    initDialog();
  }

  public CProgressDialog(Context context) {
    // Chains to the title-and-message constructor with a null title and an empty message, so
    // neither is set and back-key cancellation stays on.
    this(context, "");
  }

  public CProgressDialog(Context context, boolean cancelable) {
    this(context, "", null, cancelable);
  }

  public CProgressDialog(Context context, String msg) {
    this(context, null, msg);
  }

  public CProgressDialog(Context context, String title, String msg) {
    this(context, title, msg, true);
  }

  /**
   * 响应取消
   */
  public void responseCancel() {
  }

  private void initDialog() {
    // A Handler made with no looper binds to the thread that runs initDialog, so text changes
    // posted from other threads are applied on that thread.
    this.handler = new Handler() {

      @Override
      public void dispatchMessage(Message msg) {
        switch (msg.what) {
        case CHANGE_TITLE:
          if (dialog != null) {
            dialog.setTitle(title);
          }
          break;
        case CHANGE_MESSAGE:
          if (dialog != null) {
            dialog.setMessage(message);
          }
          break;
        }
      }
    };
    this.dialog = new ProgressDialog(context);
    // Empty or null text is skipped, so the dialog starts without that part.
    if (!StringUtil.isEmpty(title)) {
      this.dialog.setTitle(title);
    }
    if (!StringUtil.isEmpty(message)) {
      this.dialog.setMessage(message);
    }
    this.dialog.setIndeterminate(true);
    this.dialog.setCancelable(cancelable); // 设置返回键是否有效
    // Touches outside never cancel, even when the back key can.
    this.dialog.setCanceledOnTouchOutside(false); // 设置触摸屏幕是否有效
    this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

      @Override
      public void onCancel(DialogInterface dialog) {
        responseCancel();
      }
    });
  }

  /**
   * 关闭
   */
  public void close() {
    // The cast assumes the context is an Activity; the field is cleared even when no dismiss
    // happens.
    if (this.dialog != null && this.dialog.isShowing() && context != null
        && !((Activity) context).isFinishing()) {
      this.dialog.dismiss();
    }
    this.dialog = null;
  }

  /**
   * 取消
   */
  public void cancel() {
    if (this.dialog != null && this.dialog.isShowing()) {
      if (!((Activity) context).isFinishing()) {
        this.dialog.cancel();
      }
    }
  }

  /**
   * 设置标题
   */
  public void setTitle(String title) {
    // Empty input is ignored, so a title cannot be cleared through this method.
    if (!StringUtil.isEmpty(title)) {
      this.title = title;
      this.handler.sendEmptyMessage(CHANGE_TITLE);
    }
  }

  /**
   * 设置信息
   */
  public void setMessage(String msg) {
    if (!StringUtil.isEmpty(msg)) {
      this.message = msg;
      this.handler.sendEmptyMessage(CHANGE_MESSAGE);
    }
  }

  /**
   * 设置信息
   */
  public void setMessage(int msgID) {
    String msg = StringUtil.getStringByID(this.context, msgID);
    this.setMessage(msg);
  }

  /**
   * 显示进度.
   */
  public void show() {
    // After close the dialog is null, so a new one is built carrying the latest title and message.
    if (this.dialog == null) {
      initDialog();
    }
    this.dialog.show();
  }

  /**
   * 是否在显示.
   */
  public boolean isShowing() {
    return (this.dialog != null ? (this.dialog.isShowing() ? this.dialog
        .isShowing() : false) : false);
  }
}
