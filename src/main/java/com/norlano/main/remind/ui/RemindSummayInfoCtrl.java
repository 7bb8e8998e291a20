/*
 * Controls the top summary block of the reminder screen: a due-date sentence in several colors and
 * a month progress bar, plus two child controllers for mother-and-baby info and mother's troubles
 * that bind to the same root view. refreshUI stores the summary data and redraws all of these
 * parts. refreshProgressUnit, called on resume, redraws only the progress bar, and only once data
 * has arrived. refreshSummary builds one string and colors its consecutive segments by moving
 * start and end offsets forward.
 */
package com.norlano.main.remind.ui;

import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.remind.bean.RemindSummaryInfo;
import com.norlano.main.ui.RemindActivity;
import com.norlano.util.StringUtil;
import com.norlano.util.span.SpanUtil;

/**
 * 本类的功能描述：孕期阶段概要信息显示控制器。包括：预产期摘要、孕期阶段进度显示
 * 
 */
public class RemindSummayInfoCtrl {
    /**
     * 一周天数
     */
    private final int WEEK_DAYS = 7;
    /**
     * 孕最大时长，单位：天
     */
    private final int MAX_DAYS = 280;
    /**
     * 孕期概要信息
     */
    private RemindSummaryInfo summaryInfo = null;
    /**
     * 父activity,此处为RemindActivity
     */
    private RemindActivity parent = null;
    /**
     * 母婴信息展示用控制器
     */
    private MomAndChildInfoCtrl momAndChildInfoCtrl = null;
    /**
     * 妈妈困扰信息展示用控制器
     */
    private MomTroubleInfoCtrl momTroubleInfoCtrl = null;
    /**
     * 汇总信息文本控件
     */
    private TextView summaryTv = null;
    /**
     * 孕期阶段进度布局
     */
    private LinearLayout progressLayout = null;
    /**
     * 孕期阶段进度单元控件
     */
    private ProgressView progressView = null;
    /**
     * 进度定位icon控件
     */
    private ImageView positionIconIv = null;
    /**
     * 根视图
     */
    private View rootView = null;

    /**
     * 实例化本类
     * 
     * @param parent
     *            父activity,此处为RemindActivity
     * @param rootView
     *            根视图，此时为：R.layout.remind_home
     */
    public RemindSummayInfoCtrl(RemindActivity parent, View rootView) {
        this.parent = parent;
        this.rootView = rootView;
        // The child controllers are created before initUI and find their own views in the shared
        // rootView.
        this.momAndChildInfoCtrl = new MomAndChildInfoCtrl(parent, rootView);
        this.momTroubleInfoCtrl = new MomTroubleInfoCtrl(parent, rootView);
        initUI();
    }

    /**
     * 初始化显示控件
     */
    private void initUI() {
        // 汇总信息文本控件
        summaryTv = (TextView) rootView.findViewById(R.id.remind_summary);
        // 孕期阶段进度布局
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_layout);
        // 孕期阶段进度单元控件初始化
        progressView = new ProgressView(parent, rootView, progressLayout, -1);
        // 进度定位icon控件
        positionIconIv = (ImageView) rootView.findViewById(R.id.remind_position_icon);
    }

    /**
     * 重新刷新进度标识控件
     */
    public void refreshProgressUnit() {
        // Before the first refreshUI, summaryInfo is null and refreshProgress would dereference
        // it, so a resume before data arrives does nothing.
        if (summaryInfo != null) {
            // 重新刷新进度显示
            refreshProgress();
        }
    }

    /**
     * 刷新界面
     * 
     * @param summaryInfo
     *            孕期概要信息
     */
    public void refreshUI(RemindSummaryInfo summaryInfo) {
        if (summaryInfo != null) {
            // Kept so refreshProgressUnit can redraw the progress later without new data.
            this.summaryInfo = summaryInfo;
            // 刷新预产期
            refreshDueDate();
            // 重新刷新进度显示
            refreshProgress();
            momAndChildInfoCtrl.refreshUI(this.summaryInfo);
            // Only the trouble list goes to this controller, while the mother-and-child controller
            // gets the whole summary.
            momTroubleInfoCtrl.refreshUI(summaryInfo.getTroList());
        }
    }

    /**
     * 重新刷新进度显示
     */
    private void refreshProgress() {
        // 刷新选中进度
        progressView.refreshSelected(summaryInfo.getCurrentMonth());
    }

    /**
     * 刷新预产期
     */
    private void refreshDueDate() {
        String duedate = summaryInfo.getYuChanQi();
        // The due date, the remind day and its tip text all come from the stored summary and
        // become one sentence.
        refreshSummary(duedate, summaryInfo.getRemindDay(), summaryInfo.getRemindDayTip());
    }

    /**
     * 刷新显示预产期和提醒时间
     * 
     * @param dueDate
     *            预产期
     * @param reminDate
     *            提醒日期
     * @param remainTipe
     *            提醒文字
     */
    private void refreshSummary(String dueDate, String reminDate, String remainTipe) {
        // 配置字符串：预产期前缀
        String start = parent.getString(R.string.remind_home_summary_duedate);
        // 配置字符串：逗号
        String midle = parent.getString(R.string.remind_home_summary_douhao);
        // 提醒文字
        String end = remainTipe;
        // 拼接：前缀 + 预产期 + 逗号 + 提醒日期 + 提醒文字
        String summary = new StringBuilder(start).append(StringUtil.f(dueDate)).append(midle)
                .append(StringUtil.f(reminDate + "")).append(end).toString();
        // Color ranges follow the append order exactly: with a prefix of length 4, a due date
        // "2015-03-01" (10 chars), a comma of length 1 and a remind day "12" (2 chars), the ranges
        // are 0-4 black, 4-14 C_847EC4, 14-15 black, 15-17 C_FF7A98, and 17 to the end black. Each
        // length is measured on the same expression that was appended; otherwise every later range
        // would shift.
        SpannableString sp = new SpannableString(summary);
        // 从第0个字开始
        int startIndex = 0;
        // 直到开始文本结束
        int endIndex = start.length();
        // 修改颜色文本区间颜色，此处为黑色
        SpanUtil.setTextColor(sp, startIndex, endIndex, parent.getResources().getColor(R.color.black));
        // 从开始文本结束字开始
        startIndex = endIndex;
        // 到预产期文本结束处
        endIndex += StringUtil.f(dueDate).length();
        // 修改颜色文本区间颜色，此处为：C_847EC4
        SpanUtil.setTextColor(sp, startIndex, endIndex, parent.getResources().getColor(R.color.C_847EC4));
        // 从预产期文本结束字开始
        startIndex = endIndex;
        // 到中间文本结束处
        endIndex += midle.length();
        // 修改颜色文本区间颜色，此处为黑色
        SpanUtil.setTextColor(sp, startIndex, endIndex, parent.getResources().getColor(R.color.black));
        // 从中间文本结束字开始
        startIndex = endIndex;
        // 到提醒日期文本结束处，颜色为C_FF7A98
        endIndex += (reminDate + "").length();

        // The last range runs to summary.length(), so the tip text is colored black whatever its
        // length.
        SpanUtil.setTextColor(sp, startIndex, endIndex, parent.getResources().getColor(R.color.C_FF7A98));
        // 从提醒日期文本结束字开始
        startIndex = endIndex;
        // 到结尾文本结束处
        endIndex = summary.length();
        // 修改颜色文本区间颜色，此处为黑色
        SpanUtil.setTextColor(sp, startIndex, endIndex, parent.getResources().getColor(R.color.black));
        summaryTv.setText(sp);
    }

}
