package com.gartaro.arcolis.core.objects;

/**
 * Class that identifies a fixture level.
 * A level can be of many types like Dimmer, Color, Motor..
 * 
 *
 */
public class SSLChannel {
	// SSL levels
	public static final int RED = 25;
	public static final int GREEN = 26;
	public static final int BLUE = 27;
	public static final int DIMMER = 7;
	/**
	 * AMBER and WHITE share the value 31, so the type alone cannot tell them apart.
	 */
	public static final int AMBER = 31;
	// Utilizzare il WHITE per il momento solo per la tipologia
	public static final int WHITE = 31;
	
	// Channel Specifics
	private Integer SSLChannelType;
	private String SSLChannelName;
	private Integer minColor;
	private Integer maxColor;
	
	// Id resource
	private int idRes = 0;
	
	public SSLChannel() {
		// Both colors default to 0xff000000, which getMinColor describes as black. Name and type
		// stay null.
		minColor = 0xff000000;
		maxColor = 0xff000000;
	}
	
	public SSLChannel(String name, Integer type, Integer minColor, Integer maxColor) {
		super();
		this.SSLChannelName = name;
		this.SSLChannelType = type;
		this.minColor = minColor;
		this.maxColor = maxColor;
	}
	
	/** 
	 * Returns the channel type.
	 * @return
	 * 	One of the type constants.
	 */
	public Integer getSSLChannelType() {
		// This may be null after the no-arg constructor. Comparing it with an int constant unboxes
		// it and throws NullPointerException.
		return SSLChannelType;
	}
	
	public void setSSLChannelType(Integer type) {
		this.SSLChannelType = type;
	}
	
	/** 
	 * Returns the name associated with the 
	 * fixture channel.
	 */
	public String getSSLChannelName() {
		return SSLChannelName;
	}
	
	public void setSSLChannelName(String SSLChannelName) {
		this.SSLChannelName = SSLChannelName;
	}
	
	/** 
	 * The minimum color allowed by the 
	 * fixture chip. By default setted 
	 * to black.
	 */
	public Integer getMinColor() {
		return minColor;
	}
	
	public void setMinColor(Integer minColor) {
		this.minColor = minColor;
	}
	
	/** 
	 * The maximum color allowed by the 
	 * fixture chip.
	 */
	public Integer getMaxColor() {
		return maxColor;
	}
	
	public void setMaxColor(Integer maxColor) {
		this.maxColor = maxColor;
	}

	/** 
	 * Return the idRes associated 
	 * with the SSLChannel.
	 */
	public int getIdRes() {
		return idRes;
	}

	public void setIdRes(int idRes) {
		this.idRes = idRes;
	}
	
}
