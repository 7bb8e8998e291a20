/*
 * Wraps every page in a shared frame. After BaseActivity's setup, onCreate inflates a root layout
 * with a title bar holding a left button, two right buttons and a right-side text, and sets it as
 * the content view. It then appends below it the body that the subclass returns from initBody. The
 * setters here change the title and buttons, and most check that the views were found. Clicks on
 * the left button, the second right button and the right area go to the onClick*Btn hooks, and the
 * left one defaults to back(). A handler message lets other threads trigger refreshMsgCount on the
 * main thread.
 */
package com.norlano.util.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;

/**
 * 启用新的标准模版<br>
 * 包含<br>
 * <li>1) 页面标题<br>
 * <li>2) 左右操作按钮<br>
 * <li>3) 页面主体区域<br>
 */
public abstract class RootActivity extends BaseActivity implements	View.OnClickListener {

	/**
	 * Handled here before the message is passed on to BaseActivity.handleMessage.
	 */
	private static final int MSG_REFRESH_NEWMSG = 1000000;

	/** 模板 左侧操作按钮*/
	private ImageView leftBtn = null;
	/** 模板 右侧操作按钮 */
	private ImageView rightBtn = null;
	/** 模板  右侧操作按钮 */
	private ImageView secRightBtn = null;
	/** 模板  页面标题 */
	private TextView titleView = null;
	/** 模板  右侧响应区域 */
	private View rightLayout = null;
	/** 模板 右侧第二操作按钮 */
	private TextView secRightTv = null;
	/** 模版 根容器 */
	private LinearLayout rootLayout = null;
	/** 模板  标  题所在容器 */
    private View titleLayout = null;

	/**
	 * When false, hideAllOptBtns does nothing, but forceHideAllOptBtns still hides the buttons.
	 */
	public boolean isHideTitleOptBtns = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Calling super first sets the window feature and orientation before setContentView below.
		super.onCreate(savedInstanceState);

