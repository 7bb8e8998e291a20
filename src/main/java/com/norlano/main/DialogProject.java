/*
 * Wraps a styled Dialog that shows three check texts from a CkeckInfo and a close button that
 * dismisses it; callers fill it with initProjectView and then call show.
 */
package com.norlano.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.model.CkeckInfo;

/**
 * 区域常用检查自定义弹出框内容
 *
 */
public class DialogProject implements View.OnClickListener {

	private Dialog dialog;
	private TextView tvCheckAndAsk1, tvTest1, tvDiagnosticTest1;
	private Button btnClose;

	public DialogProject(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_project);

		tvCheckAndAsk1 = (TextView) dialog.findViewById(R.id.tv_check_and_ask1);
		tvTest1 = (TextView) dialog.findViewById(R.id.tv_test1);
		tvDiagnosticTest1 = (TextView) dialog.findViewById(R.id.tv_diagnostic_test1);
		btnClose = (Button) dialog.findViewById(R.id.btn_close);

		btnClose.setOnClickListener(this);
	}

	/**
	 * 初始化监测常项内容
	 */
	public void initProjectView(CkeckInfo ckeckInfo) {

		// A null argument leaves the texts from the previous call in place.
		if (ckeckInfo != null) {
			tvCheckAndAsk1.setText(ckeckInfo.getCheck_and_ask());
			tvTest1.setText(ckeckInfo.getTest());
			tvDiagnosticTest1.setText(ckeckInfo.getDiagnostic_test());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			dismiss();
			break;
		}

	}

	/**
	 * 显示dialog
	 */
	public void show() {
		if (dialog != null)
			dialog.show();
	}

	/**
	 * 隐藏dialog
	 */
	public void dismiss() {
		// Cancels only while the dialog is showing, so calling dismiss twice, or before show, does
		// nothing.
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
	}

}
