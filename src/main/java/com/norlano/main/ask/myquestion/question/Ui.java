/*
 * Shows one stored question from DataManager.arrQuestions, chosen by the "question_position"
 * extra, and lets the user switch between the question and its first reply with a single button
 * whose tag records which one is on screen. Each view's image is fetched on an AsyncTask and kept
 * in a bitmap field, so switching back does not fetch it again. Tapping a loaded image opens it in
 * a full-screen zoomable overlay, where touch events go to a gesture detector and a scale
 * detector. Between onStop and onStart all touches are swallowed, and onDestroy recycles the
 * cached bitmaps.
 */
package com.norlano.main.ask.myquestion.question;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlano.R;
import com.norlano.common.BaseActivity;
import com.norlano.common.Common;
import com.norlano.common.DataManager;
import com.norlano.common.PhoneCall;
import com.norlano.common.image.ImgLoader;
import com.norlano.main.ask.myquestion.imageviewer.GestureDetector;
import com.norlano.main.ask.myquestion.imageviewer.ImageViewTouch;
import com.norlano.main.ask.myquestion.imageviewer.ScaleGestureDetector;
import com.norlano.main.warns.webActivity;
import com.norlano.model.QuestionInfo;
import com.norlano.model.ReplyInfo;

import java.util.List;

public class Ui extends BaseActivity implements View.OnClickListener {

