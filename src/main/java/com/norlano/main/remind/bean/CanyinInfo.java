/*
 * Serializable suggestion bean that backs IRemindSuggest with the JSON keys info, pic_url and url.
 * RemindInfo reads it from its "canyin" key.
 */
package com.norlano.main.remind.bean;

import com.norlano.main.remind.IRemindSuggest;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CanyinInfo implements Serializable, IRemindSuggest {

    @SerializedName("info")
    private String summaryInfo;

    @Override
    public String getSummaryInfo() {
        return summaryInfo;
    }

    public void setSummaryInfo(String summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    /**
     * Declared below the getter that returns it. Gson matches fields by annotation wherever they
     * are declared, so moving this field keeps parsing unchanged.
     */
    @SerializedName("pic_url")
    private String picUrl;

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @SerializedName("url")
    private String detailUrl;
}
