/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the codes of time
 * triggers. A coded day is month*100+day (month 0: every month; days 32-38: Sunday to Saturday),
 * as TimeTriggerFragment decodes it; a coded hour is hour*100+minute in the same way.
 */
package com.gartaro.xhl.declaration;

public final class NativeTimeTrigger
{
    private NativeTimeTrigger() {}

    public static int jtoCodedHour(char hour, char minut)
    {
        return hour * 100 + minut;
    }

    public static int jtoCodedDay(char day, char month)
    {
        return month * 100 + day;
    }
}
