/*
 * Holds the current-pregnancy form: name, age, phone, code, cycle length and six string answers.
 * name, age, tel and code use their Java names as keys, yuejingCycle maps to "cycle" and the
 * answers map to fielda1 to fielda6. clone returns a field-by-field copy, and parseParams writes
 * every field into a request map under those same keys through ServiceUtil.addParamByYinHao.
 */
package com.norlano.main.more.myinfo.bean;

import com.norlano.util.ServiceUtil;
import com.norlano.util.json.BaseGson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class CurrentPregnancy extends BaseGson implements Cloneable
{
	public static final String FIELD_NAME = "name";
	public static final String FIELD_AGE = "age";
	public static final String FIELD_TEL = "tel";
	public static final String FIELD_CODE = "code";
	public static final String FIELD_YUEJING_CYCLE = "yuejingCycle";

	public static final String FIELD_HAVE_YINDAO_CHUXUE = "haveYinDaoChuXue";
	public static final String FIELD_HAVE_JIXING = "haveJixing";
	public static final String FIELD_HAVE_EAT_DRUG = "haveEatDrug";
	/**
	 * 药物详情
	 */
	public static final String FIELD_DRUG_DETAIL = "haveDrugDetail";
	public static final String FIELD_HAVE_SMOKE = "haveSmoke";
	public static final String FIELD_HAVE_DRINK = "haveDrink";

	private String name = null;
	private String age;
	private String tel = null;
	private String code = null;
	/**
	 * The only int field, starting at 28, so a form whose cycle is never set still sends "28" from
	 * parseParams, while unset String fields are sent as "null".
	 */
	@SerializedName("cycle")
	private int yuejingCycle = 28;

	@SerializedName("fielda1")
	private String haveYinDaoChuXue;

	@SerializedName("fielda2")
	private String haveJixing;

	@SerializedName("fielda3")
	private String haveEatDrug;

	/**
	 * The wire key is fielda4, the accessors are getDrugDetail and setDrugDetail, and
	 * FIELD_DRUG_DETAIL holds this field's name, "haveDrugDetail".
	 */
	@SerializedName("fielda4")
	private String haveDrugDetail = null;

	@SerializedName("fielda5")
	private String haveSmoke;

	@SerializedName("fielda6")
	private String haveDrink;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getAge()
	{
		return age;
	}

	public void setAge(String age)
	{
		this.age = age;
	}

	public String getTel()
	{
		return tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public int getYuejingCycle()
	{
		return yuejingCycle;
	}

	public void setYuejingCycle(int yuejingCycle)
	{
		this.yuejingCycle = yuejingCycle;
	}

	public String getHaveYinDaoChuXue()
	{
		return haveYinDaoChuXue;
	}

	public void setHaveYinDaoChuXue(String haveYinDaoChuXue)
	{
		this.haveYinDaoChuXue = haveYinDaoChuXue;
	}

	public String getHaveJixing()
	{
		return haveJixing;
	}

	public void setHaveJixing(String haveJixing)
	{
		this.haveJixing = haveJixing;
	}

	public String getHaveEatDrug()
	{
		return haveEatDrug;
	}

	public void setHaveEatDrug(String haveEatDrug)
	{
		this.haveEatDrug = haveEatDrug;
	}

	public String getDrugDetail()
	{
		return haveDrugDetail;
	}

	public void setDrugDetail(String drugDetail)
	{
		this.haveDrugDetail = drugDetail;
	}

	public String getHaveSmoke()
	{
		return haveSmoke;
	}

	public void setHaveSmoke(String haveSmoke)
	{
		this.haveSmoke = haveSmoke;
	}

	public String getHaveDrink()
	{
		return haveDrink;
	}

	public void setHaveDrink(String haveDrink)
	{
		this.haveDrink = haveDrink;
	}

	/**
	 * Object.clone copies every field; the Strings are immutable and yuejingCycle is a primitive,
	 * so the copy can be edited without touching the original. If cloning throws, a new instance
	 * with the default values, including cycle 28, is returned.
	 */
	@Override
	public CurrentPregnancy clone()
	{
		CurrentPregnancy basic;
		try
		{
			basic = (CurrentPregnancy) super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			basic = new CurrentPregnancy();
		}
		return basic;
	}

	/**
	 * Writes into the given map and returns it, or returns null untouched. Each value goes through
	 * + "", so an int cycle of 28 becomes "28" and a null tel becomes "null".
	 */
	public HashMap<String, String> parseParams(HashMap<String, String> params)
	{
		if(params != null)
		{
			ServiceUtil.addParamByYinHao("name", getName() + "", params);
			ServiceUtil.addParamByYinHao("age", getAge() + "", params);
			ServiceUtil.addParamByYinHao("tel", getTel() + "", params);
			ServiceUtil.addParamByYinHao("code", getCode() + "", params);
			// The key is "cycle", matching @SerializedName on yuejingCycle, so a request uses the
			// same name as the parsed JSON.
			ServiceUtil.addParamByYinHao("cycle", getYuejingCycle() + "", params);
			ServiceUtil.addParamByYinHao("fielda1", getHaveYinDaoChuXue() + "", params);
			ServiceUtil.addParamByYinHao("fielda2", getHaveJixing() + "", params);
			ServiceUtil.addParamByYinHao("fielda3", getHaveEatDrug() + "", params);
			ServiceUtil.addParamByYinHao("fielda4", getDrugDetail() + "", params);
			ServiceUtil.addParamByYinHao("fielda5", getHaveSmoke() + "", params);
			ServiceUtil.addParamByYinHao("fielda6", getHaveDrink() + "", params);
		}
		return params;
	}
}
