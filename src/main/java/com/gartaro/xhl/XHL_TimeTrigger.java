package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeTimeTrigger;

/**
 * Base for time triggers. jtimeTrigger holds the native object pointer, which subclass
 * constructors assign.
 */
public class XHL_TimeTrigger
{

	protected long jtimeTrigger;

	XHL_TimeTrigger(long jtimeTrigger)
	{
		this.jtimeTrigger = jtimeTrigger;
	}

	/**
	 * Leaves jtimeTrigger at 0 for subclass constructors to set.
	 */
	public XHL_TimeTrigger() {
	}

	public long getCppPtr() 
	{
		return this.jtimeTrigger;
	}
	        
	        
	/**
	 * Coded hour as sent by time triggers.
	 * 
	 * @param hour
	 * @param minut
	 */
	public static int toCodedHour(int hour, int minut)
	{
		// The char casts keep only the low 16 bits, so -1 arrives as 65535.
		return NativeTimeTrigger.jtoCodedHour((char)hour, (char)minut);
	}
	/**
	 * Coded day as sent by time triggers.
	 * 
	 * @param day
	 * @param month
	 */
	public static int toCodedDay(int day, int month)
	{
		return NativeTimeTrigger.jtoCodedDay((char)day, (char)month);
	}

	/**
	 * One element of the days enum
	 * @see Days
	 * @see XHL_TtSpecificDaySpecificHour#XHL_TtSpecificDaySpecificHour(Days, Months, int, int)
	 */
	public static enum Days
	{	    
	    	Day1(1),Day2(2),Day3(3),Day4(4),Day5(5),Day6(6),Day7(7),Day8(8),Day9(9),
	    	Day10(10),Day11(11),Day12(12),Day13(13),Day14(14),Day15(15),Day16(16),Day17(17),Day18(18),Day19(19),Day20(20),
	    	Day21(21),Day22(22),Day23(23),Day24(24),Day25(25),Day26(26),Day27(27),Day28(28),Day29(29),Day30(30),Day31(31),
	    	/**
	    	 * Weekdays continue after the day-of-month numbers (Sunday 32 to Saturday 38), so one
	    	 * value carries either kind.
	    	 */
	    	Sunday(32),Monday(33),Tuesday(34),Wednesday(35),Thursday(36),Friday(37),Saturday(38); 
			private final int value;
			
			Days(int value)
			{
				this.value = value;
			}
			public int getValue()
			{
				return this.value;
			}
			
	}

	/**
	 * One element of the Month enum
	 * @see Months
	 * @see XHL_TtSpecificDaySpecificHour#XHL_TtSpecificDaySpecificHour(Days, Months, int, int)
	 */
	public static enum Months
	{
		/**
		 * 0 means every month. 1 to 12 are the calendar months.
		 */
		EveryMonth(0),January(1),February(2),March(3),April(4),May(5),June(6),July(7),August(8),September(9),October(10),November(11),December(12);	        
	        private final int value;

		Months(int value)
		{
			this.value = value;
		}
		public int getValue(){
			return this.value;
		}
	}

}
