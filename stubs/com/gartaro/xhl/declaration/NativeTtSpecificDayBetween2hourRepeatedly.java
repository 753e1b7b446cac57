/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a trigger repeated between
 * two hours of one day (see TimeTriggerModel). The day is coded month*100+day.
 */
package com.gartaro.xhl.declaration;

public final class NativeTtSpecificDayBetween2hourRepeatedly
{
    private NativeTtSpecificDayBetween2hourRepeatedly() {}

    public static long jTtSpecificDayBetween2hourRepeatedly()
    {
        return TimeTriggerModel.create();
    }

    public static void jsetTriggerDay(long jtimeTrigger, char triggerDay)
    {
        NativeTtSpecificDaySpecificHour.jsetTriggerDay(jtimeTrigger, triggerDay);
    }

    public static int jgetTriggedDay(long jtimeTrigger)
    {
        return NativeTtSpecificDaySpecificHour.jgetTriggedDay(jtimeTrigger);
    }
}
