package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDevice;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
* This is the HAL level 1 for aDevice
*/
public class XHL_Device
{
	/**
	 * Private pointer to native object ( It is an address in 64bit as in 32bit )
	 */
	private long jdevice;
	/**
	 * Private pointer to native listener ( It is an address in 64bit as in 32bit )
	 */
	private long jlistener;
	
	/**
	 * To save call back list
	 */
	private ArrayList<DeviceStateChangeListener> listeners;
	
	/**
	 * One thread for the state notifications of all devices, so they keep their order
	 */
	private static final ExecutorService stateNotifier = Executors.newSingleThreadExecutor();
	
	/**
	 * Public DeviceState list
	 */
	public enum DeviceState
	{
		/**
		 * Each constant carries the native state number. Lookups compare getValue, not ordinal, so
		 * reordering constants is harmless but changing a number breaks the mapping.
		 */
		DSClosed( 0 ),
		DSCommunicationOpen_NotInitialised( 1 ),
		DSCommunicationOpen_NeedFirmwareUpgrade( 2 ),	///< Need to update his firmware
		DSCommunicationOpen_NeedFirmwareDowngrade( 3 ),  ///< Need to downgrade his firmware
		DSCommunicationOpen_WrongDongle( 4 ),
		DSOpen( 5 ),  ///< State where oXHL_Device is usable
		DSOpenPartial( 6 ),
		DSClose_WrongDongle( 7 ),
		DSClose_WrongNAP( 8 ),
		DSError( 9 ),
		DSError_Disconnected( 10 ),  ///< Device physically disconnected
		DSRestartTing( 11 ),
		DSDestroyed( 12 ),  ///< Last state before destruction
		DS_ClosedAndBusy( 13 ),
		/**
		 * DSCount is 14, the number of states numbered 0 to 13 above it.
		 */
		DSCount( 14 ); ///< count
		
		private final int value;
		
		DeviceState( int v )
		{
			value = v;
		}
		
		public int getValue(){ return value; }
	}
	
 	/**
 	 * Public XHL_DeviceTypeId list
	 */
	public enum XHL_DeviceTypeId
	{
	/**
	 * Ids must equal the native type ids. Lookups use getValue, not ordinal, which is why plain
	 * and _BL variants can appear in either order.
	 */
	XHL_Unkown( 0 ),
	
	XHL_SIUDI1BIS( 1 ),
    XHL_SIUDI2( 2 ),
    XHL_IP1( 3 ),
    XHL_SIUDI4W( 4 ),
    XHL_SIUDI5PROD( 5 ),
    XHL_SIUDI5A( 6 ),
    XHL_SIUDI5C( 7 ),
    XHL_SIUDI6A( 8 ),
    XHL_SIUDI6C( 9 ),
    XHL_SIUDI5D( 10 ),
    XHL_SIUDI7A_BL( 11 ),
    XHL_SIUDI7A( 12 ),
    XHL_SIUDI7B_BL( 13),
    XHL_SIUDI7B( 14 ),
    XHL_SIUDI7C_BL( 15 ),
    XHL_SIUDI7C( 16 ),
    XHL_SIUDI8A_BL( 17 ),
    XHL_SIUDI8A( 18 ),
    XHL_SIUDI8C_BL( 19 ),
    XHL_SIUDI8C( 20 ),
    XHL_SIUDI9A( 21 ),
    XHL_SIUDI9A_BL( 22 ),
    XHL_SIUDI9B( 23 ),
    XHL_SIUDI9B_BL( 24 ),
    XHL_SIUDI9C( 25 ),
    XHL_SIUDI9C_BL( 26 ),
    XHL_SIUDI9D( 27 ),
    XHL_SIUDI9D_BL( 28 ),
    XHL_STICK1A1K( 29 ),
    XHL_STICK1A1K_BL( 30 ),
    XHL_STICK1A( 31 ),
    XHL_STICK1A_BL( 32 ),
	XHL_STICK1B( 33 ),
    XHL_STICK1B_BL( 34 ),
	XHL_STICK2A( 35 ),
    XHL_STICK2A_BL( 36 ),
	XHL_STICK2B( 37 ),
    XHL_STICK2B_BL( 38 ),
	XHL_STICK2C( 39 ),
    XHL_STICK2C_BL( 40 ),
	XHL_STICK3A( 41 ),
    XHL_STICK3A_BL( 42 ),
    XHL_ARTNET( 43 ),

