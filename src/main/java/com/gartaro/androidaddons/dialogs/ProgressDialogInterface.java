/*
 * Declares three callbacks, each given the DialogFragment involved, for the start, course and end
 * of a progression.
 */
package com.gartaro.androidaddons.dialogs;

import android.app.DialogFragment;

public interface ProgressDialogInterface {
	public void actionStartProgression(DialogFragment dialogFragment);
	public void actionEndProgression(DialogFragment dialogFragment);
	public void actionDuringProgression(DialogFragment dialogFragment);
}
