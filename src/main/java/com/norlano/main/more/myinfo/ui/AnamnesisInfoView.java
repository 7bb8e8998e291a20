/*
 * Builds and drives the past-illness section of a profile form on top of BaseDetailHelper. The
 * constructor wraps a titled BaseDetailView and hands its content container to addDetail. The
 * overrides here supply the base class with field order, labels and row widgets. On save,
 * buildDetailCondit reads the eleven row values into a map keyed fieldc1 to fieldc11 and can also
 * keep them in a temporary AnamnesisInfo, which callers read with getTempPregnancyInfo and clear
 * with releaseTemp. A field added here needs the same name in the sequence, label, row and save
 * methods.
 */
package com.norlano.main.more.myinfo.ui;

import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.more.myinfo.BaseDetailHelper;
import com.norlano.main.more.myinfo.DetailAdapterHelper;
import com.norlano.main.more.myinfo.bean.AnamnesisInfo;
import com.norlano.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 既往病史显示界面。
 */
public class AnamnesisInfoView extends BaseDetailHelper {
	private BaseDetailView basicDetailView = null;
	private BaseActivity context = null;
	private AnamnesisInfo anamnesisInfo = null;
	/**
	 * Filled only by buildDetailCondit(true) and cleared by releaseTemp; it is null until then.
	 */
	private AnamnesisInfo tempAnamnesisInfo = null;
	private DetailAdapterHelper adapterHelper = null;
	
	public AnamnesisInfoView(BaseActivity context){
		this.context = context;
		initial();
	}

	private void initial(){
		adapterHelper = new DetailAdapterHelper(context);
		
		basicDetailView = new BaseDetailView(context);
		basicDetailView.showDetailItems(false);
		basicDetailView.setTitle(R.string.userprofile_tab_title3);
		// anamnesisInfo is still null here, as nothing in this class assigns it, and the list from
		// getClobList is empty.
		addDetail(context, basicDetailView.getDetailParent(), null, getClobList(), anamnesisInfo, true, AnamnesisInfo.class);
	}
	
	@Override
	public RowItemView initRowItemView(String fieldName, String value) {
		RowItemView rowItemView = null;
		// Matching ignores case. etc gets a multi-line text area, the ten have fields get
		// checkboxes, and any other name falls back to the base class row.
		if("etc".equalsIgnoreCase(fieldName)){
			rowItemView = new RowItemView(fieldName,context,value,null,RowItemView.VALUE_TYPE_TEXT_AREA,getDisableStatus(),-1);
		}else if("haveXinZangBing".equalsIgnoreCase(fieldName)
				|| "haveGaoXueYa".equalsIgnoreCase(fieldName)
				|| "haveXinJiaoTong".equalsIgnoreCase(fieldName)
				|| "haveTangNiaoBing".equalsIgnoreCase(fieldName)
				|| "haveJieHeBing".equalsIgnoreCase(fieldName)
				|| "haveQiBoQi".equalsIgnoreCase(fieldName)
				|| "havePingXue".equalsIgnoreCase(fieldName)
				|| "haveXiaoChuan".equalsIgnoreCase(fieldName)
				|| "haveHuangDan".equalsIgnoreCase(fieldName)
				|| "haveShengYan".equalsIgnoreCase(fieldName)){
			rowItemView = new RowItemView(fieldName,context,value,null,RowItemView.VALUE_TYPE_CHECKBOX,getDisableStatus(),-1);
		}else{
			rowItemView = super.initRowItemView(fieldName, value);
		}
		return rowItemView;
	}
	
	/**
	 * Returns a new empty list on each call, so the list passed to addDetail is always empty.
	 */
	private ArrayList<String> getClobList(){
		ArrayList<String> list = new ArrayList<String>(0);
		return list;
	}
	
	public LinearLayout getBasicInfoView(){
		return basicDetailView.getBaseDetailView();
	}
	
	public void setTitle(int resId){
		basicDetailView.setTitle(resId);
	}

	@Override
	public void initFieldsSequenceMap() {
		// These eleven names, in this order, match the fieldc1 to fieldc11 keys in
		// buildDetailCondit: haveXinZangBing is fieldc1 and etc is fieldc11.
		putFieldSeqence("haveXinZangBing");
		putFieldSeqence("haveGaoXueYa");
		putFieldSeqence("haveXinJiaoTong");
		putFieldSeqence("haveTangNiaoBing");
		putFieldSeqence("haveJieHeBing");
		putFieldSeqence("haveQiBoQi");
		putFieldSeqence("havePingXue");
		putFieldSeqence("haveXiaoChuan");
		putFieldSeqence("haveHuangDan");
		putFieldSeqence("haveShengYan");
		putFieldSeqence("etc");
	}

