/*
 * Summary block of the remind payload as Gson decodes it: week, day and month counters, a week
 * picture link, baby and mother texts, the birthday, ycq and birthday_info strings, and a list of
 * TroubleInfo entries. Gson fills the fields through their annotations, so the accessors matter
 * only to callers. justForDemo overwrites five fields in place with fixed sample values and leaves
 * the rest as they are.
 */
package com.norlano.main.remind.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RemindSummaryInfo implements Serializable {

    public int getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public String getWeekPicUrl() {
        return weekPicUrl;
    }

    public void setWeekPicUrl(String weekPicUrl) {
        this.weekPicUrl = weekPicUrl;
    }

    public String getBabyInfo() {
        return babyInfo;
    }

    public void setBabyInfo(String babyInfo) {
        this.babyInfo = babyInfo;
    }

    public String getMamInfo() {
        return mamInfo;
    }

    public void setMamInfo(String mamInfo) {
        this.mamInfo = mamInfo;
    }

    public String getRemindDay() {
        return remindDay;
    }

    public void setRemindDay(String remindDay) {
        this.remindDay = remindDay;
    }

    public String getYuChanQi() {
        return yuChanQi;
    }

    public void setYuChanQi(String yuChanQi) {
        this.yuChanQi = yuChanQi;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getRemindDayTip() {
        return remindDayTip;
    }

    public void setRemindDayTip(String remindDayTip) {
        this.remindDayTip = remindDayTip;
    }

    /**
     * The accessor names say TroList while the field is troubleList; both work on the list mapped
     * from "trouble".
     */
    public ArrayList<TroubleInfo> getTroList() {
        return troubleList;
    }

    public void setTroList(ArrayList<TroubleInfo> troList) {
        this.troubleList = troList;
    }

    /**
     * Primitive ints like this one read as 0 when their key is missing.
     */
    @SerializedName("cur_week")
    private int currentWeek;// 当前周数

    @SerializedName("cur_day")
    private int currentDay;// 孕周之后的具体日子

    @SerializedName("week_pic_url")
    private String weekPicUrl;// 孕周后面的提醒图片

    @SerializedName("content_baby")
    private String babyInfo;// 宝宝提醒信息

    @SerializedName("content_mm")
    private String mamInfo;// 妈咪信息

    @SerializedName("birthday")
    private String remindDay;// 孕周后面的提醒信息

    @SerializedName("ycq")
    private String yuChanQi = null;// 预产期

    /**
     * Starts at 1 rather than 0. Gson builds the object through its no-argument constructor, so
     * this initializer holds whenever the JSON has no "month" key.
     */
    @SerializedName("month")
    private int currentMonth = 1;// 当前是第几个月

    /**
     * Read from "birthday_info"; it stays null until it is parsed or set.
     */
    @SerializedName("birthday_info")
    private String remindDayTip = null;

    /**
     * Null when the "trouble" key is missing; an empty JSON array gives an empty list instead.
     */
    @SerializedName("trouble")
    private ArrayList<TroubleInfo> troubleList = null;

    /**
     * Sets currentDay to 4 and currentWeek to 13, plus a fixed picture link and two fixed texts,
     * replacing whatever was parsed. currentMonth, remindDay, yuChanQi, remindDayTip and the
     * trouble list are left untouched.
     */
    public void justForDemo() {
        currentDay = 4;
        currentWeek = 13;
        weekPicUrl = "http://mobile.api.example/i/remind/f1406860300563051.jpg";
        babyInfo = "胎宝宝的脖子可以支撑头部运动，他还可以通过皮肤的振动感受到声音。";
        mamInfo = "孕中期的到来，意味着流产的可能性降低了大约65%，同时怀孕初期的疲劳感渐渐消失。";
    }
}
