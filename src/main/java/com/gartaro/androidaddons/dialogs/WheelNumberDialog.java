/*
 * Shows a modal dialog with a message, a NumberPicker wheel over a list of strings, and OK and
 * cancel image buttons. The caller calls setList with a non-empty array, optionally
 * setOnDialogListner, and then show. onCreateView reads both the list and the text, so setList
 * must come before show. The wheel's integer value is an index into stringList, and both callbacks
 * get that index and the matching string. Text and list are saved for recreation but the listener
 * is not, so afterwards scrolling reports nothing and either button just dismisses.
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
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.arcolis.R;

public class WheelNumberDialog extends DialogFragment implements
		OnClickListener, OnValueChangeListener {
	private View button1;
	private View button2;
	private DialogContainer contentView;
	/**
	 * Gets scroll changes and the OK click. When null, scrolling reports nothing and both buttons
	 * dismiss.
	 */
	private WheelNumberDialogInterface listner;
	private NumberPicker selectWheel;
	/**
	 * Wheel labels: picker value i shows and reports stringList[i].
	 */
	private String[] stringList;
	private String strText;
	private TextView text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			strText = savedInstanceState.getString("text");
			// The list is restored as well, because onCreateView needs it to set the wheel's
			// range.
			stringList = savedInstanceState.getStringArray("list");
		}
		setCancelable(false);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Kept for the dialog the framework builds again, e.g. after a configuration change.
		outState.putString("text", strText);
		outState.putStringArray("list", stringList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);

		text = new TextView(getActivity());
		// Unlike the other dialogs, the label wraps its width, so it sits at the start edge of the
		// vertical container and Gravity.CENTER centres text only within its own bounds.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		text.setLayoutParams(params);
		text.setPadding(DialogContainer.PADDING, DialogContainer.PADDING,
				DialogContainer.PADDING, DialogContainer.PADDING);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		text.setGravity(Gravity.CENTER);
		text.setText(strText);

		contentView.addView(text);

		selectWheel = new NumberPicker(getActivity());
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Centres the wheel horizontally in the vertical container.
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		selectWheel.setLayoutParams(params1);
		selectWheel.setMinValue(0);
		// Picker values are indices into stringList: 3 items give values 0, 1 and 2. The list
		// needs at least one item. A dialog built again takes the list it kept.
		selectWheel.setMaxValue(stringList.length - 1);
		// Shows strings instead of numbers; the array length matches the 0 to length-1 range set
		// just above.
		selectWheel.setDisplayedValues(stringList);
		// Keeps the picker's inner text field from taking focus, so values are picked by scrolling
		// and not typed.
		selectWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		selectWheel.setOnValueChangedListener(this);

		contentView.addView(selectWheel);

		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(DialogContainer.PADDING,
				DialogContainer.PADDING, DialogContainer.PADDING,
				DialogContainer.PADDING);

		contentView.addView(linearLayout);
		RelativeLayout buttonLayout = new RelativeLayout(getActivity());
		// Two cells of width 0 and weight 1 split the row in half, with OK on the left and cancel
		// on the right.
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
		if (v.equals(button1) && listner != null) {
			// Passes the selected index and its string. The dialog stays open, so the listener
			// closes it.
			listner.onClickButton1(this, selectWheel.getValue(),
					stringList[selectWheel.getValue()]);
		} else {
			// Cancel, or OK in a dialog built again with no listener, only dismisses.
			this.dismiss();
		}
	}

	/**
	 * Replaces any earlier listener. Null leaves scrolling silent and makes OK only dismiss.
	 */
	public void setOnDialogListner(WheelNumberDialogInterface listner) {
		this.listner = listner;
	}

	public void show(Activity activity, String strText) {
		this.strText = strText;
		// There is no try here, so an exception from the fragment manager reaches the caller.
		super.show(activity.getFragmentManager(), "dialog");
	}

	public void show(Activity activity, int strID) {
		strText = activity.getString(strID);
		super.show(activity.getFragmentManager(), "dialog");
	}

	/**
	 * Must be called before show for a new dialog. The array is kept, not copied, so later edits
	 * to its elements change the strings the callbacks receive.
	 */
	public void setList(String[] list) {
		stringList = list;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Called for each value change while the wheel scrolls, so the listener can get many
		// calls. Scrolling from 0 to 2 reports index 1, then index 2.
		if (listner != null) {
			listner.itemIsSelected(this, newVal, stringList[newVal]);
		}
	}
}
