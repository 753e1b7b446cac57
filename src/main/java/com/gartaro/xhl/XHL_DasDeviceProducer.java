package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDasDeviceProducer;

import java.util.ArrayList;

/**
 * This is the interface to the production of devices
 */
public class XHL_DasDeviceProducer
{
	/**
	 * Private pointer to native object ( It is an address in 64bit as in 32bit )
	 */
	private long jdasDeviceProducer;
	/**
	 * Private pointer to native listener ( It is an address in 64bit as in 32bit )
	 */
	private long jlistener;
	/**
	 * To save call back list
	 */
	private ArrayList<CallBackOnProductionProgress> listeners;
	
	/**
	 * Private instantiate
	 * @param[in] jdasDeviceProducer Address to a native object C++ ( It is an address in 64bit as in 32bit )
	 */
	private XHL_DasDeviceProducer( long jdasDeviceProducer )
	{
		this.jdasDeviceProducer = jdasDeviceProducer;
		// The native side keeps this object as the target of onProducerProgress and
		// onAskUserAction; the returned handle is kept so destroy can unregister it.
		jlistener = NativeDasDeviceProducer.jaddCallBackOnProgress( this.jdasDeviceProducer , this );
		
		listeners = new ArrayList<CallBackOnProductionProgress>();
	}
	
	/**
	 * Used to release pointer and native listener handle jremoveCallBackOnProgress
	 * \warning Don't use this method, it's used to user privately
	 */
	@SuppressWarnings("unused")
	private void destroy()
	{
		// Unregister while both handles are still set; afterwards both are zero and
		// getProducedDeviceTypeId returns null.
		NativeDasDeviceProducer.jremoveCallBackOnProgress( jdasDeviceProducer , jlistener );
		jlistener = 0;
		jdasDeviceProducer = 0;
	}
	
	/**
	 * 
	 * @param[in] deviceTypeId The product device Type ID
	 * @return The XHL_DasDeviceProducer for this deviceTypeId
	 */
	public static XHL_DasDeviceProducer getProducerForDevice( XHL_Device.XHL_DeviceTypeId deviceTypeId )
	{
		// Each call builds a new wrapper, so each registers its own native progress callback. A
		// null deviceTypeId throws before the native call.
		return new XHL_DasDeviceProducer(NativeDasDeviceProducer.jgetProducerForDevice( deviceTypeId.getValue() ));
	}
	
	// Generic functions
	/**
	 * Convert XHL_ProductCode in an other type of code, it is just used to find the good project code
	 * 
	 * @param[in] productCode The device product code
	 * @return The code converted from productCode
	 */
	public static int XHLProductCodeToProductionCode( XHL_DongleInterface.XHL_ProductCode productCode )
	{
		// The cast keeps only the low 32 bits of the native result.
		return (int)NativeDasDeviceProducer.jXHLProductCodeToProductionCode( productCode.getValue() );
	}
	
	/**
	 * Write a new firmware to a device in productionMode
	 * 
	 * @param[in] aDevice A production aDevice
	 * @param[in] aSUPFileName the name of the .sup firmware file
	 * @return true if success, otherwise false
	 */
	public boolean writeFirmwareProduction( XHL_Device aDevice , String aSUPFileName )
	{
		// aDevice must be non-null; its native pointer, zero once that device is destroyed, is
		// passed unchanged.
		return NativeDasDeviceProducer.jwriteFirmwareProduction( jdasDeviceProducer , aDevice.getCppPtr() , aSUPFileName );
	}
	
	/**
	 * Return a opened device created by the production
	 * 
	 * @param[in] aTimeout Number of maximum seconds to wait
	 * @return A XHL_Device wrapping the produced device
	 */
	public XHL_Device openProducedDevice( float aTimeout )
	{
		// A zero native handle still yields an XHL_Device; its guarded methods then return null or
		// false.
		return new XHL_Device( NativeDasDeviceProducer.jopenProducedDevice( jdasDeviceProducer , aTimeout ) );
	}
	
	/**
	 * Do the post production action
	 * 
	 * @param[in] aDevice The produced device
	 */
	public boolean postProductionAction( XHL_Device aDevice )
	{
		return NativeDasDeviceProducer.jpostProductionAction( jdasDeviceProducer , aDevice.getCppPtr() );
	}
	
	/**
	 * Do the post production action and write the show
	 * 
	 * @param[in] aDevice The device you want to write show
	 */
	public boolean postProductionWriteShow( XHL_Device aDevice )
	{
		return NativeDasDeviceProducer.jpostProductionWriteShow( jdasDeviceProducer , aDevice.getCppPtr() );
	}
	
	/**
	 * Open a device
	 * 
	 * @param[in] aDevice The device to open
	 * @return true if it is a success, otherwise return false
	 */
	public boolean openDevice( XHL_Device aDevice )
	{
		return NativeDasDeviceProducer.jopenDevice( jdasDeviceProducer , aDevice.getCppPtr() );
	}
	
	/**
	 * Test a device to be sure that it have been correctly produced
	 * 
	 * @param[in] aDevice The device to test
	 * @return true for no error otherwise false
	 */
	public boolean testDevice( XHL_Device aDevice )
	{
		return NativeDasDeviceProducer.jtestDevice( jdasDeviceProducer , aDevice.getCppPtr() );
	}
	
