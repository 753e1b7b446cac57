package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeFileManagerInterface;

/**	
*	An interface that manages the files of an XH Device with native file manager. When you want to transfer 
*	some data (logos, shows...), you must send it to the device using this interface.
**/
public class XHL_FileManagerInterface extends XHL_Interface {

	/**
	* Constructor
	* @param jptr Pointer to file manager interface.
	**/
	public XHL_FileManagerInterface(long jptr){
		super(jptr);
	}

	/**
	* Writes a file into the device memory.
	* @param path Full path of the file in the device.
	* @param data A byte array containing the data of the file to write to the device
	* @return Returns true if the file was written to the device successfuly.
	**/
	public boolean writeFile(String path, XHL_ByteArray data){
		// Byte array data goes through jwriteFile1 and stream data through jwriteFile2. Both take
		// a full device path.
		return NativeFileManagerInterface.jwriteFile1(jinterface, path, data.getCppPtr());
	}

	/**
	* Writes a file into the device memory.
	* @param path Full path of the file in the device.
	* @param data An iStream containing the data of the file to write to the device
	* @return Returns true if the file was written to the device successfuly.
	**/
	public boolean writeFile(String path, XHL_IStream data){
		return NativeFileManagerInterface.jwriteFile2(jinterface, path, data.getCppPtr());
	}

	/**
	* Reads a file from the device
	* @param path Full path of the file in the device.
	* @param outputData Where the file data will be copied.
	* @return Returns true if the file was successfuly read from the device.
	**/
	public boolean readFile(String path, XHL_ByteArray outputData){
		return NativeFileManagerInterface.jreadFile(jinterface, path, outputData.getCppPtr());
	}

	/**
	* Erase every file on the device memory.
	* @warning This will erase the data currently present on the device. The
	*       device's alignment data will be restored to default, thus erasing calibration and
	*       proprietary information.
	* @return Returns true if the memory was formatted successfully.
	**/
	public boolean formatMemory(){
		// This erases every file as well as the device's alignment and calibration data.
		return NativeFileManagerInterface.jformatMemory(jinterface);
	}

	/**
	* Gets the storage capacity of the device.
	* @return Returns the size of the device's file storage in bytes.
	**/
	public int getMemorySize(){
		// The native size is cast to int, so a capacity over Integer.MAX_VALUE bytes would not be
		// represented correctly.
		return (int)NativeFileManagerInterface.jgetMemorySize(jinterface);
	}

}
