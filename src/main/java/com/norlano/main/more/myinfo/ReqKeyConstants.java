/*
 * String keys grouped into four blocks, C1 to C4, each marked by the prefix in the constant name.
 * C1 begins with four plain keys and continues with fielda1 to fielda6, while C2, C3 and C4 use
 * fieldb, fieldc and fieldd followed by the key's place in its block. KEY_C3_GAOXUEYA and
 * KEY_C4_GAOXUEYA, like the two TANGNIAOBING keys, share a name stem but carry different values,
 * so the block prefix matters.
 */
package com.norlano.main.more.myinfo;

public class ReqKeyConstants {

	// 姓名
	public static final String KEY_C1_NAME = "name";
	// 年龄
	public static final String KEY_C1_AGE = "age";
	// 月经周期
	public static final String KEY_C1_YUEJING_CYCLE = "cycle";
	// 电话
	public static final String KEY_C1_TEL = "tel";
	// 是否有阴道出血
	public static final String KEY_C1_HAVE_YINGDAO_CHUXUE = "fielda1";
	// 是否有疾病
	public static final String KEY_C1_HAVE_JIXING = "fielda2";
	// 是否服过药
	public static final String KEY_C1_HAVE_EATDRUG = "fielda3";
	// 用药详情
	public static final String KEY_C1_DRUGDETAIL = "fielda4";
	// 是否抽烟
	public static final String KEY_C1_HAVE_SMOKE = "fielda5";
	// 是否饮酒
	public static final String KEY_C1_HAVE_DRINK = "fielda6";

	// 孕次
	public static final String KEY_C2_YUNCI = "fieldb1";
	// 多胎妊娠
	public static final String KEY_C2_DUOTAIRENSHENG = "fieldb2";
	// 自然流产
	public static final String KEY_C2_ZIRANLIUCHAN = "fieldb3";
	// 人工流产
	public static final String KEY_C2_RENGONGLIUCHAN = "fieldb4";
	// 生产过几胎
	public static final String KEY_C2_SHENGCHANSHI = "fieldb5";
	// 自然分娩
	public static final String KEY_C2_ZIRANFENMIAN = "fieldb6";
	// 手术分娩
	public static final String KEY_C2_SHOUSHUFENMIAN = "fieldb7";
	// 是否合并症
	public static final String KEY_C2_ISHAVE_HEBINGZHENG = "fieldb8";
	// 合并症详情
	public static final String KEY_C2_HEBINGZHENG_DETAIL = "fieldb9";

	// 心脏病
	public static final String KEY_C3_XINZANGBING = "fieldc1";
	// 高血压
	public static final String KEY_C3_GAOXUEYA = "fieldc2";
	// 心绞痛
	public static final String KEY_C3_XINJIAOTONG = "fieldc3";
	// 糖尿病
	public static final String KEY_C3_TANGNIAOBING = "fieldc4";
	// 结核病
	public static final String KEY_C3_JIEHEBING = "fieldc5";
	/**
	 * Follows the C3 pattern: fieldc plus its place in the block.
	 */
	public static final String KEY_C3_QIBOQI = "fieldc6";
	// 贫血
	public static final String KEY_C3_PINGXUE = "fieldc7";
	// 哮喘
	public static final String KEY_C3_XIAOCHUAN = "fieldc8";
	// 黄疸
	public static final String KEY_C3_HUANGDAN = "fieldc9";
	// 肾炎
	public static final String KEY_C3_SHENGYAN = "fieldc10";
	// 其他
	public static final String KEY_C3_ETC = "fieldc11";

	// 高血压
	public static final String KEY_C4_GAOXUEYA = "fieldd1";
	// 糖尿病
	public static final String KEY_C4_TANGNIAOBING = "fieldd2";
	// 多胎是否
	public static final String KEY_C4_DUOTAI = "fieldd3";
	/**
	 * Follows the C4 pattern as fieldd4, between KEY_C4_DUOTAI and KEY_C4_YICHUANBING.
	 */
	public static final String KEY_C4_JIXING = "fieldd4";
	// 遗传病
	public static final String KEY_C4_YICHUANBING = "fieldd5";
	// 代谢病
	public static final String KEY_C4_DAIXIEBING = "fieldd6";
	// 其他
	public static final String KEY_C4_ETC = "fieldd7";
}
