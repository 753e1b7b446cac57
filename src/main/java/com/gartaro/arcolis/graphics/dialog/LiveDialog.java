/*
 * Shows a modal dialog while the current scene plays through DMXManager, with a progress bar and
 * one stop button. On creation it registers itself as the DMX listener and adds the fade and wait
 * of every step into time. It then starts repeat play if playback is not already running. Step,
 * time and end-of-scene callbacks move the bar, each value being a share of time scaled to 100.
 * The secondary progress marks the end of the current step and the primary progress marks elapsed
 * time. Closing the dialog stops playback.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.Activity;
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
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManagerInterface;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.arcolis.graphics.components.progressBar.CustomProgressBar;

public class LiveDialog extends DialogFragment implements View.OnClickListener, DMXManagerInterface{
	
	private DialogContainer contentView;
	
	private View button1;
	
	private CustomProgressBar progressBar;
	
	/**
	 * Total scene length, the sum of each step's fade and wait times. It is the divisor of every
	 * share set on the bar.
	 */
	private float time;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Not cancelable, so back or an outside touch cannot close it, and playback only ends
		// through the button or dismiss.
		setCancelable(false);
		
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}
	
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);

		TextView message = new TextView(getActivity());
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		message.setLayoutParams(params);
		message.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PT,DialogContainer.TEXT_SIZE);
		message.setGravity(Gravity.CENTER);
		message.setText("Playing ...");
		contentView.addView(message);
		
		progressBar = new CustomProgressBar(getActivity());
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(params);
		progressBar.setPadding(DialogContainer.PADDING, 0, DialogContainer.PADDING, DialogContainer.PADDING);
		progressBar.setMax(100);
		contentView.addView(progressBar);
		
		LinearLayout buttonsLi = new LinearLayout(getActivity());
		buttonsLi.setOrientation(LinearLayout.HORIZONTAL);
		buttonsLi.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		buttonsLi.setPadding(DialogContainer.PADDING,DialogContainer.PADDING,DialogContainer.PADDING,DialogContainer.PADDING);
		contentView.addView(buttonsLi);
		
		RelativeLayout relLi = new RelativeLayout(getActivity());
		relLi.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1));
		buttonsLi.addView(relLi);

		button1 = new View(getActivity());
		button1.setBackgroundResource(R.drawable.boutonbar_ok_cadre);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH,DialogContainer.BUTTON_HEIGHT);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		button1.setLayoutParams(params1);
		button1.setOnClickListener(this);
		relLi.addView(button1);
		
		
		
		DMXManager.getInstance().setDMXListener(this);
		
		// With no connected device, or a scene with no step, nothing starts and time stays 0.
		if(DMXManager.getInstance().getDeviceConnected()!=null && !ScenesManager.getInstance().getCurrentScene().getSteps().isEmpty()){
			Scene s = ScenesManager.getInstance().getCurrentScene();
			// time is reset before summing. Steps of 2+3 and 1+4 give 10.
			time = 0;
			for (int i =0; i< s.getSteps().size();i++){
				time += s.getSteps().get(i).getFadeTime() + s.getSteps().get(i).getWaitTime();
			}
			
			Step step =  s.getSteps().get(0);
			
			// Length of the first step. With the total of 10 above, a first step of 5 puts the
			// secondary mark at 5*100/10 = 50.
			int t =  step.getFadeTime() + step.getWaitTime();
			
			// If playback is already running, the bar is left as it is and play is not restarted.
			if(!DMXManager.getInstance().isStarted()){
		
				progressBar.setSecondProgress((t) * progressBar.getMax()/time);
				progressBar.setProgress(0);
				DMXManager.getInstance().start(DMXManager.PLAY_MODE_ALL_REPEAT);
			}
		}
		
		return contentView;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		if (getDialog() == null){
            return;
		}

		// The width is the longer screen side, halved on large or bigger screens. A 1280x800 large
		// screen gives 640.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		double n = 0;
		if(size.x>size.y){
			n = size.x;
		}else{
			n = size.y;
		}
		int width = (int) n;
		
		int screenSize = getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			width = width/2;
		}
		
		getDialog().getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}
	
	
	@Override
	public void onClick(View v) {
		
		if(v.equals(button1)){
			
			DMXManager.getInstance().stop();
			dismiss();
		}
		
	}
	
	public void show(Activity a){
		super.show(a.getFragmentManager(), "dialog");
	}
	
	@Override
	public void dismiss(){
		// The override makes every dismissal stop playback, not only the button path.
		DMXManager.getInstance().stop();
		super.dismiss();
	}

	@Override
	public void onStepChange(Step s, int stepIndex) {
		// stepIndex is used as the index of the new step, and indexes past the last step are
		// ignored. Adding that step's share moves the mark to its end: a step of 5 in 10 adds 50.
		if(stepIndex < ScenesManager.getInstance().getCurrentScene().getSteps().size()){
			Scene scene = ScenesManager.getInstance().getCurrentScene();
			Step step =  scene.getSteps().get(stepIndex);
			float t =  step.getFadeTime() + step.getWaitTime();
			progressBar.setSecondProgress(progressBar.getSecondProgress() + ((t) * progressBar.getMax()/time));
		}
		
	}

	/**
	 * Resets the bar for the next pass of the repeat: the secondary mark goes back to the end of
	 * the first step and progress goes back to 0, as at start.
	 */
	@Override
	public void endOfScene() {
		
		Scene s = ScenesManager.getInstance().getCurrentScene();

		
		int t = s.getSteps().get(0).getFadeTime() + s.getSteps().get(0).getWaitTime();
		
		progressBar.setSecondProgress(t * progressBar.getMax()/time);
		progressBar.setProgress(0);
	}

	@Override
	public void onTimeChange(int fade, int wait) {
		// fade plus wait is treated as time elapsed in the scene. Values 3 and 2 out of a total of
		// 10 give 50.
		progressBar.setProgress(progressBar.getMax() * (fade + wait)/time);
	}
	
}
