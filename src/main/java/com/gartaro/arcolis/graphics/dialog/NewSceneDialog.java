/*
 * Builds a modal dialog in code that asks for a new scene's name and a static or dynamic type,
 * then hands both to a NewSceneDialogInterface listener. onCreateView prefills the name with the
 * first unused "Scene N", opens the soft keyboard, and routes the radio buttons, OK, Cancel and
 * the Enter key to this fragment. onStart then sizes the window and checks the radio button that
 * matches sceneType. OK and Enter only notify the listener, so closing the dialog after a valid
 * name is up to the listener, while Cancel dismisses at once. sceneType is the state that the
 * click handlers write and the callbacks report.
 */
package com.gartaro.arcolis.graphics.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.objects.Scene;

/**
 * Acts as the click listener of both radio buttons and both bar buttons, and as the key listener
 * of the name field, so all input goes through onClick and onKey.
 */
public class NewSceneDialog extends DialogFragment
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnKeyListener
{
	/**
	 * Prefix of the default names; a space and a counter are appended, as in "Scene 2".
	 */
	private static final String SCENE_NAME = "Scene";

	DialogContainer contentView;

	TextView name, type;
	RadioButton radioButtonStatic, radioButtonDynamic;
	EditText editName;
	/**
	 * Type passed on OK or Enter; onClick sets it when a radio button is clicked and onStart reads
	 * it to check the matching button.
	 */
	int sceneType;

	View okButton, cancelButton;

	/**
	 * Stays null unless setOnClickNewSceneDialogCustom is called; OK then only toggles the
	 * keyboard and Enter is ignored.
	 */
	private NewSceneDialogInterface listner;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Back key and outside taps cannot close the dialog, so only Cancel or the listener ends
		// it.
		setCancelable(false);
		// No title bar; the text views below carry the prompts. The style must be set here, before
		// the framework builds the dialog.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The whole layout is built in code rather than inflated, stacked vertically in this
		// container.
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);

		name = new TextView(getActivity());
		name.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		name.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		name.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		name.setGravity(Gravity.CENTER);
		name.setText(R.string.ENTER_NAME);
		contentView.addView(name);

		editName = new EditText(getActivity());
		LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearlayoutparams.setMargins(DialogContainer.PADDING, 0, DialogContainer.PADDING, DialogContainer.PADDING);
		editName.setLayoutParams(linearlayoutparams);
		editName.setSingleLine();
		// Enter in this field goes to onKey, which submits the same way OK does.
		editName.setOnKeyListener(this);
		editName.requestFocus();
		// First free default name: "Scene 1", "Scene 2", ...
		int index = 1;
		// Tries names until the manager reports one free: with "Scene 1" and "Scene 2" taken,
		// index ends at 3 and the field shows "Scene 3".
		while (ScenesManager.getInstance().sceneAlreadyExist(SCENE_NAME + " " +  index))
			index ++;
		editName.setText(SCENE_NAME + " " +  index);
		// toggleSoftInput flips the keyboard's state; SHOW_FORCED opens it here so typing can
		// start as soon as the dialog appears.
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		contentView.addView(editName);

		type = new TextView(getActivity());
		type.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		type.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		type.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		type.setGravity(Gravity.CENTER);
		type.setText(R.string.TYPE);
		contentView.addView(type);

		LinearLayout switchLayout = new LinearLayout(getActivity());
		switchLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams switchLayoutParametres = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		switchLayoutParametres.gravity = Gravity.CENTER;
		switchLayout.setLayoutParams(switchLayoutParametres);
		switchLayout.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		contentView.addView(switchLayout);

		RelativeLayout layout1 = new RelativeLayout(getActivity());
		// Width 0 with weight 1 gives each radio cell an equal share of the row: a 600 px inner
		// width splits into two 300 px cells, each centering its button.
		LinearLayout.LayoutParams layout1Parametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		layout1.setLayoutParams(layout1Parametres);
		switchLayout.addView(layout1);

		radioButtonStatic = new RadioButton(getActivity());
		RelativeLayout.LayoutParams radioButtonStaticParametres = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		radioButtonStaticParametres.addRule(RelativeLayout.CENTER_IN_PARENT);
		radioButtonStatic.setLayoutParams(radioButtonStaticParametres);
		radioButtonStatic.setText(getResources().getText(R.string.STATIC));
		radioButtonStatic.setOnClickListener(this);
		layout1.addView(radioButtonStatic);

		RelativeLayout layout2 = new RelativeLayout(getActivity());
		{
			LinearLayout.LayoutParams layout2Parametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			layout2.setLayoutParams(layout2Parametres);
			switchLayout.addView(layout2);
		}

		radioButtonDynamic = new RadioButton(getActivity());
		RelativeLayout.LayoutParams radioButtonDynamicParametres = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		radioButtonDynamicParametres.addRule(RelativeLayout.CENTER_IN_PARENT);
		radioButtonDynamic.setLayoutParams(radioButtonDynamicParametres);
		radioButtonDynamic.setText(getResources().getText(R.string.DYNAMIC));
		radioButtonDynamic.setOnClickListener(this);
		layout2.addView(radioButtonDynamic);


		// ---------- BUTTON BAR ---------------------------------
		LinearLayout buttonBar = new LinearLayout(getActivity());
		// Two equal weighted cells, OK on the left and Cancel on the right, each centering a
		// fixed-size button.
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		buttonBar.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		contentView.addView(buttonBar);

		RelativeLayout layoutOK = new RelativeLayout(getActivity());
		{
			LinearLayout.LayoutParams layouParametres = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			layoutOK.setLayoutParams(layouParametres);
			buttonBar.addView(layoutOK);
		}

        // A plain View with a drawable background serves as the button; its click reaches onClick
        // like the other controls.
        okButton = new View(getActivity());
        okButton.setBackgroundResource(R.drawable.boutonbar_ok_cadre);
        // Button size comes from the DialogContainer constants, not from the cell, so every dialog
        // here shares the same button size.
        RelativeLayout.LayoutParams square = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
        square.addRule(RelativeLayout.CENTER_IN_PARENT);
        okButton.setLayoutParams(square);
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
        RelativeLayout.LayoutParams square2 = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
        square2.addRule(RelativeLayout.CENTER_IN_PARENT);
        cancelButton.setLayoutParams(square2);
        cancelButton.setOnClickListener(this);
        layoutCancel.addView(cancelButton);

		return contentView;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		Dialog dialog = getDialog();
		// getDialog is null when the fragment is embedded as an ordinary view instead of shown as
		// a dialog; there is then no window to size.
		if (dialog == null)
			return;

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Takes the shorter screen side, so the width does not change with rotation: a 1080×1920
		// display gives 1080.
		int width = size.x > size.y ? size.y : size.x;

		// The size mask yields the screen-size bucket; large and extra-large screens halve the
		// width, so 1080 becomes 540.
		if ((getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE)
			width /= 2;

		// Only the width is fixed; the height wraps the content.
		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Runs on every start and shows the type that OK gives, Static at first. setChecked does
		// not go through onClick, so sceneType is not changed here.
		radioButtonStatic.setChecked(sceneType == Scene.STATIC);
		radioButtonDynamic.setChecked(sceneType == Scene.DYNAMIC);
	}

	@Override
	public void onClick(View v)
	{
		// Views are matched against the stored references to tell the four controls apart.
		if (v.equals(cancelButton))
		{
			// Cancel closes without calling the listener, so the caller is not told that the
			// dialog was abandoned.
			dismiss();

			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
		else if (v.equals(okButton))
		{
			// The dialog stays open. The listener receives this fragment so it can dismiss it once
			// the name is accepted; a dialog built again by the framework has none.
			if (listner != null)
				listner.onClickNewSceneDialogTrue(this, editName.getText().toString(), sceneType);

			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
		else if (v.equals(radioButtonStatic))
		{
			// The two radio buttons are not in a RadioGroup, so unchecking the other one here
			// keeps them exclusive; the clicked button is already checked by its own click.
			radioButtonDynamic.setChecked(false);
			sceneType = Scene.STATIC;
		}
		else if (v.equals(radioButtonDynamic))
		{
			radioButtonStatic.setChecked(false);
			sceneType = Scene.DYNAMIC;
		}
	}

	/**
	 * Must be called before the dialog is used; a later call replaces the earlier listener.
	 */
	public void setOnClickNewSceneDialogCustom(NewSceneDialogInterface tp)
	{
		listner = tp;
	}

	public void show(Activity activity) 
	{
		// Every dialog in this package shows under the same "dialog" tag in the activity's
		// fragment manager.
		super.show(activity.getFragmentManager(), "dialog");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
			sceneType = Scene.DYNAMIC;
		else
			sceneType = Scene.STATIC;
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only the down event of Enter submits, so the matching up event does not report the name
		// a second time.
		if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
				(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) &&
				listner != null)
		{
			// As with OK, the dialog stays open and the listener decides whether to dismiss it.
			listner.onClickNewSceneDialogTrue(this, editName.getText().toString(), sceneType);

			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null)
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
		}
		// Returning false leaves every key unconsumed, Enter included, so the framework's default
		// handling still runs.
		return false;
	}
}
