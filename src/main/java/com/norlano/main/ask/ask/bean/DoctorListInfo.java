/*
 * Serializable page of expert-list data filled by Gson: a total count kept as a string, the
 * current page number and the list of DoctorItem entries.
 */
package com.norlano.main.ask.ask.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorListInfo implements Serializable
{
	private String total;
	
	@SerializedName("page")
	private int currentPage;
	
	/**
	 * Gson maps the JSON keys "page" and "expertlist" onto these fields; the list stays null when
	 * its key is absent.
	 */
	@SerializedName("expertlist")
	private ArrayList<DoctorItem> doctorList = null;
	
	
	public String getTotal()
	{
		return total;
	}
	public void setTotal(String total)
	{
		this.total = total;
	}
	public int getCurrentPage()
	{
		return currentPage;
	}
	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}
	public ArrayList<DoctorItem> getDoctorList()
	{
		return doctorList;
	}
	public void setDoctorList(ArrayList<DoctorItem> doctorList)
	{
		this.doctorList = doctorList;
	}
	

}
