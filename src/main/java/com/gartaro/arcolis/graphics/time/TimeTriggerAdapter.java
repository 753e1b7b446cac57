/*
 * Turns each XHL_TimeTrigger of a list into one French sentence shown as a plain TextView row.
 * getView styles each new row with EventView's padding, colour and size, then sets its text from
 * describe. describe chooses the sentence by the trigger's concrete class. day, hour and hours
 * decode the packed integers that the triggers hold.
 */
package com.gartaro.arcolis.graphics.time;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartaro.xhl.XHL_TimeTrigger;
import com.gartaro.xhl.XHL_TtBetween2DaySpecificHour;
import com.gartaro.xhl.XHL_TtBetween2dayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtEveryDayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtEveryDaySpecificHour;
import com.gartaro.xhl.XHL_TtSpecificDayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtSpecificDaySpecificHour;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One row per time trigger of the list, in the words of EventView: its kind, its days and its
 * hours.
 */
public class TimeTriggerAdapter extends BaseAdapter
{
	/**
	 * Day codes 32 to 38, as in EventView's list.
	 */
	private static String[] weekDays = new String[]{"Dimanche", "Lundi", "Mardi", "Mercredi", "Jeudi", "Vendredi", "Samedi"};

	private Context context;
	private ArrayList<XHL_TimeTrigger> list;

	public TimeTriggerAdapter(Context context, ArrayList<XHL_TimeTrigger> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows come from this adapter, so they are TextViews built below; only their text
		// needs setting again.
		TextView t = (TextView) convertView;

		if (t == null)
		{
			t = new TextView(context);
			t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			t.setPadding(EventView.PADDING, EventView.PADDING, EventView.PADDING, EventView.PADDING);
			t.setTextColor(EventView.TITLE_TEXT_COLOR);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PT, EventView.TEXT_SIZE);
		}

		t.setText(describe(list.get(position)));

		return t;
	}

	/**
	 * The subclasses are tested before the classes they extend.
	 */
	private static String describe(XHL_TimeTrigger t)
	{
		// The sentence depends on the concrete trigger class, which the instanceof chain decides.
		if (t instanceof XHL_TtSpecificDaySpecificHour)
		{
			XHL_TtSpecificDaySpecificHour tt = (XHL_TtSpecificDaySpecificHour) t;
			return "Le " + day(tt.getTriggedDay()) + " à " + hour(tt.getTriggerHour());
		}
		else if (t instanceof XHL_TtBetween2DaySpecificHour)
		{
			XHL_TtBetween2DaySpecificHour tt = (XHL_TtBetween2DaySpecificHour) t;
			return "Entre le " + day(tt.getStartingDay()) + " et le " + day(tt.getEndingDay()) + " à " + hour(tt.getTriggerHour());
		}
		else if (t instanceof XHL_TtEveryDaySpecificHour)
		{
			return "Chaque jour à " + hour(((XHL_TtEveryDaySpecificHour) t).getTriggerHour());
		}
		else if (t instanceof XHL_TtSpecificDayBetween2hourRepeatedly)
		{
			XHL_TtSpecificDayBetween2hourRepeatedly tt = (XHL_TtSpecificDayBetween2hourRepeatedly) t;
			return "Le " + day(tt.getTriggedDay()) + hours(tt);
		}
		else if (t instanceof XHL_TtBetween2dayBetween2hourRepeatedly)
		{
			XHL_TtBetween2dayBetween2hourRepeatedly tt = (XHL_TtBetween2dayBetween2hourRepeatedly) t;
			return "Entre le " + day(tt.getStartingDay()) + " et le " + day(tt.getEndingDay()) + hours(tt);
		}
		else if (t instanceof XHL_TtEveryDayBetween2hourRepeatedly)
		{
			// Reached only when neither subclass above matched, since both are passed to hours as
			// this type.
			return "Chaque jour" + hours((XHL_TtEveryDayBetween2hourRepeatedly) t);
		}

		// A trigger of any other class gives a row with no text.
		return "";
	}

	/**
	 * Coded day month*100+day: 1225 gives "25/12", 33 gives "Lundi", 1233 gives "Lundi (12)".
	 * Month 0 means every month and is not shown.
	 */
	private static String day(int codedDay)
	{
		// Integer division splits the code: 1233 gives month 12 and day 33, and 33 gives month 0
		// and day 33.
		int month = codedDay / 100;
		int day = codedDay - month * 100;

		// Codes from Sunday's value upward are weekdays. Subtracting Sunday's value indexes
		// weekDays, so with codes 32 to 38, day 33 gives index 1, "Lundi".
		if (day >= XHL_TimeTrigger.Days.Sunday.getValue())
			return weekDays[day - XHL_TimeTrigger.Days.Sunday.getValue()] + (month != 0 ? " (" + month + ")" : "");

		// Below the weekday codes the value is a date of the month: 1225 gives "25/12", and 5
		// gives "5".
		return day + (month != 0 ? "/" + month : "");
	}

	/**
	 * Coded hour as made by EventView with XHL_TimeTrigger.toCodedHour: hour*100+minutes, so 2030
	 * gives "20:30".
	 */
	private static String hour(int codedHour)
	{
		// 905 gives "09:05". Locale.US keeps the digits ASCII whatever the device locale is.
		return String.format(Locale.US, "%02d:%02d", codedHour / 100, codedHour % 100);
	}

	/**
	 * The repeat interval is optional; 0 means none was set.
	 */
	private static String hours(XHL_TtEveryDayBetween2hourRepeatedly t)
	{
		String s = " de " + hour(t.getStartingHour()) + " à " + hour(t.getEndingHour());

		// The interval uses the same coding as the hours, so 130 adds ", toutes les 01:30".
		if (t.getRepeatHour() != 0)
			s += ", toutes les " + hour(t.getRepeatHour());

		return s;
	}
}
