/*
 * Builds the family-history form for FMHInfo in the same way as the pregnancy form. A
 * BaseDetailView is created with its detail items hidden, and its parent is passed to addDetail.
 * The overridden hooks supply field order, row widgets and labels. buildDetailCondit collects the
 * seven field values into a map keyed fieldd1 to fieldd7 and, in edit mode, into a tempFMHInfo
 * snapshot that callers read and then clear with releaseTemp.
 */
package com.norlano.main.more.myinfo.ui;

import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.more.myinfo.BaseDetailHelper;
import com.norlano.main.more.myinfo.DetailAdapterHelper;
import com.norlano.main.more.myinfo.bean.FMHInfo;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class FMHInfoView extends BaseDetailHelper {

	private BaseDetailView basicDetailView = null;
	private BaseActivity context = null;

	private FMHInfo fmhInfo = null;

	/**
	 * Snapshot built by buildDetailCondit(true); it is null until then and after releaseTemp.
	 */
	private FMHInfo tempFMHInfo = null;
	
	
	private DetailAdapterHelper adapterHelper = null;
 	
	public FMHInfoView(BaseActivity context){
		this.context = context;
		this.initial();
	}
	
	private void initial(){
		adapterHelper = new DetailAdapterHelper(context);
		basicDetailView = new BaseDetailView(context);
		// Passes false to showDetailItems, whereas the pregnancy form passes true.
		basicDetailView.showDetailItems(false);
		basicDetailView.setTitle(R.string.userprofile_tab_title4);
		addDetail(context, basicDetailView.getDetailParent(), null, getClobList(), fmhInfo, true, FMHInfo.class);
	}
	
	@Override
	public RowItemView initRowItemView(String fieldName, String fieldValue) {
		RowItemView rItemView = null;
		// etc is the only free-text area; the six have-fields below are checkboxes, and every
		// other name falls back to the base class row.
		if ("etc".equalsIgnoreCase(fieldName)) {
			rItemView = new RowItemView(fieldName, context, fieldValue, null,
					RowItemView.VALUE_TYPE_TEXT_AREA, getDisableStatus(), -1);
		} else if ("haveGaoXueYa".equalsIgnoreCase(fieldName) 
				|| "haveTangNiaoBing".equalsIgnoreCase(fieldName) 
				|| "haveDuoTai".equalsIgnoreCase(fieldName) 
				|| "haveJiXing".equalsIgnoreCase(fieldName) 
				|| "haveYiChuangBing".equalsIgnoreCase(fieldName) 
				|| "haveDaiXieBing".equalsIgnoreCase(fieldName)) {
			rItemView = new RowItemView(fieldName, context, fieldValue, null, RowItemView.VALUE_TYPE_CHECKBOX, getDisableStatus(), -1);
		} else {
			rItemView = super.initRowItemView(fieldName, fieldValue);
		}
		return rItemView;
	}
	
	private ArrayList<String> getClobList(){
		ArrayList<String> list = new ArrayList<String>(0);
		return list;
	}	
	
	
	public LinearLayout getBasicInfoView(){
		return basicDetailView.getBaseDetailView();
	}

	public void setTitle(int res){
		basicDetailView.setTitle(res);
	}
	
	@Override
	public void initFieldsSequenceMap() {
		// The call order sets the display sequence, with the free-text etc field last.
		putFieldSeqence("haveGaoXueYa");
		putFieldSeqence("haveTangNiaoBing");
		putFieldSeqence("haveDuoTai");
		putFieldSeqence("haveJiXing");
		putFieldSeqence("haveYiChuangBing");
		putFieldSeqence("haveDaiXieBing");
		putFieldSeqence("etc");
	}

	@Override
	public int getFieldLabel(String fieldName) {
		// Names not listed here return 0.
		int labelRes = 0;
		if("haveGaoXueYa".equalsIgnoreCase(fieldName)){
			labelRes = R.string.more_info_cp3_label_gaoxueya;
		}else if("haveTangNiaoBing".equalsIgnoreCase(fieldName)){
			labelRes = R.string.more_info_cp3_label_tangniaobing;
		}else if("haveDuoTai".equalsIgnoreCase(fieldName)){
			labelRes = R.string.more_info_cp3_label_duotai;
		}else if("haveJiXing".equalsIgnoreCase(fieldName)){
			labelRes = R.string.more_info_cp3_label_jixing;
		}else if("haveYiChuangBing".equalsIgnoreCase(fieldName)){
			labelRes = R.string.more_info_cp3_label_yichuanbing;
		}else if("haveDaiXieBing".equalsIgnoreCase(fieldName)){
			labelRes = R.string.more_info_cp3_label_daixiebing;
		}else if("etc".equalsIgnoreCase(fieldName)){
			labelRes = R.string.more_info_cp3_label_etc;
		}
		return labelRes;
	}
	
	public HashMap<String, String> buildDetailCondit(boolean isEdit){
		HashMap<String, String> conditMap = new HashMap<String, String>(0);
		
		// The map keys follow the display order: haveGaoXueYa is fieldd1, and so on through etc as
		// fieldd7.
		String fieldd1 = this.getFieldValue("haveGaoXueYa");
		conditMap.put("fieldd1", fieldd1);
		String fieldd2 = this.getFieldValue("haveTangNiaoBing");
		conditMap.put("fieldd2", fieldd2);
		String fieldd3 = this.getFieldValue("haveDuoTai");
		conditMap.put("fieldd3", fieldd3);
		String fieldd4 = this.getFieldValue("haveJiXing");
		conditMap.put("fieldd4", fieldd4);
		String fieldd5 = this.getFieldValue("haveYiChuangBing");
		conditMap.put("fieldd5", fieldd5);
		String fieldd6 = this.getFieldValue("haveDaiXieBing");
		conditMap.put("fieldd6", fieldd6);
		String fieldd7 = this.getFieldValue("etc");
		conditMap.put("fieldd7", fieldd7);
		
		// Only an edit call replaces the snapshot; with false, any earlier snapshot is left
		// unchanged.
		if(isEdit){
			tempFMHInfo = new FMHInfo();
			tempFMHInfo.setHaveGaoXueYa(fieldd1);
			tempFMHInfo.setHaveTangNiaoBing(fieldd2);
			tempFMHInfo.setHaveDuoTai(fieldd3);
			tempFMHInfo.setHaveJiXing(fieldd4);
			tempFMHInfo.setHaveYiChuangBing(fieldd5);
			tempFMHInfo.setHaveDaiXieBing(fieldd6);
			tempFMHInfo.setEtc(fieldd7);
		}
		
		
		return conditMap;
	}
	
	
	/**
	 * Returns the FMHInfo snapshot from the last edit build, or null if there has been none or
	 * releaseTemp has run.
	 */
	public FMHInfo getTempPregnancyInfo() {
		return tempFMHInfo;
	}

	public void releaseTemp() {
		tempFMHInfo = null;
	}
	
	
}
