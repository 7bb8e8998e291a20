/*
 * Holds one family-history record of seven string fields and moves it both ways. Gson fills the
 * fields from the JSON keys fieldd1 to fieldd7, and parseParams writes them back under the same
 * keys into a caller's parameter map. clone gives an editor a separate record to change.
 */
package com.norlano.main.more.myinfo.bean;

import com.norlano.util.ServiceUtil;
import com.norlano.util.json.BaseGson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 家族病史
 * @ClassName: FMHInfo 
 */
public class FMHInfo extends BaseGson implements Cloneable{

	/**
	 * Each fieldd key here must match the key used in parseParams, so a record read from JSON is
	 * sent back under the same name.
	 */
	@SerializedName("fieldd1")
	private String haveGaoXueYa;//高血压
	
	@SerializedName("fieldd2")
	private String haveTangNiaoBing;//糖尿病
	
	@SerializedName("fieldd3")
	private String haveDuoTai;//多胎
	
	@SerializedName("fieldd4")
	private String haveJiXing;//畸形
	
	@SerializedName("fieldd5")
	private String haveYiChuangBing;//遗传病
	
	@SerializedName("fieldd6")
	private String haveDaiXieBing;//代谢病
	
	@SerializedName("fieldd7")
	private String etc;//其他
	
	/**
	 * These constants equal the Java field names, not the serialized keys; FIELD_HAVE_GAOXUEYA is
	 * haveGaoXueYa, which travels as fieldd1.
	 */
	public static final String FIELD_HAVE_GAOXUEYA			= "haveGaoXueYa";
	public static final String FIELD_HAVE_TANGNIAOBING		= "haveTangNiaoBing";
	public static final String FIELD_HAVE_DUOTAI			= "haveDuoTai";
	public static final String FIELD_HAVE_JIXING			= "haveJiXing";
	public static final String FIELD_HAVE_YICHUANBING		= "haveYiChuangBing";
	public static final String FIELD_HAVE_DAIXIEBING		= "haveDaiXieBing";
	public static final String FIELD_ETC					= "etc";
	/**
	 * Returns the copy made by super.clone(), and the fields declared here are immutable Strings,
	 * so the copy and the original can be changed apart. If CloneNotSupportedException is thrown,
	 * a new empty record is returned instead, which is never null but carries no values.
	 */
	public FMHInfo clone() {
		FMHInfo re;
        try {
            re = (FMHInfo)super.clone();
           
        } catch( CloneNotSupportedException e ) {
            re = new FMHInfo();
        }
        return re;
	}
	public String getHaveGaoXueYa() {
		return haveGaoXueYa;
	}
	public void setHaveGaoXueYa(String haveGaoXueYa) {
		this.haveGaoXueYa = haveGaoXueYa;
	}
	public String getHaveTangNiaoBing() {
		return haveTangNiaoBing;
	}
	public void setHaveTangNiaoBing(String haveTangNiaoBing) {
		this.haveTangNiaoBing = haveTangNiaoBing;
	}
	public String getHaveDuoTai() {
		return haveDuoTai;
	}
	public void setHaveDuoTai(String haveDuoTai) {
		this.haveDuoTai = haveDuoTai;
	}
	public String getHaveJiXing() {
		return haveJiXing;
	}
	public void setHaveJiXing(String haveJiXing) {
		this.haveJiXing = haveJiXing;
	}
	public String getHaveYiChuangBing() {
		return haveYiChuangBing;
	}
	public void setHaveYiChuangBing(String haveYiChuangBing) {
		this.haveYiChuangBing = haveYiChuangBing;
	}
	public String getHaveDaiXieBing() {
		return haveDaiXieBing;
	}
	public void setHaveDaiXieBing(String haveDaiXieBing) {
		this.haveDaiXieBing = haveDaiXieBing;
	}
	public String getEtc() {
		return etc;
	}
	public void setEtc(String etc) {
		this.etc = etc;
	}
	
	/**
	 * When params is null, nothing is added and null is returned. Otherwise all seven values are
	 * added in key order and the same map is returned. Appending to a StringBuilder turns a null
	 * field into the text null, so an unset value is passed on as that four-letter string.
	 */
	public HashMap<String, String> parseParams(HashMap<String, String> params) {
		if (params != null) {
			ServiceUtil.addParamByYinHao("fieldd1",new StringBuilder().append(getHaveGaoXueYa()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldd2",new StringBuilder().append(getHaveTangNiaoBing()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldd3",new StringBuilder().append(getHaveDuoTai()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldd4",new StringBuilder().append(getHaveJiXing()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldd5",new StringBuilder().append(getHaveYiChuangBing()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldd6",new StringBuilder().append(getHaveDaiXieBing()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldd7",new StringBuilder().append(getEtc()).toString(), params);
		}
		return params;
	}
	
}
