/*
 * Draws one weekday name centred in a fixed-size cell. setData picks the Calendar.DAY_OF_WEEK and
 * redraws, and onDraw asks DayStyle for the name and for the weekend or weekday colour.
 */
package com.norlano.main.more.ui.dateview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * One weekday name above a column of the month grid.
 */
public class DateWidgetDayHeader extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int weekDay = Calendar.SUNDAY;

	public DateWidgetDayHeader(Context context, int width, int height) {
		super(context);
		setLayoutParams(new LinearLayout.LayoutParams(width, height));
		paint.setTextAlign(Paint.Align.CENTER);
		// Text size is 65% of the cell height, e.g. about 20 px for a 31 px header.
		paint.setTextSize(height * 0.65f);
		paint.setFakeBoldText(true);
	}

	/** Shows the name of a Calendar.DAY_OF_WEEK. */
	public void setData(int calendarWeekDay) {
		weekDay = calendarWeekDay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean weekend = weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
		paint.setColor(DayStyle.getHeaderTextColor(weekend));
		// Centres the glyphs vertically: ascent is negative, so subtracting ascent plus descent
		// and halving puts the text's middle at the cell's middle.
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2;
		canvas.drawText(DayStyle.getWeekDayName(weekDay), getWidth() / 2f, y, paint);
	}

}
