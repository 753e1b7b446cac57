/*
 * Shows a modal dialog with no title, built entirely in code, with one centred message and one
 * image button on a DialogContainer background. A caller may set a listener and then calls a show
 * method. Show stores the text before the fragment manager builds the view, so onCreateView can
 * read it. The text is kept in the saved state, but the listener is held only in a field, so after
 * the framework recreates the fragment a click just dismisses it.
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

public class AlertDialogFragment extends DialogFragment implements OnClickListener {
	private View button1;
	private DialogContainer contentView;
	private AlertDialogFragmentInterface listener;
	/**
	 * Set by show before the view exists, or restored in onCreate when the fragment is recreated;
	 * onCreateView copies it into the TextView.
	 */
	private String strText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			strText = savedInstanceState.getString("text");
		}
		// Back presses do not close the dialog, so the button is the only way out.
		setCancelable(false);
		// Called in onCreate, before the dialog is created, so the no-title style takes effect.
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
		// Width 0 with weight 1 lets this single cell fill the row, so the button is centred
		// across the whole dialog.
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f));

		linearLayout.addView(buttonLayout);

		// A plain View with a drawable background acts as the button; the image is its whole
		// label.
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
		// With a listener, the click is only reported and the listener must close the dialog; with
		// none, the dialog closes itself.
		if (listener != null) {
			listener.onClickButton(this);
		} else {
			dismiss();
		}
	}

	public void setListenerAlertDialogFragment(
			AlertDialogFragmentInterface listener) {
		this.listener = listener;
	}

	public void show(Activity activity, String strText) {
		this.strText = strText;
		// An exception from show, for example when the activity has already saved its state, is
		// caught here and the dialog does not appear.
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
