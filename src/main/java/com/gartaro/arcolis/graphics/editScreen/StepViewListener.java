/*
 * Callbacks through which StepView reports clicks, swipes and time dialog requests, and reads and
 * stores which group sections are expanded.
 */
package com.gartaro.arcolis.graphics.editScreen;

/**
 * Definition des methodes du delegate
 *
 */
public interface StepViewListener
{
    public boolean groupIsExtend(int groupIndex);
    public void onClickDialogTime(DialogTime.Mode mode);
    public void onClickEditFixtures();
    public void onSwipeLeft();
    public void onSwipeRight();
    public void setGroupExtend(int groupIndex, boolean extended);
}
