package com.norlano.main.more.ui.bean;

/**
 * 更多/发现 首页
 *
 */
public enum MoreIndex {
	/**我的信息*/
	ITEM_PROFILE,
	/**意见反馈*/
	ITEM_FEEDBACK,
	/**关于我们*/
	ITEM_ABOUT,
	/**工具集合*/
	ITEM_TOOLS,
	/**我的收藏*/
	ITEM_FAVORITES,
	/**版本更新*/
	ITEM_UPDATE
	;
}
