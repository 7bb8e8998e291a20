/*
 * Inflates a titled section layout and exposes its content container so a helper can fill it with
 * rows. The title text view is the click target, and showDetailItems and hideDetailParent set the
 * container's visibility.
 */
package com.norlano.main.more.myinfo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.util.ui.activity.BaseActivity;

/**
 * <br>基本的一个详细界面模板样式的View,如有title，控制显隐的部分，有内容的展示View <br>
 * 
 */
public class BaseDetailView implements View.OnClickListener{
    private TextView detailTitleTV = null;
    private LinearLayout detailParentLayout = null;
    private BaseActivity context = null;
    private LinearLayout rootLayout = null;
    public BaseDetailView(BaseActivity context){
        this.context = context;
        initial();
    }

    private void initial(){
        // Inflating with a null parent returns the layout root itself, so the caller must add
        // getBaseDetailView to its own view hierarchy.
        rootLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.userprofile_tab, null);
        
        detailTitleTV = (TextView)rootLayout.findViewById(R.id.customgroup_tabtitle);
        detailParentLayout = (LinearLayout)rootLayout.findViewById(R.id.customgroup_container);
        detailTitleTV.setOnClickListener(this);
    }

    public LinearLayout getBaseDetailView(){
        return rootLayout;
    }
    
    /** 使内容区域可见（参数不影响结果） */
    public void showDetailItems(boolean show){
    	detailParentLayout.setVisibility(View.VISIBLE);
    }
    public void setTitle(int ResId){
        setTitle(context.getString(ResId));
    }
    public void setTitle(String title){
        detailTitleTV.setText(title);
    }
    
    /** 用来当其他的类设置内容显示View */
    public LinearLayout getDetailParent(){
        return detailParentLayout;
    }

    /** 用来控制内容区域的显示与隐藏 */
    public void hideDetailParent(boolean hide){
        if(hide){
            detailParentLayout.setVisibility(View.GONE);
        }else {
            detailParentLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onClick(View v) {
    	// Because showDetailItems ignores its argument, a title click can only make the container
    	// visible; hideDetailParent is the one method here that sets it GONE.
    	showDetailItems(!detailParentLayout.isShown());
    }
}