    XHL_SUSHI1A_BL( 44 ),
    XHL_SUSHI1A_TRANSITION( 45 ),
    XHL_SUSHI1A( 46 ),
    XHL_DDM1A( 47 ),
    
	XHL_STICK4A_BL( 48 ),
    XHL_STICK4A( 49 ),
    XHL_SIUDI9S_BL( 50 ),
    XHL_SUIDI9S( 51 );
	
	private final int value;
	
	XHL_DeviceTypeId( int v )
	{
		value = v;
	}
	
	public int getValue(){ return value; }
	};
	
	/**
	 * Constructor of jdevice
	 * @param[in] jdevice Address to a native object C++ ( It is an address in 64bit as in 32bit )
	 */
	public XHL_Device( long jdevice )
	{
		this.jdevice = jdevice;
		// The native side calls onDeviceStateChange on this object; the returned handle is kept so
		// destroy can unregister it.
		jlistener = NativeDevice.jaddDeviceStateChangeListener( this.jdevice , this );
		listeners = new ArrayList<DeviceStateChangeListener>();
	}
	
	/**
	 * 
	 * @return cDevice current state
	 */
	public DeviceState getDeviceState()
	{
		// A released device reports null; so does a native state with no matching constant.
		if( jdevice == 0 ) return null;
		
		for( int i = 0; i < DeviceState.values().length; ++i )
		{
			if( DeviceState.values()[i].getValue() == NativeDevice.jgetDeviceState( jdevice ) )
				return DeviceState.values()[i];
		}
		return null;
	}
	
	/**
	 * 
	 * @param[in] stateid The current state id
	 * @return The State with this id
	 */
	private DeviceState getDeviceStateWithId( int stateid )
	{
		// Maps a native state number to its constant, for example 5 to DSOpen and 10 to
		// DSError_Disconnected. Unknown numbers give null.
		for( int i = 0; i < DeviceState.values().length; ++i )
		{
			if( DeviceState.values()[i].getValue() == stateid )
				return DeviceState.values()[i];
		}
		return null;
	}
	
	/**
	 * Used to release pointer and native listener handle jremoveDeviceStateChangeListener
	 * \warning Don't use this method, it's used to user privately
	 */
	@SuppressWarnings("unused")
	private void destroy()
	{
		// Unregister before zeroing the handle, since the native call needs both values.
		NativeDevice.jremoveDeviceStateChangeListener( jdevice , jlistener );
		jlistener = 0;
		
		// With jdevice at zero every guarded method returns null or false, and the cached
		// interface wrappers below are dropped.
		jdevice = 0;
		
		remoteControlInterface = null;
		dasSettingsInterface = null;
		ethernetInterface = null;
		usbInterface = null;
		dmxIoInterface = null;
		dmxComputedStandAloneInterface = null;
		dmxSampledStandAloneInterface = null;
		rtcInterface = null;
		firmwareManagementInterface = null;
		bootloaderInterface = null;
		selfTestInterface = null;
		dongleInterface = null;
		fileManagerInterface = null;
		sushiInterface = null;
		artNetInterface = null;
		
		busType = null;
	}
	
	/**
	 * Native components for calculations , please not use
	 * @return The cpp address
	 */
	public long getCppPtr()
	{
		return jdevice;
	}
	
	/**
	 * Open a device and change his device state
	 * @return jdevice open operation
	 */
	public boolean open()
	{
		// Defaults to allowing an automatic firmware update.
		return open( true );
	}
	
	/**
	 * Open a device and change his device state
	 * @param[in] shouldAutoUpdateFirmware Whether the firmware may be updated automatically
	 * @return jdevice open operation
	 */
	public boolean open( boolean shouldAutoUpdateFirmware )
	{
		if( jdevice == 0 ) return false;
		return NativeDevice.jopen( jdevice , shouldAutoUpdateFirmware );
	}
	
	/**
	 * Call close with DeviceState closed
	 */
	public void close()
	{
		close( DeviceState.DSClosed );
	}
	
	/**
	 * @param[in] aState The new state who close it
	 */
	public void close( DeviceState aState )
	{
		if( jdevice == 0 ) return;
		// aState must be non-null; its number is what the native close receives.
		NativeDevice.jclose( jdevice , aState.getValue() );
	}
	
