/*
 * Callbacks for the fixture removal dialog, one per button, each given the dialog.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.DialogFragment;

public interface RemoveFixtureDialogInterface
{
	public void onClickCancel(DialogFragment dialog);
	public void onClickRemoveOne(DialogFragment dialog);
	public void onClickRemoveAll(DialogFragment dialog);
}
