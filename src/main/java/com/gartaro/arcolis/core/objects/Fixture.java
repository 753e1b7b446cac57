package com.gartaro.arcolis.core.objects;

import com.gartaro.arcolis.core.managers.PatchManager;

import java.util.ArrayList;

/**
 * Representation of a lighting Fixture.
 * A Fixture has settings, universe, channels location and name to
 * identify the correct fixture on stage and the effects/color to apply. 
 *
 */
public class Fixture {
	// Library used from this faixture
	SSLLibrary library;
	
	// Nome del fixture
	private String name;
	
	// Start location for the fixture
	private int channelsLocation;
	
	// Number of channels
	private int channelsLenght;
	
	// Universe utilized
	private int universe;
	
	// Group affiliation
	FixtureGroup parent;
	
	/**
	 * ArrayList of ArrayList containing the various levels of byte (0-255)
	 * used to change the current levels of the fixture. Every ArrayList of 
	 * the dimensional feature must contain all the step utilized in the
	 * project. The number of position must be equal to the number of channels.
	 * The last position store the reference to the step.
	 */
	private ArrayList <ArrayList<Object>> DMXData;
	
	/**
	 * Constructor of a generic fixture.
	 * @param name
	 * 	Name of the fixture in the patch.
	 * @param start
	 * 	Patch location of the fixture.
	 * @param num
	 * 	Number of channels used by the fixture.
	 * @param library
	 * 	SSLLibrary associated to the fixture.
	 */
	public Fixture(String name, int start, int num, SSLLibrary library) {
		// Add the association
		this.library = library;
		// Add the name
		this.name = name;
		// Add the location
		channelsLocation = start;
		// Add the number of channels
		this.channelsLenght = num;
		// Add the universe information
		universe = 1;
		// Add group parent
		parent = null;
		// Add the data containers
		DMXData = new ArrayList<ArrayList<Object>>();
		
		// Mark this address
		PatchManager.getInstance().setLocationForFixture
			(channelsLocation, -1, this);
	}
	
	/** 
	 * Method that provides access to the color array utilized by the fixture during a
	 * particular step.
	 * @param st
	 * 	The step which levels must be extracted.
	 * @return
	 * 	The levels of the fixture associated to the reference step.
	 */
	public ArrayList<Object> getDMXDataForStep(Step st) {
		// Each inner list ends with its step. An empty inner list would throw
		// IndexOutOfBoundsException on the last-index read.
		for (int i=0; i<DMXData.size();i++) {
			int StepPos = DMXData.get(i).size();
			if (DMXData.get(i).get(StepPos - 1).equals(st))
				return DMXData.get(i);
		}
		// Returns null when no inner list ends with st, so callers must check for it.
		return null;
	}
	
	/** 
	 * Method that sets a single DMX level for the fixture. To call this method it is necessary to provide
	 * the step of reference and the fixture channel to change.
	 * @param value
	 * 	Levels represented by a byte (0-255).
	 * @param st
	 * 	The step which levels must be changed.
	 * @param position
	 * 	The position of the fixture which must be changed.
	 */
	public void setDMXData(int value, Step st, int position) {
		// The step is expected at index channelsLenght. Inner lists must hold exactly
		// channelsLenght levels followed by the step. Every list matching st is updated. A
		// position at or beyond channelsLenght is silently ignored, and a negative one throws.
		for (int i=0; i<DMXData.size();i++) {
			if (DMXData.get(i).get(channelsLenght).equals(st))
				if (position < channelsLenght)
				{
					// The remove and insert at the same index replace the level in place, so the
					// step stays last. The level is stored as a Short, like setDMXDataForStep.
					DMXData.get(i).remove(position);
					DMXData.get(i).add(position, (short)value);
				}
		}
	}
	
	/** 
	 * Method that changes the fixture levels for a particular step. Missing
	 * levels are filled with 0.
	 * @param st
	 * 	The step which levels must be changed.
	 * @param level
	 * 	The levels of the fixture associated to the reference step.
	 */
	public void setDMXDataForStep(Step st, short level[]) {
		// Levels are stored as Short. A shorter array is padded with 0, e.g. 2 levels for a
		// 4-channel fixture gives level0, level1, 0, 0. Levels beyond channelsLenght are ignored.
		for (int i=0; i<DMXData.size();i++) {
			if (DMXData.get(i).get(channelsLenght).equals(st)) {
				for (int j = 0; j<channelsLenght;j++) {
					if (j < level.length)
					{
						// The remove and insert keep the list length unchanged and the step at the
						// last index.
						DMXData.get(i).remove(j);
						DMXData.get(i).add(j, new Short(level[j]));
					}
					else {
						DMXData.get(i).remove(j);
						DMXData.get(i).add(j, (short)0);
					}
				}
			}
		}
	}
	
