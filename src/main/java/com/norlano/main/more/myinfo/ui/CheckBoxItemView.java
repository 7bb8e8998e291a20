/*
 * Wraps an inflated label-and-checkbox row that reads the text true as checked and reports its
 * state back as true or false. The label is hidden when empty, and the checked state is set
 * through refreshValue.
 */
package com.norlano.main.more.myinfo.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;

/**
 * CheckBox样式的view
 */
public class CheckBoxItemView {
    private View rootView = null;
    private TextView labelTv = null;
    private CheckBox checkBox = null;
    private final String CHECKSTATUS_TRUE = "true";
    private Context context;
    private String label;
    private String value;
    
    /**
     * 构造函数，得到前面的label和CheckBox对象
     * @param context
     * @param label    前面要显示的label
     * @param value    CheckBox对象后面保存的value
     */
    public CheckBoxItemView(Context context, String label, String value){
        this.context = context;
        this.label = label;
        this.value = StringUtil.f(value);
        initUI();
    }
    
    private void initUI(){
        if(rootView == null){
            rootView = ViewHelper.loadXmlForView(context, R.layout.rowitem_checkbox);
            // The tag lets code holding only the row's View get back to this wrapper, and the
            // rootView null check means the layout is inflated just once.
            rootView.setTag(this);
            labelTv = (TextView) rootView.findViewById(R.id.rowitem_label);
            checkBox = (CheckBox) rootView.findViewById(R.id.rowitem_checkbox);
            if(!StringUtil.isEmpty(label)){
                labelTv.setText(label);
                labelTv.setVisibility(View.VISIBLE);
            }else{
                labelTv.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 刷新CheckBox的勾选状态
     * @param value 保存在CheckBox的value
     */
    public void refreshValue(String value) {
        checkBox.setChecked(isChecked(value));
    }

    private boolean isChecked(String value){
    	// Only text that StringUtil.f turns into true checks the box. Case is ignored, so TRUE
    	// works as well as true.
    	return CHECKSTATUS_TRUE.equalsIgnoreCase(StringUtil.f(value));
    }
    public String getValue(){
        // Always gives lower-case true or false, which refreshValue reads back into the same
        // checked state.
        return Boolean.toString(checkBox.isChecked()).toLowerCase();
    }
    
    public View getRootView(){
        return rootView;
    }
}
