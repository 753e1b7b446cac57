/*
 * Callback that receives the save dialog and the file name typed in it when OK is pressed.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.DialogFragment;

public interface SaveDialogInterface 
{
	public void onClickSaveDialogTrue(DialogFragment dialog, String fileName);
}
