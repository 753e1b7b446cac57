/*
 * Robolectric tests of the shared dialogs. Each dialog is shown on a real activity, and the main
 * looper is idled so that the fragment transaction runs. Each test then reaches the dialog's text
 * and buttons by child position in its view tree. again recreates the activity so the framework
 * rebuilds the dialog from saved state; closesOnItsFirstButton clicks and checks the dialog is
 * gone.
 */
package com.gartaro.androidaddons.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest
{
    @Test
    public void showsTheTextAndClosesOnItsButton()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.show(activity, "No file available");
        // show only commits the transaction. Idling the main looper runs it, so getView has a view
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = (ViewGroup) dialog.getView();
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().equals("No file available"));
        // The path is content, then its second child (the button row), its first cell, and the
        // button in that cell.
        View ok = ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the dismiss transaction has run, the fragment is no longer added.
        assertFalse(dialog.isAdded());
    }

    /**
     * A dialog that the framework builds again (a configuration change) keeps its text and list; the
     * ones whose answer goes to a listener, which is not kept, close on a click.
     */
    @Test
    public void dialogsBuiltAgainKeepTheirTextAndClose()
    {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        new AlertDialogFragment().show(controller.get(), "No file available");
        assertEquals("No file available", text(again(controller)));

        new ConfirmDialogFragement().show(controller.get(), "Save the show?");
        assertEquals("Save the show?", text(again(controller)));
        closesOnItsFirstButton(controller);

        new InfoDialogFragement().show(controller.get(), "Done");
        assertEquals("Done", text(again(controller)));
        closesOnItsFirstButton(controller);

        WheelNumberDialog wheel = new WheelNumberDialog();
        wheel.setList(new String[] {"1", "2", "3"});
        wheel.show(controller.get(), "Universe");
        // Three entries give indexes 0 to 2, so a max of 2 shows that the list survived the
        // rebuild. The picker sits at child 1, after the text.
        assertEquals(2, ((NumberPicker) ((ViewGroup) again(controller).getView()).getChildAt(1)).getMaxValue());
        closesOnItsFirstButton(controller);
    }

    /** Builds the activity and its dialog again, as a configuration change does, and gives the dialog. */
    private static DialogFragment again(ActivityController<Activity> controller)
    {
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds it again, and the fragment manager restores
        // the dialog as a new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("dialog");
    }

    private static String text(DialogFragment dialog)
    {
        return ((TextView) ((ViewGroup) dialog.getView()).getChildAt(0)).getText().toString();
    }

    private static void closesOnItsFirstButton(ActivityController<Activity> controller)
    {
        DialogFragment dialog = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("dialog");
        // The button row is taken as the last child, so the same path works whether or not a wheel
        // sits between the text and the buttons.
        ViewGroup content = (ViewGroup) dialog.getView();
        ((ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
