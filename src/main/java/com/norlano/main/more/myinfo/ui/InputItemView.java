/*
 * Inflates the rowitem_input layout into one labelled input row, with an optional unit text and an
 * optional multi-line mode. The constructor stores its options, resolves the unit string and
 * builds the views. After that, callers push values with refreshValue, read the text with getValue
 * and flag problems with showErrorTip.
 */
package com.norlano.main.more.myinfo.ui;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.DPUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;

public class InputItemView {

	private Context context = null;
	
	private View rootView = null;
	private TextView labelTv = null;
	private EditText valueEt = null;
	private String value = null;
	/**
	 * -1 means no unit; any other value is resolved to the unit string in the constructor.
	 */
	private int unitRes = -1;
	private boolean isSingleLine= true;
	private String label = null;
	private boolean justNo; 
	
	private String unit = null;
	private TextView unitTv = null;
	
	public InputItemView(Context context, String label, int unitRes, String value, boolean isSingleLine, boolean justNo){
		this.context = context;
		this.label = label;
		this.unitRes = unitRes;
		this.value = StringUtil.f(value);
		this.isSingleLine = isSingleLine;
		this.justNo = justNo;
		if(unitRes!= -1){
			unit = context.getString(unitRes);
		}
		initUI();
	}
	
	private void initUI(){
		// The null check means the views are built only once; setTag(this) lets code that holds
		// only the root view get back to this object.
		if(rootView == null){
			rootView = ViewHelper.loadXmlForView(context, R.layout.rowitem_input);
			rootView.setTag(this);
			labelTv = (TextView) rootView.findViewById(R.id.rowitem_label);
			valueEt = (EditText) rootView.findViewById(R.id.rowitem_value);
			unitTv = (TextView) rootView.findViewById(R.id.rowitem_unit);
			if(!StringUtil.isEmpty(label)){
				labelTv.setText(label + "");
				labelTv.setVisibility(View.VISIBLE);
			}else{
				labelTv.setVisibility(View.GONE);
			}
			
			// Multi-line mode makes the field 105dp tall with top-left text, hides the label and
			// moves it into the hint after the rowitem_input_hint prefix.
			if(!isSingleLine){
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)valueEt.getLayoutParams();
				lp.height = DPUtil.dip2px(context,105);
				valueEt.setGravity(Gravity.TOP | Gravity.LEFT);
				lp.bottomMargin = DPUtil.dip2px(context, 15);
				valueEt.setLayoutParams(lp);
				valueEt.setBackgroundResource(R.drawable.feedback_input_bg);
				valueEt.setSingleLine(false);
				labelTv.setVisibility(View.GONE);
				valueEt.setHint(context.getString(R.string.rowitem_input_hint) + label);
			}else{
				valueEt.setSingleLine();
				labelTv.setVisibility(StringUtil.isEmpty(label) ? View.GONE : View.VISIBLE);
			}
			
			// When justNo is true, the field uses a number-class input type; otherwise the
			// layout's own input type stays.
			if(justNo){
				valueEt.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			valueEt.setText(value);
			
			
			if(!StringUtil.isEmpty(unit)){
				unitTv.setText(unit);
			}else{
				unitTv.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Only String and Integer values update the text; any other type, including null, leaves the
	 * field unchanged.
	 */
	public void refreshValue(Object value){
		if(value instanceof String){
			valueEt.setText((String)value);
		}else if(value instanceof Integer){
			Integer integer = (Integer) value;
			valueEt.setText(integer + "");
		}
	}
	
	/**
	 * The field requests focus first so that the error tip shows on the row being flagged.
	 */
	public void showErrorTip(String errorTip){
		valueEt.requestFocus();
		valueEt.setError(StringUtil.f(errorTip));
	}
	
	public String getValue(){
		return StringUtil.f(valueEt.getText().toString());
	}
	
	public View getRootView(){
		return rootView;
	}
	
}
