/*
 * Treats a null map and an empty map the same, so callers need only one check.
 */
package com.norlano.util;

import java.util.Map;

/**
 * 集合工具
 */
public class CollectionUtils {

	public static boolean isNullOrEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}
}
