/*
 * Gson-mapped response whose "data" object is read into a single onequestionAnswerInfo. It extends
 * RespBase, so any fields declared there are filled from the same top-level JSON object.
 */
package com.norlano.main.onequestion.bean;

import com.norlano.main.service.bean.RespBase;
import com.google.gson.annotations.SerializedName;

public class OneQuestionAnswerData extends RespBase {
    @SerializedName("data")
    private onequestionAnswerInfo onequestionAnswerInfo; //问题的具体答案信息

    public onequestionAnswerInfo getQestionAnswerInfo() {
        return onequestionAnswerInfo;
    }

    public void setQestionAnswerInfo(onequestionAnswerInfo mQestioninfo) {
        this.onequestionAnswerInfo = mQestioninfo;
    }
}
