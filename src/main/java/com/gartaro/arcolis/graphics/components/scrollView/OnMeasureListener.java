/*
 * Callback that receives the width and height offered to a scroller.
 */
package com.gartaro.arcolis.graphics.components.scrollView;

public interface OnMeasureListener {
	public void onMeasureIsSet(int width, int height);
}
