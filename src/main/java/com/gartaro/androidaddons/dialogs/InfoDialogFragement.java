/*
 * Shows a modal information dialog with no title: a centred message and one OK image button on a
 * DialogContainer background. The caller sets an InfoDialogFragementInterface and then calls show
 * with a string or a resource id. Show stores the text, onCreateView puts it in the TextView, and
 * onSaveInstanceState keeps it for recreation. A click goes to the listener, which must then close
 * the dialog. Exceptions from the fragment transaction in show are caught and the dialog is then
 * not shown.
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

public class InfoDialogFragement extends DialogFragment implements
		OnClickListener {

	/**
	 * Kept so onClick can check that the clicked view is this button.
	 */
	private View button1;
	private DialogContainer contentView;

	private InfoDialogFragementInterface listener;
	private String strText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			strText = savedInstanceState.getString("text");
		}
		// Back does not close the dialog, so the button is the only way out.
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

		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(DialogContainer.PADDING,
				DialogContainer.PADDING, DialogContainer.PADDING,
				DialogContainer.PADDING);

		contentView.addView(linearLayout);

		RelativeLayout buttonLayout = new RelativeLayout(getActivity());
		// The only cell, with width 0 and weight 1, fills the row, so the button sits centred.
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f));

		linearLayout.addView(buttonLayout);

		button1 = new View(getActivity());

		button1.setBackgroundResource(R.drawable.boutonbar_ok_cadre);

		RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(
				DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		buttonsParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		button1.setLayoutParams(buttonsParams);
		button1.setOnClickListener(this);

		buttonLayout.addView(button1);

		return contentView;
	}

	@Override
	public void onClick(View v) {
		// A click on button1 leaves closing to the listener. A dialog built again by the framework
		// has none, so the click just dismisses it.
		if (v.equals(button1) && listener != null) {
			listener.onClickDialogTrue(this);
		} else {
			dismiss();
		}
	}

	/**
	 * Replaces any earlier listener. Null makes a click simply dismiss the dialog.
	 */
	public void setOnClickInfoDialogListener(
			InfoDialogFragementInterface listener) {
		this.listener = listener;
	}

	public void show(Activity activity, String strText) {
		this.strText = strText;
		// An exception from show, such as one raised after the activity has saved its state, is
		// caught here, and nothing appears.
		try {
			super.show(activity.getFragmentManager(), "dialog");

		} catch (Exception e) {

		}
	}

	public void show(Activity activity, int strID) {
		// getString runs outside the try, so an unknown resource id still throws to the caller.
		strText = activity.getString(strID);
		try {
			super.show(activity.getFragmentManager(), "dialog");
		} catch (Exception e) {

		}
	}

}
