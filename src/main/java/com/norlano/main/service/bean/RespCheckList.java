/*
 * RespBase reply whose JSON data array becomes a list of CheckInfo; the list is null when data is
 * absent.
 */
package com.norlano.main.service.bean;

import com.norlano.main.remind.bean.CheckInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RespCheckList extends RespBase {
	@SerializedName("data")
	private ArrayList<CheckInfo> checkList;

	public ArrayList<CheckInfo> getCheckList() {
		return checkList;
	}

	public void setCheckList(ArrayList<CheckInfo> checkList) {
		this.checkList = checkList;
	}

}
