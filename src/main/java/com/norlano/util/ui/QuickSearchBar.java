package com.norlano.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.norlano.R;

/**
 * 字母快速检索条
 * A column of characters ("#" and A-Z unless android:text gives others), each
 * taking an equal share of the height. Touching or sliding over a character reports it with its
 * index. XML attributes (styleable QuickSearchBar): android:text, android:textSize,
 * android:textColor.
 */
public class QuickSearchBar extends View {

	public interface OnClickListener {
		void onClick(char c, int position);
	}

	private static final String DEFAULT_CHARS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/** Background while touched. */
	private static final int COLOR_TRACK = Color.argb(0x40, 0, 0, 0);

	private String chars = DEFAULT_CHARS;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnClickListener listener = null;
	private int lastIndex = -1;
	/** The background from XML, put back when the finger leaves. */
	private Drawable normalBg = null;

	public QuickSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
				.getDisplayMetrics());
		int textColor = Color.DKGRAY;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QuickSearchBar);
		textSize = a.getDimension(R.styleable.QuickSearchBar_android_textSize, textSize);
		textColor = a.getColor(R.styleable.QuickSearchBar_android_textColor, textColor);
		CharSequence text = a.getText(R.styleable.QuickSearchBar_android_text);
		if (text != null && text.length() > 0) {
			chars = text.toString();
		}
		a.recycle();
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		float cell = height / (float) chars.length();
		float x = getWidth() / 2f;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float baseline = (cell - fm.ascent - fm.descent) / 2f;
		for (int i = 0; i < chars.length(); i++) {
			canvas.drawText(String.valueOf(chars.charAt(i)), x, getPaddingTop() + cell * i
					+ baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (action == MotionEvent.ACTION_DOWN) {
				normalBg = getBackground();
				setBackgroundDrawable(new ColorDrawable(COLOR_TRACK));
				lastIndex = -1;
			}
			int height = getHeight() - getPaddingTop() - getPaddingBottom();
			int index = height <= 0 ? 0 : (int) ((event.getY() - getPaddingTop())
					* chars.length() / height);
			index = Math.max(0, Math.min(chars.length() - 1, index));
			if (index != lastIndex) {
				lastIndex = index;
				if (listener != null) {
					listener.onClick(chars.charAt(index), index);
				}
			}
			return true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundDrawable(normalBg);
			lastIndex = -1;
			return true;
		}
		return super.onTouchEvent(event);
	}
}
