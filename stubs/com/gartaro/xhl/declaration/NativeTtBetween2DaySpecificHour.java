/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a trigger at one hour of
 * each day between two days (see TimeTriggerModel). Days are coded month*100+day.
 */
package com.gartaro.xhl.declaration;

public final class NativeTtBetween2DaySpecificHour
{
    private NativeTtBetween2DaySpecificHour() {}

    public static long jTtBetween2DaySpecificHour()
    {
        return TimeTriggerModel.create();
    }

    public static void jsetStartingDay(long jtimeTrigger, char startingDay)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.startingDay = startingDay;
    }

    public static int jgetStartingDay(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.startingDay;
    }

    public static void jsetEndingDay(long jtimeTrigger, char endingDay)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.endingDay = endingDay;
    }

    public static int jgetEndingDay(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.endingDay;
    }
}
