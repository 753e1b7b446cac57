/*
 * Builds a non-cancelable dialog that asks for a fixture name and lets the user pick a channel
 * type for each of a set number of slots, then hands both to a listener. A static catalog of seven
 * channel types, filled once by the static block, is shared with ChannelView, which reads it
 * through getChannel and nbChannels to cycle each slot's type on click. The caller sets the slot
 * count with setNumberChannels and the listener with setOnClickNewFixtureDialog before show,
 * because onCreateView builds the strip from that count. The count is saved in the instance state
 * and survives a rebuild by the framework, but the listener does not. OK and Enter both report the
 * name and channel list, while cancel dismisses and gives back the default-name number.
 */
package com.gartaro.arcolis.graphics.dialog.newFixtureDialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartaro.androidaddons.dialogs.DialogContainer;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.objects.SSLChannel;

import java.util.ArrayList;

/**
 * Boite de dialog pour la creation d'un nouveau fixture
 *
 */
public class NewFixtureDialog extends DialogFragment implements View.OnClickListener, View.OnKeyListener {

	private static final String name = "Fixture";				// Nom par défaut du fixture
	/**
	 * Static, so it counts across every dialog instance: each onCreateView run uses it in the
	 * default name and then increments it, and cancel decrements it. Example: the first dialog
	 * shows "Fixture 1" and leaves the counter at 2; cancelling brings it back to 1.
	 */
	private static int nbName = 1;								// Nombre de nom de fixture
	
	/**
	 * These public instances are the same objects held in channels, so a change made through one
	 * of these fields also changes what every ChannelView draws and returns.
	 */
	public static SSLChannel channel_Undefined;					// Channel indéfinit
	public static SSLChannel channel_Red;						// Channel rouge
	public static SSLChannel channel_Green;						// Channel vert
	public static SSLChannel channel_Blue;						// Channel bleu
	public static SSLChannel channel_White;						// Channel blanc
	public static SSLChannel channel_Amber;						// Channel Ambré
	public static SSLChannel channel_Dimmer;					// Channel Dimmer
	/**
	 * The order sets the click cycle in ChannelView. Index 0 is Undefined, the starting value of
	 * every slot, followed by Red, Green, Blue, White, Amber and Dimmer.
	 */
	private static ArrayList<SSLChannel> channels;				// Liste des channels
	
	private DialogContainer contentView;						// Vue principal
	private NewFixtureDialogInterface listener;					// Listener renvoyant le nom du fixture et les channels selectionnés
	
	private View button1, button2;								// 2 Bouton en bas de la boite de dialog
	private EditText editName;									// Zone de texte modifiable contenant le nom du fixture
	private ChannelsDisplay channelsDisplay;					// Vue contenant les channels
	private int numberChannels;									// Nombre de channels
	
	/*
	 * Initialise les channels
	 */
	static {
		// Runs once when the class loads, so the catalog is filled before any ChannelView calls
		// getChannel.
		channels = new ArrayList<SSLChannel>();
		channel_Undefined = new SSLChannel();
		channel_Undefined.setSSLChannelName("Undefined");
		channel_Undefined.setSSLChannelType(9);
		channels.add(channel_Undefined);
		
		channel_Red = new SSLChannel();
		channel_Red.setSSLChannelName("Red");
		channel_Red.setSSLChannelType(SSLChannel.RED);
		channel_Red.setIdRes(R.drawable.puce_red);
		channels.add(channel_Red);
		
		channel_Green = new SSLChannel();
		channel_Green.setSSLChannelName("Green");
		channel_Green.setSSLChannelType(SSLChannel.GREEN);
		channel_Green.setIdRes(R.drawable.puce_green);
		channels.add(channel_Green);
		
		channel_Blue = new SSLChannel();
		channel_Blue.setSSLChannelName("Blue");
		channel_Blue.setSSLChannelType(SSLChannel.BLUE);
		channel_Blue.setIdRes(R.drawable.puce_blue);
		channels.add(channel_Blue);
		
		channel_White = new SSLChannel();
		channel_White.setSSLChannelName("White");
		channel_White.setSSLChannelType(SSLChannel.WHITE);
		channel_White.setIdRes(R.drawable.puce_white);
		channel_White.setMaxColor(1);
		channels.add(channel_White);
		
		channel_Amber = new SSLChannel();
		channel_Amber.setSSLChannelName("Amber");
		channel_Amber.setSSLChannelType(SSLChannel.AMBER);
		channel_Amber.setIdRes(R.drawable.puce_amber);
		channel_Amber.setMaxColor(2);
		channels.add(channel_Amber);
		
		channel_Dimmer = new SSLChannel();
		channel_Dimmer.setSSLChannelName("Dimmer");
		channel_Dimmer.setSSLChannelType(SSLChannel.DIMMER);
		channel_Dimmer.setIdRes(R.drawable.puce_dimmer);
		channels.add(channel_Dimmer);
	}
	
	/**
	 * Retourne un channel dans la liste de tous les channels
	 * @param cpt {@link Integer} Adresse dans la liste
	 * 
	 * @return {@link SSLChannel}
	 */
	public static SSLChannel getChannel(int cpt) {
		// An index outside 0..size-1 yields null instead of throwing. ChannelView passes its click
		// counter here and wraps that counter to 0 when it reaches nbChannels.
		if (cpt >= 0 && cpt < channels.size()) {
			return channels.get(cpt);
		}
		return null;
	}
	
