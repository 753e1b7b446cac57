/*
 * Callback through which NewFileDialog hands over the confirmed name.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.DialogFragment;

public interface NewFileDialogInterface {

	public void onClickNewFileTrue(DialogFragment dialog,String name);
}
