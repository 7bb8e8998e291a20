/*
 * Long-press handler that shows a TextView's text through the supplied IToast, returning false so
 * the long click is not reported as consumed.
 */
package com.norlano.util.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.norlano.util.itf.IToast;

public class LongClickListener implements View.OnLongClickListener {

  private IToast toast = null;

  public LongClickListener(IToast toast) {
    this.toast = toast;
  }

  @Override
  public boolean onLongClick(View v) {
    if (v instanceof TextView) {
      toast.toastShow(((TextView) v).getText().toString());
    }
    return false;
  }
}
