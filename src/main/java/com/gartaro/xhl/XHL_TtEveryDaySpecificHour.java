/*
 * Wraps a native daily time trigger whose handle is kept in the inherited jtimeTrigger field. Each
 * public constructor creates the native object through a different factory, and every accessor
 * passes that handle to NativeTtEveryDaySpecificHour. The static helpers return ints that native
 * code computes from an hour and minute relative to sunrise or sunset.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeTtEveryDaySpecificHour;

public class XHL_TtEveryDaySpecificHour extends XHL_TimeTrigger
{
	XHL_TtEveryDaySpecificHour(long jtimeTrigger)
	{
		super(jtimeTrigger);
	}
	/**
	 * The values 0, 1 and 2 equal the ordinals, and getSunHourMode relies on that.
	 */
	public static enum SunHourMode {

		SHM_None(0),
		SHM_SunRise(1),
		SHM_SunSet(2);
		 private final int value;

			SunHourMode(int value)
			{
				this.value = value;
			}
			public int getValue(){
				return this.value;
			}
		
	};
	
	public XHL_TtEveryDaySpecificHour()
	{
		this.jtimeTrigger = NativeTtEveryDaySpecificHour.jTtEveryDaySpecificHour1();
	}
	
	public XHL_TtEveryDaySpecificHour(int codedHour)
	{
		// The char cast keeps only the low 16 bits as unsigned, so -1 becomes 65535 before it
		// reaches native code.
		this.jtimeTrigger = NativeTtEveryDaySpecificHour.jTtEveryDaySpecificHour2((char)codedHour);
	}
	public XHL_TtEveryDaySpecificHour(int sunPhase,int codedHour)
	{
		// Unlike the one-argument form, both ints are passed through without a cast.
		this.jtimeTrigger = NativeTtEveryDaySpecificHour.jTtEveryDaySpecificHour3(sunPhase,codedHour);
	}
	/** Sets the sun hour mode.
 * @param	SunHourMode	sunHourMode
 * @see SunHourMode */
	public void setSunHourMode(SunHourMode sunHourMode)
	{
		NativeTtEveryDaySpecificHour.jsetSunHourMode(jtimeTrigger, sunHourMode.getValue());
	}
	public SunHourMode getSunHourMode()
	{
		// Uses the native int as an ordinal into values(): 2 gives SHM_SunSet, and a value outside
		// 0 to 2 throws ArrayIndexOutOfBoundsException.
		return SunHourMode.values()[NativeTtEveryDaySpecificHour.jgetSunHourMode(jtimeTrigger)];
	}
	public void setTriggerHour(int codedHour)
	{
		NativeTtEveryDaySpecificHour.jsetTriggerHour1(jtimeTrigger, (char)codedHour);
	}

	/**
	 * Both arguments go to native code as full ints, with no char narrowing as in the one-argument
	 * overload.
	 */
	public void setTriggerHour(int codedHour, int offset)
	{
		NativeTtEveryDaySpecificHour.jsetTriggerHour2(jtimeTrigger, codedHour, offset);
	}
	public int getTriggerHour()
	{
		return NativeTtEveryDaySpecificHour.jgetTriggerHour(jtimeTrigger);
	}
	
	public static int AfterSunrise(int hour,int minute)
	{
		return NativeTtEveryDaySpecificHour.jAfterSunrise(hour, minute);
	}
	
	public static int BeforeSunrise(int hour,int minute)
	{
		return NativeTtEveryDaySpecificHour.jBeforeSunrise(hour, minute);
	}
	
	public static int AfterSunset(int hour,int minute)
	{
		return NativeTtEveryDaySpecificHour.jAfterSunset(hour, minute);
	}
	
	public static int BeforeSunset(int hour,int minute)
	{
		return NativeTtEveryDaySpecificHour.jBeforeSunset(hour, minute);
	}

}
