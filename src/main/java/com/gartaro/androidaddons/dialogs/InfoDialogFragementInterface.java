package com.gartaro.androidaddons.dialogs;

import android.app.DialogFragment;

/**
 * Callback of InfoDialogFragement; the dialog stays open after the call unless the implementer
 * dismisses it.
 */
public interface InfoDialogFragementInterface {
	/**
	 * This method is called when user clicks on the ok button in the
	 * InfoDialog view
	 */
	public void onClickDialogTrue(DialogFragment dialog);

}
