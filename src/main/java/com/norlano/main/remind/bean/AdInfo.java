/*
 * Serializable ad entry that Gson decodes from the keys url, sharetit, sharepic, title and
 * pic_url, the same keys TroubleInfo uses.
 */
package com.norlano.main.remind.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdInfo implements Serializable {

    @SerializedName("url")
    private String adDetailUrl;
    /**
     * Share text, share picture and title have getters but no setters, so they are set only when
     * Gson writes the fields directly during deserialization.
     */
    @SerializedName("sharetit")
    private String shareTit;//分享文字
    @SerializedName("sharepic")
    private String sharePic;//分享图片
    @SerializedName("title")
    private String adDetailTile;//图片描述
    @SerializedName("pic_url")
    private String picUrl;

    public String getAdDetailUrl() {
        return adDetailUrl;
    }

    public String getAdDetailShareTit() {
        return shareTit;
    }

    public String getAdDetailSharePic() {
        return sharePic;
    }

    public String getAdDetailTitle() {
        return adDetailTile;
    }

    public void setAdDetailUrl(String adDetailUrl) {
        this.adDetailUrl = adDetailUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

}
