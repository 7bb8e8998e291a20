/*
 * A bottom popup that holds a ChooseWheelPicker filled from a String array. OK reports the wheel's
 * current index through the callback, with the code given at construction, and then dismisses.
 * Cancel, or a tap on the root view, only dismisses. The constructor converts the array, builds
 * the view with initUI, and sizes the popup to full height with a transparent background.
 * popupWindow, context and callback come from BasePopupWindow.
 */
package com.norlano.main.more.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.norlano.R;
import com.norlano.util.ViewHelper;
import com.norlano.util.itf.ICallback;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.ui.dialog.BasePopupWindow;

import java.util.ArrayList;

public class ChooseWindow extends BasePopupWindow implements View.OnClickListener{

	private View rootView = null;
    private View cancelBtn = null;
	private View okBtn = null;
	private int callbackCode = 0;
	private ChooseWheelPicker choosePicker = null;
	private ArrayList<String> dataList = null;

	public ChooseWindow(BaseActivity context, int code , String[] dataArray , ICallback callback) {
		super(context, callback);
		callbackCode = code;
		// dataList must be set before initUI runs, because initUI passes it to the picker.
		dataList = parse2ArrayList(dataArray);
		View contentView = initUI();
		if(contentView != null){
            popupWindow.setHeight(LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
			popupWindow.setContentView(contentView);
		}
	}



	/**
	 * A null array gives an empty list, so the wheel is set up with no items.
	 */
	private ArrayList<String> parse2ArrayList(String[] dataArray){
		ArrayList<String> list = new ArrayList<String>();
		if(dataArray != null){
			for (String str : dataArray) {
				list.add(str);
			}
			return list;
		}
		return list;
	}



	@Override
	public View initUI() {
		// The view is inflated only once; later calls return the cached root.
		if(rootView == null){
			rootView = ViewHelper.loadXmlForView(context,R.layout.bloodtest_choose);
			cancelBtn = rootView.findViewById(R.id.bloodtestchoose_cancel);
            okBtn = rootView.findViewById(R.id.bloodtestchoose_ok);
			choosePicker = (ChooseWheelPicker) rootView.findViewById(R.id.choose_picker);
			choosePicker.initWheelView(dataList);

            cancelBtn.setOnClickListener(this);
            okBtn.setOnClickListener(this);
            // Taps on the root outside its buttons count as cancel.
            rootView.setOnClickListener(this);
		}
		return  rootView;
	}


	@Override
	public int getMaxHeight() {
		return 0;
	}

	@Override
	public int getMaxWidth() {
		return 0;
	}


    @Override
    public void show(View parent) {
        if(popupWindow != null){
        	 //显示在底部
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 300);
        }
    }

    @Override
	public void onClick(View v) {
		 super.onClick(v);
		 if(v == cancelBtn || v == rootView){
			 //取消按钮
			 dismiss();
		 } else if(v == okBtn){
			 // 确定按钮
			 if(callback != null){
				 // The int index is boxed to an Integer in the varargs, which is the form
				 // BloodTestActivity.callback checks for.
				 callback.callback(callbackCode , choosePicker.getCurrentItem());
			 }
			 dismiss();
		}
	}

}
