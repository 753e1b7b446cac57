/*
 * Shows a modal dialog with no title: a centred message above two image buttons, OK on the left
 * and cancel on the right. The caller registers a ConfirmDialogFragementInterface and then calls
 * show, which stores the text that onCreateView later puts in the TextView. Only the text goes
 * into the saved state, so the listener is gone once the framework recreates the fragment. Unlike
 * the single-button dialogs, show has no try block, so an exception from the fragment manager
 * reaches the caller.
 */
package com.gartaro.androidaddons.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.arcolis.R;

/**
 * @pattern this dialog must be used when the user wants to confirm or cancel an
 *          action.
 */

public class ConfirmDialogFragement extends DialogFragment implements
		OnClickListener {

	/**
	 * Kept as fields so onClick can tell the buttons apart by comparing them with the clicked
	 * view.
	 */
	private View button1;
	private View button2;
	private DialogContainer contentView;

	private ConfirmDialogFragementInterface listener;
	private String strText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			strText = savedInstanceState.getString("text");
		}
		// Not cancelable: back does not close the dialog, so only the buttons can.
		setCancelable(false);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept for the dialog the framework builds again, e.g. after a configuration change.
		outState.putString("text", strText);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(params);
		text.setPadding(DialogContainer.PADDING, DialogContainer.PADDING,
				DialogContainer.PADDING, DialogContainer.PADDING);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		text.setGravity(Gravity.CENTER);
		text.setText(strText);
		contentView.addView(text);
		// A horizontal row for the buttons, padded like the message and placed below it.
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(DialogContainer.PADDING,
				DialogContainer.PADDING, DialogContainer.PADDING,
				DialogContainer.PADDING);
		contentView.addView(linearLayout);

		RelativeLayout buttonLayout = new RelativeLayout(getActivity());
		// Both cells have width 0 and weight 1, so they split the row equally and each button is
		// centred in its half.
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f));
		linearLayout.addView(buttonLayout);

		button1 = new View(getActivity());

		button1.setBackgroundResource(R.drawable.boutonbar_ok_cadre);
		RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(
				DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		buttonsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		button1.setLayoutParams(buttonsParams);

		// Both buttons share this fragment as their click listener, and onClick tells which one
		// was pressed.
		button1.setOnClickListener(this);
		buttonLayout.addView(button1);

		RelativeLayout buttonLayout2 = new RelativeLayout(getActivity());
		buttonLayout2.setLayoutParams(new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f));
		linearLayout.addView(buttonLayout2);

		button2 = new View(getActivity());

		button2.setBackgroundResource(R.drawable.boutonbar_cancel_cadre);
		RelativeLayout.LayoutParams buttonsParams2 = new RelativeLayout.LayoutParams(
				DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		buttonsParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		button2.setLayoutParams(buttonsParams2);

		button2.setOnClickListener(this);
		buttonLayout2.addView(button2);

		return contentView;
	}

	@Override
	public void onClick(View v) {
		// The listener decides whether to close. A dialog built again by the framework has none,
		// so a click just dismisses it.
		if (listener == null) {
			dismiss();
		} else if (v.equals(button1)) {
			listener.onClickConfirmDialogTrue(this);
		} else if (v.equals(button2)) {
			listener.onClickConfirmDialogFalse(this);
		}
	}

	/**
	 * Replaces any earlier listener. Passing null makes every click dismiss the dialog.
	 */
	public void setOnClickConfirmDialogCustom(
			ConfirmDialogFragementInterface listener) {
		this.listener = listener;
	}

	public void show(Activity activity, String strText) {
		this.strText = strText;
		// The text is stored first because the view is built later, when the fragment manager
		// calls onCreateView.
		super.show(activity.getFragmentManager(), "dialog");
	}

	public void show(Activity activity, int strID) {
		strText = activity.getString(strID);
		super.show(activity.getFragmentManager(), "dialog");
	}

}
