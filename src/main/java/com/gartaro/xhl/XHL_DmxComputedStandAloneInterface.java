package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDmxComputedStandAloneInterface;

import java.util.ArrayList;

/**	
*	An interface that manages the process of recording DMX data to an DMX Computed / Stand Alone device. 
**/
public class XHL_DmxComputedStandAloneInterface extends XHL_Interface implements XHL_CsaSpecification{

	/**
	* Constructor
	* @param jptr Pointer to a native object.
	**/
	public XHL_DmxComputedStandAloneInterface(long jptr){
		// Every native call in this class passes the inherited jinterface handle that this
		// constructor hands to the base class.
		super(jptr);
		jlistener = NativeDmxComputedStandAloneInterface.jaddCallBackOnProgress(jinterface, this);
	}

	long jlistener;
	/**
	 * Listeners are notified in the order they were added. A callback added twice is notified
	 * twice.
	 */
	private ArrayList<CallBackOnProgressCsa> listeners =  new ArrayList<CallBackOnProgressCsa>();

	// Finalizer
	public void finalize(){
		// Only the Java listener references are dropped here. No native release call is made for
		// the interface.
		listeners.clear();
		listeners = null;
	}

	/**
	* Defines the default project directory to be used by interfaces to load a default project file.
	* @param path Directory used as default project directory.
	* @note Call this function before using getInterface with a DMX device interface code.  
	**/
	public void setDefaultProjectDirectory(String path){
		// No interface handle is passed, so this setting is not tied to this instance.
		NativeDmxComputedStandAloneInterface.jsetDefaultProjectDirectory(path);
	}

	/**
	* Get the default project directory previously set using setDefaultProjectDirectory.
	* @return Returns the default project directory.  
	**/
	public String getDefaultProjectDirectory(){
		return NativeDmxComputedStandAloneInterface.jgetDefaultProjectDirectory();
	}


	/**
	* Checks the show to make it compatible with the interface and device requirement.
	* @warning Checking a show will alter the show's data.
	* @param toCheck Show that will be checked.
	**/
	public void checkShow(XHL_CsaShow toCheck){
		// The show is modified in place through its native pointer, so the caller's object holds
		// the checked data afterwards.
		NativeDmxComputedStandAloneInterface.jcheckShow(jinterface, toCheck.getCppPtr());
	}

	/**
	* Adds a callback object for the onProgress event.
	* @param callback CallBack to add.
	**/
	public void addCallBackOnProgress(CallBackOnProgressCsa callback){
		// Nothing stops the same callback being added more than once.
		listeners.add(callback);
	}

	/**
	* Removes a callback object for the onProgress event.
	* @param callback CallBack to remove.
	**/
	public void removeCallBackOnProgress(CallBackOnProgressCsa callback){
		// ArrayList.remove drops only the first matching entry. Removing a callback that was never
		// added does nothing.
		listeners.remove(callback);
	}

	/**
	* Writes a raw show to the device.
	* @note The show data should be an NPS file of the show.
	* @warning The device must be in "stand alone" mode for this function to work.
	* @param showData RAW data of the show to write in the device memory.
	* @return Returns true if the show was loaded into the device successfully.
	**/
	public boolean writeShow(XHL_ByteArray showData){
		// Raw show bytes go through jwriteShow1. The parsed show overload below uses jwriteShow2.
		return NativeDmxComputedStandAloneInterface.jwriteShow1(jinterface, showData.getCppPtr()); 
	}

	/**
	* Writes a show to the device.
	* @note The show data should be an NPS file of the show.
	* @warning The device must be in "stand alone" mode for this function to work.
	* @param showToWrite Show that will be written into the device memory.
	* @return Returns true if the show was loaded into the device successfully.
	**/
	public boolean writeShow(XHL_CsaShow showToWrite){
		return NativeDmxComputedStandAloneInterface.jwriteShow2(jinterface, showToWrite.getCppPtr());
	}

