/*
 * RespBase reply with its JSON data object decoded into a DoctorListInfo, which is left null when
 * the reply carries no data.
 */
package com.norlano.main.service.bean;

import com.norlano.main.ask.ask.bean.DoctorListInfo;
import com.google.gson.annotations.SerializedName;

public class RespDoctorList  extends RespBase{
	@SerializedName("data")
	private DoctorListInfo doctorListInfo = null;

	public DoctorListInfo getDoctorListInfo() {
		return doctorListInfo;
	}

	public void setDoctorListInfo(DoctorListInfo doctorListInfo) {
		this.doctorListInfo = doctorListInfo;
	}
	
	
}
