package com.norlano.main.ui.bean;

/**
 * Ordinal order follows the declaration: BEIYUN is 0 through ETC, which is 7.
 */
public enum CategoryIndex {
	BEIYUN, // 备孕问询
	ZAOQI, // 早期问询
	ZHONGQI, // 中期问询
	WANQI, // 晚期问询
	FENMIAN, // 分娩问询
	CHANHOU, // 产后问询
	YUER, // 育儿
	ETC;
}
