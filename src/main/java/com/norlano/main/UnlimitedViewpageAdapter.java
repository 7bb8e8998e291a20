/*
 * Pager adapter that fakes an endless image carousel. It reports Integer.MAX_VALUE pages and maps
 * each position onto the real ad list by modulo, building a new ImageView for every page it
 * instantiates. Each view carries its list index as id and its AdInfo as tag, so one shared click
 * listener can tell which ad was tapped.
 */
package com.norlano.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norlano.main.remind.bean.AdInfo;
import com.norlano.util.CListUtil;
import com.norlano.util.ViewHelper;

import java.util.List;

/**
 * 自动轮露的无限图片切换
 */
public class UnlimitedViewpageAdapter extends PagerAdapter  {

	private List<AdInfo> arrPictureInfos = null;
	private Context context = null;
	private View.OnClickListener mClick = null;

	public UnlimitedViewpageAdapter(Context context,List<AdInfo> arrPictureInfos,
			View.OnClickListener mClick) {
		this.context = context;
		// instantiateItem divides by this list's size, so the filtered list must not be empty.
		this.arrPictureInfos = CListUtil.filter(arrPictureInfos);
		this.mClick = mClick;
	}
	
	
	/**
	 * 返回页面的个数<br/>
	 * 返回Integer.MAX_VALUE，取模切换成真实的图片<br/>
	 */
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((ImageView) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// For example, with 3 ads, position 1500 maps to index 0 and position 1501 maps to index
		// 1.
		int index = position % arrPictureInfos.size();
		AdInfo adInfo = arrPictureInfos.get(index);
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The id is the list index rather than the pager position, so the click listener can index
		// the ad list directly with getId.
		iv.setId(index);
		iv.setTag(adInfo);
		iv.setOnClickListener(mClick);

		ViewHelper.showImage(adInfo.getPicUrl(), iv, ViewHelper.getAdImgOptions());
		( (ViewPager)container).addView(iv, 0);
		return iv;
	}

}
