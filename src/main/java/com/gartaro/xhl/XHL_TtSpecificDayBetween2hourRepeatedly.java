package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeTtSpecificDayBetween2hourRepeatedly;

/**
 * Adds a single trigger day to the inherited repeated hour range.
 */
public class XHL_TtSpecificDayBetween2hourRepeatedly extends
		XHL_TtEveryDayBetween2hourRepeatedly {

	XHL_TtSpecificDayBetween2hourRepeatedly(long jtimeTrigger) {
		super(jtimeTrigger);
	}
	public XHL_TtSpecificDayBetween2hourRepeatedly() {
		this.jtimeTrigger = NativeTtSpecificDayBetween2hourRepeatedly.jTtSpecificDayBetween2hourRepeatedly();
	}
	/**
	* Sets trigger day 
	* @param triggerDay : trigger day : Value 1 to 31
	*/
	public void setTriggerDay(int triggerDay)
	{
		// The day is narrowed to char. Values 1 to 31 are expected.
		NativeTtSpecificDayBetween2hourRepeatedly.jsetTriggerDay(this.jtimeTrigger, (char)triggerDay);
	}
	/**
	* Gets trigger day 
	* @return	int	Value 1 to 31
	*/
	public int getTriggedDay()
	{
		return NativeTtSpecificDayBetween2hourRepeatedly.jgetTriggedDay(this.jtimeTrigger);
	}
}
