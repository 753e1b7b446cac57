package com.gartaro.arcolis.core.objects;

import java.util.ArrayList;

/**
 * Class that represents a DMX address available for the softcard or the external interface.
 * 
 */
public class Address {
	// static array containing all the address available
	public static ArrayList <Address> list = new ArrayList<Address>();
	
	static {	
		// initializing the array
		for (int i = 0; i < 256; ++i)
			list.add(new Address(i));
	}
	
	// address value
	private int address;
	
	// is utilized flag
	private boolean isUsed;
	
	// Protected constructor, addresses are taken from the static list
	protected Address(int i) {
		// Only values 0-255 are created here. Port reuses this constructor with its own values, so
		// its instances are separate objects from those in list.
		address = i;
		isUsed = false;
	}
	
	/** 
	 * Method that gets the value of the address. 
	 * @return
	 * 	The value of the address (0-255). 
	 */
	public int getValue() {
		return address;
	}
	
	/** 
	 * Change the state of the address. Put 
	 * true to use it, false to tag it as available.
	 * @param isUsed
	 * 	Use the address or not.
	 */
	public void setUsed(boolean isUsed) {
		// Addressa a ZERO non puo essere bloccato
		if (address == 0)
			return;
		this.isUsed = isUsed;
	}
	
	/** 
	 * Tells if the address is currently used.
	 * @return
	 * 	True - Used.
	 * 	False - Available.
	 */
	public boolean isUsed() {
		// An address with value 0 always reports false, because setUsed returns before changing
		// the flag.
		return isUsed;
	}

	/**
	 * Converts the class to String.
	 * @return
	 * 	The value of the address.
	 */
	public String toString() {
		// Gives the decimal text of the value, e.g. 42 gives "42".
		return getValue() + "";
	}
}