	/**
	 * loc is an absolute patch location, made relative to the start. For example, a fixture at 10
	 * with loc 12 reads library channel 2. A loc before the start or past the library channels
	 * throws.
	 */
	public String getNameAtLocation(int loc) {
		int index = loc - channelsLocation;
		return library.getSSLChannels().get(index).getSSLChannelName();
	}
	
	public int getTypeAtLocation(int loc) {
		int index = loc - channelsLocation;
		return library.getSSLChannels().get(index).getSSLChannelType();
	}
	
	public int getColorAtLocation(int loc) {
		int index = loc - channelsLocation;
		return library.getSSLChannels().get(index).getMaxColor();
	}
	
	/**
	 * Represent the SSLLibrary currently in use.
	 * @return
	 * 	A SSL.
	 * @see SSLLibrary
	 */
	public SSLLibrary getLibrary() {
		return library;
	}

	/** 
	 * Change the library associated.
	 * @param library
	 * 	The new SSL to use.
	 * @see SSLLibrary
	 */
	public void setLibrary(SSLLibrary library) {
		this.library = library;
	}

	/** 
	 * Show the group parent. To change the group
	 * use the setGroup method.
	 * @return
	 * 	FixtureGroup or null if none.
	 * @see FixtureGroup
	 */
	public FixtureGroup getGroup() {
		return parent;
	}

	/** 
	 * Change the reference to the parent group.
	 * @param group
	 * 	The new FixtureGroup reference.
	 * @see FixtureGroup
	 */
	public void setGroup(FixtureGroup group) {
		this.parent = group;
	}

	/** 
	 * Represents the current universe used by the fixture.
	 * @return
	 * 	The number of the universe (1-2..).
	 */
	public int getUniverse() {
		return universe;
	}

	/** 
	 * Change the universe used by the fixture.
	 * @param universe
	 * 	The new universe number (1-2..).
	 */
	public void setUniverse(int universe) {
		this.universe = universe;
	}

	/** 
	 * Represent the current channels start point used
	 * by the fixtures.
	 * 
	 * @return
	 * 	An integer that represent the location in the DMX patch.
	 */
	public int getChannelsLocation() {
		return channelsLocation;
	}

	/** 
	 * Change the start patch point of the fixture. The method notify
	 * the PatchManager of the previous and the new location.
	 * @param channelsLocation
	 * 	The new channels start point.
	 * @see PatchManager
	 */
	public void setChannelsLocation(int channelsLocation) {
		// The old start is captured before the overwrite so PatchManager receives both the new and
		// the previous location.
		int previousChannel = this.channelsLocation;
		this.channelsLocation = channelsLocation;
		// Update the changes in the matrix
		PatchManager.getInstance().setLocationForFixture
			(channelsLocation, previousChannel, this);
	}

	/** 
	 * Represent the lenght of the fixture chain.
	 * The number of channels utilized by the fixture.
	 * @return
	 * 	A positive number.
	 */
	public int getChannelsLenght() {
		return channelsLenght;
	}

	/** 
	 * Change the number of channels utilized by the fixture.
	 * @param channelsLenght
	 * 	The new number of channels (Positive number).
	 */
	public void setChannelsLenght(int channelsLenght) {
		// Existing DMXData lists are not resized. Step lookups use index channelsLenght, so the
		// lists must be reshaped to match the new length.
		this.channelsLenght = channelsLenght;
	}

	/** 
	 * Represents the fixture name.
	 * @return
	 * 	The string with the name of the fixture.
	 */
	public String getName() {
		return name;
	}

	/** 
	 * Change the current name of the fixture.
	 * @param name
	 * 	The new name of the fixture.
	 * @see String
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reference to the DMX data structure. To change single
	 * values utilize the setDMXDataForStep(...) or setDMXData(...) methods.
	 * 
	 * Every inner array contains the DMX levels of the fixture
	 * channels (specified in the library) for one step.
	 * The last position contains the step reference.
	 *  
	 * @return
	 * 	Array of arrays of levels, one per step.
	 */
	public ArrayList<ArrayList<Object>> getDMXData() {
		// This is the live list, not a copy. Changes made through it affect the fixture directly.
		return DMXData;
	}
	
	/** 
	 * Sets the DMX data. The structure is explained on
	 * the get method.
	 * @param DMXData
	 * 	The new values of the DMXData structure.
	 */
	public void setDMXData(ArrayList<ArrayList<Object>> DMXData) {
		// The list is assigned as given. Each inner list must still end with its step at index
		// channelsLenght.
		this.DMXData = DMXData;
	}
	
}
