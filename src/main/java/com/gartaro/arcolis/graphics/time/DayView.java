/*
 * A calendar cell that takes its day number and date from a shared MonthDisplayHelper, passing col
 * as the helper's row index and row as its column. refresh() recomputes both and clears the event
 * mark. The owner sets position, validity and the event flag. onDraw paints an optional grey fill,
 * a dark grey border and the day number, white when valid and dark grey otherwise. getDayOfWeek
 * maps the cell's date to an XHL_TimeTrigger.Days value.
 */
package com.gartaro.arcolis.graphics.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.MonthDisplayHelper;
import android.widget.TextView;

import com.gartaro.xhl.XHL_TimeTrigger;

import java.util.Calendar;

public class DayView extends TextView
{

	private static final int EVENT_COLOR = 0xffb4b4b4;

	private Calendar calendar;
	private int row = -1;
	private int col = -1;
	private int day = 0;
	private boolean isValid = true;
	private boolean withEvent = false;
	private MonthDisplayHelper mdh = null;
	private Paint paint;

	@SuppressWarnings( "unused" )
	private DayView(Context context)
	{
		super(context);
		row = -1;
		col = -1;
		day = 0;
		mdh = null;

		calendar = Calendar.getInstance();

		paint = new Paint();
		paint.setColor(Color.WHITE);
	}

	public DayView(Context c, MonthDisplayHelper m, int r, int co)
	{
		super(c);
		row = r;
		col = co;
		mdh = m;
		calendar = Calendar.getInstance();
		// refresh() runs before paint is created; it only posts an invalidate, so drawing happens
		// later, after paint is set.
		refresh();

		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if(withEvent)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(EVENT_COLOR);
			canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
		}

		paint.setColor(Color.DKGRAY);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);

		if(isValid)
			paint.setColor(Color.WHITE);
		else
			paint.setColor(Color.DKGRAY);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextAlign(Paint.Align.CENTER);

		// Using the text size as y puts the baseline one text height below the top edge.
		canvas.drawText("" + day, 10, paint.getTextSize(), paint);
	}

	public int getRow()
	{
		return row;
	}

	public void setRow(int r)
	{
		row = r;
	}

	public int getCol()
	{
		return col;
	}

	public void setCol(int c)
	{
		col = c;
	}

	public void isValid(boolean b)
	{
		isValid = b;
	}

	public boolean isValid()
	{
		return isValid;
	}

	public void refresh()
	{
		if(mdh != null)
		{
			day = mdh.getDayAt(col, row);

			// The cell's date counts from the 1st of the shown month, so neighbouring months'
			// days get their own month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.YEAR, mdh.getYear());
			calendar.set(Calendar.MONTH, mdh.getMonth());
			// Moves from the 1st by the cell index minus the offset. For example, with an offset
			// of 3, col 0 and row 1 give 1 - 3 = -2, which is two days before the 1st, in the
			// previous month.
			calendar.add(Calendar.DAY_OF_MONTH, col * 7 + row - mdh.getOffset());
		}

		// Each refresh clears the event mark. setWithEvent does not redraw, so the owner must set
		// the mark again after refreshing, and the change shows on the next draw.
		withEvent = false;
		postInvalidate();
	}

	public boolean isWithEvent()
	{
		return withEvent;
	}

	public void setWithEvent(boolean b)
	{
		withEvent = b;
	}

	public XHL_TimeTrigger.Days getDayOfWeek()
	{
		// Reads the date set by refresh(). Without a helper, as in the private constructor,
		// calendar keeps its creation time.
		if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
			return XHL_TimeTrigger.Days.Monday;
		else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
			return XHL_TimeTrigger.Days.Tuesday;
		else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
			return XHL_TimeTrigger.Days.Wednesday;
		else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
			return XHL_TimeTrigger.Days.Thursday;
		else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
			return XHL_TimeTrigger.Days.Friday;
		else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
			return XHL_TimeTrigger.Days.Saturday;
		else if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
			return XHL_TimeTrigger.Days.Sunday;

		return null;
	}

	public int getDayOfMonth()
	{
		return day;
	}
}
