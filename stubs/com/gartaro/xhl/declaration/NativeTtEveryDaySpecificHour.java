/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a trigger at one hour of
 * every day, the hour fixed or taken from sunrise or sunset (see TimeTriggerModel). The sun
 * helpers code an offset from sunrise or sunset: hour*100+minute after it, negative before it.
 */
package com.gartaro.xhl.declaration;

public final class NativeTtEveryDaySpecificHour
{
    private NativeTtEveryDaySpecificHour() {}

    public static long jTtEveryDaySpecificHour1()
    {
        return TimeTriggerModel.create();
    }

    public static long jTtEveryDaySpecificHour2(char codedHour)
    {
        long h = TimeTriggerModel.create();
        TimeTriggerModel.of(h).triggerHour = codedHour;
        return h;
    }

    public static long jTtEveryDaySpecificHour3(int sunPhase, int codedHour)
    {
        long h = TimeTriggerModel.create();
        TimeTriggerModel.of(h).sunHourMode = sunPhase;
        TimeTriggerModel.of(h).triggerHour = codedHour;
        return h;
    }

    public static void jsetSunHourMode(long jtimeTrigger, int sunHourMode)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.sunHourMode = sunHourMode;
    }

    public static int jgetSunHourMode(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.sunHourMode;
    }

    public static void jsetTriggerHour1(long jtimeTrigger, char codedHour)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.triggerHour = codedHour;
    }

    public static void jsetTriggerHour2(long jtimeTrigger, int codedHour, int offset)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
        {
            t.triggerHour = codedHour;
            t.hourOffset = offset;
        }
    }

    public static int jgetTriggerHour(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.triggerHour;
    }

    public static int jAfterSunrise(int hour, int minute)
    {
        return hour * 100 + minute;
    }

    public static int jBeforeSunrise(int hour, int minute)
    {
        return -(hour * 100 + minute);
    }

    public static int jAfterSunset(int hour, int minute)
    {
        return hour * 100 + minute;
    }

    public static int jBeforeSunset(int hour, int minute)
    {
        return -(hour * 100 + minute);
    }
}
