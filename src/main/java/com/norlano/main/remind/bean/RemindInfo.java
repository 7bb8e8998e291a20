/*
 * The top-level remind payload as Gson decodes it. It holds a RemindSummaryInfo under "remind", a
 * list of HotPointInfo, a CheckInfo, a OneQuestionInfo, CanyinInfo and SportInfo suggestions, and
 * a list of AdInfo. Each part comes from its own JSON key and stays null when that key is missing,
 * so readers must null-check each section separately. The nested beans declared in this package
 * also implement Serializable, so they can travel together with this object.
 */
package com.norlano.main.remind.bean;

import com.norlano.main.onequestion.bean.OneQuestionInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RemindInfo implements Serializable {

    /**
     * Has no explicit initializer, unlike the fields below, but it is likewise null until Gson or
     * setSummaryInfo sets it.
     */
    @SerializedName("remind")
    private RemindSummaryInfo summaryInfo;

    public RemindSummaryInfo getSummaryInfo() {
        return summaryInfo;
    }

    public void setSummaryInfo(RemindSummaryInfo summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    public ArrayList<HotPointInfo> getTodayHotList() {
        return todayHotList;
    }

    public void setTodayHotList(ArrayList<HotPointInfo> todayHotList) {
        this.todayHotList = todayHotList;
    }

    public CheckInfo getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(CheckInfo checkInfo) {
        this.checkInfo = checkInfo;
    }

    /**
     * The getter is getOneQuestion and the setter is setQuestionInfo; both work on the field
     * mapped from "onequestion".
     */
    public OneQuestionInfo getOneQuestion() {
        return oneQuestionInfo;
    }

    public void setQuestionInfo(OneQuestionInfo onequestionInfo) {
        this.oneQuestionInfo = onequestionInfo;
    }

    public CanyinInfo getCanyinInfo() {
        return canyinInfo;
    }

    public void setCanyinInfo(CanyinInfo canyinInfo) {
        this.canyinInfo = canyinInfo;
    }

    public SportInfo getSportInfo() {
        return sportInfo;
    }

    public void setSportInfo(SportInfo sportInfo) {
        this.sportInfo = sportInfo;
    }

    public ArrayList<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(ArrayList<AdInfo> adList) {
        this.adList = adList;
    }

    @SerializedName("today_hot")
    private ArrayList<HotPointInfo> todayHotList = null;

    @SerializedName("check")
    private CheckInfo checkInfo = null;

    @SerializedName("onequestion")
    private OneQuestionInfo oneQuestionInfo = null;

    @SerializedName("canyin")
    private CanyinInfo canyinInfo = null;

    /**
     * Read from the "duanlian" key into a SportInfo.
     */
    @SerializedName("duanlian")
    private SportInfo sportInfo = null;

    @SerializedName("ad")
    private ArrayList<AdInfo> adList = null;

}
