/*
 * Inflates one remind_suggest row that shows a logo, a title, an optional picture and a summary
 * text. Tapping the row or the picture opens the item's detail URL in a web view. The constructor
 * fixes the logo and title; refresh later binds an IRemindSuggest, and until then clicks do
 * nothing. The title resource is also used as the web page title.
 */
package com.norlano.main.remind.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.remind.IRemindSuggest;
import com.norlano.main.ui.RemindActivity;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ViewHelper;

/**
 * 本类的功能描述： 显示运动或餐饮部分的视图
 * 
 */
public class SuggestItemView implements View.OnClickListener {
    /**
     * 根视图
     */
    private View rootView = null;
    /**
     * 父activity,此处为RemindActivity
     */
    private RemindActivity context = null;
    /**
     * 餐饮或运动logo显示控件
     */
    private ImageView logoIv = null;
    /**
     * 餐饮或运动题目
     */
    private TextView titleTv = null;
    /**
     * 配图显示控件，本设计为显示一张或没有图
     */
    private ImageView picIv = null;
    /**
     * 文字描述显示控件
     */
    private TextView contentIv = null;
    /**
     * 查看全部文字显示标签
     */
    private TextView lookAllTv = null;
    /**
     * 餐饮或运动数据
     */
    private IRemindSuggest suggestItem = null;
    /**
     * 餐饮或运动题目
     */
    private int title = 0;

    /**
     * 实例化本类
     * 
     * @param context
     *            父activity,此处为RemindActivity
     * @param logo
     *            餐饮或运动logo，此时为：餐饮：R.drawable.icon_canyin、运动：R.drawable.icon_sport
     * @param title
     *            题目：餐饮：R.string.remind_suggest_canyin、运动：R.string.remind_suggest_sport
     */
    public SuggestItemView(RemindActivity context, int logo, int title) {
        this.context = context;
        // Kept as a resource ID because onClick turns it into a string again for the web page
        // title.
        this.title = title;
        // 加载根视图,此时为：R.layout.remind_suggest
        rootView = ViewHelper.loadXmlForView(context, R.layout.remind_suggest);
        // All five views are looked up in this row's own inflated layout, so each instance has
        // separate controls.
        logoIv = (ImageView) rootView.findViewById(R.id.suggest_logo);
        titleTv = (TextView) rootView.findViewById(R.id.suggest_title);
        picIv = (ImageView) rootView.findViewById(R.id.suggest_photo);
        contentIv = (TextView) rootView.findViewById(R.id.suggest_content);
        lookAllTv = (TextView) rootView.findViewById(R.id.suggest_lookall);
        // 点击rootView时：跳转到详情页面
        rootView.setOnClickListener(this);
        // 点击picIv时：跳转到详情页面
        picIv.setOnClickListener(this);
        // logo
        logoIv.setImageResource(logo);
        // 题目
        titleTv.setText(title);
        // 文字描述
        contentIv.setText("");
    }

    /**
     * 获取根视图
     * 
     * @return 根视图
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * 根据传入的餐饮或运动信息刷新显示
     * 
     * @param suggestItem
     *            餐饮或运动信息
     */
    public void refresh(IRemindSuggest suggestItem) {
        // A null item keeps the previous text, picture and click target. An empty picture URL sets
        // the picture view to GONE so it takes no space; otherwise the view is made visible and
        // loaded with image options built from xx_pic_bg.
        if (suggestItem != null) {
            // Kept for onClick, which needs the detail URL of the latest item.
            this.suggestItem = suggestItem;
            // 内容
            contentIv.setText(StringUtil.f(suggestItem.getSummaryInfo()));
            // 显示图片
            if (StringUtil.isEmpty(suggestItem.getPicUrl())) {
                // 隐藏图片显示控件
                picIv.setVisibility(View.GONE);
            } else {
                // 显示图片显示控件
                picIv.setVisibility(View.VISIBLE);
                // 显示图片
                ViewHelper.showImage(suggestItem.getPicUrl(), picIv, ViewHelper.getImgOptionsByRes(R.drawable.xx_pic_bg));
            }
        }
    }

    /**
     * 点击事件
     * 
     * @param view
     *            点击控件对象
     */
    @Override
    public void onClick(View view) {
        // 数据未加载时不跳转
        if (suggestItem == null) {
            // Before the first non-null refresh there is no detail URL to open.
            return;
        }
        // 点击时跳转到详情显示界面
        ToPageHelper.jump2WebView(context, suggestItem.getDetailUrl(), context.getString(title));
    }
}
