/*
 * Receives the group dialog's OK with the typed name, and each wheel selection.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.DialogFragment;

public interface WheelGroupDialogInterface {
	
	void onClickButton1(DialogFragment dialog, String groupName);

	void itemIsSelected(DialogFragment dialog, int index, Object object);
}
