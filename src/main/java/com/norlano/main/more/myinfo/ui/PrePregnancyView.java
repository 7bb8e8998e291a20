/*
 * Builds the pre-pregnancy section of a detail screen and defines its nine fields for the
 * inherited BaseDetailHelper. The constructor creates a BaseDetailView, sets its title and passes
 * its parent container to addDetail along with PrePregnancy.class. The overridden methods set each
 * field's order, widget type, label and range check. buildDetailCondit reads the current row
 * values into a map and, when editing, into a temporary PrePregnancy. Callers read that object
 * with getTempPregnancyInfo and clear it with releaseTemp, so it is null until an edit build has
 * run.
 */
package com.norlano.main.more.myinfo.ui;

import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.more.myinfo.BaseDetailHelper;
import com.norlano.main.more.myinfo.bean.PrePregnancy;
import com.norlano.util.StringUtil;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PrePregnancyView extends BaseDetailHelper {

	private BaseDetailView basicDetailView = null;
	private BaseActivity context = null;

	private PrePregnancy prePregnancy = null;

	/**
	 * Holds the bean built by the last buildDetailCondit(true). A later edit build replaces it,
	 * and releaseTemp clears it.
	 */
	private PrePregnancy tempPrePregnancy = null;

	/**
	 * initial runs here, so the detail view exists before getBasicInfoView or setTitle is called.
	 */
	public PrePregnancyView(BaseActivity context) {
		this.context = context;

		initial();
	}

	private void initial() {
		basicDetailView = new BaseDetailView(context);

		basicDetailView.showDetailItems(false);
		basicDetailView.setTitle(R.string.userprofile_tab_title2);

		// Runs after the title is set and hands the detail view's parent to addDetail as the
		// container for the field rows.
		addDetail(context, basicDetailView.getDetailParent(), null,
				getClobList(), prePregnancy, true, PrePregnancy.class);
	}

	@Override
	public RowItemView initRowItemView(String fieldName, String key) {

		RowItemView view = null;
		// A multi-line text area with no unit, because -1 means no unit resource.
		if ("heBingZhengContent".equalsIgnoreCase(fieldName)) {
			view = new RowItemView(fieldName, context, key, null,
					RowItemView.VALUE_TYPE_TEXT_AREA, getDisableStatus(),
					-1);
		} else if ("yunCi".equalsIgnoreCase(fieldName)
				|| "ziRanLiuChanCount".equalsIgnoreCase(fieldName)
				|| "renGongLiuChanCount".equalsIgnoreCase(fieldName)
				|| "shenChanCount".equalsIgnoreCase(fieldName)
				|| "ziRanFenMianCount".equalsIgnoreCase(fieldName)
				|| "shouShuFenMianCount".equalsIgnoreCase(fieldName)) {
			// The six count fields share a select whose choices come from parseParams(0, 10).
			// These are the same bounds that checkInputs enforces, and each row shows the
			// rowitem_unit_ci unit.
			String[] choiceItems = parseParams(0, 10);
			view = new RowItemView(fieldName, context, key, null,
					RowItemView.VALUE_TYPE_SELECT, getDisableStatus(),
					R.string.rowitem_unit_ci, choiceItems);
		} else if ("isDuoTaiRenShen".equalsIgnoreCase(fieldName)
				|| "isHaveHeBingZheng".equalsIgnoreCase(fieldName)) {
			// The two flag fields are checkboxes.
			view = new RowItemView(fieldName, context, key, null,
					RowItemView.VALUE_TYPE_CHECKBOX, getDisableStatus(),
					-1);
		} else {
			// Any other name gets the base class's widget.
			view = super.initRowItemView(fieldName, key);
		}

		return view;
	}

	private ArrayList<String> getClobList() {
		// Always empty; initial passes it to addDetail.
		ArrayList<String> clobList = new ArrayList<String>(0);

		return clobList;
	}

	public LinearLayout getBasicInfoView() {
		return basicDetailView.getBaseDetailView();
	}

	public void setTitle(int title) {
		basicDetailView.setTitle(title);
	}

	@Override
	public void initFieldsSequenceMap() {

		// Sets the row order. Each name must match the strings in initRowItemView and
		// getFieldLabel, which compare case-insensitively.
		putFieldSeqence("yunCi");
		putFieldSeqence("isDuoTaiRenShen");
		putFieldSeqence("ziRanLiuChanCount");
		putFieldSeqence("renGongLiuChanCount");
		putFieldSeqence("shenChanCount");
		putFieldSeqence("ziRanFenMianCount");
		putFieldSeqence("shouShuFenMianCount");
		putFieldSeqence("isHaveHeBingZheng");
		putFieldSeqence("heBingZhengContent");
	}

	@Override
	public int getFieldLabel(String fieldName) {
		// Unknown names return 0. isHaveHeBingZheng and heBingZhengContent share one label.
		int labelRes = 0;

		if ("yunCi".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_yunci;
		} else if ("isDuoTaiRenShen".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_duotairenshen;
		} else if ("ziRanLiuChanCount".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_ziranliucan;
		} else if ("renGongLiuChanCount".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_rengongliuchan;
		} else if ("shenChanCount".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_shengchanshi;
		} else if ("ziRanFenMianCount".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_ziranfenmian;
		} else if ("shouShuFenMianCount".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_shoushufenmian;
		} else if ("isHaveHeBingZheng".equalsIgnoreCase(fieldName)
				|| "heBingZhengContent".equalsIgnoreCase(fieldName)) {
			labelRes = R.string.more_info_cp1_label_hebingzheng;
		}

		return labelRes;
	}

	@Override
	public String checkInputs() {
		String result = null;

		// Only the six count fields are range-checked; the two flags and the content text are left
		// out.
		ArrayList<String> fieldList = new ArrayList<String>();
		fieldList.add("yunCi");
		fieldList.add("ziRanLiuChanCount");
		fieldList.add("renGongLiuChanCount");
		fieldList.add("shenChanCount");
		fieldList.add("ziRanFenMianCount");
		fieldList.add("shouShuFenMianCount");
		// A non-empty result is returned as is. The base checks run only when every count passes,
		// so a range error takes priority.
		result = checkFieldRange(fieldList, 0, 10);

		if (StringUtil.isEmpty(result)) {
			result = super.checkInputs();
		}

		return result;
	}

	public HashMap<String, String> buildDetailCondit(boolean edit) {
		// Keys fieldb1 to fieldb9 follow the order of initFieldsSequenceMap. The map is filled
		// whether or not edit is set.
		HashMap<String, String> map = new HashMap<String, String>(0);

		String yunci = getFieldValue("yunCi");
		map.put("fieldb1", yunci);

		String isDuoTaiRenSheng = getFieldValue("isDuoTaiRenShen");
		map.put("fieldb2", isDuoTaiRenSheng);

		String ziRanLiuChan = getFieldValue("ziRanLiuChanCount");
		map.put("fieldb3", ziRanLiuChan);

		String renGongLiuChan = getFieldValue("renGongLiuChanCount");
		map.put("fieldb4", renGongLiuChan);

		String shengChanShi = getFieldValue("shenChanCount");
		map.put("fieldb5", shengChanShi);

		String ziRanFenMian = getFieldValue("ziRanFenMianCount");
		map.put("fieldb6", ziRanFenMian);

		String shouShuFenMian = getFieldValue("shouShuFenMianCount");
		map.put("fieldb7", shouShuFenMian);

		String haveHeBingZheng = getFieldValue("isHaveHeBingZheng");
		map.put("fieldb8", haveHeBingZheng);

		String heBingZheng = getFieldValue("heBingZhengContent");
		map.put("fieldb9", heBingZheng);

		// Only the edit path builds the temporary bean. Count strings go through the inherited
		// parseInt, while the flag and content strings stay as text.
		if (edit) {
			tempPrePregnancy = new PrePregnancy();
			tempPrePregnancy.setYunCi(parseInt(yunci));
			tempPrePregnancy.setIsDuoTaiRenShen(isDuoTaiRenSheng);
			tempPrePregnancy.setZiRanLiuChanCount(parseInt(ziRanLiuChan));
			tempPrePregnancy.setRenGongLiuChanCount(parseInt(renGongLiuChan));
			tempPrePregnancy.setShouShuFenMianCount(parseInt(shouShuFenMian));
			tempPrePregnancy.setShenChanCount(parseInt(shengChanShi));
			tempPrePregnancy.setZiRanFenMianCount(parseInt(ziRanFenMian));
			tempPrePregnancy.setIsHaveHeBingZheng(haveHeBingZheng);
			tempPrePregnancy.setHeBingZhengContent(heBingZheng);
		}

		return map;
	}

	/**
	 * 获取新更改的孕产信息
	 * 
	 * @return PrePregnancy 返回PrePregnancy对象实例
	 */
	public PrePregnancy getTempPregnancyInfo() {
		// Returns null until buildDetailCondit(true) has run, and again after releaseTemp.
		return tempPrePregnancy;
	}

	/**
	 * 释放tempPrePregnancy对象
	 */
	public void releaseTemp() {
		tempPrePregnancy = null;
	}
}
