/*
 * Callback for the new-scene dialog that receives the dialog, the typed name and the chosen type.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.DialogFragment;

public interface NewSceneDialogInterface
{
	public void onClickNewSceneDialogTrue(DialogFragment dialog, String name, int type);
}
