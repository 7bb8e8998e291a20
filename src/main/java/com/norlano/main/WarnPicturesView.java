/*
 * Drives the auto-scrolling ad banner on the warnings page, owning the pager and the dot row found
 * under the given root view. refresh caps the list at five ads and passes it to
 * setArrPictureInfos. That rebuilds one dot per ad, installs an UnlimitedViewpageAdapter and
 * starts the pager deep inside its huge page range; an empty list clears the banner instead. Page
 * changes update iCurrentPage and the highlighted dot, and taps open the ad's detail url in a web
 * view. onResume and onPause start and stop auto scrolling and rely on the views found at
 * construction.
 */
package com.norlano.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.norlano.R;
import com.norlano.common.DataManager;
import com.norlano.common.HttpTools;
import com.norlano.main.remind.bean.AdInfo;
import com.norlano.model.PictureInfo;
import com.norlano.model.result.RE_Pictures;
import com.norlano.util.CListUtil;
import com.norlano.util.StringUtil;
import com.norlano.util.ToPageHelper;
import com.norlano.util.ui.activity.BaseActivity;
import com.norlano.util.viewpager.AutoScrollViewPager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 预警-自动轮锁控件
 */
public class WarnPicturesView {
	/**
	 * Delay between automatic page turns, used both for the pager interval and for the handler's
	 * delayed message, in milliseconds.
	 */
	private static final int TIME_SPAN = 6000;				//轮露间隔时间

	private View rootView = null;							//根布局
	private AutoScrollViewPager viewPager = null;			//广告滚动视图
	private LinearLayout llDots = null;						//轮露点
	private List<AdInfo> arrPictureInfos = null;				//广告列表
	private UnlimitedViewpageAdapter pageItemAdapter;		//图片适配器
	/**
	 * Holds the raw pager position, not a list index; initPage reduces it modulo the list size.
	 */
	private int iCurrentPage = 0;							//当前页
	private static final int MSG_CHANGE_IMAGE = 1000;
	private Context context;
	
	
	public WarnPicturesView(Context context, View rootView) {
		super();
		this.context = context;
		this.rootView = rootView;
		initView();
	}

	/**
	 * Storing the list immediately rebuilds the dots and the adapter, so a later call replaces
	 * everything built by an earlier one.
	 */
	public void setArrPictureInfos(ArrayList<AdInfo> arrPictureInfos){
		this.arrPictureInfos = arrPictureInfos;
		initViewPager();
	}
	
