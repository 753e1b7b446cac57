/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a trigger at one hour of
 * one day (see TimeTriggerModel). The day is coded month*100+day, the hour hour*100+minute.
 */
package com.gartaro.xhl.declaration;

public final class NativeTtSpecificDaySpecificHour
{
    private NativeTtSpecificDaySpecificHour() {}

    public static long jTtSpecificDaySpecificHour1()
    {
        return TimeTriggerModel.create();
    }

    public static long jTtSpecificDaySpecificHour2(int day, int month, int hour, int minute)
    {
        long h = TimeTriggerModel.create();
        TimeTriggerModel.of(h).triggerDay = NativeTimeTrigger.jtoCodedDay((char) day, (char) month);
        TimeTriggerModel.of(h).triggerHour = NativeTimeTrigger.jtoCodedHour((char) hour, (char) minute);
        return h;
    }

    public static long jTtSpecificDaySpecificHour3(char day, char codedHour)
    {
        long h = TimeTriggerModel.create();
        TimeTriggerModel.of(h).triggerDay = day;
        TimeTriggerModel.of(h).triggerHour = codedHour;
        return h;
    }

    public static void jsetTriggerDay(long jtimeTrigger, char triggerDay)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (t != null)
            t.triggerDay = triggerDay;
    }

    public static int jgetTriggedDay(long jtimeTrigger)
    {
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        return t == null ? 0 : t.triggerDay;
    }
}