	/**
	* Writes an iStream show, it's xhl(XH Project file) and all the resources used to
	*	the device.
	* @warning The device must be in "stand alone" mode for this function to work.
	* @param showToWrite Show that will be written into the device memory.
	* @param resourcesDirectory Path or resources used in the show.
	* @param xhlProjectSolver xhlProject files support to use.
	* @return Returns true if the show was loaded into the device successfully.
	**/
	public boolean writeShowAndProjectFile(XHL_CsaShow showToWrite, String resourcesDirectory, XHL_IStream xhlProjectSolver){
		// The native entry numbers do not follow the overload order. This overload uses
		// jwriteShowAndProjectFile2, the file name overload uses 1 and the raw data overload uses
		// 3.
		return NativeDmxComputedStandAloneInterface.jwriteShowAndProjectFile2(jinterface, showToWrite.getCppPtr(), resourcesDirectory, xhlProjectSolver.getCppPtr());
	}


	/**
	* Writes an iStream show, it's xhl(XH Project file) and all the resources used to
	*	the device.
	* @warning The device must be in "stand alone" mode for this function to work.
	* @param showToWrite Show that will be written into the device memory.
	* @param resourcesDirectory Path or resources used in the show.
	* @param xhlProjectSolver xhlProject files support to use.
	* @param xhlFileName Name of the xhl file (UTF8).
	* @return Returns true if the show was loaded into the device successfully.
	**/
	public boolean writeShowAndProjectFile(XHL_CsaShow showToWrite, String resourcesDirectory, XHL_IStream xhlProjectSolver, String xhlFileName){
		return NativeDmxComputedStandAloneInterface.jwriteShowAndProjectFile1(jinterface, showToWrite.getCppPtr(), resourcesDirectory, xhlProjectSolver.getCppPtr(), xhlFileName);
	}

	/**
	* Writes an iStream show, it's xhl(XH Project file) and all the resources used to
	*	the device.
	* @warning The device must be in "stand alone" mode for this function to work.
	* @param showToWrite Show that will be written into the device memory.
	* @param resourcesDirectory Path or resources used in the show.
	* @param xhlProjectData Raw xhl(XH Project data.
	* @return Returns true if the show was loaded into the device successfully.
	**/
	public boolean writeShowAndProjectFile(XHL_CsaShow showToWrite, String resourcesDirectory, XHL_ByteArray xhlProjectData){
		return NativeDmxComputedStandAloneInterface.jwriteShowAndProjectFile3(jinterface, showToWrite.getCppPtr(), resourcesDirectory, xhlProjectData.getCppPtr());
	}


	/**
	* Reads the XH project file (xhl file) saved in the device memory.
	* @note This function will fail if the project file was not saved in the device.
	* @param xhlFileName Name of the xhl file contains in the device.
	* @param outBuffer Retrieved XH project file.
	* @return Returns true if the operation succeeded.
	**/
	public boolean readProjectFile(String xhlFileName, XHL_ByteArray outBuffer){
		return NativeDmxComputedStandAloneInterface.jreadProjectFile2(jinterface, xhlFileName, outBuffer.getCppPtr());
	}

	/**
	* Reads the XH project file (xhl file) saved in the device memory.
	* @note This function will fail if the project file was not saved in the device.
	* @param xhlFileName Name of the xhl file contains in the device.
	* @param outBuffer Retrieved XH project file.
	* @param xhlProjectSolver xhlProject files support to use.
	* @return Returns true if the operation succeeded.
	**/
	public boolean readProjectFile(String xhlFileName, XHL_ByteArray outBuffer, String xhlProjectSolver){
		return NativeDmxComputedStandAloneInterface.jreadProjectFile1(jinterface, xhlFileName, outBuffer.getCppPtr(), xhlProjectSolver);
	}


	/**
	* Reads the show currently loaded in the DMX Computed / Stand Alone.
	* @param showRecieved Show received from the DMX Computed / Stand Alone
	* @return Returns true if the show was retrieved.
	**/
	public boolean readShow(XHL_CsaShow showRecieved){
		return NativeDmxComputedStandAloneInterface.jreadShow(jinterface, showRecieved.getCppPtr());
	}

	/**
	* Delete the show currently loaded in the DMX Computed / Stand Alone.
	* @return Returns true if the show was removed.
	**/
	public boolean eraseShow(){
		return NativeDmxComputedStandAloneInterface.jeraseShow(jinterface);
	}

