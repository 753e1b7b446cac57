/*
 * Builds a settings screen in code with four check boxes for app-wide switches, storing each in
 * the private "ARCOLIS_PREFS" file instead of the preference manager's own store. onCreate reads
 * each stored boolean to set the box's starting state. onStart resets the shared title and menu
 * fragments found by tag and hides the footer. onPreferenceChange writes the new value back under
 * the same key and ticks the box by hand.
 */
package com.gartaro.arcolis.graphics.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;

import com.gartaro.arcolis.R;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;

/**
 * Fragment gérant les preference applicatives
 *
 */
public class ApplicationSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener
{
	public static String TAG = "APPLICATION_SETTINGS";

	/**
	 * Kept as fields so onPreferenceChange can tell which box fired by comparing the incoming
	 * preference against each one.
	 */
	private CheckBoxPreference autoSave;
	private CheckBoxPreference autoLoad;
	private CheckBoxPreference autoConnect;
	private CheckBoxPreference synchroMultibeam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Same file name and mode as in onPreferenceChange; if the two differed, the boxes would
		// open on values other than the ones saved.
		SharedPreferences prefs = getActivity().getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE);

		// The screen is built in code, not from XML, so a preference appears only once it is added
		// to this screen below.
		PreferenceScreen mPreferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
		setPreferenceScreen(mPreferenceScreen);

		// Sauvegarde de la config en cours au lancement de l'application?
		autoSave = new CheckBoxPreference(getActivity());
		autoSave.setTitle(R.string.AUTO_SAVE);
		autoSave.setSummaryOn(R.string.AUTO_SAVE_TRUE);
		autoSave.setSummaryOff(R.string.AUTO_SAVE_FALSE);
		autoSave.setOnPreferenceChangeListener(this);
		// The stored value becomes the default so the box opens in its saved state. If the key is
		// missing it falls back to false here, in AUTO_CONNECT and in SYNCHRO_RGB, and to true for
		// AUTO_LOAD.
		autoSave.setDefaultValue(prefs.getBoolean("AUTO_SAVE", false));
		mPreferenceScreen.addPreference(autoSave);

		// Load automatique au lancement de l'application?
		autoLoad = new CheckBoxPreference(getActivity());
		autoLoad.setTitle(R.string.AUTO_LOAD);
		autoLoad.setSummaryOn(R.string.AUTO_LOAD_TRUE);
		autoLoad.setSummaryOff(R.string.AUTO_LOAD_FALSE);
		autoLoad.setOnPreferenceChangeListener(this);
		autoLoad.setDefaultValue(prefs.getBoolean("AUTO_LOAD", true));
		mPreferenceScreen.addPreference(autoLoad);

		// Connexion automatique au lancement de l'application?
		autoConnect = new CheckBoxPreference(getActivity());
		autoConnect.setTitle(R.string.AUTO_CONNECT);
		autoConnect.setSummaryOn(R.string.AUTO_CONNECT_TRUE);
		autoConnect.setSummaryOff(R.string.AUTO_CONNECT_FALSE);
		autoConnect.setOnPreferenceChangeListener(this);
		autoConnect.setDefaultValue(prefs.getBoolean("AUTO_CONNECT", false));
		mPreferenceScreen.addPreference(autoConnect);

		// Synchronisation des projecteurs multibeams?
		synchroMultibeam = new CheckBoxPreference(getActivity());
		synchroMultibeam.setTitle(R.string.SYNCHRO_RGB);
		synchroMultibeam.setSummaryOn(R.string.SYNCHRO_RGB_TRUE);
		synchroMultibeam.setSummaryOff(R.string.SYNCHRO_RGB_FALSE);
		synchroMultibeam.setOnPreferenceChangeListener(this);
		synchroMultibeam.setDefaultValue(prefs.getBoolean("SYNCHRO_RGB", false));
		mPreferenceScreen.addPreference(synchroMultibeam);

	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, including a return from the back stack, so the shared title is
		// reset to this screen each time; a missing TitleFragment is skipped.
		TitleFragment title_frag = ((TitleFragment) getFragmentManager().findFragmentByTag(TitleFragment.TAG));
		if(title_frag != null)
		{
			title_frag.clear();
			title_frag.setTitle(R.string.APPLICATION_SETTINGS);
		}

		MenuFragment menu_frag = ((MenuFragment) getFragmentManager().findFragmentByTag(MenuFragment.TAG));
		if(menu_frag != null)
		{
			menu_frag.clear();
			// The footer is hidden only when a MenuFragment is found; otherwise its visibility is
			// left as it was.
			getActivity().findViewById(R.id.foot_frame).setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// newValue is cast to Boolean in every branch, which holds because all four preferences
		// here are CheckBoxPreference.
		SharedPreferences prefs = getActivity().getSharedPreferences("ARCOLIS_PREFS", Context.MODE_PRIVATE);

		if(preference.equals(autoSave))
		{
			// commit() writes synchronously, so the value is stored before the box is updated.
			prefs.edit().putBoolean("AUTO_SAVE", (Boolean)newValue).commit();
			autoSave.setChecked((Boolean)newValue);
		}
		else if(preference.equals(autoLoad))
		{
			prefs.edit().putBoolean("AUTO_LOAD", (Boolean)newValue).commit();
			autoLoad.setChecked((Boolean)newValue);
		}
		else if(preference.equals(autoConnect))
		{
			prefs.edit().putBoolean("AUTO_CONNECT", (Boolean)newValue).commit();
			autoConnect.setChecked((Boolean)newValue);
		}
		else if(preference.equals(synchroMultibeam))
		{
			prefs.edit().putBoolean("SYNCHRO_RGB", (Boolean)newValue).commit();
			synchroMultibeam.setChecked((Boolean)newValue);
		}

		// Returning false tells the framework not to apply or persist the change itself; the
		// commit and setChecked calls above are what save the value and flip the box. A preference
		// matching none of the four is left untouched.
		return false;
	}
}
