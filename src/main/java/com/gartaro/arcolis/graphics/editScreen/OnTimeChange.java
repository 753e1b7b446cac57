/*
 * Callback for new fade and wait time values.
 */
package com.gartaro.arcolis.graphics.editScreen;

public interface OnTimeChange
{
	void onFadeTimeChange(int value);

	void onWaitTimeChange(int value);
}
