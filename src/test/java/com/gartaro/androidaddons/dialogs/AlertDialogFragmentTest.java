package com.gartaro.androidaddons.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest
{
    @Test
    public void showsTheTextAndClosesOnItsButton()
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.show(activity, "No file available");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = (ViewGroup) dialog.getView();
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().equals("No file available"));
        View ok = ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
