/*
 * Gson-mapped response that reads its "data" object into one onequestionItemInfo, which holds a
 * question's id, title and item list; the field is null if "data" is absent.
 */
package com.norlano.main.onequestion.bean;

import com.norlano.main.service.bean.RespBase;
import com.google.gson.annotations.SerializedName;

public class OneQuestionItemData extends RespBase {
    @SerializedName("data")
    private onequestionItemInfo onequestionItemData; //问题的具体每一项信息

    public onequestionItemInfo getQestionItemData() {
        return onequestionItemData;
    }

    public void setQestionItemData(onequestionItemInfo mQestionItemData) {
        this.onequestionItemData = mQestionItemData;
    }
}
