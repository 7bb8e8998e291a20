/*
 * Tab positions of the home screen; ordinal equals tab index.
 */
package com.norlano.main.ui.bean;

public enum HomeTab {
	INDEX_TIP,INDEX_CONSULTING,INDEX_KNOWLEDGE, INDEX_MORE;
}
