package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeTtBetween2DaySpecificHour;

/**
 * Adds a starting and ending day to the inherited specific-hour trigger.
 */
public class XHL_TtBetween2DaySpecificHour extends XHL_TtEveryDaySpecificHour {

	XHL_TtBetween2DaySpecificHour(long jtimeTrigger) {
		super(jtimeTrigger);
	}
	public XHL_TtBetween2DaySpecificHour() {
		// Runs after the implicit parent constructor, so this native object is the one the wrapper
		// keeps.
		this.jtimeTrigger = NativeTtBetween2DaySpecificHour.jTtBetween2DaySpecificHour();
	}
	/** 
	 * Sets starting day
	 * @param	int	startingDay :  Value 1 to 31
	 */
	
	public void setStartingDay(int startingDay)
	{
		// The day is narrowed to char. Values 1 to 31 are expected.
		NativeTtBetween2DaySpecificHour.jsetStartingDay(this.jtimeTrigger, (char)startingDay);
	}
	/** 
	 * Gets starting day
	 * @return	int	Value 1 to 31
	 */
	public int getStartingDay()
	{
		return NativeTtBetween2DaySpecificHour.jgetStartingDay(this.jtimeTrigger);
	}
	/** 
	 * Sets ending day
	 * @param	int	endingDay :  Value 1 to 31
	 */
	public void setEndingDay(int endingDay)
	{
		NativeTtBetween2DaySpecificHour.jsetEndingDay(this.jtimeTrigger, (char)endingDay);
	}
	/** 
	 * Gets ending day
	 * @return	int	Value 1 to 31
	 */
	public int getEndingDay()
	{
		return NativeTtBetween2DaySpecificHour.jgetEndingDay(this.jtimeTrigger);
	}
}
