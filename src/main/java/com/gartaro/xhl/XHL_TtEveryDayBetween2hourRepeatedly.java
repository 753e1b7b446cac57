package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeTtEveryDayBetween2hourRepeatedly;

/**
 * Holds a repeat hour plus a starting and ending hour. All three are coded hours from toCodedHour.
 */
public class XHL_TtEveryDayBetween2hourRepeatedly extends XHL_TimeTrigger {
	XHL_TtEveryDayBetween2hourRepeatedly(long jtimeTrigger) {
		super(jtimeTrigger);
	}
	public XHL_TtEveryDayBetween2hourRepeatedly() {
		// The implicit super() leaves jtimeTrigger at 0. The native object is created here.
		this.jtimeTrigger = NativeTtEveryDayBetween2hourRepeatedly.jTtEveryDayBetween2hourRepeatedly();
	}
	/** 
	 * Sets repeat hour.
	 * @param	int	hour : coded hour
	 * @see XHL_TimeTrigger#toCodedHour
	 */
	public void setRepeatHour(int hour)
	{
		// Coded hours are narrowed to char, so values above 65535 lose their high bits.
		NativeTtEveryDayBetween2hourRepeatedly.jsetRepeatHour(this.jtimeTrigger, (char)hour);
	}
	/** 
	 * Gets repeat hour.
	 * @return coded hour
	 * @see XHL_TimeTrigger#toCodedHour 
	 */
	public int getRepeatHour()
	{
		return NativeTtEveryDayBetween2hourRepeatedly.jgetRepeatHour(this.jtimeTrigger);
	}
	
	
	
	
	/** 
	 * Sets starting hour
	 * @param	int	hour : coded hour
	 * @see XHL_TimeTrigger#toCodedHour
	 */
	public void setStartingHour(int hour)
	{
		NativeTtEveryDayBetween2hourRepeatedly.jsetStartingHour(this.jtimeTrigger, (char)hour);
	}
	/** 
	 * Gets starting hour
	 * @return coded hour
	 * @see XHL_TimeTrigger#toCodedHour
	 */
	public int getStartingHour()
	{
		return NativeTtEveryDayBetween2hourRepeatedly.jgetStartingHour(this.jtimeTrigger);
	}
	/** 
	 * Sets ending hour
	 * @param	int	hour : coded hour
	 * @see XHL_TimeTrigger#toCodedHour
	 */
	public void setEndingHour(int hour)
	{
		NativeTtEveryDayBetween2hourRepeatedly.jsetEndingHour(this.jtimeTrigger, (char)hour);
	}
	/** 
	 * Gets ending hour
	 * @return coded hour
	 * @see XHL_TimeTrigger#toCodedHour
	 */	
	public int getEndingHour()
	{
		return NativeTtEveryDayBetween2hourRepeatedly.jgetEndingHour(this.jtimeTrigger);
	}
}
