/*
 * Asks for a name for a new file, prefilled with the first "Scenario N" that ShowManager reports
 * as not existing. OK or Enter passes the typed text and this dialog to the listener set by
 * setOnClickFileDialog, and cancel dismisses the dialog. The soft keyboard is forced open on
 * creation and toggled again on each exit path.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ShowManager;

public class NewFileDialog extends DialogFragment implements View.OnClickListener, View.OnKeyListener{

	/**
	 * Base of the suggested name, to which a number is appended.
	 */
	private static final String name = "Scenario";

	private DialogContainer contentView;
	
	private View button1;
	
	private View button2;
	
	private EditText editName;
	
	/**
	 * May be null, in which case OK and Enter do nothing.
	 */
	private NewFileDialogInterface listner;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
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
		message.setText(R.string.ENTER_NAME);
		contentView.addView(message);
		
		editName = new EditText(getActivity());
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		params.setMargins(DialogContainer.PADDING, 0, DialogContainer.PADDING, DialogContainer.PADDING);
		editName.setLayoutParams(params);
		editName.setSingleLine();
		editName.setOnKeyListener(this);
		editName.requestFocus();
		// Tries "Scenario 1", "Scenario 2" and so on until checkFileExist returns false. With 1
		// and 2 taken, the field shows "Scenario 3".
		int i = 1;
		while(ShowManager.getInstance().checkFileExist(name+" "+i)){
			i++;
		}
		
		editName.setText(name+" "+i);
		// Forces the keyboard up so the name can be typed at once.
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		if(inputMethodManager!=null)
			inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

		
		contentView.addView(editName);
		
		LinearLayout buttonsLi = new LinearLayout(getActivity());
		buttonsLi.setOrientation(LinearLayout.HORIZONTAL);
		buttonsLi.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		buttonsLi.setPadding(DialogContainer.PADDING,DialogContainer.PADDING,DialogContainer.PADDING,DialogContainer.PADDING);
		contentView.addView(buttonsLi);
		
		// Each button sits centered in its own cell of weight 1, so OK and cancel each take half
		// the row.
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
		
		relLi = new RelativeLayout(getActivity());
		relLi.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT,1));
		buttonsLi.addView(relLi);
		
		button2 = new View(getActivity());
		button2.setBackgroundResource(R.drawable.boutonbar_cancel_cadre);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH,DialogContainer.BUTTON_HEIGHT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		button2.setLayoutParams(params2);
		button2.setOnClickListener(this);
		relLi.addView(button2);
		
		return contentView;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		if (getDialog() == null){
            return;
		}

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		
		// Same sizing as LiveDialog: the longer screen side, halved on large or bigger screens. A
		// 1280x800 large screen gives 640.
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
		
		// Cancel closes the dialog and toggles the keyboard back.
		if(v.equals(button2)){
			
			dismiss();
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			if(inputMethodManager!=null)
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			
		}else if(v.equals(button1)){
		
			// OK does not dismiss the dialog. Closing is left to the listener, which receives this
			// dialog along with the name.
			if(listner!=null){
				listner.onClickNewFileTrue(this,editName.getText().toString());
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				if(inputMethodManager!=null)
					inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}
		
	}
	
	public void setOnClickFileDialog(NewFileDialogInterface n){
		listner = n;
	}
	
	public void show(Activity a){
		super.show(a.getFragmentManager(), "dialog");
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// Only the key-down of Enter is handled, so one press fires once and not again on release.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
				if(listner!=null){
					listner.onClickNewFileTrue(this,editName.getText().toString());
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
					if(inputMethodManager!=null)
						inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
			}
		}
		
		// Returning false lets the EditText also process the key.
		return false;
	}
	
}
