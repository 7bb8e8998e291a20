/*
 * Dialog showing one image from a URL at screen width and screen height minus 200 pixels; tapping
 * the image, or the image view reporting callback type 30000, cancels it, and dismissal disposes
 * the image view.
 */
package com.norlano.util.ui.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.util.DeviceUtil;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.ui.img.OptImageView;

public class BigphotoDialog extends BaseDialog implements View.OnClickListener, ICallback {

  private final int    HEIGHT_MARGIN = 200;
  /**
   * 根视图
   */
  private View         rootView      = null;
  private boolean      isDismiss     = false;
  /**
   * 照片的URL
   */
  private String       url           = null;
  /**
   * ImageView
   */
  private OptImageView imgView       = null;

  public BigphotoDialog(BaseActivity context, String url) {
    super(context);
    this.url = url;
    initUI();
  }

  private void initUI() {
    imgView = new OptImageView(this.getContext(), url, this,
        R.drawable.default_icon);
    DisplayMetrics dm = DeviceUtil.getCurrentDisplayMetrics(this.context);
    // On a 1080 by 1920 display the image area is 1080 by 1720 pixels.
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        dm.widthPixels, dm.heightPixels - HEIGHT_MARGIN);
    lp.gravity = Gravity.CENTER;
    rootView = imgView.getImageView();
    // Loading starts before the view is attached; this dialog was passed in as the image view's
    // callback.
    imgView.loadImage();
    rootView.setOnClickListener(this);
    setContentView(rootView, lp);
  }

  @Override
  public void onRespDismiss() {
    // Runs through BaseDialog's dismiss listener, so the image is released however the dialog
    // closes.
    imgView.dispose();
    isDismiss = true;
  }

  @Override
  public void onClick(View v) {
    if (v == rootView) {
      this.cancel();
    }
  }

  @Override
  public void callback(int callbackType, Object... params) {
    if (30000 == callbackType) {
      this.cancel();
    }
  }
}
