/*
 * Holds the cities split into 26 letter lists that Gson fills by field name; Gson sets fields by
 * reflection, so lists without a setter are filled too. getAllCityInfoList flattens them into one
 * list and marks each city's header, letter and divider on the way.
 */
package com.norlano.model;

import java.util.ArrayList;

/**
 * 按首字母分组的全部城市（Gson，键 aList..zList）。
 */
public class AllCityInfo {
	private ArrayList<CityInfo> aList;
	private ArrayList<CityInfo> bList;
	private ArrayList<CityInfo> cList;
	private ArrayList<CityInfo> dList;
	private ArrayList<CityInfo> eList;
	private ArrayList<CityInfo> fList;
	private ArrayList<CityInfo> gList;
	private ArrayList<CityInfo> hList;
	private ArrayList<CityInfo> iList;
	private ArrayList<CityInfo> jList;
	private ArrayList<CityInfo> kList;
	private ArrayList<CityInfo> lList;
	private ArrayList<CityInfo> mList;
	private ArrayList<CityInfo> nList;
	private ArrayList<CityInfo> oList;
	private ArrayList<CityInfo> pList;
	private ArrayList<CityInfo> qList;
	private ArrayList<CityInfo> rList;
	private ArrayList<CityInfo> sList;
	private ArrayList<CityInfo> tList;
	private ArrayList<CityInfo> uList;
	private ArrayList<CityInfo> vList;
	private ArrayList<CityInfo> wList;
	private ArrayList<CityInfo> xList;
	private ArrayList<CityInfo> yList;
	private ArrayList<CityInfo> zList;

	public void setaList(ArrayList<CityInfo> aList) {
		this.aList = aList;
	}

	public void setbList(ArrayList<CityInfo> bList) {
		this.bList = bList;
	}

	public void setcList(ArrayList<CityInfo> cList) {
		this.cList = cList;
	}

	public void setdList(ArrayList<CityInfo> dList) {
		this.dList = dList;
	}

	public void seteList(ArrayList<CityInfo> eList) {
		this.eList = eList;
	}

	/**
	 * 按 A..Z 的顺序把各组连成一个列表：每组第一个城市带字母标题，组内除最后一个外都显示分隔线，
	 * cityFirstChar 为组的字母（快速查找用）。
	 */
	public ArrayList<CityInfo> getAllCityInfoList() {
		ArrayList<CityInfo> result = new ArrayList<CityInfo>();
		// The order here is the alphabet: each index becomes a letter below, so moving an entry
		// would give its cities the wrong letter. The array is typed ArrayList<?>[] because Java
		// cannot create an array of a generic type.
		ArrayList<?>[] groups = { aList, bList, cList, dList, eList, fList, gList,
				hList, iList, jList, kList, lList, mList, nList,
				oList, pList, qList, rList, sList, tList, uList,
				vList, wList, xList, yList, zList };
		for (int i = 0; i < groups.length; i++) {
			// Index 0 gives 'A' and index 25 gives 'Z'.
			addGroup(result, String.valueOf((char) ('A' + i)), groups[i]);
		}
		return result;
	}

	private void addGroup(ArrayList<CityInfo> result, String letter, ArrayList<?> group) {
		// A letter with no list from the server adds nothing and gets no header.
		if (group == null) {
			return;
		}
		for (int i = 0; i < group.size(); i++) {
			CityInfo info = (CityInfo) group.get(i);
			// Example: a B list of three cities gets titles "B", null, null and bottom lines true,
			// true, false; the objects are changed in place, so calling again sets the same
			// values.
			info.setTitle(i == 0 ? letter : null);
			info.setCityFirstChar(letter);
			info.setShowBottomLine(i < group.size() - 1);
			result.add(info);
		}
	}
}
