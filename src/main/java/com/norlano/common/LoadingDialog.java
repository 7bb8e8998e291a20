/*
 * Wraps a ProgressDialog for one Context: each display call first closes any dialog still showing,
 * then shows a new indeterminate, cancelable one, so each wrapper shows at most one dialog at a
 * time.
 */
package com.norlano.common;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	private Context context;
	private ProgressDialog progressDlg;
	public LoadingDialog(Context context){
		this.context = context;
	}
		
	// 显示loading dialog
	public void displayLoadingDlg(String sMsg){
		dismissLoadingDlg();
		progressDlg = new ProgressDialog(context);			
		progressDlg.setMessage(sMsg);
		progressDlg.setIndeterminate(true);
		progressDlg.setCancelable(true);
		progressDlg.show();
	}
	
	// 显示loading dialog
	public void displayLoadingDlg(int resId){
		// Resolves the string resource and reuses the text overload.
		displayLoadingDlg(context.getString(resId));
	}
	
	
	// 关闭loading dialog
	public void dismissLoadingDlg(){
		if (progressDlg != null && progressDlg.isShowing()){
			progressDlg.cancel();
		}
	}
}
