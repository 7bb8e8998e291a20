/*
 * Serializable hot-topic entry that Gson decodes from title, url and pic_url. RemindInfo keeps a
 * list of these under "today_hot".
 */
package com.norlano.main.remind.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotPointInfo implements Serializable {

    @SerializedName("title")
    private String hotTitle;

    public String getHotTitle() {
        return hotTitle;
    }

    public void setHotTitle(String hotTitle) {
        this.hotTitle = hotTitle;
    }

    public String getHotDetailUrl() {
        return hotDetailUrl;
    }

    public void setHotDetailUrl(String hotDetailUrl) {
        this.hotDetailUrl = hotDetailUrl;
    }

    public String getHotPicUrl() {
        return hotPicUrl;
    }

    public void setHotPicUrl(String hotPicUrl) {
        this.hotPicUrl = hotPicUrl;
    }

    /**
     * Declared after the accessors; their placement has no effect on how Gson matches the url and
     * pic_url keys.
     */
    @SerializedName("url")
    private String hotDetailUrl;
    @SerializedName("pic_url")
    private String hotPicUrl;
}
