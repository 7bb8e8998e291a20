/*
 * Holds a medical-history form as eleven string answers, which Gson maps to and from the wire keys
 * fieldc1 to fieldc11 through @SerializedName. clone returns a field-by-field copy, and
 * parseParams writes every answer into a request parameter map under the same wire keys through
 * ServiceUtil.addParamByYinHao, so the requests and the parsed JSON use matching names.
 */
package com.norlano.main.more.myinfo.bean;

import com.norlano.util.ServiceUtil;
import com.norlano.util.json.BaseGson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AnamnesisInfo extends BaseGson implements Cloneable
{
	/**
	 * These constants hold the Java field names, such as "haveGaoXueYa", not the "fieldcN" keys
	 * used in JSON and in parseParams.
	 */
	public static final String FIELD_HAVE_XINZANGBING = "haveXinZangBing";
	public static final String FIELD_HAVE_GAOXUEYA = "haveGaoXueYa";
	public static final String FIELD_HAVE_XINJIAOTONG = "haveXinJiaoTong";
	public static final String FIELD_HAVE_TANGNIAOBING = "haveTangNiaoBing";
	public static final String FIELD_HAVE_JIEHEBING = "haveJieHeBing";
	public static final String FIELD_HAVE_QIBOQI = "haveQiBoQi";
	public static final String FIELD_HAVE_PINGXUE = "havePingXue";
	public static final String FIELD_HAVE_XIAOCHUAN = "haveXiaoChuan";
	public static final String FIELD_HAVE_HUANGDAN = "haveHuangDan";
	public static final String FIELD_HAVE_SHENGYAN = "haveShengYan";
	public static final String FIELD_ETC = "etc";

	/**
	 * Each answer is a String rather than a boolean; the wire key is "fieldc" plus its place, 1 to
	 * 10 for the have fields and 11 for etc.
	 */
	@SerializedName("fieldc1")
	private String haveXinZangBing;

	@SerializedName("fieldc2")
	private String haveGaoXueYa;

	@SerializedName("fieldc3")
	private String haveXinJiaoTong;

	@SerializedName("fieldc4")
	private String haveTangNiaoBing;

	@SerializedName("fieldc5")
	private String haveJieHeBing;

	@SerializedName("fieldc6")
	private String haveQiBoQi;

	@SerializedName("fieldc7")
	private String havePingXue;

	@SerializedName("fieldc8")
	private String haveXiaoChuan;

	@SerializedName("fieldc9")
	private String haveHuangDan;

	@SerializedName("fieldc10")
	private String haveShengYan;

	@SerializedName("fieldc11")
	private String etc;

	public String getHaveXinZangBing()
	{
		return haveXinZangBing;
	}

	public void setHaveXinZangBing(String haveXinZangBing)
	{
		this.haveXinZangBing = haveXinZangBing;
	}

	public String getHaveGaoXueYa()
	{
		return haveGaoXueYa;
	}

	public void setHaveGaoXueYa(String haveGaoXueYa)
	{
		this.haveGaoXueYa = haveGaoXueYa;
	}

	public String getHaveXinJiaoTong()
	{
		return haveXinJiaoTong;
	}

	public void setHaveXinJiaoTong(String haveXinJiaoTong)
	{
		this.haveXinJiaoTong = haveXinJiaoTong;
	}

	public String getHaveTangNiaoBing()
	{
		return haveTangNiaoBing;
	}

	public void setHaveTangNiaoBing(String haveTangNiaoBing)
	{
		this.haveTangNiaoBing = haveTangNiaoBing;
	}

	public String getHaveJieHeBing()
	{
		return haveJieHeBing;
	}

	public void setHaveJieHeBing(String haveJieHeBing)
	{
		this.haveJieHeBing = haveJieHeBing;
	}

	public String getHaveQiBoQi()
	{
		return haveQiBoQi;
	}

	public void setHaveQiBoQi(String haveQiBoQi)
	{
		this.haveQiBoQi = haveQiBoQi;
	}

	public String getHavePingXue()
	{
		return havePingXue;
	}

	public void setHavePingXue(String havePingXue)
	{
		this.havePingXue = havePingXue;
	}

	public String getHaveXiaoChuan()
	{
		return haveXiaoChuan;
	}

	public void setHaveXiaoChuan(String haveXiaoChuan)
	{
		this.haveXiaoChuan = haveXiaoChuan;
	}

	public String getHaveHuangDan()
	{
		return haveHuangDan;
	}

	public void setHaveHuangDan(String haveHuangDan)
	{
		this.haveHuangDan = haveHuangDan;
	}

	public String getHaveShengYan()
	{
		return haveShengYan;
	}

	public void setHaveShengYan(String haveShengYan)
	{
		this.haveShengYan = haveShengYan;
	}

	public String getEtc()
	{
		return etc;
	}

	public void setEtc(String etc)
	{
		this.etc = etc;
	}

	/**
	 * Object.clone copies the fields one by one; since every field is an immutable String,
	 * changing the copy's fields leaves the original unchanged. If cloning throws, a new empty
	 * instance is returned instead of the exception.
	 */
	@Override
	public AnamnesisInfo clone()
	{
		AnamnesisInfo basic;
		try
		{
			basic = (AnamnesisInfo) super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			basic = new AnamnesisInfo();
		}
		return basic;
	}

	/**
	 * Adds the answers to the given map in place and returns that same map; a null map is returned
	 * as null with nothing added. The + "" turns an unset answer into the text "null", so an etc
	 * that was never set is passed on as "null" and not left out.
	 */
	public HashMap<String, String> parseParams(HashMap<String, String> params)
	{
		if(params != null)
		{
			ServiceUtil.addParamByYinHao("fieldc1", getHaveXinZangBing() + "", params);
			ServiceUtil.addParamByYinHao("fieldc2", getHaveGaoXueYa() + "", params);
			ServiceUtil.addParamByYinHao("fieldc3", getHaveXinJiaoTong() + "", params);
			ServiceUtil.addParamByYinHao("fieldc4", getHaveTangNiaoBing() + "", params);
			ServiceUtil.addParamByYinHao("fieldc5", getHaveJieHeBing() + "", params);
			ServiceUtil.addParamByYinHao("fieldc6", getHaveQiBoQi() + "", params);
			ServiceUtil.addParamByYinHao("fieldc7", getHavePingXue() + "", params);
			ServiceUtil.addParamByYinHao("fieldc8", getHaveXiaoChuan() + "", params);
			ServiceUtil.addParamByYinHao("fieldc9", getHaveHuangDan() + "", params);
			ServiceUtil.addParamByYinHao("fieldc10", getHaveShengYan() + "", params);
			ServiceUtil.addParamByYinHao("fieldc11", getEtc() + "", params);
		}
		return params;
	}
}
