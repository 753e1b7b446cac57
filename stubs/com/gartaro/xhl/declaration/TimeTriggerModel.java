/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): one time trigger of any
 * kind. The kinds share one set of fields, so that the natives of a parent class work on the
 * handles of its subclasses. Days are coded month*100+day and hours hour*100+minute (see
 * NativeTimeTrigger); a getter gives back what its setter stored.
 */
package com.gartaro.xhl.declaration;

final class TimeTriggerModel implements Cloneable
{
    long handle;
    int sunHourMode;
    int triggerHour;
    int hourOffset;
    int triggerDay;
    int startingDay;
    int endingDay;
    int startingHour;
    int endingHour;
    int repeatHour;

    /** A new trigger, registered under a handle of its own. */
    static long create()
    {
        TimeTriggerModel t = new TimeTriggerModel();
        t.handle = Handles.put(t);
        return t.handle;
    }

    static TimeTriggerModel of(long handle)
    {
        return Handles.get(handle, TimeTriggerModel.class);
    }

    /** A copy with the same values; its handle is still to be given. */
    TimeTriggerModel copy()
    {
        try
        {
            TimeTriggerModel t = (TimeTriggerModel) clone();
            t.handle = 0;
            return t;
        }
        catch (CloneNotSupportedException e)
        {
            throw new AssertionError(e);
        }
    }
}
