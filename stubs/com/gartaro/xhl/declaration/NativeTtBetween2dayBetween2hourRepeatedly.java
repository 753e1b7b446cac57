/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a trigger repeated between
 * two hours of each day between two days (see TimeTriggerModel). Days are coded month*100+day.
 */
package com.gartaro.xhl.declaration;

public final class NativeTtBetween2dayBetween2hourRepeatedly
{
    private NativeTtBetween2dayBetween2hourRepeatedly() {}

    public static long jTtBetween2dayBetween2hourRepeatedly()
    {
        return TimeTriggerModel.create();
    }

    public static void jsetStartingDay(long jtimeTrigger, char startingDay)
    {
        NativeTtBetween2DaySpecificHour.jsetStartingDay(jtimeTrigger, startingDay);
    }

    public static int jgetStartingDay(long jtimeTrigger)
    {
        return NativeTtBetween2DaySpecificHour.jgetStartingDay(jtimeTrigger);
    }

    public static void jsetEndingDay(long jtimeTrigger, char endingDay)
    {
        NativeTtBetween2DaySpecificHour.jsetEndingDay(jtimeTrigger, endingDay);
    }

    public static int jgetEndingDay(long jtimeTrigger)
    {
        return NativeTtBetween2DaySpecificHour.jgetEndingDay(jtimeTrigger);
    }
}
