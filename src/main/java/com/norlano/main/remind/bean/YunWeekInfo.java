/*
 * One week entry decoded by Gson: an integer from "check", an image link from "image" and the
 * YunDayInfo list under "days".
 */
package com.norlano.main.remind.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class YunWeekInfo implements Serializable {

    public int getIsCurrentWeek() {
        return isCurrentWeek;
    }

    public void setIsCurrentWeek(int isCurrentWeek) {
        this.isCurrentWeek = isCurrentWeek;
    }

    public String getWeekImgUrl() {
        return weekImgUrl;
    }

    public void setWeekImgUrl(String weekImgUrl) {
        this.weekImgUrl = weekImgUrl;
    }

    public ArrayList<YunDayInfo> getDayInfoList() {
        return dayInfoList;
    }

    public void setDayInfoList(ArrayList<YunDayInfo> dayInfoList) {
        this.dayInfoList = dayInfoList;
    }

    /**
     * Defaults to 0 when "check" is missing.
     */
    @SerializedName("check")
    private int isCurrentWeek = 0;

    @SerializedName("image")
    private String weekImgUrl = null;

    /**
     * Null rather than empty when "days" is absent, so check it before iterating.
     */
    @SerializedName("days")
    private ArrayList<YunDayInfo> dayInfoList = null;

}
