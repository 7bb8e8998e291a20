/*
 * Wraps the parent view's picturesView container in a WarnPicturesView and forwards ad-list
 * refreshes and resume/pause calls to it. The parent view must contain that id when the
 * constructor runs, because the wrapper is built there and never replaced.
 */
package com.norlano.main.remind.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlano.R;
import com.norlano.main.WarnPicturesView;
import com.norlano.main.remind.bean.AdInfo;

import java.util.ArrayList;

public class AdCtrl {
	private Context context = null;
	private WarnPicturesView adChiledViews = null;
	private RelativeLayout adView;
	public AdCtrl(Context context,View parentView){
		this.context = context;
		adView = (RelativeLayout)parentView.findViewById(R.id.picturesView);
		adChiledViews = new WarnPicturesView(context, adView);
	}
	public void refresh(ArrayList<AdInfo> adList){
		adChiledViews.refresh(adList);
	}
	public void onResume(){
		adChiledViews.onResume();
	}
	public void onPause(){
		adChiledViews.onPause();
	}
}