	/**
	 * 
	 * @param[in] aInterfaceType Specified interface type
	 * @return oXHL_Interface suport by this jdevice for iType interface
	 */
	public boolean isSuportedInterface( XHL_Interface.InterfaceType aInterfaceType )
	{
		if( jdevice == 0 ) return false;
		return NativeDevice.jisSuportedInterface( jdevice , aInterfaceType.getValue() );
	}
	
	/**
	 * Return the XHL_RemoteControlInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_RemoteControlInterface getInterface_RemoteControl()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_RemoteControl ) == false ) return null;
		// A wrapper is created on first use and then reused. Support is still checked on every
		// call, so a cached wrapper is not returned once the device stops reporting support.
		if( remoteControlInterface == null )
			remoteControlInterface = new XHL_RemoteControlInterface( NativeDevice.jgetRemoteControlInterface( jdevice ) );
		return remoteControlInterface;
	}
	
	private XHL_RemoteControlInterface remoteControlInterface;
	/**
	 * Return the XHL_DasSettingsInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_DasSettingsInterface getInterface_DasSettings()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_DasSettings ) == false ) return null;
		if( dasSettingsInterface == null )
			dasSettingsInterface = new XHL_DasSettingsInterface( NativeDevice.jgetDasSettingsInterface( jdevice ) );
		return dasSettingsInterface;
	}
	
	private XHL_DasSettingsInterface dasSettingsInterface;
	/**
	 * Return the XHL_EthernetInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_EthernetInterface getInterface_Ethernet()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_Ethernet ) == false ) return null;
		if( ethernetInterface == null )
			ethernetInterface = new XHL_EthernetInterface( NativeDevice.jgetEthernetInterface( jdevice ) );
		return ethernetInterface;
	}
	
	private XHL_EthernetInterface ethernetInterface;
	/**
	 * Return the XHL_UsbInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_UsbInterface getInterface_Usb()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_USB ) == false ) return null;
		if( usbInterface == null )
			usbInterface = new XHL_UsbInterface( NativeDevice.jgetUsbInterface( jdevice ) );
		return usbInterface;
	}
	
	private XHL_UsbInterface usbInterface;
	/**
	 * Return the XHL_DmxIoInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_DmxIoInterface getInterface_DmxIo()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_DmxIo ) == false ) return null;
		if( dmxIoInterface == null )
			dmxIoInterface = new XHL_DmxIoInterface( NativeDevice.jgetDmxIoInterface( jdevice ) );
		return dmxIoInterface;
	}
	
	private XHL_DmxIoInterface dmxIoInterface;
	/**
	 * Return the XHL_DmxComputedStandAloneInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_DmxComputedStandAloneInterface getInterface_DmxComputedStandAlone()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_DmxComputedStandAlone ) == false ) return null;
		if( dmxComputedStandAloneInterface == null )
			dmxComputedStandAloneInterface = new XHL_DmxComputedStandAloneInterface( NativeDevice.jgetDmxComputedStandAloneInterface( jdevice ) );
		return dmxComputedStandAloneInterface;
	}
	
	private XHL_DmxComputedStandAloneInterface dmxComputedStandAloneInterface;
	/**
	 * Return the XHL_DmxSampledStandAloneInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_DmxSampledStandAloneInterface getInterface_DmxSampledStandAlone()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_DmxSampledStandAlone ) == false ) return null;
		if( dmxSampledStandAloneInterface == null )
			dmxSampledStandAloneInterface = new XHL_DmxSampledStandAloneInterface( NativeDevice.jgetDmxSampledStandAloneInterface( jdevice ) );
		return dmxSampledStandAloneInterface;
	}
	
	private XHL_DmxSampledStandAloneInterface dmxSampledStandAloneInterface;
	/**
	 * Return the XHL_RtcInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_RtcInterface getInterface_Rtc()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_RTC ) == false ) return null;
		if( rtcInterface == null )
			rtcInterface = new XHL_RtcInterface( NativeDevice.jgetRtcInterface( jdevice ) );
		return rtcInterface;
	}
	
	private XHL_RtcInterface rtcInterface;
	/**
	 * Return the XHL_FirmwareManagementInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_FirmwareManagementInterface getInterface_FirmwareManagement()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_FirmwareManagement ) == false ) return null;
		if( firmwareManagementInterface == null )
			firmwareManagementInterface = new XHL_FirmwareManagementInterface( NativeDevice.jgetFirmwareManagementInterface( jdevice ) );
		return firmwareManagementInterface;
	}
	
	private XHL_FirmwareManagementInterface firmwareManagementInterface;
	/**
	 * Return the XHL_BootloaderInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_BootloaderInterface getInterface_Bootloader()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_Bootloader ) == false ) return null;
		if( bootloaderInterface == null )
			bootloaderInterface = new XHL_BootloaderInterface( NativeDevice.jgetBootloaderInterface( jdevice ) );
		return bootloaderInterface;
	}
	
	private XHL_BootloaderInterface bootloaderInterface;
	/**
	 * Return the XHL_SelfTestInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_SelfTestInterface getInterface_SelfTest()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_SelfTest ) == false ) return null;
		if( selfTestInterface == null )
			selfTestInterface = new XHL_SelfTestInterface( NativeDevice.jgetSelfTestInterface( jdevice ) );
		return selfTestInterface;
	}
	
	private XHL_SelfTestInterface selfTestInterface;
	/**
	 * Return the XHL_DongleInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_DongleInterface getInterface_Dongle()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_Dongle ) == false ) return null;
		if( dongleInterface == null )
			dongleInterface = new XHL_DongleInterface( NativeDevice.jgetDongleInterface( jdevice ) );
		return dongleInterface;
	}
	
	private XHL_DongleInterface dongleInterface;
	private XHL_FileManagerInterface fileManagerInterface;

	/**
	 * Return the XHL_FileManagerInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_FileManagerInterface getInterface_FileManager()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_FileManager ) == false ) return null;
		if( fileManagerInterface == null )
			fileManagerInterface = new XHL_FileManagerInterface( NativeDevice.jgetFileManagerInterface( jdevice ) );
		return fileManagerInterface;
	}
	
	private XHL_SushiInterface sushiInterface;
	/**
	 * Return the XHL_SushiInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_SushiInterface getInterface_Sushi()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_Sushi ) == false ) return null;
		if( sushiInterface == null )
			sushiInterface = new XHL_SushiInterface( NativeDevice.jgetSushiInterface( jdevice ) );
		return sushiInterface;
	}
	
	private XHL_ArtNetInterface artNetInterface;
	/**
	 * Return the XHL_ArtNetInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_ArtNetInterface getInterface_ArtNet()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_ArtNet ) == false ) return null;
		if( artNetInterface == null )
			artNetInterface = new XHL_ArtNetInterface( NativeDevice.jgetArtNetInterface( jdevice ) );
		return artNetInterface;
	}
	
	private XHL_VirtualArtNetInterface virtualArtNetInterface;
	/**
	 * Return the XHL_VirtualArtNetInterface if supported
	 * @return This oXHL_Interface suport by this jdevice
	 */
	public XHL_VirtualArtNetInterface getInterface_VirtualArtNet()
	{
		if( jdevice == 0 ) return null;
		if( isSuportedInterface( XHL_Interface.InterfaceType.XHL_IT_VirtualArtNet ) == false ) return null;
		if( virtualArtNetInterface == null )
			virtualArtNetInterface = new XHL_VirtualArtNetInterface( NativeDevice.jgetVirtualArtNetInterface( jdevice ) );
		return virtualArtNetInterface;
	}
	
