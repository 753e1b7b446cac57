/*
 * Shows a single EventView for one chosen date as a whole fragment. The date is stored by
 * setEventDate before any view exists and is handed to the EventView in onCreateView. When the
 * EventView reports an event, this fragment pops the back stack and then forwards the same call to
 * its own listener.
 */
package com.gartaro.arcolis.graphics.time;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.xhl.XHL_TimeTrigger;

public class EventFragment extends Fragment implements OnCreateEventViewListener {
	public static String TAG = "EVENT_FRAGMENT";
	public static int PADDING = Device.dpToPx(20);

	private EventView eventView;
	private OnCreateEventViewListener oListener;
	
	/**
	 * The date handed to the EventView; each part stays 0 if setEventDate is not called before the
	 * view is created.
	 */
	private int year, month, day;
	
	public EventFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		LinearLayout eventLayout = new LinearLayout(getActivity());
		eventView = new EventView(getActivity());
		LinearLayout.LayoutParams eventViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		eventView.setLayoutParams(eventViewParams);
		eventView.setGravity(Gravity.CENTER_VERTICAL);
		eventView.setOnCreateEventViewListener(this);
		eventView.setEventDate(year, month, day);
		eventLayout.addView(eventView);
		
		return eventLayout;
	}
	
	/**
	 * Call before the fragment is shown: its eventView takes the date when it is created.
	 */
	public void setEventDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}
	
	public int getYear() {
		return this.year;
	}
	
	public int getMonth() {
		return this.month;
	}
	
	public int getDay() {
		return this.day;
	}

	@Override
	public void onCreateEvent(EventView v, boolean isCreated, XHL_TimeTrigger currentTrigger) {
		// Popping first returns to the previous back-stack entry. The listener is optional and is
		// skipped when null.
		getFragmentManager().popBackStack();
		if (oListener != null) {
			oListener.onCreateEvent(v, isCreated, currentTrigger);
		}
	}

	public void setOnCreateEventViewListener(
			OnCreateEventViewListener onCreateEventViewListener) {
		this.oListener = onCreateEventViewListener;
	}
}