	private void initView(){
		viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.viewPager);
		llDots = (LinearLayout) rootView.findViewById(R.id.ll_dots);
	}
	
	private void initViewPager() {
		if (arrPictureInfos != null) {
			rootView.setVisibility(View.VISIBLE);
			RadioGroup.LayoutParams paramsGroup = new RadioGroup.LayoutParams(
					RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			paramsGroup.gravity = Gravity.CENTER_HORIZONTAL;
			llDots.removeAllViews();
			// One dot per ad. Each dot's id is its index, so initPage can find it with
			// findViewById(i); dot 0 starts out highlighted.
			for (int i = 0; i < arrPictureInfos.size(); i++) {
				RelativeLayout rl = new RelativeLayout(context);
				RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
				ImageView dot = new ImageView(context);
				dot.setId(i);
				if (i == 0) {
					dot.setImageResource(R.drawable.activitypic_point2);
				} else {
					dot.setImageResource(R.drawable.activitypic_point);
				}
				rl.addView(dot, layoutParam);
				// Right padding of 13 units scaled by DataManager.fDensity spaces the dots apart.
				rl.setPadding(0, 0,
						(int) (DataManager.fDensity * 13), 0);
				llDots.addView(rl);
			}

			pageItemAdapter = new UnlimitedViewpageAdapter(context, arrPictureInfos, mClick);
			viewPager.setAdapter(pageItemAdapter);
			// Starts at a multiple of the list size, so the first page maps to ad 0 while leaving
			// room to swipe backwards. With 5 ads, the pager starts at page 2500, which is index
			// 0, and has 2500 pages to its left.
			viewPager.setCurrentItem(arrPictureInfos.size() * 500);
			viewPager.setInterval(TIME_SPAN);
			viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
			viewPager.setOnPageChangeListener(mPageChange);
			// Kept equal to the start position, so the dots below highlight the first ad.
			iCurrentPage = arrPictureInfos.size() * 500;
			initPage();
		} else {
            clearViewPager();
		}
	}

	public void onResume(){
		viewPager.startAutoScroll();
	}
	
	public void onPause(){
		viewPager.stopAutoScroll();
	}
	/** 轮露点页面设置，左右切换时，调用 */
	private void initPage() {
		if (arrPictureInfos != null) {
			for (int i = 0; i < arrPictureInfos.size(); i++) {
				if (iCurrentPage == i) {
					((ImageView) llDots.findViewById(i))
							.setImageResource(R.drawable.activitypic_point2);
				} else {
					((ImageView) llDots.findViewById(i))
							.setImageResource(R.drawable.activitypic_point);
				}
			}
			// Whatever the loop above set, the end result is that every dot is reset and only dot
			// current % num is highlighted. For example, page 2503 with 5 ads highlights dot 3.
			int current = iCurrentPage;
			int num = arrPictureInfos.size();

			for (int i = 0; i < num; i++) {
				((ImageView) llDots.findViewById(i)).setImageResource(R.drawable.activitypic_point);
			}
			int m = current % num;

			((ImageView) llDots.findViewById(m)).setImageResource(R.drawable.activitypic_point2);
		}
	}

	public void initViews() {
	}
	
	private ViewPager.OnPageChangeListener mPageChange = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int arg0) {
			// 页码改变时记录
			iCurrentPage = arg0;
			initPage();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	
	/** 跳转html */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (arrPictureInfos!=null) {
				// The adapter set each page's id to its list index, so this picks the ad whose
				// picture was tapped.
				int position = v.getId();
				String url = arrPictureInfos.get(position).getAdDetailUrl();
				String title = arrPictureInfos.get(position).getAdDetailTitle();
				String sharetit = arrPictureInfos.get(position).getAdDetailShareTit();
				String sharepic = arrPictureInfos.get(position).getAdDetailSharePic();
				// Jumps only when the ad has a detail url. The cast requires this view to have
				// been built with a BaseActivity as its context.
				if (!StringUtil.isEmpty(url))
					ToPageHelper.jump2WebView((BaseActivity) context, url, title, true, false, sharetit, sharepic);
			}
		}
	};
	
	
	/**
	 * On MSG_CHANGE_IMAGE it advances the page, wraps it modulo the list size, moves the pager and
	 * schedules the same message again after TIME_SPAN. Removing pending copies first keeps at
	 * most one message queued.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_IMAGE:
				if (arrPictureInfos != null) {
					// 切换到下一页
					iCurrentPage++;
					iCurrentPage = iCurrentPage % arrPictureInfos.size();
					viewPager.setCurrentItem(iCurrentPage);
					mHandler.removeMessages(MSG_CHANGE_IMAGE);
					mHandler.sendEmptyMessageDelayed(MSG_CHANGE_IMAGE,TIME_SPAN);
				}

				break;

			default:
				break;
			}
		};
	};
	
	/** 上限5个 */
	public void refresh(ArrayList<AdInfo> adList){
		// A null or empty list clears the banner. Otherwise, for example with 8 ads, items 0 to 4
		// are copied into a new list and the rest are dropped.
		boolean isEmpty = CListUtil.isEmpty(adList);
		if(isEmpty){
            clearViewPager();
		}else{
			int count = adList.size();
			if(count>5)
				adList = new ArrayList<AdInfo>(adList.subList(0, 5));
			setArrPictureInfos(adList);
		}
	}

    /**
     * Cancels the pending page-turn message, removes the dots and detaches the adapter and page
     * listener; the root view's visibility is left as it is.
     */
    public void clearViewPager(){
        mHandler.removeMessages(MSG_CHANGE_IMAGE);
        if (llDots != null)
            llDots.removeAllViews();
        viewPager.setAdapter(null);
        viewPager.removeAllViews();
        viewPager.setOnPageChangeListener(null);
    }
	
	
	/** 获取图片地址（未使用） */
	private class Task_GetImageUrls extends AsyncTask<String, String, String> {

		/**
		 * The url is built when the task is constructed, from the URL-encoded city id, so user
		 * info must already be loaded at that point.
		 */
		private String sUrl = context.getString(R.string.url_getpictures,URLEncoder.encode(DataManager.userInfo.getCityId()));

		public Task_GetImageUrls() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			return HttpTools.getData(sUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			RE_Pictures re_Pictures = null;
			// A parse failure is swallowed and leaves re_Pictures null, which falls into the
			// branch that clears the banner.
			try {
				re_Pictures = JSON.parseObject(result, RE_Pictures.class);
			} catch (Exception e) {
			}
			if (re_Pictures != null && re_Pictures.isResult()) {
				List<PictureInfo> arrPictureInfos = re_Pictures.getPicturesinfo();
				if (arrPictureInfos != null && (arrPictureInfos.size() >= 5)) {
					arrPictureInfos.subList(0, 5);
				}
			} else {
				clearViewPager();
			}
		}
	}
}
