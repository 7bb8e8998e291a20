/*
 * Builder for a single OK-button notice that the back key cannot dismiss; pressing OK calls
 * confirm, an empty hook subclasses override to react.
 */
package com.norlano.util.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norlano.R;

public class CTipDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {

  public CTipDialog(Context context, int confirmMsg) {
    super(context);
    super.setMessage(confirmMsg);
    super.setCancelable(false);
    // The OK label comes from the alert_dialog_ok string resource in both constructors.
    super.setPositiveButton(R.string.alert_dialog_ok, this);
  }

  public CTipDialog(Context context, String confirmMsg) {
    super(context);
    super.setMessage(confirmMsg);
    super.setCancelable(false);
    super.setPositiveButton(R.string.alert_dialog_ok, this);
  }

  public void confirm() {

  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    confirm();
  }
}
