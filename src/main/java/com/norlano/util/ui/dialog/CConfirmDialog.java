/*
 * Builder for a two-button confirmation that the back key cannot dismiss; subclasses receive the
 * pressed button through doResponse.
 */
package com.norlano.util.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class CConfirmDialog extends AlertDialog.Builder implements
    DialogInterface.OnClickListener {

  public CConfirmDialog(Context context, int confirmMsg, int yes, int no) {
    super(context);
    super.setMessage(confirmMsg);
    super.setCancelable(false);
    super.setPositiveButton(yes, this);
    super.setNegativeButton(no, this);
  }

  public CConfirmDialog(Context context, String confirmMsg, int yes, int no) {
    super(context);
    super.setMessage(confirmMsg);
    super.setCancelable(false);
    super.setPositiveButton(yes, this);
    super.setNegativeButton(no, this);
  }

  abstract public void doResponse(int which);

  /**
   * which is DialogInterface.BUTTON_POSITIVE for the yes button and BUTTON_NEGATIVE for the no
   * button, since both are registered with this listener.
   */
  public void onClick(DialogInterface dialog, int which) {
    doResponse(which);
  }
}
