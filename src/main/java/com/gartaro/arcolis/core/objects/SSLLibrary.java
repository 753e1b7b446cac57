package com.gartaro.arcolis.core.objects;

import java.util.ArrayList;

/**
 * Class that represents the collection of channels used by
 * a single fixture. 
 * Some channels do not require addictive resolution or other important charateristics
 * that can be different between other fixtures.
 * A single channel can be:
 * 	-1) RGBW triple
 *  -2) Mechanical motion
 *  -3) Colormix
 *
 */
public class SSLLibrary {

	private boolean currentlyUsed;
	/**
	 * This String contains the XML node extracted from the Fixture Library.
	 * Example 1: <Fixture><![CDATA[////]]><\Fixture>
	 */
	public String XMLNode = "";
	
	// Structure that identifies the type of channels available for a fixture
	private ArrayList<SSLChannel> SSLChannels;
	
	// Sieppettino che contiene tutte le posizioni dei trii di channels utili. 
	private ArrayList<RGBLocation> arrayRGB;
	
	// The name of the SSL library
	private String SSLName;
	
	public SSLLibrary(String SSLName) {
		SSLChannels = new ArrayList<SSLChannel>();
		arrayRGB = new ArrayList<RGBLocation>();
		this.SSLName = SSLName;
	}
	
	public SSLLibrary(String SSLName, String XMLNode) {
		SSLChannels = new ArrayList<SSLChannel>();
		arrayRGB = new ArrayList<RGBLocation>();
		this.SSLName = SSLName;
		this.XMLNode = XMLNode;
	}
	
	/** Constructor that takes the channels
	 * and the XML node associated, then
	 * scans the color triples.
	 */
	public SSLLibrary(String SSLName, ArrayList<SSLChannel> SSLChannels, String XMLNode) {
		// The list is kept by reference, not copied. It is scanned at once so getRGBArray is
		// ready.
		this.SSLChannels = SSLChannels;
		arrayRGB = new ArrayList<RGBLocation>();
		this.SSLName = SSLName;
		this.XMLNode = XMLNode;
		scanChannels();
	}
	
	/**
	 * Method utilized to compare two SSLLibraries
	 * between each other and get information if
	 * the channels types have the same order and 
	 * type.
	 * @param o
	 *  The SSLLibrary to campare
	 *  @return
	 *  true - Same channel types in the same order
	 *  false - Not Equal
	 */
	public boolean isEqualToLibrary(SSLLibrary o) {
		// Libraries with different channel counts are never equal, whatever their types.
		if (this.SSLChannels.size() != o.getSSLChannels().size())
			return false;
		else {
			boolean result = true;
			// The loop checks every index and does not stop at the first mismatch.
			for (int i=0; (i<SSLChannels.size()) && o.getSSLChannels().size()!=0; i++) {
				if ((this.SSLChannels.get(i).getSSLChannelType()) 
					!= (o.getSSLChannels().get(i).getSSLChannelType()))
					result = false;
			}
			return result;
		}
	}
	
	public ArrayList<SSLChannel> getSSLChannels() {
		return SSLChannels;
	}
	
	public void addSSLChannel(SSLChannel ch) {
		SSLChannels.add(ch);
		// Every addition rescans the whole channel list and rebuilds arrayRGB.
		scanChannels();
	}
	
	public String getSSLName() {
		return SSLName;
	}
	
	public void setSSLName(String SSLName) {
		this.SSLName = SSLName;
	}
	
	public boolean isCurrentlyUsed() {
		return currentlyUsed;
	}

	public void setCurrentlyUsed(boolean currentlyUsed) {
		this.currentlyUsed = currentlyUsed;
	}
	
	public String getXMLNode() {
		return XMLNode;
	}

	public void setXMLNode(String xMLNode) {
		XMLNode = xMLNode;
	}
	
	/** 
	 * Calculate and relate the color channel triples. 
	 * The result is stored in the array!
	 */
	public void scanChannels() {
		// Resetta prima l'array
		arrayRGB.clear();
		
		ArrayList<Integer> red = new ArrayList<Integer>();
		ArrayList<Integer> green = new ArrayList<Integer>();
		ArrayList<Integer> blue = new ArrayList<Integer>();
		
		for (int i=0;i<SSLChannels.size();i++) {
			SSLChannel channel = SSLChannels.get(i);
			// The channel type is unboxed here, so a channel with a null type throws
			// NullPointerException.
			if (channel.getSSLChannelType() == SSLChannel.RED)
				red.add(i);
			if (channel.getSSLChannelType() == SSLChannel.GREEN)
				green.add(i);
			if (channel.getSSLChannelType() == SSLChannel.BLUE)
				blue.add(i);
			
			// A triple is closed as soon as one of each color is pending, pairing the oldest
			// pending index of each. For example, types R,R,G,B,G,B give (0,2,3) and (1,4,5).
			// Colors left unpaired at the end are dropped.
			if (red.size()>=1 && green.size()>=1 && blue.size()>=1) {
				arrayRGB.add(new RGBLocation (red.get(0), green.get(0), blue.get(0)));
				red.remove(0);
				green.remove(0);
				blue.remove(0);
			}
		}
	}
	
	/** 
	 * Utility method to get the true positions of the RGB triples.
	 * A fixture can have more channels for color.
	 * Return the list of RGBLocation found by scanChannels.
	 */
	public ArrayList<RGBLocation> getRGBArray() {
		// This is the live list, rebuilt in place by every scan.
		return arrayRGB;
	}
}
