/*
 * One page of a question list as Gson decodes it: a page number, a total and the entries under the
 * "qestionlist" key.
 */
package com.norlano.main.onequestion.bean;

import com.norlano.main.service.bean.RespBase;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OneQuestionList extends RespBase {
    /**
     * Not annotated, so Gson reads it from a JSON key spelled exactly "total"; it is kept as text,
     * while the page number is an int.
     */
    private String total; //问题的总数
    @SerializedName("page")
    private int currentPage; //问题列表的当前的页数
    /**
     * The JSON key is spelled "qestionlist"; the list stays null, not empty, when the key is
     * missing, so check before iterating.
     */
    @SerializedName("qestionlist")
    private ArrayList<OneQuestionItem> onequestionList = null;//问题的列表信息

    public String getTotal() {
        return total;
    }

    public void setTotal(String mTotal) {
        this.total = mTotal;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int mCurrentPage) {
        this.currentPage = mCurrentPage;
    }

    public ArrayList<OneQuestionItem> getQestionList() {
        return onequestionList;
    }

    public void setQestionList(ArrayList<OneQuestionItem> mQestionList) {
        this.onequestionList = mQestionList;
    }
}
