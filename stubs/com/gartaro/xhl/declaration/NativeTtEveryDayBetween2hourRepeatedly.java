/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a trigger repeated between
 * two hours of every day (see TimeTriggerModel). Hours are coded hour*100+minute.
 */
package com.gartaro.xhl.declaration;

/**
 * Each call works on a TimeTriggerModel found by its handle; setters on an unknown handle do
 * nothing, and getters then give 0.
 */
public final class NativeTtEveryDayBetween2hourRepeatedly
{
    private NativeTtEveryDayBetween2hourRepeatedly() {}

    public static long jTtEveryDayBetween2hourRepeatedly()
    {
        return TimeTriggerModel.create();
    }

    public static void jsetRepeatHour(long jtimeTrigger, char hour)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.repeatHour = hour;
    }

    public static int jgetRepeatHour(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.repeatHour;
    }

    public static void jsetStartingHour(long jtimeTrigger, char hour)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.startingHour = hour;
    }

    public static int jgetStartingHour(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.startingHour;
    }

    public static void jsetEndingHour(long jtimeTrigger, char hour)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.endingHour = hour;
    }

    public static int jgetEndingHour(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.endingHour;
    }
}
