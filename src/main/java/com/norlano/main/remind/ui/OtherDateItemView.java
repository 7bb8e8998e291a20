/*
 * Binds one day entry to a list row for the other-date list. The row is inflated once per
 * instance, and refreshView binds the adapter item at an index. A week header is shown only on a
 * day flagged as the week's first: title, picture and position. The divider is hidden on a day
 * flagged as the week's last. The header picture URL comes from the hosting activity's
 * week-to-picture map, and tapping the picture opens it in a large-photo dialog.
 */
package com.norlano.main.remind.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.main.remind.bean.YunDayInfo;
import com.norlano.util.ViewHelper;
import com.norlano.util.listview.CBaseAdapter;
import com.norlano.util.listview.IFillAdapterItem;
import com.norlano.util.ui.dialog.BigphotoDialog;

public class OtherDateItemView implements IFillAdapterItem, View.OnClickListener {

	private View rootView = null;
	private View topView = null;
	private View separatoreLineView = null;
	private TextView yunWeekTv = null;
	/** 当前胎儿发育照片 */
	private ImageView weekPicIv = null;
	/** 处于第几周位置 */
	private TextView weekPositionTv = null;
	/** 在妊娠中的第几周第几天 */
	private TextView yunDateTv = null;
	private TextView babyInfoTv = null;
	private TextView momInfoTv = null;
	/** 分割线（最后一条记录时，需要隐藏） */
	private View dividerView = null;
	private Context context = null;
	private YunDayInfo yunDayInfo = null;
	private OtherDateActivity parent = null;
	private BigphotoDialog bigphotoDialog = null;

	@Override
	public View getItemView(Context context, int index) {
		// Inflates the layout and looks up its views once per instance; later calls return the
		// same row view.
		if (rootView == null) {
			this.context = context;

			// parent stays null under any other context, and the row then shows the placeholder
			// picture because url stays empty.
			if (context instanceof OtherDateActivity) {
				parent = (OtherDateActivity) context;
			}

			rootView = ViewHelper.loadXmlForView(context, R.layout.remind_otherdate_item);

			topView = rootView.findViewById(R.id.otherdateitem_firstrow);
			separatoreLineView = rootView.findViewById(R.id.otherdateitem_separatorline);
			yunWeekTv = ((TextView) rootView.findViewById(R.id.otherdateitem_yun_week));
			weekPicIv = ((ImageView) rootView.findViewById(R.id.otherdateitem_icon));
			weekPositionTv = ((TextView) rootView.findViewById(R.id.otherdateitem_week_position));
			dividerView = rootView.findViewById(R.id.otherdateitem_divider);
			yunDateTv = ((TextView) rootView.findViewById(R.id.otherdateitem_yun_day));
			babyInfoTv = ((TextView) rootView.findViewById(R.id.otherdateitem_babyinfo));
			momInfoTv = ((TextView) rootView.findViewById(R.id.otherdateitem_mominfo));

			// Placeholder with "_" for both week and day until refreshView binds data.
			yunDateTv.setText(context.getString(R.string.otherdate_yun_day, "_", "_"));

			babyInfoTv.setText("");
			momInfoTv.setText("");

			weekPicIv.setOnClickListener(this);
		}

		return rootView;
	}

	@Override
	public void refreshView(int index, ViewGroup parent, BaseAdapter adapter) {
		// Out-of-range indices and items that are not YunDayInfo leave the row as it was.
		if (adapter == null || adapter.getCount() <= index //
				|| index < 0) {

			return;
		}

		Object temp = adapter.getItem(index);
		if (!(temp instanceof YunDayInfo)) {
			return;
		}

		YunDayInfo tempInfo = (YunDayInfo) temp;
		if (tempInfo != null) {
			this.yunDayInfo = tempInfo;
			refresh();
		}
	}

	private void refresh() {
		if (yunDayInfo == null) {
			return;
		}

		int visibility = View.GONE;

		// Header texts are rewritten only for a week's first day. For other days the header is
		// hidden, so stale text from a reused row is never seen.
		if (yunDayInfo.isShowWeekInfo()) {
			visibility = View.VISIBLE;
			yunWeekTv.setText(context.getString(R.string.otherdate_yun_week, yunDayInfo.getCurrentWeek()));

			String url = "";
			if (parent != null) {
				url = parent.getWeekPicUrl(yunDayInfo.getCurrentWeek());
			}
			ViewHelper.showImage(url, weekPicIv, ViewHelper.getImgOptionsByRes(R.drawable.xx_pic_bg));

			weekPositionTv.setText(context.getString(R.string.otherdate_week_position, yunDayInfo.getCurrentWeek()));
		}

		topView.setVisibility(visibility);
		separatoreLineView.setVisibility(visibility);

		if (yunDayInfo.isShowDivider()) {
			dividerView.setVisibility(View.VISIBLE);
		} else {
			dividerView.setVisibility(View.GONE);
		}

		// currentDay must be a numeric string, otherwise Integer.parseInt throws; e.g. "3" becomes
		// 三 through parseDay.
		int day = Integer.parseInt(yunDayInfo.getCurrentDay());

		yunDateTv.setText(context.getString(R.string.otherdate_yun_day, //
				yunDayInfo.getCurrentWeek(), parseDay(day)));

		babyInfoTv.setText(yunDayInfo.getBabyInfo());
		momInfoTv.setText(yunDayInfo.getMomInfo());

	}

	@Override
	public void onItemClick(CBaseAdapter adapter, int index, long id) {

	}

	/**
	 * Maps 1 to 7 onto the Chinese numerals 一 to 七; any other value gives "_".
	 */
	private static String parseDay(int day) {
		String dayStr;
		switch (day) {
		case 1:
			dayStr = "一";
			break;

		case 2:
			dayStr = "二";
			break;

		case 3:
			dayStr = "三";
			break;

		case 4:
			dayStr = "四";
			break;

		case 5:
			dayStr = "五";
			break;

		case 6:
			dayStr = "六";
			break;

		case 7:
			dayStr = "七";
			break;

		default:
			dayStr = "_";
			break;
		}
		return dayStr;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void onClick(View v) {
		// Closes an earlier dialog before opening a new one for the bound day's week picture.
		if (bigphotoDialog != null) {
			bigphotoDialog.dismiss();
		}
		bigphotoDialog = new BigphotoDialog(parent, parent.getWeekPicUrl(yunDayInfo.getCurrentWeek()));
		bigphotoDialog.show();
	}

}