		// 初始化 导航 块和 内容 块
		rootLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.fw_root_layout, null);

		//导航块组件
		leftBtn = (ImageView) rootLayout.findViewById(R.id.root_left_btns);
		rightBtn = (ImageView) rootLayout.findViewById(R.id.root_right_btns);
		secRightBtn = (ImageView) rootLayout.findViewById(R.id.root_right_secbtns);
		titleView = (TextView) rootLayout.findViewById(R.id.root_title);
		titleLayout = rootLayout.findViewById(R.id.root_title_layout);
		rightLayout = rootLayout.findViewById(R.id.root_right_layout);
		secRightTv = (TextView) rootLayout.findViewById(R.id.root_right_txt);
		// rightBtn gets no listener of its own; right-side taps reach onClickRightBtn through
		// rightLayout.
		leftBtn.setOnClickListener(this);
		secRightBtn.setOnClickListener(this);
		rightLayout.setOnClickListener(this);

		setContentView(rootLayout);
		// Called after setContentView, so the frame is already in place; a null body leaves only
		// the frame.
		View body = initBody(savedInstanceState);
		if (body != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
														LinearLayout.LayoutParams.FILL_PARENT);
			rootLayout.addView(body, params);
		}
	}
	
	/**
	 * Shows the text in the frame's title view; the call does nothing until onCreate has found
	 * that view.
	 */
	public void setTitle(int msgId){
		if(titleView!=null){
			titleView.setText(msgId);	
		}
	}
	
	public void setTowLineTitle(){
		if(titleView!=null){
			titleView.setSingleLine(false);
			titleView.setLines(2);
		}
	}
	
	
	public View getTitleView(){
		return titleView;
	}
	
	public void setTitle(String msg){
		if(titleView!=null){
			titleView.setText(msg);	
		}
	}
	
	public void setTitle(SpannableString sp){
		if(titleView!=null){
			titleView.setText(sp);	
		}
	}
	
	public void showTitle(boolean isShow) {
		if(titleLayout!=null) {
			if(isShow) {
				titleLayout.setVisibility(View.VISIBLE);
			}else {
				titleLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public View getTitleLayout(){
		return titleLayout;
	}
	public void setTitleLayoutVisible(boolean visible){
		if (titleLayout != null) {
			if(visible){
				titleLayout.setVisibility(View.VISIBLE);
			}else{
				titleLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public abstract View initBody(Bundle savedInstanceState);
	
	
	public View getContainerView(){
		return rootLayout;
	}

	public void setTitleGravity(int gravity) {
		if(titleView!=null){
			titleView.setGravity(gravity);
		}
	}
	
	/** 设置 标题背景 */
	public void setTitleBg(int resId){
		if(titleLayout!=null){
			titleLayout.setBackgroundResource(resId);
		}
	}

	public void enableTitle(boolean enabled) {
		if(titleLayout!=null){
			if(enabled){
				titleLayout.setVisibility(View.VISIBLE);
			}else{
				titleLayout.setVisibility(View.GONE);
			}
		}
	}

	public void addLeftBtn(int resId) {
		addOptBtns(resId, leftBtn);
	}
	
	public void removeLeftBtn() {
		hideOptBtn(leftBtn);
	}
	
	public void removeRightBtn() {
		hideOptBtn(rightLayout);
	}

	/**
	 * -1 means no text label.
	 */
	public void addRightBtn(int resId) {
		addRightBtn(resId, -1);
	}
	
	/**
	 * An id of -1 hides that button; the text label is always hidden.
	 */
	public void addRight2Btns(int resIdBtn1,int resIdBtn2) {
		rightLayout.setVisibility(View.VISIBLE);
		if(resIdBtn1 != -1){
			rightBtn.setBackgroundResource(resIdBtn1);
			rightBtn.setVisibility(View.VISIBLE);
		}else{
			rightBtn.setVisibility(View.GONE);
		}

		if(resIdBtn2!= -1){
			secRightBtn.setBackgroundResource(resIdBtn2);
			secRightBtn.setVisibility(View.VISIBLE);
		}else{
			secRightBtn.setVisibility(View.GONE);
		}
		
		secRightTv.setVisibility(View.GONE);
	}
	
	/**
	 * resId -1 hides the icon and titldBtnTextId -1 hides the text; the second right button is
	 * always hidden.
	 */
	public void addRightBtn(int resId,int titldBtnTextId) {
		rightLayout.setVisibility(View.VISIBLE);
		if(resId != -1){
			rightBtn.setBackgroundResource(resId);
			rightBtn.setVisibility(View.VISIBLE);
		}else{
			rightBtn.setVisibility(View.GONE);
		}

		secRightBtn.setVisibility(View.GONE);
		
		if(titldBtnTextId!= -1){
			secRightTv.setText(titldBtnTextId);
			secRightTv.setVisibility(View.VISIBLE);
		}else{
			secRightTv.setVisibility(View.GONE);
		}
	}
	

	public ImageView getLeftBtn() {
		return leftBtn;
	}

	public ImageView getRightBtn() {
		return rightBtn;
	}
	
	public ImageView getRightSecBtn() {
		return secRightBtn;
	}

	public View getRightLayout() {
		return rightLayout;
	}

	public void forceHideAllOptBtns() {
		hideOptBtn(leftBtn);
		hideOptBtn(rightLayout);
	}
	
	public void hideAllOptBtns() {
		if(isHideTitleOptBtns){
			forceHideAllOptBtns();
		}
	}

	/**
	 * INVISIBLE rather than GONE, so the hidden button still takes its space in the title bar.
	 */
	private void hideOptBtn(View obj) {
		if (obj != null) {
			obj.setVisibility(View.INVISIBLE);
		}
	}

	private void addOptBtns(int resId, ImageView target) {
		target.setVisibility(View.VISIBLE);
		target.setBackgroundResource(resId);
	}

	@Override
	public void onClick(View view) {
		// Each tap flips the view's selected state before the hook runs, so selector backgrounds
		// can show an on/off look.
		boolean isSelected = view.isSelected();// 翻转按钮选中状态
		view.setSelected(!isSelected);

		if (view == leftBtn) {
			onClickLeftBtn();
		} else if(view == secRightBtn){
			onClickSecRightBtn();
		}else if(view == rightLayout ){
			onClickRightBtn();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onClickLeftBtn() {
		back();
	}

	/**
	 * Can be called from any thread; the message reaches refreshMsgCount on the main thread
	 * through handleMessage.
	 */
	public void refreshMsgCountByHandler(){
		if(handler!=null){
			handler.sendEmptyMessage(MSG_REFRESH_NEWMSG);
		}
	}
	/**
	 * Empty hook for subclasses that show a message count.
	 */
	public void refreshMsgCount(){
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_REFRESH_NEWMSG:
			refreshMsgCount();
			break;
		default:
			break;
		}
		// Every message is passed on, so BaseActivity's toast codes still work; the isExit check
		// there does not guard refreshMsgCount.
		return super.handleMessage(msg);
	}
	

	/** 返回按钮背景 */
	public int getBackBtnBg() {
		return R.drawable.sel_pressed_back;
	}

	@Override
	public void dispose() {
	}
	
	public int getFavorateBtnBg() {
		return R.drawable.sel_favorate_icon;
	}
	
	public int getShareBtnBg() {
		return R.drawable.sel_share_icon;
	}
	
	public int getSearchBtnBg() {
		return R.drawable.kn_search_searchicon;
	}
	
	public int getSearchTxt() {
		return R.string.kn_search_title;
	}
	
	public int getFilterTxt() {
		return R.string.remind_filter;
	}
}
