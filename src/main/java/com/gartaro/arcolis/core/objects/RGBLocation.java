package com.gartaro.arcolis.core.objects;

/**
 * Class that represent the true locations of RGB triples.
 * Ex: 
 * 	-1) R - G - B
 *	-2) R1 - R2 - G - B
 *	-3) R1 - R2 - G1 - B - J1 - Y
 */
public class RGBLocation {
	
	// Contiene le posizioni reali di R G B
	private int [] arr;
	
	/**
	 * These are indices into the library channel list, not DMX addresses.
	 */
	public RGBLocation(int r, int g, int b) {
		arr = new int[3];
		arr[0] = r;
		arr[1] = g;
		arr[2] = b;
	}

	public int getRedLocation() {
		return arr[0];
	}
	
	public int getGreenLocation() {
		return arr[1];
	}
	
	public int getBlueLocation() {
		return arr[2];
	}
}
