/*
 * Holds one pregnancy-history record: six int counts and three strings. Gson fills them from the
 * keys fieldb1 to fieldb9, and parseParams writes them back as text under the same keys into a
 * caller's map. clone lets an editor work on a copy, and the FIELD_ constants name the Java fields
 * rather than the wire keys.
 */
package com.norlano.main.more.myinfo.bean;

import com.norlano.util.ServiceUtil;
import com.norlano.util.json.BaseGson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * 
 * 孕史
 */
public class PrePregnancy extends BaseGson implements Cloneable{
	
	/**
	 * Each constant equals a Java field name, not its serialized key; FIELD_YUNCI is yunCi, which
	 * travels as fieldb1.
	 */
	public static final String FIELD_YUNCI 						= "yunCi";
	public static final String FIELD_IS_DUOTAI_RENSHEN			= "isDuoTaiRenShen";
	public static final String FIELD_ZIRAN_LIUCHAN_COUNT		= "ziRanLiuChanCount";
	public static final String FIELD_RENGONG_LIUCHAN_COUNT		= "renGongLiuChanCount";
	public static final String FIELD_SHENCHAN_COUNT 			= "shenChanCount";
	public static final String FIELD_ZIRAN_FENMIAN_COUNT		= "ziRanFenMianCount";
	public static final String FIELD_SHOUSHU_FENMIAN_COUNT		= "shouShuFenMianCount";
	public static final String FIELD_ISHAVE_HEBINGZHENG			= "isHaveHeBingZheng";
	public static final String FIELD_HEBINGZHENG_CONTENT		= "heBingZhengContent";
	
	/**
	 * The int counts stay at 0 when the JSON lacks their key, while the three String fields stay
	 * null.
	 */
	@SerializedName("fieldb1")
	private int yunCi;//孕次 
	
	@SerializedName("fieldb2")
	private String isDuoTaiRenShen;//是否多胎妊娠
	
	@SerializedName("fieldb3")
	private int ziRanLiuChanCount;//自然流产次数,默认为0
	
	@SerializedName("fieldb4")
	private int renGongLiuChanCount;//人工流产次数,默认为0
	
	@SerializedName("fieldb5")
	private int shenChanCount;//死产次数,默认为0
	
	@SerializedName("fieldb6")
	private int ziRanFenMianCount;//自然分娩次数,默认为0
	
	@SerializedName("fieldb7")
	private int shouShuFenMianCount;//手术分娩次数,默认为0
	
	@SerializedName("fieldb8")
	private String isHaveHeBingZheng;//是否有合并症与并发症
	
	@SerializedName("fieldb9")
	private String heBingZhengContent;//合并症与并发症的文字内容
	
	/**
	 * Sets the three String fields to null, which is already their default, so a new record has
	 * every count at 0 and no text.
	 */
	public PrePregnancy(){
		isDuoTaiRenShen = null;;
        isHaveHeBingZheng = null;;
        heBingZhengContent = null;;
	}
	
	public int getYunCi() {
		return yunCi;
	}
	public void setYunCi(int yunCi) {
		this.yunCi = yunCi;
	}
	public String getIsDuoTaiRenShen() {
		return this.isDuoTaiRenShen;
	}
	public void setIsDuoTaiRenShen(String isDuoTaiRenShen) {
		this.isDuoTaiRenShen = isDuoTaiRenShen;
	}
	public int getZiRanLiuChanCount() {
		return ziRanLiuChanCount;
	}
	public void setZiRanLiuChanCount(int ziRanLiuChanCount) {
		this.ziRanLiuChanCount = ziRanLiuChanCount;
	}
	public int getRenGongLiuChanCount() {
		return renGongLiuChanCount;
	}
	public void setRenGongLiuChanCount(int renGongLiuChanCount) {
		this.renGongLiuChanCount = renGongLiuChanCount;
	}
	public int getShenChanCount() {
		return shenChanCount;
	}
	public void setShenChanCount(int shenChanCount) {
		this.shenChanCount = shenChanCount;
	}
	public int getZiRanFenMianCount() {
		return ziRanFenMianCount;
	}
	public void setZiRanFenMianCount(int ziRanFenMianCount) {
		this.ziRanFenMianCount = ziRanFenMianCount;
	}
	public int getShouShuFenMianCount() {
		return shouShuFenMianCount;
	}
	public void setShouShuFenMianCount(int shouShuFenMianCount) {
		this.shouShuFenMianCount = shouShuFenMianCount;
	}
	public String getIsHaveHeBingZheng() {
		return this.isHaveHeBingZheng;
	}
	public void setIsHaveHeBingZheng(String isHaveHeBingZheng) {
		this.isHaveHeBingZheng = isHaveHeBingZheng;
	}
	public String getHeBingZhengContent() {
		return this.heBingZhengContent;
	}
	public void setHeBingZhengContent(String heBingZhengContent) {
		this.heBingZhengContent = heBingZhengContent;
	}
	
	/**
	 * Returns the copy made by super.clone(). The fields declared here are ints and immutable
	 * Strings, so the copy can change without touching the original. If CloneNotSupportedException
	 * is thrown, a new record with zero counts and null strings is returned instead.
	 */
	public PrePregnancy clone() {
		PrePregnancy re;
        try {
            re = (PrePregnancy)super.clone();
           
        } catch( CloneNotSupportedException e ) {
            re = new PrePregnancy();
        }
        return re;
	}
	
	/**
	 * Returns params untouched when it is null. Otherwise it adds all nine values under fieldb1 to
	 * fieldb9 and returns the same map. Counts become decimal text, so yunCi 2 is sent as 2 and an
	 * unset count as 0. A null String field is appended as the text null.
	 */
	public HashMap<String, String> parseParams(HashMap<String, String> params) {
		if (params != null) {
			ServiceUtil.addParamByYinHao("fieldb1",new StringBuilder().append(getYunCi()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb2",new StringBuilder().append(getIsDuoTaiRenShen()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb3",new StringBuilder().append(getZiRanLiuChanCount()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb4",new StringBuilder().append(getRenGongLiuChanCount()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb5",new StringBuilder().append(getShenChanCount()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb6",new StringBuilder().append(getZiRanFenMianCount()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb7",new StringBuilder().append(getShouShuFenMianCount()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb8",new StringBuilder().append(getIsHaveHeBingZheng()).toString(), params);
			ServiceUtil.addParamByYinHao("fieldb9",new StringBuilder().append(getHeBingZhengContent()).toString(), params);
		}
		return params;
	}
}
