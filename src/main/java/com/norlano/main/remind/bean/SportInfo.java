/*
 * Serializable suggestion bean that Gson decodes from info, url and pic_url. It has the same shape
 * as CanyinInfo, and RemindInfo reads it from the "duanlian" key.
 */
package com.norlano.main.remind.bean;

import com.norlano.main.remind.IRemindSuggest;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SportInfo implements Serializable, IRemindSuggest {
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
    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Field order does not matter to Gson: the "url" key fills detailUrl and the "pic_url" key
     * fills picUrl.
     */
    @SerializedName("url")
    private String detailUrl;

    @SerializedName("pic_url")
    private String picUrl;
}
