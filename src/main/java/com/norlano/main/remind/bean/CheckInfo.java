/*
 * Serializable check entry decoded by Gson: a name, three text results under xm1, xm2 and xm3, and
 * an integer status under "check".
 */
package com.norlano.main.remind.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInfo implements Serializable {

    /**
     * The JSON key is "name", even though the field and its accessors are called summaryInfo.
     */
    @SerializedName("name")
    private String summaryInfo;

    public String getSummaryInfo() {
        return summaryInfo;
    }

    public void setSummaryInfo(String summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    public String getNormalCheck() {
        return normalCheck;
    }

    public void setNormalCheck(String normalCheck) {
        this.normalCheck = normalCheck;
    }

    public String getHuayanResult() {
        return huayanResult;
    }

    public void setHuayanResult(String huayanResult) {
        this.huayanResult = huayanResult;
    }

    public String getFuzhuCheckResult() {
        return fuzhuCheckResult;
    }

    public void setFuzhuCheckResult(String fuzhuCheckResult) {
        this.fuzhuCheckResult = fuzhuCheckResult;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * The field names do not follow the key numbering; xm1, xm2 and xm3 map to normalCheck,
     * huayanResult and fuzhuCheckResult in that order.
     */
    @SerializedName("xm1")
    private String normalCheck;

    @SerializedName("xm2")
    private String huayanResult;

    @SerializedName("xm3")
    private String fuzhuCheckResult;

    /**
     * A primitive int, so it reads as 0 rather than null when the "check" key is absent.
     */
    @SerializedName("check")
    private int checkStatus;
}
