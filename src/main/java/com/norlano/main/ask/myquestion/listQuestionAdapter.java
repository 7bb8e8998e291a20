/*
 * Adapter for the user's questions. Each row shows the title, the first ten characters of the time
 * string, and a replied marker when the question has at least one reply. In delete mode each row's
 * delete icon becomes clickable, and a click sends the row position to the handler given at
 * construction. The actual deletion is left to the activity that owns that handler.
 */
package com.norlano.main.ask.myquestion;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.model.QuestionInfo;

import java.util.List;

public class listQuestionAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private List<QuestionInfo> arrQuestions;
	/**
	 * Fixed for the adapter's lifetime; the activity builds a new adapter whenever the toggle
	 * changes.
	 */
	private boolean isDelete;

	public listQuestionAdapter() {}

	private Handler mHandler;
	
	public listQuestionAdapter(Context context,
			List<QuestionInfo> arrQuestions, boolean isDelete, Handler mHandler) {
		super();
		this.context = context;
		this.arrQuestions = arrQuestions;
		this.isDelete = isDelete;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return arrQuestions.size();
	}

	@Override
	public Object getItem(int position) {
		return arrQuestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		if (convertView == null) {
			layout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.lv_myquestion_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}

		TextView tvQuestionTitle = (TextView) layout
				.findViewById(R.id.tv_question_title);
		TextView tvQuestionTime = (TextView) layout
				.findViewById(R.id.tv_question_time);
		ImageView ivReplied = (ImageView) layout
				.findViewById(R.id.iv_question_replied);

		ImageView ivDelete = (ImageView) layout
				.findViewById(R.id.iv_delete_confirm);
		// The tag is reset on every call because a recycled view still carries the tag of the row
		// it last showed; onClick reads it back as the row index.
		ivDelete.setTag(position);
		ivDelete.setOnClickListener(this);
		// setClickable must come after setOnClickListener, because setting a listener makes the
		// view clickable again.
		if (isDelete) {
			ivDelete.setBackgroundResource(R.drawable.btn_ask_myquestion_lv_delete);
			ivDelete.setClickable(true);
		} else {
			ivDelete.setBackgroundResource(R.drawable.enter_button);
			// Outside delete mode the icon shows a different background and clicks on it are
			// turned off.
			ivDelete.setClickable(false);
		}

		tvQuestionTitle.setText(arrQuestions.get(position).getTitle());
		tvQuestionTime.setText(getDateAndTime(arrQuestions.get(position)
				.getTime()));
		// A null reply list and an empty one both hide the replied marker.
		if (arrQuestions.get(position).getArrReplies() == null
				|| arrQuestions.get(position).getArrReplies().size() == 0)
			ivReplied.setVisibility(View.INVISIBLE);
		else
			ivReplied.setVisibility(View.VISIBLE);

		return layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete_confirm:
			// arg1 carries the row index, which the handler's owner uses as an index into its
			// question list.
			int tag = (Integer) v.getTag();
			Message msg = new Message();
			msg.what = Ui.MSG_DELETE_QUESTION;
			msg.arg1 = tag;
			mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Strings of 11 or more characters are cut to their first 10, so a 16-character string keeps
	 * its first 10. Shorter strings come back unchanged, and null becomes an empty string.
	 */
	private String getDateAndTime(String sTime) {
		String sResult = "";
		if (sTime == null) {
			sResult = "";
			return sResult;
		}
		if (sTime.length() >= 11) {
			sResult = sTime.substring(0, 10);
		} else {
			sResult = sTime;
		}
		return sResult;
	}

}
