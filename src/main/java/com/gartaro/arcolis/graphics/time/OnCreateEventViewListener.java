/*
 * Callback an EventView uses to report an event's outcome and its time trigger.
 */
package com.gartaro.arcolis.graphics.time;

import com.gartaro.xhl.XHL_TimeTrigger;

public interface OnCreateEventViewListener {

	public void onCreateEvent(EventView v, boolean isCreated, XHL_TimeTrigger currentTrigger);

}
