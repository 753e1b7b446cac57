package com.gartaro.androidaddons.dialogs;

import android.app.DialogFragment;

/**
 * obj is the string at position in the array given to setList.
 */
public interface WheelNumberDialogInterface {
	// this methode is called when you press the button
	public void onClickButton1(DialogFragment dialog, int position, Object obj);

	// this methode is called when you roll the wheel
	public void itemIsSelected(DialogFragment dialog, int position, Object obj);
}