	/**
	 * Markers stored on btnChange: onClick reads them to decide whether to show the reply (from
	 * question mode) or the question (from reply mode).
	 */
	private final static int TAG_QUESTION=1000;
	private final static int TAG_REPLY=1001;
	private int position;
	private ImageButton btnBack;
	private TextView tvTitle, tvQuestionTitle, tvQuestionTxt,tvIcon;
	private ImageView ivQuestion, ivReply,ivIcon;
	private Button btnAskTel,btnAskOnline,btnAskAgain,btnChange;
	private LinearLayout llBgColor;
	private List<ReplyInfo> arrReplies;
	private QuestionInfo question;
	private Bitmap btmQuestion,btmReply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main_ask_myquestions_question);
		findViews();
		bindViews();
		init();
	}
	
	@Override
	public void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvIcon = (TextView) findViewById(R.id.tv_tiwen_icon);
		ivIcon = (ImageView) findViewById(R.id.iv_tiwen_icon);
		btnBack = (ImageButton) findViewById(R.id.ac_main_ask_question_back);
		tvQuestionTitle = (TextView) findViewById(R.id.tv_question_title);
		tvQuestionTxt = (TextView) findViewById(R.id.tv_question_txt);
		ivQuestion = (ImageView) findViewById(R.id.iv_question);
		ivReply = (ImageView) findViewById(R.id.iv_reply);
		llBgColor = (LinearLayout) findViewById(R.id.ll_bg_tiwen);
		btnAskOnline =(Button) findViewById(R.id.btn_ask_online);
		btnAskTel=(Button) findViewById(R.id.btn_ask_tel);
		btnAskAgain=(Button) findViewById(R.id.btn_ask_again);
		btnChange = (Button) findViewById(R.id.btn_ask_detail);
		llBigImgbg=(RelativeLayout) findViewById(R.id.ll_img_big);
		ivBig = (ImageViewTouch) findViewById(R.id.iv_big);
	}

	@Override
	public void bindViews() {
		btnBack.setOnClickListener(this);
		btnAskOnline.setOnClickListener(this);
		btnAskTel.setOnClickListener(this);
		btnAskAgain.setOnClickListener(this);
		btnChange.setOnClickListener(this);
		ivQuestion.setOnClickListener(this);
		ivReply.setOnClickListener(this);
		llBigImgbg.setOnClickListener(this);
		llBigImgbg.setVisibility(View.INVISIBLE);
		
	}

	@Override
	public void init() {
		// A missing extra gives index 0, the first stored question.
		position = getIntent().getIntExtra("question_position", 0);
		initQuestion();
	}

	private void initQuestion(){
		// An out-of-range position keeps whatever question was shown before; on the first call
		// none exists yet, so the activity finishes and returns before any field is dereferenced.
		if (position < DataManager.arrQuestions.size()) {
			question = DataManager.arrQuestions.get(position);
			tvQuestionTitle.setText(question.getTitle());
			tvQuestionTxt.setText(Html.fromHtml(question.getTxt()));
		} else if (question == null) {
			finish();
			return;
		}
		btnChange.setTag(TAG_QUESTION);
		// The toggle is clickable only when at least one reply exists, which initReply relies on
		// when it reads index 0.
		if(question.getArrReplies() != null && question.getArrReplies().size() != 0){
			btnChange.setBackgroundResource(R.drawable.btn_ask_myquestion_see_reply);
			btnChange.setClickable(true);
		}else{
			btnChange.setBackgroundResource(R.drawable.btn_ask_myquestion_no_reply);
			btnChange.setClickable(false);
		}
		llBgColor.setBackgroundColor(getResources().getColor(R.color.bg_ask_myquestion));
		tvTitle.setText("我的提问内容");
		tvIcon.setText("提问内容");
		ivIcon.setBackgroundResource(R.drawable.tw_twnr_icon);
		ivQuestion.setVisibility(View.VISIBLE);
		ivReply.setVisibility(View.INVISIBLE);
		// The cached bitmap stops a second download when the user switches back from the reply.
		if(btmQuestion==null){
			new asyGetImg().execute(question.getImg(),"question");
		}
	}

	private void initReply(){
		// initReply is reached only from btnChange in question mode; if the position is out of
		// range, arrReplies keeps its earlier value.
		if (position < DataManager.arrQuestions.size()) {
			arrReplies = DataManager.arrQuestions.get(position).getArrReplies();
			tvQuestionTitle.setText(arrReplies.get(0).getTitle());
			tvQuestionTxt.setText(Html.fromHtml(arrReplies.get(0).getTxt()));
			ivReply.setImageBitmap(arrReplies.get(0).getBtm());
		}
		btnChange.setTag(TAG_REPLY);
		btnChange.setBackgroundResource(R.drawable.btn_ask_myquestion_see_question);
		btnChange.setClickable(true);
		llBgColor.setBackgroundColor(getResources().getColor(R.color.bg_ask_reply));
		tvTitle.setText("回复内容");
		tvIcon.setText("回复内容");
		ivIcon.setBackgroundResource(R.drawable.tw_hfnr_icon);
		ivQuestion.setVisibility(View.INVISIBLE);
		ivReply.setVisibility(View.VISIBLE);
		if(btmReply==null){
			// The second argument tells onPostExecute which field and view receive the bitmap.
			new asyGetImg().execute(arrReplies.get(0).getImg(),"reply");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_main_ask_question_back:
			finish();
			break;
		case R.id.iv_question:
			initImageBig(btmQuestion);
			break;
		case R.id.iv_reply:
			initImageBig(btmReply);
			break;
		case R.id.btn_ask_online:
			Intent it = new Intent(getBaseContext(), webActivity.class);
			it.putExtra("tag_url", DataManager.TAG_ASK_URL);
			it.putExtra("url", app.getAskUrl());
			startActivity(it);
			break;
		case R.id.btn_ask_tel:
			PhoneCall.Call(this);
			break;
		case R.id.btn_ask_again:
			Intent askAgain = new Intent(getBaseContext(), com.norlano.main.ask.ask.Ui.class);
			startActivity(askAgain);
			break;
		case R.id.btn_ask_detail:
			// The tag is always set by initQuestion during init, before any click can arrive.
			int tag = (Integer)v.getTag();
			if(tag == TAG_QUESTION){
				initReply();
			}else if (tag == TAG_REPLY) {
				initQuestion();
			}
			break;
		case R.id.ll_img_big:
			llBigImgbg.setVisibility(View.INVISIBLE);
			break;
		}
	}

	/**
	 * A null bitmap, meaning the image is not loaded yet or failed to load, makes the tap do
	 * nothing. New detectors are created on every call.
	 */
	private void initImageBig(Bitmap btm) {
		if(btm!=null){
			ivBig.setImageBitmapResetBase(btm, true);
			setupOnTouchListeners(llBigImgbg);
			llBigImgbg.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Parameter 0 is the image address passed to ImgLoader.loadImg; parameter 1 is "question" or
	 * "reply". The tag is saved in the background step and read afterwards on the UI thread.
	 */
	class asyGetImg extends AsyncTask<String, Integer, Bitmap> {
		ImgLoader imgLoader = new ImgLoader(getBaseContext());
		String tag="";
		@Override
		protected Bitmap doInBackground(String... arg0) {
			Bitmap result = imgLoader.loadImg(arg0[0]);
			tag = arg0[1];
			return result;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The dialog shown in onPreExecute is dismissed even when loading returned null.
			dismissLoadingDlg();
			if (result != null) {
				if(tag.equals("question")){
					btmQuestion = result;
					ivQuestion.setBackgroundDrawable(Common.convertBitmap2Drawable(btmQuestion));
				}else if(tag.equals("reply")){
					btmReply = result;
					ivReply.setBackgroundDrawable(Common.convertBitmap2Drawable(btmReply));
				}
			}
		}

		@Override
		protected void onPreExecute() {
			displayLoadingDlg(R.string.loading);
			super.onPreExecute();
		}
	}
	
	// 大图///////////////
	private ImageViewTouch ivBig;
	private RelativeLayout llBigImgbg;
	/**
	 * True from onScaleBegin until onScaleEnd; it keeps one-finger scrolling and the gesture
	 * detector out of a pinch.
	 */
	private boolean mOnScale = false;
	/**
	 * Set by onStop and cleared by onStart.
	 */
	private boolean mPaused;
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;

	private class MyOnScaleGestureListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		/**
		 * Keep the last target scale and focus point from onScale, so onScaleEnd can apply a
		 * clamped final zoom at the same spot.
		 */
		float currentMiddleX, currentMiddleY, currentScale;

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			updateZoomButtonsEnabled();
			// Clamps the final scale into the view's mMinZoom..mMaxZoom range, so a pinch past
			// either limit settles at that limit.
			if (currentScale > ivBig.mMaxZoom) {
				currentScale = ivBig.mMaxZoom;
			} else if (currentScale < ivBig.mMinZoom) {
				currentScale = ivBig.mMinZoom;
			}
			ivBig.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
			mOnScale = false;
		}

		@Override
		public boolean onScaleBegin(final ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public boolean onScale(final ScaleGestureDetector detector,
				float middleX, float middleY) {
			// The factor is relative to the previous event, so multiplying by the current scale
			// gives an absolute target: at 1.5 with a factor of 1.2, the target is 1.8.
			float deltaScale = detector.getScaleFactor();
			deltaScale = ivBig.getScale() * deltaScale;
			currentScale = deltaScale;
			currentMiddleX = middleX;
			currentMiddleY = middleY;
			// Zooms live during the gesture; the bounded final zoom is applied in onScaleEnd.
			if (detector.isInProgress())
				ivBig.zoomToNoCenter(deltaScale, middleX, middleY);
			return true;
		}
	}

	private void updateZoomButtonsEnabled() {

	}

	private class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Ignored during a pinch. The distances are negated so the image follows the finger.
			if (!mOnScale) {
				if (mPaused)
					return false;
				ivBig.panBy(-distanceX, -distanceY);
			}
			return true;
		}

		@Override
		public boolean onUp(MotionEvent e) {
			// Re-centers the image on both axes whenever a finger lifts.
			ivBig.center(true, true);
			return super.onUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (mPaused)
				return false;

			// Above 2x, a double tap returns to 1x; otherwise it zooms to 3x at the tap point. At
			// 1.5 it goes to 3, and at 3 it goes back to 1.
			if (ivBig.getScale() > 2F) {
				ivBig.zoomTo(1f);
			} else {
				ivBig.zoomToPoint(3f, e.getX(), e.getY());
			}
			return true;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While stopped, every touch is consumed before it reaches any view.
		if (mPaused)
			return true;
		return super.dispatchTouchEvent(ev);
	}

	private void setupOnTouchListeners(View rootView) {
		mGestureDetector = new GestureDetector(Ui.this,
				new MyGestureListener(), null, true);

		mScaleGestureDetector = new ScaleGestureDetector(Ui.this,
				new MyOnScaleGestureListener());

		View.OnTouchListener onTouchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only single-pointer events outside a pinch reach the gesture detector, while the
				// scale detector sees every event. Returning true consumes the event.
				if ((!mOnScale) && event.getPointerCount() == 1)
					mGestureDetector.onTouchEvent(event);

				mScaleGestureDetector.onTouchEvent(event);
				return true;
			}
		};
		rootView.setOnTouchListener(onTouchListener);
	}

	@Override
	public void onStart() {
		super.onStart();
		mPaused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		mPaused = true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first hides an open overlay and consumes the key; only when no overlay is
			// showing does it leave the activity.
			if (llBigImgbg.getVisibility() == View.VISIBLE){
				llBigImgbg.setVisibility(View.INVISIBLE);
			}else 
				result = super.onKeyDown(keyCode, event);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Bitmaps that were never loaded stay null and are skipped.
		if(btmQuestion!=null)btmQuestion.recycle();
		if(btmReply!=null)btmReply.recycle();
		ivBig.mBitmapDisplayed.recycle();
		ivBig.clear();
		
	}
}
