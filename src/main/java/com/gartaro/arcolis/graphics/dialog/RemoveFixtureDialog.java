/*
 * Shows a fixed prompt with three icon buttons in equal cells and passes the pressed one to a
 * RemoveFixtureDialogInterface. onCreateView builds the views in code, and onStart sets the window
 * width to the screen's shorter side, halved on large screens. onClick routes each press, handing
 * over the fragment so the receiver can close it.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.arcolis.R;

/**
 * Modal three-way choice: remove one fixture, remove the whole group, or cancel. Every button,
 * Cancel included, only notifies the listener. Only a dialog built again by the framework, which
 * has no listener, dismisses itself on a click.
 */
public class RemoveFixtureDialog extends DialogFragment implements View.OnClickListener
{
	private DialogContainer contentView;
	
	private TextView text;
	/**
	 * Stored so onClick can tell the three presses apart by reference.
	 */
	private View removeOneButton, removeAllButton, cancelButton;

	/**
	 * Set before the dialog is shown; a dialog built again by the framework has none.
	 */
	private RemoveFixtureDialogInterface listener;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Not cancelable: the back key and outside taps are ignored, so the dialog ends only
		// through a button.
		setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout is built in code rather than inflated: prompt text on top, button bar below.
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);

		text = new TextView(getActivity());
        LinearLayout.LayoutParams linearLayoutTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(linearLayoutTextParams);
        text.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.REMOVE_FIXTURE_GROUP);
        contentView.addView(text);

		// ---------- BUTTON BAR ---------------------------------
		LinearLayout buttonBar = new LinearLayout(getActivity());
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		buttonBar.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		contentView.addView(buttonBar);

		RelativeLayout layoutRemoveOne = new RelativeLayout(getActivity());
		{
			// Each of the three cells gets width 0 and weight 1, so a bar with a 900 px inner
			// width splits into three 300 px cells, each centering its button.
			LinearLayout.LayoutParams layouParametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutRemoveOne.setLayoutParams(layouParametres);
			buttonBar.addView(layoutRemoveOne);
		}

		this.removeOneButton = new View(getActivity());
		this.removeOneButton.setBackgroundResource(R.drawable.boutonbar_delete_cadre);
		// Each button has the fixed DialogContainer size, centered in its cell.
		RelativeLayout.LayoutParams square = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		square.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.removeOneButton.setLayoutParams(square);
		this.removeOneButton.setOnClickListener(this);
		layoutRemoveOne.addView(this.removeOneButton);

		RelativeLayout layoutRemoveAll = new RelativeLayout(getActivity());
		{
			LinearLayout.LayoutParams layouParametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutRemoveAll.setLayoutParams(layouParametres);
			buttonBar.addView(layoutRemoveAll);
		}

		this.removeAllButton = new View(getActivity());
		this.removeAllButton.setBackgroundResource(R.drawable.button_delete_group_cadre);
		RelativeLayout.LayoutParams square2 = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		square2.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.removeAllButton.setLayoutParams(square2);
		this.removeAllButton.setOnClickListener(this);
		layoutRemoveAll.addView(this.removeAllButton);

		RelativeLayout layoutCancel = new RelativeLayout(getActivity());
		{
			LinearLayout.LayoutParams layouParametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutCancel.setLayoutParams(layouParametres);
			buttonBar.addView(layoutCancel);
		}

		this.cancelButton = new View(getActivity());
		this.cancelButton.setBackgroundResource(R.drawable.boutonbar_cancel_cadre);
		RelativeLayout.LayoutParams square3 = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		square3.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.cancelButton.setLayoutParams(square3);
		this.cancelButton.setOnClickListener(this);
		layoutCancel.addView(this.cancelButton);

		return contentView;
	}

	@Override
    public void onStart()
    {
        super.onStart();

        Dialog dialog = getDialog();
        // With no dialog window, as when the fragment is embedded, there is nothing to size.
        if (dialog == null)
            return;

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Shorter screen side: a 720×1280 portrait display gives 720, and so does the same screen
		// in landscape.
		int width = size.x > size.y ? size.y : size.x;

		// Large and extra-large size buckets halve the width, so 720 becomes 360.
		if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
			width /= 2;

		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

	@Override
	public void onClick(View view)
	{
        // The listener check comes first, so without a listener any button just closes the dialog.
        if (listener == null)
			dismiss();
		else if (view.equals(this.removeOneButton))
			listener.onClickRemoveOne(this);
		else if (view.equals(this.removeAllButton))
			listener.onClickRemoveAll(this);
		else if (view.equals(this.cancelButton))
			listener.onClickCancel(this);
	}

	/**
	 * Call before showing; the listener is not restored if the framework builds the dialog again.
	 */
	public void setOnClickRemoveFixtureDialogCustom(RemoveFixtureDialogInterface tp)
	{
		listener = tp;
	}

	public void show(Activity activity) 
	{
		// Uses the activity's fragment manager and the "dialog" tag shared by the other dialogs
		// here.
		super.show(activity.getFragmentManager(), "dialog");
	}
}