	/**
	 * Retourne le nombre de channels
	 * 
	 * @return {@link Integer}
	 */
	public static int nbChannels() {
		// ChannelView compares its counter to this value. With seven entries, clicks move the slot
		// through indexes 1 to 6 and then back to 0.
		return channels.size();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog built again by the framework takes back its channel count.
		if (savedInstanceState != null)
			numberChannels = savedInstanceState.getInt("numberChannels");
		// Non-cancelable, so only the buttons, or a dismiss by the listener, close the dialog.
		setCancelable(false);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the read in onCreate, and the key must match it there.
		outState.putInt("numberChannels", numberChannels);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		contentView = new DialogContainer(getActivity());
		contentView.setOrientation(LinearLayout.VERTICAL);
		
		TextView textName = new TextView(getActivity());
		textName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textName.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		textName.setTextSize(TypedValue.COMPLEX_UNIT_PT, DialogContainer.TEXT_SIZE);
		textName.setText(R.string.FIXTURE_NAME);
		contentView.addView(textName);
		
		editName = new EditText(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(DialogContainer.PADDING, 0, DialogContainer.PADDING, DialogContainer.PADDING);
		editName.setLayoutParams(params);
		editName.setSingleLine();
		editName.setOnKeyListener(this);
		editName.requestFocus();
		// The default name takes the current counter, and the increment after it makes the next
		// dialog propose the next number.
		editName.setText(name + " " + nbName);
		nbName++;
		// Forces the soft keyboard open so the name can be typed at once. OK, Enter and cancel
		// call toggleSoftInput again afterwards.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		}
		contentView.addView(editName);
		
		// Builds numberChannels ChannelView slots, each starting as Undefined. Its getChannels
		// list, one entry per slot in order, is what OK and Enter pass on.
		channelsDisplay = new ChannelsDisplay(getActivity(), numberChannels);
		LinearLayout.LayoutParams channelsDisplayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		channelsDisplay.setLayoutParams(channelsDisplayParams);
		channelsDisplay.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		contentView.addView(channelsDisplay);
		
		// Conteneur des 2 boutons
		LinearLayout buttonLayout = new LinearLayout(getActivity());
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		buttonLayout.setPadding(DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING, DialogContainer.PADDING);
		contentView.addView(buttonLayout);
		
		// Espace gauche
		RelativeLayout buttonSpace1 = new RelativeLayout(getActivity());
		// The two zero-width, weight-1 spaces split the row in half, and each one centers a
		// fixed-size button.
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

		// Espace droite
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
			// When the fragment has no dialog, there is no window to size.
			return;
		}
		WindowManager wm = getActivity().getWindowManager();
		Display d = wm.getDefaultDisplay();
		Point point = new Point();
		d.getSize(point);
		// The width is the shorter screen side, so the dialog fits in either orientation, and it
		// is halved on large or bigger screens. Example: a 1080x1920 normal screen gives 1080, and
		// a 1600x2560 large screen gives 800.
		int dialogWidth = (point.x > point.y) ? point.y : point.x;
		int size = (getActivity().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
		if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) { // Tablette
			dialogWidth = dialogWidth / 2;
		}
		getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(button1)) {
			// Closing is up to the listener. A dialog built again by the framework has none, and OK
			// just dismisses it.
			if(listener != null) {
				// The name is passed as typed, with no trimming or empty check. The channel list
				// is a new list built on each call.
				listener.onClickButton1(this, editName.getText().toString(), channelsDisplay.getChannels());
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
				}
			} else {
				dismiss();
			}
		} else if(v.equals(button2)) {
			dismiss();
			// Gives back the number this dialog's default name used, so the next dialog proposes
			// it again. Example: after "Fixture 2" is shown the counter is 3, and cancel sets it
			// to 2.
			nbName--;
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
			}
		}
	}

	/**
	 * Read only when onCreateView builds the strip, so a later call does not change the slots
	 * already shown.
	 */
	public void setNumberChannels(int numberChannels) {
		this.numberChannels = numberChannels;
	}
	
	/**
	 * Kept only in memory, so a dialog rebuilt by the framework has no listener until this is
	 * called again.
	 */
	public void setOnClickNewFixtureDialog(NewFixtureDialogInterface listener) {
		this.listener = listener;
	}
	
	/**
	 * Appel la méthode show() de la classe Dialog
	 * 
	 * @param activity {@link Activity}
	 */
	public void show(Activity activity) {
		// Uses the activity's fragment manager with the tag "dialog".
		show(activity.getFragmentManager(), "dialog");
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Only the key-down of Enter counts, so one press reports once instead of on both down and
		// up.
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Unlike OK, Enter with no listener does nothing: it neither dismisses the dialog nor
			// hides the keyboard.
			if(listener != null) {
				listener.onClickButton1(this, editName.getText().toString(), channelsDisplay.getChannels());
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
				}
			}
		}
		// Returning false lets the key continue on to the EditText's own handling.
		return false;
	}
	
}
