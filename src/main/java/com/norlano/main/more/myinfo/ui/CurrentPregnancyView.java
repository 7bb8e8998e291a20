/*
 * Builds the editable form for the current-pregnancy section on top of BaseDetailHelper. The
 * constructor creates a BaseDetailView and passes its detail parent to addDetail together with the
 * CurrentPregnancy class. The overridden hooks then supply the field order, the row widget for
 * each field and each field's label resource. checkInputs validates the cycle value before handing
 * off to checkFieldType. buildDetailCondit reads the field values into a request map and, when
 * editing, also copies them into tempPregnancyInfo, which callers read with getTempPregnancyInfo
 * and clear with releaseTemp.
 */
package com.norlano.main.more.myinfo.ui;

import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.more.myinfo.BaseDetailHelper;
import com.norlano.main.more.myinfo.DetailAdapterHelper;
import com.norlano.main.more.myinfo.bean.CurrentPregnancy;
import com.norlano.util.StringUtil;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CurrentPregnancyView extends BaseDetailHelper {

	private BaseDetailView basicDetailView = null;
	private BaseActivity context = null;

	private CurrentPregnancy pregnancyInfo = null;

	/**
	 * Snapshot built by buildDetailCondit(true); it is null before the first edit build and again
	 * after releaseTemp.
	 */
	private CurrentPregnancy tempPregnancyInfo = null;

	private DetailAdapterHelper adapterHelper = null;

	public CurrentPregnancyView(BaseActivity context) {
		this.context = context;
		this.initial();
	}

	/**
	 * The BaseDetailView must exist before addDetail runs, because its detail parent is the
	 * container that addDetail receives; the constructor calls this once.
	 */
	private void initial() {
		adapterHelper = new DetailAdapterHelper(context);
		basicDetailView = new BaseDetailView(context);
		basicDetailView.showDetailItems(true);
		basicDetailView.setTitle(R.string.userprofile_tab_title1);
		addDetail(context, basicDetailView.getDetailParent(), null,
				getClobList(), pregnancyInfo, true, CurrentPregnancy.class);
	}

	@Override
	public RowItemView initRowItemView(String fieldName, String fieldValue) {
		RowItemView rItemView = null;
		if ("yuejingCycle".equalsIgnoreCase(fieldName)) {
			// The picker choices come from parseParams(20, 45), the same bounds that
			// checkYueJingCycle enforces, so a picked value always passes that check.
			String[] choices = parseParams(20, 45);
			rItemView = new RowItemView(fieldName, context, fieldValue, null,
					RowItemView.VALUE_TYPE_SELECT, getDisableStatus(),
					R.string.rowitem_unit_day, choices);
		} else if ("age".equalsIgnoreCase(fieldName)) {
			rItemView = new RowItemView(fieldName, context, fieldValue, null,
					RowItemView.VALUE_TYPE_INPUT_NUMBER, getDisableStatus(), -1);
		} else if ("haveYinDaoChuXue".equalsIgnoreCase(fieldName)
				|| "haveJixing".equalsIgnoreCase(fieldName)
				|| "haveEatDrug".equalsIgnoreCase(fieldName)
				|| "haveSmoke".equalsIgnoreCase(fieldName)
				|| "haveDrink".equalsIgnoreCase(fieldName)) {
			rItemView = new RowItemView(fieldName, context, fieldValue, null,
					RowItemView.VALUE_TYPE_CHECKBOX, getDisableStatus(), -1);
		} else if ("haveDrugDetail".equalsIgnoreCase(fieldName)) {
			rItemView = new RowItemView(fieldName, context, fieldValue, null,
					RowItemView.VALUE_TYPE_TEXT_AREA, getDisableStatus(), -1);
		} else {
			// Any field not matched above gets the base class's default row.
			rItemView = super.initRowItemView(fieldName, fieldValue);
		}
		return rItemView;
	}

	/**
	 * Returns a new empty list on each call, so addDetail receives no clob field names.
	 */
	private ArrayList<String> getClobList() {
		ArrayList<String> list = new ArrayList<String>(0);
		return list;
	}

	public LinearLayout getBasicInfoView() {
		return basicDetailView.getBaseDetailView();
	}

	public void setTitle(int res) {
		basicDetailView.setTitle(res);
	}

	@Override
	public void initFieldsSequenceMap() {
		// The call order sets the on-screen sequence of the seven fields; name, age and tel have
		// labels in getFieldLabel but are not put here.
		putFieldSeqence("yuejingCycle");
		putFieldSeqence("haveYinDaoChuXue");
		putFieldSeqence("haveJixing");
		putFieldSeqence("haveEatDrug");
		putFieldSeqence("haveDrugDetail");
		putFieldSeqence("haveSmoke");
		putFieldSeqence("haveDrink");
	}

	public String checkName() {
		RowItemView rowItem = this.getFieldViewByName("name");
		if (rowItem != null) {
			String value = rowItem.getItemValue();
			// An empty name sets the warning as the row's error tip and returns it; a missing row
			// or a filled value returns an empty string.
			if (StringUtil.isEmpty(value)) {
				String warn = context.getResources().getString(
						R.string.more_info_name_empty_warn);
				rowItem.setErrorTip(warn);
				return warn;
			}
		}
		return "";
	}

	public String checkAge() {
		RowItemView rowItem = this.getFieldViewByName("age");
		if (rowItem != null) {
			String value = rowItem.getItemValue();
			if (StringUtil.isEmpty(value)) {
				String warn = context.getResources().getString(
						R.string.more_info_age_empty_warn);
				rowItem.setErrorTip(warn);
				return warn;
			}
		}
		return "";
	}

	@Override
	public String checkInputs() {
		// The cycle check runs first, and checkFieldType runs only when it returned an empty
		// string, so at most one warning comes back.
		String checkWarn = checkYueJingCycle();
		if (StringUtil.isEmpty(checkWarn)) {
			checkWarn = checkFieldType();
		}
		return checkWarn;
	}

	public String checkYueJingCycle() {
		RowItemView rowItem = this.getFieldViewByName("yuejingCycle");
		if (rowItem != null) {
			String value = rowItem.getItemValue();
			// An empty cycle is accepted without a warning.
			if (StringUtil.isEmpty(value)) {
				return "";
			}
			int cycle = 0;
			try {
				// Text that does not parse leaves cycle at 0, which is below 20 and triggers the
				// warning. For example, "abc" becomes 0 and warns, " 28 " is trimmed to 28 and
				// passes, and "46" warns.
				cycle = Integer.parseInt(value.trim());
			} catch (Exception ex) {
			}
			if (cycle < 20 || cycle > 45) {
				String warn = context.getResources().getString(
						R.string.more_info_yuejingcycle_warn);
				rowItem.setErrorTip(warn);
				return warn;
			}
		}
		return "";
	}

	@Override
	public int getFieldLabel(String fieldName) {
		// Names not listed here return 0.
		int labelRes = 0;
		if ("name".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_name;
		} else if ("age".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_age;
		} else if ("tel".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_tel;
		} else if ("yuejingCycle".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_cycle;
		} else if ("haveYinDaoChuXue".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_yingdaochuxue;
		} else if ("haveJixing".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_jixing;
		} else if ("haveEatDrug".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_yongyao;
		} else if ("haveDrugDetail".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_yongyao_hint;
		} else if ("haveSmoke".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_xixian;
		} else if ("haveDrink".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp_label_yingjiu;
		}
		return labelRes;
	}

	public HashMap<String, String> buildDetailCondit(boolean isEdit) {
		HashMap<String, String> conditMap = new HashMap<String, String>(0);

		// The map keys differ from the field names: yuejingCycle is stored under cycle, and the
		// six remaining fields go to fielda1 through fielda6 in the order shown.
		String cycle = this.getFieldValue("yuejingCycle");
		conditMap.put("cycle", cycle);
		String fielda1 = this.getFieldValue("haveYinDaoChuXue");
		conditMap.put("fielda1", fielda1);
		String fielda2 = this.getFieldValue("haveJixing");
		conditMap.put("fielda2", fielda2);
		String fielda3 = this.getFieldValue("haveEatDrug");
		conditMap.put("fielda3", fielda3);
		String fielda4 = this.getFieldValue("haveDrugDetail");
		conditMap.put("fielda4", fielda4);
		String fielda5 = this.getFieldValue("haveSmoke");
		conditMap.put("fielda5", fielda5);
		String fielda6 = this.getFieldValue("haveDrink");
		conditMap.put("fielda6", fielda6);

		// Only an edit call replaces the snapshot; with false, any earlier snapshot stays in
		// place. The cycle string goes through the base class's parseInt before it is stored.
		if (isEdit) {
			tempPregnancyInfo = new CurrentPregnancy();
			tempPregnancyInfo.setYuejingCycle(this.parseInt(cycle));
			tempPregnancyInfo.setHaveYinDaoChuXue(fielda1);
			tempPregnancyInfo.setHaveJixing(fielda2);
			tempPregnancyInfo.setHaveEatDrug(fielda3);
			tempPregnancyInfo.setDrugDetail(fielda4);
			tempPregnancyInfo.setHaveSmoke(fielda5);
			tempPregnancyInfo.setHaveDrink(fielda6);
		}

		return conditMap;
	}

	public CurrentPregnancy getTempPregnancyInfo() {
		return tempPregnancyInfo;
	}

	/**
	 * Drops the snapshot so that getTempPregnancyInfo returns null until the next edit build.
	 */
	public void releaseTemp() {
		tempPregnancyInfo = null;
	}

}
