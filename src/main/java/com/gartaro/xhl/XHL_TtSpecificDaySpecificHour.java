package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeTtSpecificDaySpecificHour;

public class XHL_TtSpecificDaySpecificHour extends XHL_TtEveryDaySpecificHour{
	XHL_TtSpecificDaySpecificHour(long jtimeTrigger)
	{
		super(jtimeTrigger);
	}

	public XHL_TtSpecificDaySpecificHour()
	{
		this.jtimeTrigger = NativeTtSpecificDaySpecificHour.jTtSpecificDaySpecificHour1();
	}

	/** 
	 * Initialize time trigger.
	 * @param	Days	days : Days enum value
	 * @param	Months	month : Months	enum value
	 * @param   int hour
	 * @param   int minute
	 * @see Days
	 * @see Months 
	 */
	public XHL_TtSpecificDaySpecificHour(XHL_TimeTrigger.Days day,Months month,int hour, int minute)
	{
		// Enum numbers are sent, so Days above 31 select a weekday and EveryMonth sends 0. Hour
		// and minute go as plain ints, not a coded hour.
		this.jtimeTrigger = NativeTtSpecificDaySpecificHour.jTtSpecificDaySpecificHour2(day.getValue(), month.getValue(),hour,minute);
	}
	/** 
	 * Initialize time trigger.
	 * @param	int	day : Value 1 to 31
	 * @param	int hour : coded hour
	 */
	public XHL_TtSpecificDaySpecificHour(int day, int hour)
	{
		// Here the hour is a coded hour, and both values are narrowed to char.
		this.jtimeTrigger = NativeTtSpecificDaySpecificHour.jTtSpecificDaySpecificHour3((char)day, (char)hour);
	}
	/**
	 * Sets trigger day 
	 * @param triggerDay : trigger day : Value 1 to 31
	 */
	public void setTriggerDay(int triggerDay)
	{
		NativeTtSpecificDaySpecificHour.jsetTriggerDay(this.jtimeTrigger, (char)triggerDay);
	}
	/**
	 * Gets trigger day 
	 * @return	int	Value 1 to 31
	 */
	public int getTriggedDay()
	{
		return NativeTtSpecificDaySpecificHour.jgetTriggedDay(this.jtimeTrigger);
	}
}
