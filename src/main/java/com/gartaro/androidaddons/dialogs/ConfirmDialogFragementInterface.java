package com.gartaro.androidaddons.dialogs;

import android.app.DialogFragment;

/**
 * Callbacks of ConfirmDialogFragement. Neither is followed by a dismiss, so each implementation
 * closes the dialog itself.
 */
public interface ConfirmDialogFragementInterface {
	/**
	 * This method is called when user clicks on ok (left button) in the
	 * ConfirmDialog view
	 */
	public void onClickConfirmDialogTrue(DialogFragment dialog);

	/**
	 * This method is called when user clicks on cancel (right button) in the
	 * ConfirmDialog view
	 */
	public void onClickConfirmDialogFalse(DialogFragment dialog);
}
