/*
 * Builds one time trigger of each of three kinds, places them in a TimeTriggerAdapter on a
 * Robolectric activity, and checks the French sentence that each row view shows for them.
 */
package com.gartaro.arcolis.graphics.time;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.xhl.XHL_TimeTrigger;
import com.gartaro.xhl.XHL_TtBetween2dayBetween2hourRepeatedly;
import com.gartaro.xhl.XHL_TtEveryDaySpecificHour;
import com.gartaro.xhl.XHL_TtSpecificDaySpecificHour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeTriggerAdapterTest
{
    /** A row names the kind, the days (month*100+day, 32-38 week days, month 0 any) and the coded hours. */
    @Test
    public void rowsSayKindDaysAndHours()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Device.initInstance(activity);

        XHL_TtSpecificDaySpecificHour christmas = new XHL_TtSpecificDaySpecificHour();
        christmas.setTriggerDay(XHL_TimeTrigger.toCodedDay(25, 12));
        christmas.setTriggerHour(XHL_TimeTrigger.toCodedHour(20, 30));

        XHL_TtBetween2dayBetween2hourRepeatedly workdays = new XHL_TtBetween2dayBetween2hourRepeatedly();
        // Week days are coded with month 0. The row names them in French (Lundi, Vendredi), where
        // the fixed-date trigger gets a dd/MM date such as 25/12.
        workdays.setStartingDay(XHL_TimeTrigger.toCodedDay(XHL_TimeTrigger.Days.Monday.getValue(), 0));
        workdays.setEndingDay(XHL_TimeTrigger.toCodedDay(XHL_TimeTrigger.Days.Friday.getValue(), 0));
        workdays.setStartingHour(XHL_TimeTrigger.toCodedHour(8, 0));
        // Hours are shown zero-padded to two digits: 8:00 gives 08:00, 18:05 stays 18:05, and the
        // 0:15 repeat below gives 00:15.
        workdays.setEndingHour(XHL_TimeTrigger.toCodedHour(18, 5));
        workdays.setRepeatHour(XHL_TimeTrigger.toCodedHour(0, 15));

        XHL_TtEveryDaySpecificHour daily = new XHL_TtEveryDaySpecificHour();
        daily.setTriggerHour(XHL_TimeTrigger.toCodedHour(7, 0));

        // Rows follow the list order, so positions 0, 1 and 2 are the Christmas, workday and daily
        // triggers.
        TimeTriggerAdapter adapter = new TimeTriggerAdapter(activity, new ArrayList<XHL_TimeTrigger>(Arrays.asList(christmas, workdays, daily)));
        assertEquals("Le 25/12 à 20:30", row(adapter, 0));
        assertEquals("Entre le Lundi et le Vendredi de 08:00 à 18:05, toutes les 00:15", row(adapter, 1));
        assertEquals("Chaque jour à 07:00", row(adapter, 2));
    }

    private static String row(TimeTriggerAdapter adapter, int position)
    {
        // No recycled view and no parent are passed, so the adapter must build the row itself, and
        // the test reads that row as a TextView.
        return ((TextView) adapter.getView(position, null, null)).getText().toString();
    }
}
