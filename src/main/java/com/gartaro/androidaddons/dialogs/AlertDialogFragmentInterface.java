/*
 * The single callback an AlertDialogFragment calls, passing itself, when its button is clicked.
 */
package com.gartaro.androidaddons.dialogs;

import android.app.DialogFragment;

public interface AlertDialogFragmentInterface {
	public void onClickButton(DialogFragment dialog);
}
