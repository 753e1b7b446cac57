package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeFirmwareManagementInterface;

import java.util.ArrayList;

/**
 * Wraps firmware queries and updates for one device. Each instance registers itself for native
 * progress events when it is constructed.
 */
public class XHL_FirmwareManagementInterface extends XHL_Interface {

	/**
	* Converts a firmware version to a string.
	* @param fimwareDataBCD Firmware version to convert, in Binary Coded Decimal format.
	* @return Returns a string containing the required ReleaseNo, StableNo Revision.
	**/
	public static String BCDVersionToString(int fimwareDataBCD){
		// This method is static and needs no device. The argument is a BCD-encoded version as
		// returned by getLibraryFirmareVersion.
		return NativeFirmwareManagementInterface.jBCDVersionToString(fimwareDataBCD);
	}


	/**
	* Constructor
	* @param jptr Pointer to a <em>XH::XHL::FirmwareManagementInterface</em>.
	**/
	public XHL_FirmwareManagementInterface(long jptr){
		super(jptr);
		// Registration happens in the constructor so progress events reach
		// onFirmwareUpdatingProgress before any listener is added. The returned handle is kept so
		// finalize can unregister it.
		jlistener = NativeFirmwareManagementInterface.jaddCallBackOnProgress(jptr, this);
	}
	/**
	 * Listeners are notified in the order they were added, and a duplicate entry is notified
	 * twice.
	 */
	ArrayList<CallBackOnProgress> listeners =  new ArrayList<CallBackOnProgress>();

	// Finalizer	
	public void finalize(){

		// Unregisters with the handle from the constructor. It is then zeroed so the instance
		// holds no stale registration.
		NativeFirmwareManagementInterface.jremoveCallBackOnProgress(jinterface, jlistener);
		jlistener = 0;
	}

	private long jlistener;

	/**
	* Gets firmware version of the device.
	* @return Returns the version of the firmware.
	**/
	public int getDeviceFirmwareVersion(){
		return NativeFirmwareManagementInterface.jgetDeviceFirmwareVersion(jinterface);
	}

	/**
	* Gets the date of the firmware.
	* @return Returns the date of the device's firmware, encoded in a simple date format.
	**/
	public long getDeviceFirmwareDate(){
		return NativeFirmwareManagementInterface.jgetDeviceFirmwareDate(jinterface);
	}


	/**
	* Gets the device firmware
	* @param ch Firmware channel to get the firmware version.
	* @return Returns the version of the firmware, encoded in a Binary Coded Decimal format.
	**/
	public int getLibraryFirmareVersion(XHL_FirmwareChannel ch){
		return NativeFirmwareManagementInterface.jgetLibraryFirmareVersion(jinterface, ch.getValue());
	}

	/**
	* Gets the date of the firmware.
	* @param ch Firmware channel to get the firmware date.
	* @return Returns the date of the device's firmware, encoded in a simple date format.
	**/
	public long getLibraryFirmareDate(XHL_FirmwareChannel ch){
		return NativeFirmwareManagementInterface.jgetLibraryFirmareDate(jinterface, ch.getValue());
	}

	/**
	* Informs if the device firmware can be updated
	* @return Returns true if the firmware can be updated.
	**/
	public boolean canUpdatefirmware(){
		return NativeFirmwareManagementInterface.jcanUpdatefirmware(jinterface);
	}


	/**
	* Update the device firmware.
	* @note If the call succeded <em>onFirmwareUpdatingProgress()</em> will be called <br>
	*		then the hardware will reset and <em>onDeviceLost()</em> will be called when the
	*		update is finished
	* @param ch New firmware channel that the device will use.
	* @return Returns true if the operation successfully started.
	**/
	public boolean updateFirmware(XHL_FirmwareChannel ch){
		return NativeFirmwareManagementInterface.jupdateFirmware(jinterface, ch.getValue());
	}

	/**
	* Checks if the device firmware is compatible.
	* @note This function doesn't give info about the firmware's functionality. You are not 
	*        allowed to call the <em>XHL::Library::update()</em> if this function returns false.
	* @return True if the firmware is compatible.
	**/
	public boolean isDeviceFirmwareCompatible(){
		return NativeFirmwareManagementInterface.jisDeviceFirmwareCompatible(jinterface);
	}

	/**
	* Enters the device bootloader.
	* @note If the call succeded <em>onFirmwareUpdatingProgress()</em> will be called <br>
	*		then the hardware will reset and <em>onDeviceLost()</em> will be called when the
	*		bootloader mode is entered.
	* @return Returns true if the device successfully entered the bootloader mode.
	**/
	public boolean enterBootloaderMode(){
		return NativeFirmwareManagementInterface.jEnterBootloaderMode(jinterface);
	}

	/**
	* Enters the device bootloader.
	* @note This function has no timeout. Right before entering <em>Bootloader Mode</em>,<br>
	* the device you're using will send you an <em>onDeviceLost()</em> notification. If you
	* are using an SDK that periodically calls the <em>XHL::Library::update()</em> function<br>
	*  (like <em>BuildEngine</em>), be sure to call the function in it's own thread.<br>
	*  This function waits until the <em>Bootloader</em> has found this device.
	* @return Returns the device in <em>Bootloader Mode</em>.
	**/
	public XHL_Device enterBootloaderModeAndGetDevice(boolean paramIsXHFormatWanted){
		// The call blocks with no timeout until the bootloader finds the device. It returns a new
		// wrapper around that device's native pointer.
		return new XHL_Device(NativeFirmwareManagementInterface.jEnterBootloaderModeAndGetDevice(jinterface, paramIsXHFormatWanted));
	}

	/**
	* Adds a callback object for the onProgress event.
	* @param callback CallBack to add.
	**/
	public void addCallBackOnProgress(CallBackOnProgress callback){
		listeners.add(callback);
	}

	/**
	* Removes a callback object for the onProgress event.
	* @param callback CallBack to remove.
	**/
	public void removeCallBackOnProgress(CallBackOnProgress callback){
		listeners.remove(callback);
	}

	/**
	* Callback function from Native library <br>
	**/
	private void onFirmwareUpdatingProgress(long jdevice,  int current, int onTotal, String comment){
		// This is invoked from the native library, so its name and parameter types must stay as
		// they are.
		XHL_Device device = null;

		// The device is found by comparing each device's native pointer with jdevice.
		for(int i = 0; i<XHL.libXHW().getDeviceCount(); i++){
			device = XHL.libXHW().getDevice(i);
			if (device != null && device.getCppPtr() == jdevice )
				break;
			device = null;

		}

		// current and onTotal are passed through unchanged, e.g. 40 of 100 blocks written.
		for(CallBackOnProgress callback:listeners){
			callback.onFirmwareUpdatingProgress(device,  current, onTotal, comment);
		}
	}


}