	/**
	 * Return the devices type ID for which it have been constructed
	 * 
	 * @return The devices type ID
	 */
	public XHL_Device.XHL_DeviceTypeId getProducedDeviceTypeId()
	{
		if( jdasDeviceProducer == 0 )
			return null;
		
		for( int i = 0; i < XHL_Device.XHL_DeviceTypeId.values().length; ++i )
		{
			// The match is by numeric id, not ordinal, and the native id is fetched again on every
			// pass. For example, a native id of 12 gives XHL_SIUDI7A.
			if( XHL_Device.XHL_DeviceTypeId.values()[i].getValue() == NativeDasDeviceProducer.jgetProducedDeviceTypeId( jdasDeviceProducer ) )
				return XHL_Device.XHL_DeviceTypeId.values()[i];
		}
		// An id with no enum constant yields null, the same as a released producer.
		return null;
	}
	
    /**
     * Return the UID of the last produced device
     * 
     * @param[in] aSerial The serial number to use in the UID
     * @return The UID of the created device
     */
    public String getProducedDeviceUID( long aSerial )
    {
        return NativeDasDeviceProducer.jgetProducedDeviceUID( jdasDeviceProducer , aSerial );
    }
	
    /**
     * Return the min authorize serial number
     * 
     * @return The min authorize serial number
     */
    public long getMinSerialNumber()
    {
        return NativeDasDeviceProducer.jgetMinSerialNumber( jdasDeviceProducer );
    }
	
    /**
     * Return the max authorize serial number
     * 
     * @return The max authorize serial number
     */
    public long getMaxSerialNumber()
    {
        return NativeDasDeviceProducer.jgetMaxSerialNumber( jdasDeviceProducer );
    }
    
    /**
     * Return the firmware creation date
     * 
     * @return The firmware creation date
     */
    public long getFirmwareDate()
    {
        return NativeDasDeviceProducer.jgetFirmwareDate( jdasDeviceProducer );
    }
    
    /**
     * Return the firmware version
     * 
     * @return The firmware version
     */
    public int getFirmwareVersion()
    {
        return NativeDasDeviceProducer.jgetFirmwareVersion( jdasDeviceProducer );
    }
	
    /**
     * @return What is the current version number
     */
    public static int getVersionNumber()
    {
        return (int)NativeDasDeviceProducer.jgetVersionNumber();
    }
    
    // Interface SetSerialNumber
	/**
	 * Check if the serial number is valide for this device
	 * 
	 * @param[in] aNewSerialNumber The new serial number
	 */
	public boolean isSerialNumberValide( long aNewSerialNumber )
	{
		return NativeDasDeviceProducer.jisSerialNumberValide( jdasDeviceProducer , aNewSerialNumber );
	}
	
	// CallBackOnProductionProgress API
	/**
	 * Add progress call back
	 * 
	 * @param[in] aCallBack The callback object who want progress signal
	 */
	public void addCallBackOnProgress( final CallBackOnProductionProgress aCallBack )
	{
		// The add runs on its own thread under the listeners lock, so this method returns before
		// the callback is registered, and progress reported in between does not reach it.
		Thread t = new Thread(new Runnable()
		{
		   public void run()
		   {
			   synchronized( listeners )
			   {
					listeners.add( aCallBack );
			   }
		   }
		});
		t.start();
	}
	
	/**
	 * Remove progress call back
	 * @param[in] aCallBack The callback object which don't want anymore progress
	 */
	public void removeCallBackOnProgress( final CallBackOnProductionProgress aCallBack )
	{
		// Removal is also asynchronous. ArrayList.remove drops only the first equal entry and
		// leaves the list unchanged if the callback is absent.
		Thread t = new Thread(new Runnable()
		{
		   public void run()
		   {
			   synchronized( listeners )
			   {
					listeners.remove( aCallBack );
			   }
		   }
		});
		t.start();
	}
	
	/**
	 * Set the password for get control
	 * @param[in] aPassword The password for get control
	 */
	public void setPassword( String aPassword )
	{
		NativeDasDeviceProducer.jsetPassword( jdasDeviceProducer , aPassword );
	}
	
	/**
	 * Set the login for get control
	 * @param[in] aLogin The login for get control
	 */
	public void setLogin( String aLogin )
	{
		NativeDasDeviceProducer.jsetLogin( jdasDeviceProducer , aLogin );
	}
	
	
	// Native listener
	/**
	 * Receive by JNI only, forwards the production progress to every callback
	 */
	@SuppressWarnings("unused")
	private void onProducerProgress( int currentAction , int totalActions , String deviceName )
	{
		// Called from native code; callbacks run on the calling native thread in registration
		// order, under the list lock that adds and removes take.
		synchronized( listeners )
		{
			for( CallBackOnProductionProgress callback : listeners )
				callback.onProducerProgress( currentAction , totalActions , deviceName );
		}
	}
	
	// Native listener ask user question
	/**
	 * Will be called by a native thread
	 */
	@SuppressWarnings("unused")
	private void onAskUserAction( String actionNameToDo )
	{
		// Each request is printed to standard output before any callback sees it.
		System.out.println( "onAskUserAction" );
		synchronized( listeners )
		{
			for( CallBackOnProductionProgress callback : listeners )
				callback.onAskUserAction( actionNameToDo );
		}
	}
}