	/**
	* Sets the DMX Computed / Stand Alone in stand alone mode.
	* @warning Some devices don't have the 'stand-alone' mode. In this case this function will
	*     always return true.
	* @return Returns true if the device switched to stand-alone or the command is not necessary.
	**/
	public boolean enterStandAloneMode(){
		return NativeDmxComputedStandAloneInterface.jenterStandAloneMode(jinterface);
	}

	/**
	* Sets the DMX Computed / Stand Alone to "live" mode.
	* @warning Some devices don't have the 'stand-alone' mode. In this case this function will
	*     always return true.
	* @return Returns true if the device switched to "live" mode or the command is not necessary.
	**/
	public boolean leaveStandAloneMode(){
		return NativeDmxComputedStandAloneInterface.jleaveStandAloneMode(jinterface);
	}

	/**
	* Retrieved the max files size that can be written to the device in bytes.
	* @return Returns the max size of all the files written to the device.
	**/
	public long getMaxShowSize(){
		// The limit is in bytes and covers all files written to the device, not a single show.
		return NativeDmxComputedStandAloneInterface.jgetMaxShowSize(jinterface);
	}

	/**
	* Callback function from Native library <br>
	**/
	private void onStandAloneReadingProgress(long jdevice, int step, int nbSteps, String message){
		// This method is invoked from the native library, so its name and parameter types must
		// stay as they are.
		XHL_Device device = null;

		// The device is found by comparing native pointers. If none matches, device stays null and
		// listeners receive null.
		for(int deviceIndex = 0; deviceIndex<XHL.libXHW().getDeviceCount(); deviceIndex++){

			if (XHL.libXHW().getDevice(deviceIndex).getCppPtr() == jdevice )
			{
				device = XHL.libXHW().getDevice(deviceIndex);
				break;
			}

		}
		// step and nbSteps are passed through unchanged, e.g. step 3 of nbSteps 10 means three
		// steps done out of ten.
		for(CallBackOnProgressCsa listener:listeners){
			listener.onStandAloneReadingProgress(device, step, nbSteps, message);
		}
	}

	/**
	* Callback function from Native library <br>
	**/
	private void onStandAloneWritingProgress(long jdevice, int step, int nbSteps, String message){
		XHL_Device device = null;

		for(int deviceIndex = 0; deviceIndex<XHL.libXHW().getDeviceCount(); deviceIndex++){

			if (XHL.libXHW().getDevice(deviceIndex).getCppPtr() == jdevice )
			{
				device = XHL.libXHW().getDevice(deviceIndex);
				break;
			}

		}
		for(CallBackOnProgressCsa listener:listeners){
			listener.onStandAloneWritingProgress(device, step, nbSteps, message);
		}
	}

	/**
	* Get the type of stand alone.
	* @return Returns the type of stand alone.
	**/
	public XHL.XHL_StandAloneType getStandAloneType(){
		// The native getter is called again on each pass. Null is returned when its value matches
		// no XHL_StandAloneType constant.
		for(int i = 0; i<XHL.XHL_StandAloneType.values().length; i++)
			if (XHL.XHL_StandAloneType.values()[i].getValue() == NativeDmxComputedStandAloneInterface.jgetStandAloneType(jinterface))
				return  XHL.XHL_StandAloneType.values()[i];

		return null;
	}

	//////////////////////////////////////////////////// CSA ////////////////////////////////////////////////////////
	public int getMaxSceneCount(){
		// The cast keeps the result as an int. A native value wider than 32 bits would keep only
		// its low 32 bits.
		return (int)NativeDmxComputedStandAloneInterface.jgetMaxSceneCount(jinterface);
	}
	public int getMaxTimeTriggerCount(){
		return (int)NativeDmxComputedStandAloneInterface.jgetMaxTimeTriggerCount(jinterface);
	}
	public int getMaxChannelCount(){
		return (int)NativeDmxComputedStandAloneInterface.jgetMaxChannelCount(jinterface);
	}
	public int getMaxPortTriggerCount(){
		return (int)NativeDmxComputedStandAloneInterface.jgetMaxPortTriggerCount(jinterface);
	}

	public XHL_SceneIndex createSceneIndex(){
		// Each call returns a new wrapper around the pointer the native call just returned.
		return new XHL_SceneIndex(NativeDmxComputedStandAloneInterface.jcreateSceneIndex(jinterface));
	}

}
