/*
 * Null-tolerant helpers for raw lists, hash sets and maps: a null argument becomes a new empty
 * collection or counts as empty, so callers can use the result without a null check.
 */
package com.norlano.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CListUtil {

	public static List filter(List tagetList) {
		if (tagetList == null) {
			tagetList = new ArrayList(0);
		}
		return tagetList;
	}
	
	public static HashSet filterHashSet(HashSet target) {
		if (target == null) {
			target = new HashSet();
		}
		return target;
	}

	/**
	 * Empties the given list in place, so every holder of that list sees it cleared; a null
	 * argument yields a fresh empty list.
	 */
	public static List clear(List tagetList) {
		if (tagetList == null) {
			tagetList = new ArrayList(0);
		} else {
			tagetList.clear();
		}
		return tagetList;
	}
	
	public static HashSet clear(HashSet target) {
		if (target == null) {
			target = new HashSet(0);
		} else {
			target.clear();
		}
		return target;
	}

	public static boolean isEmpty(List tagetList) {
		return tagetList == null || tagetList.size() == 0;
	}
	
	public static boolean isEmptySet(HashSet target) {
		return target == null || target.size() == 0;
	}
	
	public static void clear(Map targetMap) {
		if (targetMap != null) {
			targetMap.clear();
		}
	}
}
