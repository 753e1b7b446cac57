/*
 * Callback interface taking a ButtonPatchView: selection, movement with its MotionEvent, and
 * release.
 */
package com.gartaro.arcolis.graphics.patchScreen;

import android.view.MotionEvent;

public interface ButtonPatchListener {

    void onButtonPatchSelected(ButtonPatchView buttonPatchView);
    void onButtonPatchSelectedMove(ButtonPatchView buttonPatchView, MotionEvent e);
    void onButtonPatchIsReleased(ButtonPatchView buttonPatchView);
}
