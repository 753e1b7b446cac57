/*
 * Robolectric tests of the time-trigger calendar. One test goes through the whole app: scene
 * settings, the "Time triggering" preference, a picked day, then the event view's hour fields. It
 * checks the stored trigger, the trigger list and the day marks. The other tests build a
 * CalendarView on a bare Activity and move it between months by tapping its header arrows. They
 * check a month that starts on a Sunday, marking that continues past a trigger of another month,
 * and the month reported after leaving a 31st.
 */
package com.gartaro.arcolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonDetails;
import com.gartaro.arcolis.graphics.time.CalendarListener;
import com.gartaro.arcolis.graphics.time.CalendarView;
import com.gartaro.arcolis.graphics.time.EventView;
import com.gartaro.arcolis.graphics.time.TimeTriggerFragment;
import com.gartaro.xhl.XHL_TimeTrigger;
import com.gartaro.xhl.XHL_TtSpecificDaySpecificHour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class TimeTriggersTest
{
    /** Scene settings, time triggers, a picked day, a trigger on it: listed and its day marked. */
    @Test
    public void triggerOnPickedDayIsListedAndMarked()
    {
        ActivityFragment activity = AppRunner.start();
        Scene scene = ScenesManager.getInstance().addScene("Clock", Scene.STATIC, 0, true);
        ScenesManager.getInstance().setCurrentScene(scene);
        ((ViewGroup) AppRunner.find(main(activity), ButtonDetails.class)).getChildAt(2).performClick(); // settings
        AppRunner.idle();

        // Every preference row whose title matches is clicked, wherever it sits in the list.
        ListView prefs = main(activity).findViewById(android.R.id.list);
        for (int i = 0; i < prefs.getCount(); i++)
            if ("Time triggering".equals(String.valueOf(((Preference) prefs.getItemAtPosition(i)).getTitle())))
                prefs.performItemClick(null, i, i);
        AppRunner.idle();

        // The picked day always differs from today's date: on the 10th the test picks the 11th,
        // otherwise the 10th.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10;
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Day views are indexed from zero, so day 10 is view 9.
        AppRunner.find(main(activity), CalendarView.class).getDayView(day - 1).performClick();
        AppRunner.idle();

        EventView event = AppRunner.find(main(activity), EventView.class);
        // Children 1 and 3 of the hours row are the hour and minute fields, with a separator
        // between them.
        ViewGroup hours = (ViewGroup) event.getChildAt(1); // "Debut horaire" hh : mm
        ((EditText) hours.getChildAt(1)).setText("20");
        ((EditText) hours.getChildAt(3)).setText("30");
        // OK is the first cell of the event view's last row.
        ViewGroup okRow = (ViewGroup) event.getChildAt(event.getChildCount() - 1);
        okRow.getChildAt(0).performClick();
        AppRunner.idle();

        assertEquals(1, scene.getTimeTriggers().size());
        // The stored day is coded as month × 100 + day, so March 10 would be 310.
        assertEquals(month * 100 + day, ((XHL_TtSpecificDaySpecificHour) scene.getTimeTriggers().get(0)).getTriggedDay());
        assertEquals(1, AppRunner.find(main(activity), ListView.class).getAdapter().getCount());
        CalendarView calendar = AppRunner.find(main(activity), CalendarView.class);
        // The picked day is marked and the next one is not, so only the trigger's day gets a mark.
        assertTrue(calendar.getDayView(day - 1).isWithEvent());
        assertFalse(calendar.getDayView(day).isWithEvent());
    }

    /** March 2026 starts on a Sunday, the last cell of its first week: day 31 still has its view. */
    @Test
    public void lastDayOfMonthStartingOnSundayHasAView()
    {
        CalendarView c = new CalendarView(activity());
        showMonth(c, 2026, 3);
        // Index 30 holds the 31st.
        assertEquals(31, c.getDayView(30).getDayOfMonth());
    }

    /** A trigger of another month is skipped: the triggers after it are still marked. */
    @Test
    public void triggerOfAnotherMonthDoesNotStopMarking()
    {
        // The scene manager is reset without starting the app.
        ScenesManager.initInstance();
        Scene scene = ScenesManager.getInstance().addScene("Marks", Scene.STATIC, 0, false);
        ScenesManager.getInstance().setCurrentScene(scene);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // month % 12 + 1 is the next month, wrapping 12 to 1. It is added first, so marking must
        // go past it to reach the trigger of this month.
        scene.getTimeTriggers().add(onDay(15, month % 12 + 1));
        scene.getTimeTriggers().add(onDay(15, month));

        CalendarView c = new CalendarView(activity());
        c.setCalendarListener(new TimeTriggerFragment());
        c.refreshCalendar();
        // View 14 is day 15 of the current month.
        assertTrue(c.getDayView(14).isWithEvent());
    }

    /** On a 31st, moving to a shorter month: a picked day names that month (as the title does). */
    @Test
    public void shorterMonthAfterThe31stKeepsItsName() throws Exception
    {
        CalendarView c = new CalendarView(activity());
        showMonth(c, 2026, 1);
        // The private field "calendar" is set to 31 January 2026, so the month change starts from
        // a 31st.
        Field today = CalendarView.class.getDeclaredField("calendar");
        today.setAccessible(true);
        today.set(c, new GregorianCalendar(2026, Calendar.JANUARY, 31));
        final int[] picked = new int[1];
        c.setCalendarListener(new CalendarListener()
        {
            @Override
            public void onSelectDay(int year, int month, int day)
            {
                // Only the month argument is kept; 2 means February, counted from one.
                picked[0] = month;
            }

            @Override
            public void changeMonth(CalendarView cv, int year, int month)
            {
            }
        });

        tap(c, 1); // to February
        c.getDayView(0).performClick();
        assertEquals(2, picked[0]);
    }

    private static Activity activity()
    {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Device.initInstance(a);
        return a;
    }

    private static XHL_TimeTrigger onDay(int day, int month)
    {
        XHL_TtSpecificDaySpecificHour t = new XHL_TtSpecificDaySpecificHour();
        t.setTriggerDay(XHL_TimeTrigger.toCodedDay(day, month));
        t.setTriggerHour(XHL_TimeTrigger.toCodedHour(20, 30));
        return t;
    }

    /** From a new calendar, which shows the month of today, to the given one. */
    private static void showMonth(CalendarView c, int year, int month)
    {
        Calendar now = Calendar.getInstance();
        // The offset counts months: for target March 2026 seen from January 2025 (MONTH 0), it is
        // 2026 × 12 + 2 − 2025 × 12 = 14 taps forward.
        tap(c, year * 12 + month - 1 - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)));
    }

    /** Taps the next arrow (months > 0) or the previous one. */
    private static void tap(CalendarView c, int months)
    {
        // In the header row, child 0 is the previous arrow and child 2 the next one. A count of
        // zero taps nothing.
        View arrow = ((ViewGroup) c.getChildAt(0)).getChildAt(months < 0 ? 0 : 2);
        for (int i = 0; i < Math.abs(months); i++)
            arrow.performClick();
    }

    private static View main(Activity a)
    {
        return a.findViewById(R.id.main_frame);
    }
}
