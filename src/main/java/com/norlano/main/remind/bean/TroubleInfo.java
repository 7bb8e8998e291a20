/*
 * Serializable entry of the "trouble" list in RemindSummaryInfo, decoded by Gson from url,
 * sharetit, sharepic, title and pic_url, the same keys AdInfo uses.
 */
package com.norlano.main.remind.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TroubleInfo implements Serializable {

    @SerializedName("url")
    private String troDetailUrl;
    /**
     * Share text, share picture and title can be read but have no setters, so they change only
     * through deserialization.
     */
    @SerializedName("sharetit")
    private String shareTit;//分享文字
    @SerializedName("sharepic")
    private String sharePic;//分享图片
    @SerializedName("title")
    private String troDetailTile;//图片描述
    @SerializedName("pic_url")
    private String picUrl;

    public String getTroDetailUrl() {
        return troDetailUrl;
    }

    public String getTroDetailShareTit() {
        return shareTit;
    }

    public String getTroDetailSharePic() {
        return sharePic;
    }

    public String getTroDetailTitle() {
        return troDetailTile;
    }

    /**
     * The parameter is capitalised TroDetailUrl, and the assignment goes through this to reach the
     * lower-case field.
     */
    public void setTroDetailUrl(String TroDetailUrl) {
        this.troDetailUrl = TroDetailUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
