package com.norlano.main.more.ui.dateview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One day of the month grid: the day number on the colour of its date range. Days of the
 * neighbouring months are drawn faded; today is drawn in bold.
 */
public class DateWidgetDayCell extends View {

	/** Gap left around the cell so the grid's background shows as lines. */
	private static final int GAP = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int day = 0;
	private boolean today = false;
	private boolean holiday = false;
	private boolean otherMonth = false;
	private int bgColor = 0;

	public DateWidgetDayCell(Context context, int width, int height) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(height * 0.65f);
	}

	/**
	 * @param month   0-based month of this day
	 * @param currentMonth 0-based month the grid shows
	 * @param bgColorRes   colour resource id of the day's range
	 */
	public void setData(int year, int month, int day, boolean today, boolean holiday,
			int currentMonth, int bgColorRes) {
		this.day = day;
		this.today = today;
		this.holiday = holiday;
		this.otherMonth = month != currentMonth;
		this.bgColor = getResources().getColor(bgColorRes);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int alpha = otherMonth ? 0x66 : 0xFF;
		paint.setColor(bgColor);
		paint.setAlpha(alpha);
		canvas.drawRect(GAP, GAP, getWidth() - GAP, getHeight() - GAP, paint);

		paint.setColor(DayStyle.getTextColor(holiday));
		paint.setAlpha(alpha);
		paint.setFakeBoldText(today);
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		canvas.drawText(String.valueOf(day), getWidth() / 2f, y, paint);
	}

}
