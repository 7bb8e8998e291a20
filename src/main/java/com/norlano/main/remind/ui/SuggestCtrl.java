/*
 * Builds the suggestions block: two SuggestItemView rows, catering first and sport second, with a
 * divider between them, added in that order to the remind_suggestlayout container of the shared
 * root view. refresh passes each row its own entry from RemindInfo. Before that, it clears the
 * sport entry's picture URL so the sport row always hides its image.
 */
package com.norlano.main.remind.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.main.remind.bean.RemindInfo;
import com.norlano.main.ui.RemindActivity;

/**
 * 本类的功能描述：餐饮和运动建议显示控制器
 * 
 */
public class SuggestCtrl {
    /**
     * 根视图，此时为 R.layout.remind_home
     */
    private View rootView = null;
    /**
     * 餐饮部分显示
     */
    private SuggestItemView canYinView = null;
    /**
     * 运动部分显示
     */
    private SuggestItemView sportView = null;
    /**
     * 建议根布局
     */
    private LinearLayout suggestRootView = null;
    /**
     * 孕检提醒信息
     */
    private RemindInfo remindInfo = null;
    /**
     * 父activity,此处为RemindActivity
     */
    private RemindActivity parent = null;

    /**
     * 实例化本类
     * 
     * @param parent
     *            父activity,此处为RemindActivity
     * @param rootView
     *            根视图,此时为 R.layout.remind_home
     */
    public SuggestCtrl(RemindActivity parent, View rootView) {
        this.parent = parent;
        this.rootView = rootView;
        initUI();
    }

    /**
     * 初始化界面显示
     */
    private void initUI() {
        // 获取建议根布局
        suggestRootView = ((LinearLayout) rootView.findViewById(R.id.remind_suggestlayout));
        // 实例化餐饮部分显示控制器
        canYinView = new SuggestItemView(parent, R.drawable.icon_canyin, R.string.remind_suggest_canyin);
        // 向建议根布局加入餐饮部分显示
        suggestRootView.addView(canYinView.getRootView());
        // 向建议根布局加入分割线
        suggestRootView.addView(createFullLine());
        // 实例化运动部分显示控制器
        sportView = new SuggestItemView(parent, R.drawable.icon_sport, R.string.remind_suggest_sport);
        // 向建议根布局加入运动部分显示
        suggestRootView.addView(sportView.getRootView());
    }

    /**
     * 生成一条分割线显示
     * 
     * @return 分割线View
     */
    private View createFullLine() {
        View fullLine = new View(parent);
        // FILL_PARENT width makes the divider span the container; the height wraps, so the visible
        // thickness comes from the icon_fullline drawable.
        fullLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fullLine.setBackgroundResource(R.drawable.icon_fullline);
        return fullLine;
    }

    /**
     * 刷新餐饮和运动部分显示
     * 
     * @param remindInfo
     *            孕检提醒信息
     */
    public void refresh(RemindInfo remindInfo) {
        // A null RemindInfo leaves both rows unchanged.
        if (remindInfo != null) {
            this.remindInfo = remindInfo;
            canYinView.refresh(remindInfo.getCanyinInfo());
            // 运动部分不显示图片
            if (remindInfo.getSportInfo() != null) {
                // This changes the passed-in SportInfo object itself, so anything else that later
                // reads the same RemindInfo also sees no picture URL.
                remindInfo.getSportInfo().setPicUrl(null);
            }
            // A null sport entry is passed through unchanged; SuggestItemView.refresh ignores
            // null.
            sportView.refresh(remindInfo.getSportInfo());
        }
    }

}
