/*
 * Asks for a file name, prefilled from the file that ShowManager has loaded, and passes the typed
 * text to a SaveDialogInterface when OK is pressed. Views are built in onCreateView, and onStart
 * sizes the window to the screen's shorter side, halved on large screens. In onClick, OK notifies
 * the listener and leaves the dialog open for it to dismiss, while Cancel dismisses at once. No
 * file is written in this class.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ShowManager;

public class SaveDialog extends DialogFragment implements View.OnClickListener
{
	DialogContainer contentView;

	TextView name;
	EditText editName;

	View okButton, cancelButton;

	/**
	 * Null unless setOnSaveDialogCustom was called; OK then does nothing.
	 */
	private SaveDialogInterface listener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Not cancelable, so only the two buttons or the listener can end the dialog.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout is built in code: label, name field, then the button bar.
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);

		name = new TextView(getActivity());
		name.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		name.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		name.setGravity(Gravity.CENTER);
		name.setText(R.string.FILE_NAME);
		contentView.addView(name);

		editName = new EditText(getActivity());
		LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearlayoutparams.setMargins(DialogContainer.PADDING, 0, DialogContainer.PADDING, DialogContainer.PADDING);
		editName.setLayoutParams(linearlayoutparams);
		// Prefill with the loaded file's name, minus its 4-character extension
		if (ShowManager.getInstance().loadedFile != null)
			editName.setText(ShowManager.getInstance().loadedFile.getName().substring(0, ShowManager.getInstance().loadedFile.getName().length() - 4));
		contentView.addView(editName);

		// ---------- BUTTON BAR ---------------------------------
		LinearLayout buttonBar = new LinearLayout(getActivity());
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		buttonBar.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		contentView.addView(buttonBar);

		RelativeLayout layoutOK = new RelativeLayout(getActivity());
		{
			// OK and Cancel each get an equal weighted half of the bar, with the button centered
			// in it.
			LinearLayout.LayoutParams layouParametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutOK.setLayoutParams(layouParametres);
			buttonBar.addView(layoutOK);
		}

        // A plain View with a drawable background acts as the button and reports its clicks to
        // onClick.
        okButton = new View(getActivity());
        okButton.setBackgroundResource(R.drawable.boutonbar_ok_cadre);
        RelativeLayout.LayoutParams paramOK = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
        paramOK.addRule(RelativeLayout.CENTER_IN_PARENT);
        okButton.setLayoutParams(paramOK);
        okButton.setOnClickListener(this);
        layoutOK.addView(okButton);

		RelativeLayout layoutCancel = new RelativeLayout(getActivity());
		{
			LinearLayout.LayoutParams layouParametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutCancel.setLayoutParams(layouParametres);
			buttonBar.addView(layoutCancel);
		}

        cancelButton = new View(getActivity());
        cancelButton.setBackgroundResource(R.drawable.boutonbar_cancel_cadre);
        RelativeLayout.LayoutParams paramCancel = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		paramCancel.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancelButton.setLayoutParams(paramCancel);
        cancelButton.setOnClickListener(this);
        layoutCancel.addView(cancelButton);

		return contentView;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		Dialog dialog = getDialog();
		// Without a dialog window, as when the fragment is embedded, sizing is skipped.
		if (dialog == null)
			return;

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Shorter screen side, so a 1080×1920 display gives 1080 in either orientation.
		int width = size.x > size.y ? size.y : size.x;

		// Large and extra-large screens get half, so 1080 becomes 540.
		if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
			width /= 2;

		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View view)
	{
		// OK passes the current text unchanged, empty or not, and the dialog stays open until the
		// listener dismisses it.
		if (view.equals(okButton))
        {
            if (listener != null)
                listener.onClickSaveDialogTrue(this, editName.getText().toString());
        }
		else if (view.equals(cancelButton))
			dismiss();
	}

	/**
	 * Set before showing; without it OK has no effect.
	 */
	public void setOnSaveDialogCustom(SaveDialogInterface tp)
	{
		listener = tp;
	}

	public void show(Activity activity) 
	{
		// Shown under the same "dialog" tag as the other dialogs in this package.
		super.show(activity.getFragmentManager(), "dialog");
	}
}