	@Override
	public int getFieldLabel(String fieldName) {
		// Comparison ignores case, and a name not listed returns 0, meaning no string resource.
		int labelId = 0;
		if("haveXinZangBing".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_xinzangbing;
		}else if("haveGaoXueYa".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_gaoxueya;
		}else if("haveXinJiaoTong".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_xingjiaotong;
		}else if("haveTangNiaoBing".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_tangniaobing;
		}else if("haveJieHeBing".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_jiehebing;
		}else if("haveQiBoQi".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_qiboqi;
		}else if("havePingXue".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_pingxue;
		}else if("haveXiaoChuan".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_xiaochuan;
		}else if("haveHuangDan".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_huangdan;
		}else if("haveShengYan".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_shengyan;
		}else if("etc".equalsIgnoreCase(fieldName)){
			labelId = R.string.more_info_cp2_label_etc;
		}
		return labelId;
	}

	
	/**
	 * Reads each row's current text with getFieldValue and puts it under its fieldc key, so
	 * haveGaoXueYa goes to fieldc2. With willSaveValue false, only the map is built and any
	 * earlier temporary record is left as it was. With true, a new AnamnesisInfo holding the same
	 * values replaces it.
	 */
	public HashMap<String, String> buildDetailCondit(boolean willSaveValue) {
		HashMap<String,String> map = new HashMap<String, String>(0);
		
		String haveXinZangBing = getFieldValue("haveXinZangBing");
		map.put("fieldc1", haveXinZangBing);
		String haveGaoXueYa = getFieldValue("haveGaoXueYa");
		map.put("fieldc2", haveGaoXueYa);
		String haveXinJiaoTong = getFieldValue("haveXinJiaoTong");
		map.put("fieldc3", haveXinJiaoTong);
		String haveTangNiaoBing = getFieldValue("haveTangNiaoBing");
		map.put("fieldc4", haveTangNiaoBing);
		String haveJieHeBing = getFieldValue("haveJieHeBing");
		map.put("fieldc5", haveJieHeBing);
		String haveQiBoQi = getFieldValue("haveQiBoQi");
		map.put("fieldc6", haveQiBoQi);
		String havePingXue = getFieldValue("havePingXue");
		map.put("fieldc7", havePingXue);
		String haveXiaoChuan = getFieldValue("haveXiaoChuan");
		map.put("fieldc8", haveXiaoChuan);
		String haveHuangDan = getFieldValue("haveHuangDan");
		map.put("fieldc9", haveHuangDan);
		String haveShengYan = getFieldValue("haveShengYan");
		map.put("fieldc10", haveShengYan);
		String etc = getFieldValue("etc");
		map.put("fieldc11", etc);
		if(willSaveValue){
			tempAnamnesisInfo = new AnamnesisInfo();
			tempAnamnesisInfo.setHaveXinZangBing(haveXinZangBing);
			tempAnamnesisInfo.setHaveGaoXueYa(haveGaoXueYa);
			tempAnamnesisInfo.setHaveXinJiaoTong(haveXinJiaoTong);
			tempAnamnesisInfo.setHaveTangNiaoBing(haveTangNiaoBing);
			tempAnamnesisInfo.setHaveJieHeBing(haveJieHeBing);
			tempAnamnesisInfo.setHaveQiBoQi(haveQiBoQi);
			tempAnamnesisInfo.setHavePingXue(havePingXue);
			tempAnamnesisInfo.setHaveXiaoChuan(haveXiaoChuan);
			tempAnamnesisInfo.setHaveHuangDan(haveHuangDan);
			tempAnamnesisInfo.setHaveShengYan(haveShengYan);
			tempAnamnesisInfo.setEtc(etc);
		}
		return map;
	}

	/**
	 * Returns null unless buildDetailCondit(true) has run since the last releaseTemp.
	 */
	public AnamnesisInfo getTempPregnancyInfo(){
		return tempAnamnesisInfo;
	}
	public void releaseTemp(){
		tempAnamnesisInfo = null;
	}

}
