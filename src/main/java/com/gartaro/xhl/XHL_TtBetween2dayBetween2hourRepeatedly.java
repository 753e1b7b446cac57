package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeTtBetween2dayBetween2hourRepeatedly;

/**
 * Adds a starting and ending day to the inherited repeated hour range.
 */
public class XHL_TtBetween2dayBetween2hourRepeatedly extends XHL_TtEveryDayBetween2hourRepeatedly{

	XHL_TtBetween2dayBetween2hourRepeatedly(long jtimeTrigger) {
		super(jtimeTrigger);
	}
	public XHL_TtBetween2dayBetween2hourRepeatedly() {
		// Runs after the implicit parent constructor, so this native object is the one the wrapper
		// keeps.
		this.jtimeTrigger = NativeTtBetween2dayBetween2hourRepeatedly.jTtBetween2dayBetween2hourRepeatedly();
	}
	/** 
	 * Sets starting day
	 * @param	int	startingDay :  Value 1 to 31
	 */
	public void setStartingDay(int startingDay)
	{
		// The day is narrowed to char. Values 1 to 31 are expected.
		NativeTtBetween2dayBetween2hourRepeatedly.jsetStartingDay(this.jtimeTrigger, (char)startingDay);
	}
	/** 
	 * Gets starting day
	 * @return	int	Value 1 to 31
	 */
	public int getStartingDay()
	{
		return NativeTtBetween2dayBetween2hourRepeatedly.jgetStartingDay(this.jtimeTrigger);
	}
	/** 
	 * Sets ending day
	 * @param	int	endingDay :  Value 1 to 31
	 */
	public void setEndingDay(int endingDay)
	{
		NativeTtBetween2dayBetween2hourRepeatedly.jsetEndingDay(this.jtimeTrigger, (char)endingDay);
	}
	/** 
	 * Gets ending day
	 * @return	int	Value 1 to 31
	 */
	public int getEndingDay()
	{
		return NativeTtBetween2dayBetween2hourRepeatedly.jgetEndingDay(this.jtimeTrigger);
	}
}