	/**
	 * Return device type
	 * @return The device type name, null if there is no native device
	 */
	public String getDeviceTypeName()
	{
		if( jdevice == 0 ) return null;
		return NativeDevice.jgetDeviceTypeName( jdevice );
	}
	
	/**
	 * get the device name
	 * @return Return the device name, null if there is no native device
	 */
	public String getDeviceName()
	{
		if( jdevice == 0 ) return null;
		return NativeDevice.jgetDeviceName( jdevice );
	}
	
	/**
	 * get device Type ID
	 * @return The device typeId ( null if it isn't known )
	 */
	public XHL_DeviceTypeId getDeviceTypeId()
	{
		if( jdevice == 0 ) return null;
		
		for( int i = 0; i < XHL_DeviceTypeId.values().length; ++i )
		{
			// Same lookup by numeric id: a native 0 gives XHL_Unkown, while any id without a
			// constant gives null.
			if( XHL_DeviceTypeId.values()[i].getValue() == NativeDevice.jgetDeviceTypeId( jdevice ) )
				return XHL_DeviceTypeId.values()[i];
		}
		return null;
	}
	
	/**
	 * Bus devices
	 */
	private XHL_Bus busType;
	
	/**
	 * get XHL_Bus devices type
	 * @return device bus type
	 */
	public XHL_Bus.BusType getBusType()
	{
		if( jdevice == 0 ) return null;
		
		for( int i = 0; i < XHL_Bus.BusType.values().length; ++i )
		{
			// BusType constants are matched by getValue against the owner bus type reported
			// natively; no match gives null.
			if( XHL_Bus.BusType.values()[i].getValue() == NativeDevice.jgetOwnerBusType( jdevice ) )
				return XHL_Bus.BusType.values()[i];
		}
		return null;
	}
	
