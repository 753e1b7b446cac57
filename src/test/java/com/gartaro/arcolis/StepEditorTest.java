/*
 * Robolectric test that drives a dynamic scene's step editor through its views. The test opens the
 * editor from the details button, then sets a fade time by turning the time dialog's wheels and
 * pressing OK. It then adds and removes a step with the menu bar buttons, checking the stored
 * times, the fade text and the step index the editor shows after each change.
 */
package com.gartaro.arcolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.editScreen.DialogTime;
import com.gartaro.arcolis.graphics.editScreen.StepView;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class StepEditorTest
{
    /** A dynamic scene's editor: a fade time set in the time dialog, then a copy of the step added and removed from the menu. */
    @Test
    public void fadeTimeIsStoredAndStepsAreAddedAndRemoved()
    {
        ActivityFragment activity = AppRunner.start();
        // The scene is added after the app has started and made current, so the details button
        // found next belongs to it.
        Scene scene = ScenesManager.getInstance().addScene("Chase", Scene.DYNAMIC, 0, true);
        ScenesManager.getInstance().setCurrentScene(scene);
        Step first = scene.getSteps().get(0);
        ((ViewGroup) AppRunner.find(activity.findViewById(R.id.main_frame), ButtonDetails.class)).getChildAt(0).performClick(); // edit
        AppRunner.idle();
        StepView stepView = AppRunner.find(activity.findViewById(R.id.main_frame), StepView.class);

        stepView.fadeView.performClick();
        AppRunner.idle();
        DialogTime dialog = (DialogTime) activity.getFragmentManager().findFragmentByTag("dialog");
        ViewGroup content = (ViewGroup) dialog.getView();
        ViewGroup wheels = (ViewGroup) content.getChildAt(1); // mm ' ss '' hh
        // Wheel children alternate with separator labels (mm, ', ss, '', hh), so child 2 is
        // seconds and child 4 is hundredths.
        roll(dialog, (NumberPicker) wheels.getChildAt(2), 12);
        roll(dialog, (NumberPicker) wheels.getChildAt(4), 50);
        ((ViewGroup) ((ViewGroup) content.getChildAt(2)).getChildAt(0)).getChildAt(0).performClick(); // OK
        AppRunner.idle();
        // 12 seconds and 50 hundredths are stored as 12 × 100 + 50 = 1250.
        assertEquals(1250, first.getFadeTime());
        // Only the fade was edited, so the wait time keeps its default.
        assertEquals(Step.TIME_WAIT_DEFAULT, first.getWaitTime());
        assertEquals("00'12''50", ((TextView) stepView.fadeView.getChildAt(0)).getText().toString());

        // The add button copies the shown step after it, so the editor moves to index 1 and the
        // copy keeps the 1250 fade.
        AppRunner.menuButton(activity, R.drawable.boutonbar_addscene).performClick();
        assertEquals(2, scene.getSteps().size());
        assertEquals(1, stepView.getIndex());
        assertEquals(1250, scene.getSteps().get(1).getFadeTime());

        // Delete removes the shown copy, leaving the original step object and moving the editor
        // back to index 0.
        AppRunner.menuButton(activity, R.drawable.boutonbar_delete).performClick();
        assertEquals(1, scene.getSteps().size());
        assertSame(first, scene.getSteps().get(0));
        assertEquals(0, stepView.getIndex());
    }

    /** Turns the wheel to the value, as a roll by the user reports it to the dialog. */
    private static void roll(DialogTime dialog, NumberPicker wheel, int value)
    {
        // The old value is read before setValue, because the dialog's onValueChange is given both
        // values. NumberPicker.setValue does not notify the listener, so the change is reported by
        // hand.
        int old = wheel.getValue();
        wheel.setValue(value);
        dialog.onValueChange(wheel, old, value);
    }
}
