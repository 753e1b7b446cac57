/*
 * Callbacks for the start of a slider touch and for each value change while dragging.
 */
package com.gartaro.arcolis.graphics.components.slider;

public interface OnSliderListener {
  public void onSliderSelected(SliderView slider, float value);
  public void onValueSliderChange(SliderView slider, float value);
}
