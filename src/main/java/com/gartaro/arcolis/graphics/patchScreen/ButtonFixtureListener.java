/*
 * Callbacks a ButtonFixtureView sends to its listener: on a shown press, on each move while held,
 * and on release.
 */
package com.gartaro.arcolis.graphics.patchScreen;

import android.view.MotionEvent;

public interface ButtonFixtureListener {


    void onButtonFixtureIsSelected(ButtonFixtureView buttonFixtureView);
    void onButtonFixtureSelectedMove(ButtonFixtureView buttonFixtureView, MotionEvent e);
    void onButtonFixtureIsReleased(ButtonFixtureView buttonFixtureView);

}
