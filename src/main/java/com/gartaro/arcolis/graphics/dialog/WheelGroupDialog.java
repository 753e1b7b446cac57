package com.gartaro.arcolis.graphics.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.objects.SSLLibrary;

import java.util.ArrayList;

/**
 * Boite de dialogue permettant d'afficher des choix dans une roulette
 *
 */
public class WheelGroupDialog extends DialogFragment implements android.view.View.OnClickListener, NumberPicker.OnValueChangeListener {

	private static int 								PADDING = Device.dpToPx(20);		// Espacement en dp autour des composants

	private DialogContainer 						contentView;						// Vue principal

	//Layout
	private View 									button1, button2;					// Boutons en bas du dialog
	private TextView								text;								// Texte de l'info
	private NumberPicker 							selectWheel;
	private EditText 								groupName;
	
	//Values
	private String 									strText;							// Texte de la boite de dialogue
	private WheelGroupDialogInterface 				listner;								// Listner ajouté à la boite de dialogue
	/**
	 * Static, so one filter is shared by every instance. It must be set before show() because
	 * onCreate reads it, and dismiss() resets it to null.
	 */
	private static SSLLibrary 						filterLib;							// Librarie filtré sur laquelle sont récupéré les truc à afficher
	private String[]								groupNames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		
		// Names are collected once here, before any view exists, so groups added later appear only
		// in a new dialog. With no filter every group is listed; otherwise only groups whose
		// library equals filterLib.
		ArrayList<String> sgroup = new ArrayList<String>();
		//Récupère les noms des groupes, filtrés par librairie si un filtre est défini
		for (int i = 0; i < PatchManager.getInstance().getAllFixtureGroup().size(); i++) {
			if(filterLib != null) {
				if(filterLib.equals(PatchManager.getInstance().getAllFixtureGroup().get(i).getLibrary()))
					sgroup.add(PatchManager.getInstance().getAllFixtureGroup().get(i).getName());
			} else {
				sgroup.add(PatchManager.getInstance().getAllFixtureGroup().get(i).getName());
			}
		}
		groupNames = new String[sgroup.size()];
		groupNames = sgroup.toArray(groupNames);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Together with STYLE_NO_TITLE in onCreate, this keeps the window free of a title bar.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);

		// Info
		text = new TextView(getActivity());
		text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		text.setPadding(PADDING, PADDING, PADDING, PADDING);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		text.setText(strText);
		contentView.addView(text);

		groupName = new EditText(getActivity());
		LinearLayout.LayoutParams paramsGroup = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsGroup.leftMargin = PADDING;
		paramsGroup.rightMargin = PADDING;
		groupName.setLayoutParams(paramsGroup);
		// With an empty list no wheel is shown and the name field is prefilled with the number
		// after the total group count, counted across all libraries. For example, 3 groups gives
		// the NEW_GROUP text followed by " 4". Otherwise the field starts blank.
		if(groupNames.length <= 0)
			groupName.setText(getActivity().getString(R.string.NEW_GROUP) + " " + (PatchManager.getInstance().getAllFixtureGroup().size() + 1));
		contentView.addView(groupName);

		if(groupNames.length > 0) {
			RelativeLayout spacer = new RelativeLayout(getActivity());
			// Weight 1 lets this spacer take the remaining height, so the wheel sits centred
			// between the name field and the buttons.
			spacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
			contentView.addView(spacer);

			selectWheel = new NumberPicker(getActivity());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			selectWheel.setLayoutParams(params);
			selectWheel.setMinValue(0);
			// Min 0 and max length-1 make each picker value an index into groupNames, which
			// onValueChange relies on.
			selectWheel.setMaxValue(groupNames.length-1);
			selectWheel.setDisplayedValues(groupNames);
			// Blocks focus on the picker's inner text field, so the wheel can only be scrolled
			// through the displayed names, not typed into.
			selectWheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			selectWheel.setOnValueChangedListener(this);
			spacer.addView(selectWheel);

		}
		
		LinearLayout buttonLayout = new LinearLayout(getActivity());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLayout.setPadding(PADDING, PADDING, PADDING, PADDING);
		contentView.addView(buttonLayout);

		RelativeLayout buttonSpace1 = new RelativeLayout(getActivity());
		buttonSpace1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttonLayout.addView(buttonSpace1);

		// Bouton 1 a gauche
		button1 = new View(getActivity());
		button1.setBackgroundResource(R.drawable.boutonbar_ok_cadre);
		RelativeLayout.LayoutParams paramsgauche = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		paramsgauche.addRule(RelativeLayout.CENTER_IN_PARENT);
		button1.setLayoutParams(paramsgauche);
		button1.setOnClickListener(this);
		buttonSpace1.addView(button1);

		RelativeLayout buttonSpace2 = new RelativeLayout(getActivity());
		buttonSpace2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		buttonLayout.addView(buttonSpace2);

		// Bouton 2 a droite
		button2 = new View(getActivity());
		button2.setBackgroundResource(R.drawable.boutonbar_cancel_cadre);
		RelativeLayout.LayoutParams paramsdroite = new RelativeLayout.LayoutParams(DialogContainer.BUTTON_WIDTH, DialogContainer.BUTTON_HEIGHT);
		paramsdroite.addRule(RelativeLayout.CENTER_IN_PARENT);
		button2.setLayoutParams(paramsdroite);
		button2.setOnClickListener(this);
		buttonSpace2.addView(button2);

		return contentView;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Taille dialog
		if (getDialog() == null) {
			return;
		}
		// The width is the shorter screen side, halved on large and xlarge screens. For example,
		// 1200x1920 gives 1200, or 600 on a tablet. The height follows the content.
		WindowManager wm = getActivity().getWindowManager();
		Display d = wm.getDefaultDisplay();
		Point point = new Point();
		d.getSize(point);
		int dialogWidth = (point.x > point.y) ? point.y : point.x;
		int size = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) { // Tablette
			dialogWidth = dialogWidth / 2;
		}
		getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		// OK passes the typed name and leaves the dialog open. A dialog built again by the
		// framework has no listener, and its OK does nothing.
		if(v.equals(button1)) {
			if (this.listner != null)
				this.listner.onClickButton1(this, groupName.getText().toString());
		} else if(v.equals(button2)) {
			// Goes through the overridden dismiss(), so the shared filter is cleared too.
			dismiss();
		}
	}

	/**
	 * Change la librairie utilisée pour filtrer les groupes affichés dans la roulette
	 *
	 * @param library {@link SSLLibrary}
	 */
	public void setFilterLibrary(SSLLibrary library) {
		filterLib = library;
	}
	
	/**
	 * Ajoute un listner
	 *
	 * @param l {@link WheelGroupDialogInterface}
	 */
	public void setOnDialogListner(WheelGroupDialogInterface l) {
		listner = l;
	}

	/**
	 * Redéfinition de la methode Show avec le texte à afficher en paramètre
	 *
	 * @param activity 	{@link Activity}
	 * @param text 		{@link String} Texte alerte
	 */
	public void show(Activity activity, String text) {
		// strText is read in onCreateView, so it must be assigned before the fragment is shown.
		strText = text;
		show(activity.getFragmentManager(), "dialog");
	}

	/**
	 * Redéfinition de la methode Show avec le texte à afficher en paramètre
	 *
	 * @param activity 	{@link Activity}
	 * @param resId 	{@link Integer} id du string contenant le texte
	 */
	public void show(Activity activity, int resId) {
		strText = activity.getString(resId);
		show(activity.getFragmentManager(), "dialog");
	}
	
	/**
	 * Retourne le nombre d'item au total dans la roulette
	 * @return {@link Integer}
	 */
	public int getNumberWheelValue() {
		// This is the count after filtering; groupNames only exists once onCreate has run.
		return groupNames.length;
	}
	
	@Override
	public void dismiss() {
		// Clears the shared filter, so the next dialog lists all groups unless a new filter is
		// set.
		filterLib = null;
		super.dismiss();
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Nothing is sent when no listener is set; newVal indexes groupNames directly.
		if(listner != null)
			listner.itemIsSelected(this, newVal, groupNames[newVal]);
	}
	
}
