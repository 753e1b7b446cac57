package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDasSettingsInterface;

/**
 * Used to set device name and password
 */
public class XHL_DasSettingsInterface extends XHL_Interface
{
	/**
	 * Instantiate
	 * @param[in] jinterface Address to a native object C++ ( It is an address in 64bit as in 32bit )
	 */
	public XHL_DasSettingsInterface( long jinterface )
	{
		// The base class keeps the native handle in jinterface, which every accessor below passes
		// to the native side.
		super( jinterface );
	}
	
	/**
	 * Return the device name
	 * @return The device name
	 */
	public String getName()
	{
		// Name and password are read from and written to the native object each time; nothing is
		// cached here.
		return NativeDasSettingsInterface.jgetName( jinterface );
	}
	
	/**
	 * Set the device name
	 * @param[in] aName The new device name
	 */
	public void setName( String aName )
	{
		NativeDasSettingsInterface.jsetName( jinterface , aName );
	}
	
	/**
	 * Return the password
	 * @return Password used to switch in get control
	 */
	public String getPassword()
	{
		return NativeDasSettingsInterface.jgetPassword( jinterface );
	}
	
	/**
	 * Set the password
	 * @param[in] aPassword Password used to switch in get control
	 */
	public void setPassword( String aPassword )
	{
		NativeDasSettingsInterface.jsetPassword( jinterface , aPassword );
	}
}
