package com.gartaro.arcolis.graphics.bitmapGenerator;

/**
 *
 * This interface permits to keep trace of the listener on the parent folder button.
 *
 */
public interface OnClickParentPathButton
{
    /**
     * Called when the parent-folder button is pressed.
     */
    public void onClickParentPathButton();
}
