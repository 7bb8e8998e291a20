/*
 * A compound view that inflates the choose_wheel layout and drives a non-cyclic WheelView showing
 * three rows of strings. initWheelView must run before setSelectIndex, because setSelectIndex
 * reads itemList, which is null until then. Tapping a row scrolls it to the centre, and
 * getCurrentItem returns the wheel's index, which ChooseWindow reports as the selection.
 */
package com.norlano.main.more.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norlano.R;
import com.norlano.util.CListUtil;
import com.norlano.util.ui.wheel.core.OnWheelChangedListener;
import com.norlano.util.ui.wheel.core.OnWheelClickedListener;
import com.norlano.util.ui.wheel.core.WheelView;

import java.util.ArrayList;

public class ChooseWheelPicker extends LinearLayout implements OnWheelChangedListener, OnWheelClickedListener{

	private final int VISIBILE_ITEM_COUNT = 3;
	private WheelView chooseItemWheel = null;
	private View rootView = null;
	private Context context = null;
	private ArrayList<String> itemList = null;

	public ChooseWheelPicker(Context context) {
		super(context);
		this.context = context;
		initUI();
	}

	public ChooseWheelPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initUI();
	}

	private void initUI(){
		rootView = LayoutInflater.from(context).inflate(R.layout.choose_wheel, null);
		addView(rootView ,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		chooseItemWheel = (WheelView)rootView.findViewById(R.id.choosewheel_item);
	}

	public void initWheelView(ArrayList<String> itemList){
		// The CListUtil.filter result is cast back to ArrayList, and this one list backs both the
		// adapter and the bounds check in setSelectIndex.
		this.itemList = (ArrayList<String>) CListUtil.filter(itemList);
		chooseItemWheel.setViewAdapter(new TextWheelAdapter(context,this.itemList));
		chooseItemWheel.setCenterFrontBG(R.drawable.wheelitem_selectbg);
		chooseItemWheel.setCyclic(false);   //不循环显示

		chooseItemWheel.setVisibleItems(VISIBILE_ITEM_COUNT);
		chooseItemWheel.addChangingListener(this);
		chooseItemWheel.addClickingListener(this);
	}

	public void setSelectIndex(int index){
		// An index outside the list, for example -1 or one equal to its size, falls back to the
		// first item.
		if(index >= 0 && index < itemList.size()){
			chooseItemWheel.setCurrentItem(index);
		} else {
			chooseItemWheel.setCurrentItem(0);
		}
	}

	/**
	 * 当前选中的项目
	 * @return
	 */
	public int getCurrentItem(){
		return chooseItemWheel.getCurrentItem();
	}


	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}

	@Override
	public void onCycliced(WheelView wheel, int orientation, int cyclicCount) {
	}

	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
		// Passing true animates the scroll, so a tapped row slides into the centre and becomes the
		// current item.
		wheel.setCurrentItem(itemIndex, true);
	}


}
