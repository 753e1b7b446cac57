/*
 * Builds, in code, a settings screen for the scene that ScenesManager reports as current: its
 * name, loop count, triggering port and a link to its time triggers. Each change is written
 * straight into that Scene object, and the row summary is then rebuilt from the scene rather than
 * from the picked value. The port choices are rebuilt from Port.list and Address.list, offering
 * only entries whose isUsed() is false. Clicking the time row puts TimeTriggerFragment into the
 * main frame on the back stack.
 */
package com.gartaro.arcolis.graphics.settings;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;

import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.objects.Address;
import com.gartaro.arcolis.core.objects.Port;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.time.TimeTriggerFragment;

import java.util.ArrayList;

/**
 * Fragment gérant les réglages de scene (nom, port, nombre de boucles)
 *
 */
public class SceneSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{
	public static String TAG = "SCENE_SETTINGS";

	private EditTextPreference name;
	private ListPreference loops;
	private ListPreference port;
	private Preference time;

	/**
	 * Static, so both lists are shared by every instance of this fragment; portValuesList is
	 * cleared and refilled on each refresh.
	 */
	private static ArrayList<String> portValuesList = new ArrayList<String>();
	private static ArrayList<String> loopsValuesList = new ArrayList<String>();

	static {
		// Loop choices run from "0" to "999" and are filled once, when the class loads; the same
		// strings serve as both entries and entry values.
		for(int i = 0; i < 1000; i++)	{loopsValuesList.add(""+i);}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PreferenceScreen mPreferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
		setPreferenceScreen(mPreferenceScreen);

		// Nom de la scene
		name = new EditTextPreference(getActivity());
		name.setTitle(R.string.SCENE_NAME);
		// getCurrentScene() is dereferenced without a check here and in the handlers, so a current
		// scene must exist whenever this screen is created or changed.
		name.setDefaultValue(ScenesManager.getInstance().getCurrentScene().getName());
		name.setSummary(ScenesManager.getInstance().getCurrentScene().getName());
		name.setOnPreferenceChangeListener(this);
		mPreferenceScreen.addPreference(name);

		// Nombre de boucle de la scene
		loops = new ListPreference(getActivity());
		loops.setTitle(R.string.LOOPS_NUMBER);
		final String[] loopsArray = loopsValuesList.toArray(new String[loopsValuesList.size()]);
		loops.setEntries(loopsArray);
		loops.setEntryValues(loopsArray);
		// The default is the loop count as a string, so it matches one of the "0".."999" entry
		// values and can be preselected; a count outside that range matches no entry.
		loops.setDefaultValue(ScenesManager.getInstance().getCurrentScene().getLoop()+"");
		loops.setSummary(ScenesManager.getInstance().getCurrentScene().getLoop()+"");
		loops.setOnPreferenceChangeListener(this);
		mPreferenceScreen.addPreference(loops);

		// port de la scene
		port = new ListPreference(getActivity());
		port.setTitle("Port triggering");
		// Fills the port entries before the row is shown; no default value is given here.
		resfreshListPreference(port);
		port.setSummary("Port de déclanchement de la scene : "+ScenesManager.getInstance().getCurrentScene().getPort().toString());
		port.setOnPreferenceChangeListener(this);
		mPreferenceScreen.addPreference(port);

		// Déclencheurs horaires de la scene
		time = new Preference(getActivity());
		time.setTitle("Time triggering");
		time.setOnPreferenceClickListener(this);
		mPreferenceScreen.addPreference(time);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Same reset as the application settings screen: the title is set for this screen, and the
		// menu is cleared and the footer hidden when a MenuFragment is present.
		TitleFragment title_frag = ((TitleFragment) getFragmentManager().findFragmentByTag(TitleFragment.TAG));
		if(title_frag != null)
		{
			title_frag.clear();
			title_frag.setTitle(R.string.SCENE_SETTINGS);
		}

		MenuFragment menu_frag = ((MenuFragment) getFragmentManager().findFragmentByTag(MenuFragment.TAG));
		if(menu_frag != null)
		{
			menu_frag.clear();
			getActivity().findViewById(R.id.foot_frame).setVisibility(View.GONE);
		}
	}

	// -------------------------------------------------------------------------
	// Interface OnXXXPreferenceChangeListener
	// -------------------------------------------------------------------------

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue)
	{
		// Every branch ends in return false, so the framework stores nothing itself; each branch
		// updates the scene and rewrites its row summary by hand.
		if(preference.equals(name))
		{
			Scene currentScene = ScenesManager.getInstance().getCurrentScene();
			currentScene.setName((String)newValue);
			name.setDefaultValue(newValue);
			name.setSummary(ScenesManager.getInstance().getCurrentScene().getName());
		}
		else if(preference.equals(loops))
		{
			String value = (String)newValue;
			// parseInt cannot throw on these values, since every entry value is a digit string
			// from the static block.
			int loopNumber = Integer.parseInt(value);
			ScenesManager.getInstance().getCurrentScene().setLoop(loopNumber);
			loops.setDefaultValue(value+"");
			loops.setSummary(ScenesManager.getInstance().getCurrentScene().getLoop()+"");
		}
		else if(preference.equals(port))
		{
			// Matches the picked string case-insensitively against both lists; if a Port and an
			// Address print the same, the Address wins because it is applied last. With no match,
			// the scene keeps its port.
			for(Port p : Port.list)
			{
				if(p.toString().equalsIgnoreCase((String)newValue))
					{ ScenesManager.getInstance().getCurrentScene().setPort(p);}
			}
			for(Address a : Address.list)
			{
				if(a.toString().equalsIgnoreCase((String)newValue))
					{ ScenesManager.getInstance().getCurrentScene().setPort(a);}
			}
			port.setSummary("Port de déclanchement de la scene : "+ScenesManager.getInstance().getCurrentScene().getPort().toString());
			// Rebuilt after the change so the choices follow whatever isUsed() reports now.
			resfreshListPreference(port);
		}

		return false;
	}

	private void resfreshListPreference(ListPreference preference)
	{
		// Ports come before addresses, each in list order; used entries are left out, so the
		// scene's current port is offered only if isUsed() is false for it.
		portValuesList.clear();
		for(int i=0; i<Port.list.size(); i++)
		{
			if(Port.list.get(i).isUsed()==false)
			{
				portValuesList.add(Port.list.get(i).toString());
			}
		}
		for(int i=0; i<Address.list.size(); i++)
		{
			if(Address.list.get(i).isUsed()==false)
			{
				portValuesList.add(Address.list.get(i).toString());
			}
		}
		final String[] portArray = portValuesList.toArray(new String[portValuesList.size()]);
		port.setEntries(portArray);
		port.setEntryValues(portArray);
	}

	@Override
	public boolean onPreferenceClick(Preference preference)
	{
		// The lookup is by TimeTriggerFragment.TAG; if a fragment is found under that tag, the
		// click does nothing.
		if(preference.equals(time))
		{
			TimeTriggerFragment frag_time = (TimeTriggerFragment) getFragmentManager().findFragmentByTag(TimeTriggerFragment.TAG);
			if(frag_time == null) // Puis on le crée
			{
				frag_time = new TimeTriggerFragment();
				// replace() swaps out whatever fills main_frame, and addToBackStack lets Back
				// return to this screen.
				getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, frag_time, ActivityFragment.TAG_MAIN_CONTAINER).commit();
			}
		}

		// false reports the click as not consumed.
		return false;
	}
}
