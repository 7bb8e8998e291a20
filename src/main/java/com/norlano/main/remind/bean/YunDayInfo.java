/*
 * One day entry decoded by Gson from day, week, check, content_baby and content_mm, plus two
 * display flags that no annotation maps. Day and week are kept as strings here, unlike the int
 * counters in RemindSummaryInfo. The baby and mother getters return the stored text with a leading
 * four-space indent.
 */
package com.norlano.main.remind.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YunDayInfo implements Serializable {

    public int getIsCurrentDay() {
        return isCurrentDay;
    }

    public void setIsCurrentDay(int isCurrentDay) {
        this.isCurrentDay = isCurrentDay;
    }

    public String getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(String currentWeek) {
        this.currentWeek = currentWeek;
    }

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public String getBabyInfo() {
        // Puts four spaces before the stored text. If babyInfo is null, the result is four spaces
        // followed by the word null, because string concatenation turns null into "null".
        return "    " + babyInfo;
    }

    public void setBabyInfo(String babyInfo) {
        this.babyInfo = babyInfo;
    }

    public String getMomInfo() {
        // Uses the same four-space prefix as getBabyInfo and gives the same result on null.
        return "    " + momInfo;
    }

    public void setMomInfo(String momInfo) {
        this.momInfo = momInfo;
    }

    public boolean isShowWeekInfo() {
        return isShowWeekInfo;
    }

    public void setShowWeekInfo(boolean showWeekInfo) {
        isShowWeekInfo = showWeekInfo;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }

    public void setShowDivider(boolean showDivider) {
        isShowDivider = showDivider;
    }

    @SerializedName("day")
    private String currentDay;
    @SerializedName("week")
    private String currentWeek;
    /**
     * An integer read from "check"; it stays 0 when the key is absent.
     */
    @SerializedName("check")
    private int isCurrentDay = 0;
    @SerializedName("content_baby")
    private String babyInfo;
    @SerializedName("content_mm")
    private String momInfo;
    /**
     * Not annotated, so Gson sets these only from keys with exactly these names; otherwise they
     * keep false and true from their initializers.
     */
    private boolean isShowWeekInfo = false;
    private boolean isShowDivider = true;
}
