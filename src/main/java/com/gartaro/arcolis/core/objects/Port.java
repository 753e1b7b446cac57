package com.gartaro.arcolis.core.objects;

import java.util.ArrayList;

/**
 * Utility Class to identify which port is utilized.
 * 
 *
 */
public class Port extends Address {
	// static array containing all the ports available
	public static ArrayList <Port> list = new ArrayList<Port>();
	
	static {	
		// Each real port has a single bit set (1, 2, 4 ... 128). "No Port" has value 0, which
		// setUsed never marks as used.
		list.add(new Port("No Port", 0));
		list.add(new Port("Port 1", 1));
		list.add(new Port("Port 2", 2));
		list.add(new Port("Port 3", 4));
		list.add(new Port("Port 4", 8));
		list.add(new Port("Port 5", 16));
		list.add(new Port("Port 6", 32));
		list.add(new Port("Port 7", 64));
		list.add(new Port("Port 8", 128));
	}
	
	// port name
	private String name;	
	
	/**
	 * The constructor is private, so only the nine entries in Port.list exist.
	 */
	private Port(String name, int port) {
		super(port);
		this.name = name;
	}
	
	public String toString() {
		return name;
	}
}
