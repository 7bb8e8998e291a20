/*
 * Dialog base tied to a BaseActivity: show, cancel and dismiss do nothing once that activity is
 * null or finishing, and each dismissal is routed to onRespDismiss for subclasses to override.
 */
package com.norlano.util.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

import com.norlano.R;
import com.norlano.util.ui.activity.BaseActivity;

/**
 * 拥有context的对话框父类
 */
public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

  public BaseActivity context = null;

  public BaseDialog(BaseActivity context) {
    super(context, R.style.dialog_style);
    this.context = context;
    setOnDismissListener(this);
  }

  @Override
  public void cancel() {
    // Returning early avoids touching a window whose activity is going away; the same guard
    // protects dismiss and show.
    if (this.context == null || this.context.isFinishing()) {
      return;
    }
    super.cancel();
  }

  @Override
  public void dismiss() {
    if (this.context == null || this.context.isFinishing()) {
      return;
    }
    super.dismiss();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    this.onRespDismiss();
  }

  public void onRespDismiss() {
  }

  @Override
  public void show() {
    if (this.context == null || this.context.isFinishing()) {
      return;
    }
    super.show();
  }
}