	/**
	 * get UID of this jdevice
	 * @return Unique-identifier of this jdevice
	 */
	public String getUID()
	{
		if( jdevice == 0 ) return null;
		return NativeDevice.jgetUID( jdevice );
	}
	
	/**
	 * Return if the computer-device communication is established
	 * @return return true if a communication is established between computer and device otherwise that he return false
	 */
	public boolean isOpen()
	{
		if( jdevice == 0 ) return false;
		return NativeDevice.jisOpen( jdevice );
	}
	
	/**
	 * Return if the computer-device communication is open
	 * @return return true if a communication is open between computer and device otherwise that he return false
	 */
	public boolean isCommunicationOpen()
	{
		if( jdevice == 0 ) return false;
		return NativeDevice.jisCommunicationOpen( jdevice );
	}
	
	// DeviceStateChangeListener
    /**
     * Add listener for this device
     * @param[in] aDeviceStateChangeListener The listener to be added for the device
     */
    public void addDeviceStateChangeListener( final DeviceStateChangeListener aDeviceStateChangeListener )
    {
    	// The duplicate check compares identity. It runs with the add, on another thread under the
    	// list lock, so two calls close together with the same listener add it once.
    	Thread t = new Thread(new Runnable()
		{
		   public void run()
		   {
			   synchronized( listeners )
			   {
					for( DeviceStateChangeListener listener : listeners )
						if( listener == aDeviceStateChangeListener )
							return;
					listeners.add( aDeviceStateChangeListener );
			   }
		   }
		});
		t.start();
    }
    
    /**
     * Remove listener from this device
     * @param[in] aDeviceStateChangeListener The aListener to be removed for the device
     */
    public void removeDeviceStateChangeListener( final DeviceStateChangeListener aDeviceStateChangeListener )
    {
    	// ArrayList.remove uses equals and drops the first match only; an absent listener leaves
    	// the list unchanged.
    	Thread t = new Thread(new Runnable()
		{
		   public void run()
		   {
			   synchronized( listeners )
			   {
					listeners.remove( aDeviceStateChangeListener );
			   }
		   }
		});
		t.start();
    }
	
	
	// Native listener
    /**
     * Executed when a device state change
     * @param[in] aCppPtr cpp address of the current device
     * @param[in] aOldState The last valide state of this device
     * @param[in] aNewState The new valide state of this device
     */
	@SuppressWarnings("unused")
	private void onDeviceStateChange( long aCppPtr , int aOldState , int aNewState )
	{
		// Native events may name other devices; only those carrying this object's native pointer
		// are handled. After destroy the pointer is zero, so only events carrying zero still pass.
		if( getCppPtr() != aCppPtr )
			return;
		
		final XHL_Device device = this;
		
		// Listeners run on the one notifier thread holding the listeners lock, so the native thread
		// does not wait for them, states arrive in the order they came, and queued add or remove
		// threads wait until this notification ends.
		stateNotifier.execute(new Runnable()
		{
		   public void run()
		   {
			   synchronized( listeners )
				{
		    	   for( DeviceStateChangeListener aDeviceStateChangeListener : listeners )
		    		   aDeviceStateChangeListener.onDeviceStateChange( device , device.getDeviceStateWithId( aOldState ) , device.getDeviceStateWithId( aNewState ) );
				}
		   }
		});
		
		// destroy runs on the native thread right after the notification is queued, so listeners
		// handling DSDestroyed may already see getCppPtr() return 0 and every guarded getter
		// return null or false.
		if( getDeviceStateWithId( aNewState ) == DeviceState.DSDestroyed )
			destroy();
	}
}
