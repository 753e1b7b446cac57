package com.gartaro.arcolis.graphics.editScreen;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.androidaddons.tools.Time;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.objects.Step;

import java.util.Locale;

/**
 * Dialog editing the fade and wait times of the current step, in hundredths of a second. The
 * FadeWaitView on top picks which of the two the wheels (minutes, seconds, hundredths) show. OK
 * reports both times through OnTimeChange and closes; cancel only closes.
 */
public class DialogTime extends DialogFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener
{
	public enum Mode
	{
		Fade, Wait
	}

	private DialogContainer		contentView;
	private View				button1;
	private View				button2;
	private NumberPicker		minutes;
	private NumberPicker		seconds;
	private NumberPicker		hundredths;
	private OnTimeChange		listener;
	private Mode				mode		= Mode.Fade;
	private int					fadeTime;
	private int					waitTime;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);

		// Both times are edited here and kept apart until OK, so switching the mode loses nothing.
		Step step = StepsManager.getInstance().getCurrentStep();
		fadeTime = step.getFadeTime();
		waitTime = step.getWaitTime();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);

		FadeWaitView fadeWaitView = new FadeWaitView(getActivity(), this);
		LinearLayout.LayoutParams fadeWaitParams = new LinearLayout.LayoutParams(Device.dpToPx(184), Device.dpToPx(60));
		fadeWaitParams.gravity = Gravity.CENTER_HORIZONTAL;
		fadeWaitParams.setMargins(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, 0);
		fadeWaitView.setLayoutParams(fadeWaitParams);
		contentView.addView(fadeWaitView);

		// Wheels laid out as the time is written: mm ' ss '' hh
		LinearLayout wheels = new LinearLayout(getActivity());
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		wheels.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams wheelsParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		wheelsParams.gravity = Gravity.CENTER_HORIZONTAL;
		wheels.setLayoutParams(wheelsParams);
		contentView.addView(wheels);

		// Minutes stop at 99, the two digits Time.timeFromString reads.
		minutes = addWheel(wheels, 99);
		addSeparator(wheels, "'");
		seconds = addWheel(wheels, 59);
		addSeparator(wheels, "''");
		hundredths = addWheel(wheels, 99);

		showTime();

		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		contentView.addView(linearLayout);

		RelativeLayout buttonLayout = new RelativeLayout(getActivity());
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		linearLayout.addView(buttonLayout);

		button1 = new View(getActivity());
		button1.setBackgroundResource(R.drawable.boutonbar_ok_cadre);
		RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		buttonsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		button1.setLayoutParams(buttonsParams);
		button1.setOnClickListener(this);
		buttonLayout.addView(button1);

		RelativeLayout buttonLayout2 = new RelativeLayout(getActivity());
		buttonLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		linearLayout.addView(buttonLayout2);

		button2 = new View(getActivity());
		button2.setBackgroundResource(R.drawable.boutonbar_cancel_cadre);
		RelativeLayout.LayoutParams buttonsParams2 = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		buttonsParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
		button2.setLayoutParams(buttonsParams2);
		button2.setOnClickListener(this);
		buttonLayout2.addView(button2);

		return contentView;
	}

	private NumberPicker addWheel(LinearLayout layout, int max)
	{
		NumberPicker wheel = new NumberPicker(getActivity());
		wheel.setMinValue(0);
		wheel.setMaxValue(max);
		// No keyboard: values change only by rolling the wheel.
		wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		wheel.setOnValueChangedListener(this);
		layout.addView(wheel);
		return wheel;
	}

	private void addSeparator(LinearLayout layout, String text)
	{
		TextView separator = new TextView(getActivity());
		separator.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		separator.setText(text);
		layout.addView(separator);
	}

	/**
	 * Puts the time of the current mode on the wheels: 12345 shows 02, 03 and 45.
	 */
	private void showTime()
	{
		int time = (mode == Mode.Fade) ? fadeTime : waitTime;
		minutes.setValue(Time.getMinutesOfTime(time));
		seconds.setValue(Time.getSecondsOfTime(time));
		hundredths.setValue(Time.getHundredthOfTime(time));
	}

	/**
	 * Called by FadeWaitView when the user picks the other half, and by the screen before show.
	 * The wheels then show the time of that mode.
	 */
	public void setMode(Mode mode)
	{
		this.mode = mode;
		FadeWaitView.setMode(mode);

		// Before the view exists only the mode is kept; onCreateView shows its time.
		if (minutes != null)
			showTime();
	}

	public void setOnTimeChange(OnTimeChange listener)
	{
		this.listener = listener;
	}

	public void show(Activity activity)
	{
		super.show(activity.getFragmentManager(), "dialog");
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal)
	{
		int time = Time.timeFromString(String.format(Locale.US, "%02d'%02d''%02d", minutes.getValue(), seconds.getValue(), hundredths.getValue()));

		if (mode == Mode.Fade)
			fadeTime = time;
		else
			waitTime = time;
	}

	@Override
	public void onClick(View v)
	{
		if (v.equals(button1))
		{
			// A dialog built again by the framework has no listener and just closes.
			if (listener != null)
			{
				listener.onFadeTimeChange(fadeTime);
				listener.onWaitTimeChange(waitTime);
			}
			dismiss();
		}
		else if (v.equals(button2))
		{
			dismiss();
		}
	}
}
