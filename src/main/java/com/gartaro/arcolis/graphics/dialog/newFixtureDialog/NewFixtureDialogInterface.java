/*
 * Receives the new-fixture dialog's OK or Enter, with the typed name and chosen channels.
 */
package com.gartaro.arcolis.graphics.dialog.newFixtureDialog;

import android.app.DialogFragment;

import com.gartaro.arcolis.core.objects.SSLChannel;

import java.util.ArrayList;

public interface NewFixtureDialogInterface {
	
	void onClickButton1(DialogFragment dialog, String name, ArrayList<SSLChannel> channels);
	
}
