/*
 * Builds a labelled select row from the rowitem_select layout. Tapping the value text opens a
 * choose dialog listing choiceItems, and the dialog reports back through callback, which writes
 * the chosen item into the value text. The root view's tag holds this object, so an owner with
 * only the view can reach getValue, refreshValue and showErrorTip. isSingleLine, justNo and the
 * unit resource decide the layout at construction.
 */
package com.norlano.main.more.myinfo.ui;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.DPUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ViewHelper;
import com.norlano.util.itf.ICallback;

public class SelectItemView implements OnClickListener, ICallback {

	private Context context;
	private View rootView = null;
	private String label = null;
	private String value = null;
	private TextView labelTv = null;
	private TextView valueTv = null;
	private int unitRes = -1;
	private boolean isSingleLine = true;
	private boolean justNo = false;
	private String unit = null;
	private TextView unitTv = null;
	private String[] choiceItems = null;

	public SelectItemView(Context context, String label, int unitRes, String value,
			boolean isSingleLine, boolean justNo, String[] choiceItems) {

		this.context = context;
		this.label = label;
		this.unitRes = unitRes;
		this.value = StringUtil.f(value);
		this.isSingleLine = isSingleLine;
		this.justNo = justNo;
		// The unit text is resolved once here. With -1 it stays null, so the unit view is hidden
		// and the dialog title gets no suffix.
		if (unitRes != -1) {
			unit = context.getString(unitRes);
		}
		this.choiceItems = choiceItems;

		initUI();
	}

	private void initUI() {
		// The null guard makes the layout inflate only once.
		if (rootView == null) {
			rootView = ViewHelper.loadXmlForView(context, R.layout.rowitem_select);
			// RowItemView finds this helper through this tag.
			rootView.setTag(this);

			labelTv = (TextView) rootView.findViewById(R.id.rowitem_label);
			valueTv = (TextView) rootView.findViewById(R.id.rowitem_value);
			// Only the value text opens the dialog, and onClick checks that identity.
			valueTv.setOnClickListener(this);

			unitTv = (TextView) rootView.findViewById(R.id.rowitem_unit);

			if (!StringUtil.isEmpty(label)) {
				labelTv.setText(new StringBuilder(label).toString());
				labelTv.setVisibility(View.VISIBLE);
			} else {
				labelTv.setVisibility(View.GONE);
			}

			// Multi-line mode makes a 105dp box with a 15dp bottom margin and top-left text. It
			// hides the label and moves it into the hint, after the rowitem_select_hint prompt.
			if (!isSingleLine) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) valueTv.getLayoutParams();
				lp.height = DPUtil.dip2px(context, 105);
				valueTv.setGravity(Gravity.LEFT | Gravity.TOP);
				lp.bottomMargin = DPUtil.dip2px(context, 15);
				valueTv.setLayoutParams(lp);
				valueTv.setBackgroundResource(R.drawable.feedback_input_bg);
				valueTv.setSingleLine(false);

				labelTv.setVisibility(View.GONE);
				valueTv.setHint(new StringBuilder(context
						.getString(R.string.rowitem_select_hint)).append(label).toString());
			} else {
				valueTv.setSingleLine();

				labelTv.setVisibility(StringUtil.isEmpty(label) ? View.GONE : View.VISIBLE);
			}

			// justNo sets a number input type on the value text.
			if (justNo) {
				valueTv.setInputType(InputType.TYPE_CLASS_NUMBER);
			}

			if (!StringUtil.isEmpty(unit)) {
				unitTv.setText(unit);
			} else {
				unitTv.setVisibility(View.GONE);
			}
		}
	}

	public void refreshValue(Object value) {
		// A String is shown as is and an Integer is converted, so 3 becomes "3". Any other type,
		// including null, leaves the text unchanged.
		if (value instanceof String) {
			valueTv.setText((String) value);
		} else if (value instanceof Integer) {
			Integer integer = (Integer) value;
			valueTv.setText("" + integer);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == valueTv) {
			// The title is the choose prompt followed by the label, plus the unit in parentheses
			// when set, for example prompt + label + "(" + unit + ")".
			String title = new StringBuilder(context
					.getString(R.string.title_pls_choose)).append(label).toString();
			if (!StringUtil.isEmpty(unit)) {
				title = new StringBuilder(title).append("(")
						.append(unit).append(")").toString();
			}
			ViewHelper.showChooseDialog(context, title, choiceItems, this);
		}
	}

	public void showErrorTip(String error) {
		// Focus is requested first so the error shows on this row.
		valueTv.requestFocus();
		valueTv.setError(StringUtil.f(error));
	}

	public String getValue() {
		return StringUtil.f(valueTv.getText().toString());
	}

	public View getRootView() {
		return rootView;
	}

	@Override
	public void callback(int callbackType, Object... params) {
		// 60000: result of the choose dialog, carrying the chosen index
		if (choiceItems != null && 60000 == callbackType && params != null
				&& params.length == 1 && params[0] instanceof Integer) {
			int index = (Integer) params[0];
			// Out-of-range indexes are ignored. With 3 items, index 2 shows the third item, while
			// index 3 or -1 leaves the text as is.
			if (index >= 0 && index < choiceItems.length) {
				valueTv.setText(choiceItems[index]);
			}
		}
	}
}
