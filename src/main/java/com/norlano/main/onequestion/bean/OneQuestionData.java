/*
 * Gson-mapped response whose "data" object becomes one OneQuestionList page; the field stays null
 * when the JSON has no "data" key.
 */
package com.norlano.main.onequestion.bean;

import com.norlano.main.service.bean.RespBase;
import com.google.gson.annotations.SerializedName;

public class OneQuestionData extends RespBase {
    @SerializedName("data")
    private OneQuestionList onequestionData; //问题的列表信息

    public OneQuestionList getQestionData() {
        return onequestionData;
    }

    public void setQestionData(OneQuestionList mQestionData) {
        this.onequestionData = mQestionData;
    }
}
