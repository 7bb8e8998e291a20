/*
 * A single question as decoded by Gson: its id, its title and the OneQuestionItemKey entries under
 * "itemlist".
 */
package com.norlano.main.onequestion.bean;

import com.norlano.main.service.bean.RespBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class onequestionItemInfo extends RespBase {
    /**
     * The JSON key is "id" while the field is qid; the field can be renamed without breaking
     * parsing as long as the annotation stays.
     */
    @SerializedName("id")
    private String qid;//问题的ID
    @SerializedName("title")
    private String QuestionTitle;//问题的标题
    /**
     * Stays null when "itemlist" is absent, so callers must null-check before iterating.
     */
    @SerializedName("itemlist")
    private ArrayList<OneQuestionItemKey> questionItemKeyList = null;//每个问题拥有N多项特征

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQuestionTitle() {
        return QuestionTitle;
    }

    public void setQuestionTitle(String QuestionTitle) {
        this.QuestionTitle = QuestionTitle;
    }

    public ArrayList<OneQuestionItemKey> getQestionItemKeyList() {
        return questionItemKeyList;
    }

    public void setQestionItemKeyList(ArrayList<OneQuestionItemKey> questionItemKeyList) {
        this.questionItemKeyList = questionItemKeyList;
    }
}
