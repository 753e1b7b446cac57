/*
 * Builds the time-trigger screen: a calendar above a list of the current scene's time triggers,
 * with an inline EventView beside them when isPhone is false. As the calendar changes month,
 * changeMonth flags each day view that one of the scene's triggers falls on. Picking a day either
 * fills the inline EventView or opens an EventFragment on the back stack, with this fragment as
 * its listener. When an event is reported, the calendar is refreshed and the list adapter is told
 * its data changed.
 */
package com.gartaro.arcolis.graphics.time;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.xhl.XHL_TimeTrigger;
import com.gartaro.xhl.XHL_TtBetween2DaySpecificHour;
import com.gartaro.xhl.XHL_TtBetween2dayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtEveryDayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtEveryDaySpecificHour;
import com.gartaro.xhl.XHL_TtSpecificDayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtSpecificDaySpecificHour;

public class TimeTriggerFragment extends Fragment implements
		CalendarListener, OnCreateEventViewListener {
	public static String TAG = "TIME_TRIGGER_FRAGMENT";

	private ListView timeTriggerList;
	private EventView eventView;
	private CalendarView calendar;
	private TimeTriggerAdapter adapter;
	
	/**
	 * Selects the layout. When true, each picked day opens an EventFragment; when false, an
	 * EventView is shown beside the calendar column.
	 */
	private boolean isPhone = true;

	public TimeTriggerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout timeTriggerContainer = new LinearLayout(getActivity());
		timeTriggerContainer.setOrientation(LinearLayout.HORIZONTAL);
		timeTriggerContainer.setBackgroundColor(Color.argb(127, 27, 27, 27));

		LinearLayout mainColomn = new LinearLayout(getActivity());
		mainColomn.setOrientation(LinearLayout.VERTICAL);
		// A width of 0 with weight 1 lets the column take all the width the EventView leaves.
		LinearLayout.LayoutParams mainColomnParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mainColomn.setLayoutParams(mainColomnParams);
		timeTriggerContainer.addView(mainColomn);

		calendar = new CalendarView(getActivity());
		LinearLayout.LayoutParams calendarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		calendar.setLayoutParams(calendarParams);
		calendar.setCalendarListener(this);
		mainColomn.addView(calendar);

		timeTriggerList = new ListView(getActivity());
		// A height of 0 with weight 1 gives the list whatever height the calendar leaves.
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
		timeTriggerList.setLayoutParams(listParams);
		// The triggers come from whichever scene ScenesManager holds as current when this view is
		// built.
		adapter = new TimeTriggerAdapter(getActivity(), 
				ScenesManager.getInstance().getCurrentScene()
				.getTimeTriggers());
		timeTriggerList.setAdapter(adapter);
		mainColomn.addView(timeTriggerList);
		
		if(!isPhone) {
		eventView = new EventView(getActivity());
		LinearLayout.LayoutParams eventViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		eventView.setLayoutParams(eventViewParams);
		eventView.setGravity(Gravity.CENTER_VERTICAL);
		eventView.setOnCreateEventViewListener(this);
		timeTriggerContainer.addView(eventView);
		}

		return timeTriggerContainer;
	}

	@Override
	public void changeMonth(CalendarView c, int year, int month) {
		// Day views are only set to flagged here, never cleared, and a trigger type not tested
		// below flags nothing.
		for (XHL_TimeTrigger t : ScenesManager.getInstance().getCurrentScene().getTimeTriggers()) {
			if (t instanceof XHL_TtSpecificDaySpecificHour) {
				int date = ((XHL_TtSpecificDaySpecificHour) t).getTriggedDay();
				// Day codes are split with integer division into dateMonth and a number. 1225
				// gives month 12 and number 25, while 5 gives month 0, which passes the month test
				// for any month.
				int dateMonth = Math.round(date / 100);
				int dateNumber = date - dateMonth * 100;
				
				if (dateMonth != 0 && month != dateMonth)
					continue;
				
				for (int i = 0; i < c.getDayViewCount(); i++) {
					// The number is tested against both the day of month and the day-of-week
					// value, so one code can flag either a date or a weekday.
					if (dateNumber == c.getDayView(i).getDayOfMonth() || dateNumber == c.getDayView(i).getDayOfWeek().getValue()) {
						c.getDayView(i).setWithEvent(true);
					}
				}
			} else if (t instanceof XHL_TtSpecificDayBetween2hourRepeatedly) {
					// Uses the same decoding and matching as the specific-hour case above.
					int date = ((XHL_TtSpecificDayBetween2hourRepeatedly) t).getTriggedDay();
					int dateMonth = Math.round(date / 100);
					int dateNumber = date - dateMonth * 100;
					
					if (dateMonth != 0 && month != dateMonth)
						continue;
					
					for (int i = 0; i < c.getDayViewCount(); i++) {
						if (dateNumber == c.getDayView(i).getDayOfMonth() || dateNumber == c.getDayView(i).getDayOfWeek().getValue()) {
							c.getDayView(i).setWithEvent(true);
						}
					}
			} else if (t instanceof XHL_TtBetween2DaySpecificHour) {
				int dateS = ((XHL_TtBetween2DaySpecificHour) t).getStartingDay();
				
				// Only the starting day's month is checked; from the ending day, only its number
				// is kept, using the same split.
				int dateMonth = Math.round(dateS / 100);
				int dateSNumber = dateS - dateMonth * 100;
				
				int dateE = ((XHL_TtBetween2DaySpecificHour) t).getEndingDay();
				
				int dateENumber = dateE - Math.round(dateE / 100) * 100;
				
				if (dateMonth != 0 && month != dateMonth)
					continue;
				
				for (int i = 0; i < c.getDayViewCount(); i++) {
					// A day view is flagged when its day of month, or its day-of-week value, lies
					// between the start and end numbers inclusive: start 10 and end 15 flag days
					// 10 to 15.
					if ((dateSNumber <= c.getDayView(i).getDayOfMonth() && dateENumber >= c.getDayView(i).getDayOfMonth()) || (dateSNumber <= c.getDayView(i).getDayOfWeek().getValue() && dateENumber >= c.getDayView(i).getDayOfWeek().getValue())) {
						c.getDayView(i).setWithEvent(true);
					}
				}
			} else if (t instanceof XHL_TtBetween2dayBetween2hourRepeatedly) {
				int dateS = ((XHL_TtBetween2dayBetween2hourRepeatedly) t).getStartingDay();
				
				int dateMonth = Math.round(dateS / 100);
				int dateSNumber = dateS - dateMonth * 100;
				
				int dateE = ((XHL_TtBetween2dayBetween2hourRepeatedly) t).getEndingDay();
				
				int dateENumber = dateE - Math.round(dateE / 100) * 100;
				
				if (dateMonth != 0 && month != dateMonth)
					continue;
				
				for (int i = 0; i < c.getDayViewCount(); i++) {
					if ((dateSNumber <= c.getDayView(i).getDayOfMonth() && dateENumber >= c.getDayView(i).getDayOfMonth()) || (dateSNumber <= c.getDayView(i).getDayOfWeek().getValue() && dateENumber >= c.getDayView(i).getDayOfWeek().getValue())) {
						c.getDayView(i).setWithEvent(true);
					}
				}
			} else if (t instanceof XHL_TtEveryDayBetween2hourRepeatedly) {
				// Every-day triggers flag every day view shown, whatever the month.
				for (int i = 0; i < c.getDayViewCount(); i++) {
					c.getDayView(i).setWithEvent(true);
				}
			} else if (t instanceof XHL_TtEveryDaySpecificHour) {
				for (int i = 0; i < c.getDayViewCount(); i++) {
					c.getDayView(i).setWithEvent(true);
				}
			}
		}
	}

	@Override
	public void onSelectDay(int year, int month, int day) {
		// The wide layout edits the date in place. The phone layout opens an EventFragment only if
		// the fragment manager finds none under EventFragment.TAG.
		if (!isPhone) {
			eventView.setEventDate(year, month, day);
		} else if (getFragmentManager()
				.findFragmentByTag(EventFragment.TAG) == null) {
			EventFragment eventFragment = new EventFragment();
			eventFragment.setEventDate(year, month, day);
			// Registering this fragment routes the EventFragment's event report back to
			// onCreateEvent here.
			eventFragment.setOnCreateEventViewListener(this);

			// Adding to the back stack is what lets EventFragment's popBackStack return to this
			// screen.
			getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, eventFragment, ActivityFragment.TAG_MAIN_CONTAINER).commit();
		}
	}

	@Override
	public void onCreateEvent(EventView v, boolean isCreated, XHL_TimeTrigger currentTrigger) {
		// Both views are refreshed on every event report, whatever its isCreated value.
		calendar.refreshCalendar();
		adapter.notifyDataSetChanged();
	}
}
