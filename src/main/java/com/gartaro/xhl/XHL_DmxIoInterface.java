package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDmxIoInterface;

/**	
*	An interface that manages the DMX input and output of an XH Device.
**/
public class XHL_DmxIoInterface extends XHL_Interface {

	/**
	* Constructor
	* @param jptr Pointer to a <em>XH::XHL::DmxIoInterface</em>.
	**/
	public XHL_DmxIoInterface(long jptr){
		super(jptr);
	}


	/**
	* Returns the number of interfaceable DMX universes in the device.
	* @return Returns the number of DMX universes.
	**/
	public int getUniversesCount(){
		// The native count is cast to int.
		return (int)NativeDmxIoInterface.jgetUniversesCount(jinterface);
	}

	/**
	* Returns the requested DMX universe interface.
	* @param index The index of the requested DMX universe interface.
	* @return Returns an interface for the requested universe.
	**/
	public XHL_DmxUniverse getDmxUniverse(int index){
		// A new wrapper is created on every call. index is passed to the native side without a
		// range check against getUniversesCount().
		return new XHL_DmxUniverse(NativeDmxIoInterface.jgetDmxUniverse(jinterface, index));
	}


	/**
	* Sets the DMX IO to be used by the interface.
	* @return Returns true if the DMX IO "set mode" succeeded (modes are defined for each universe).
	**/
	public boolean setDmxIoMode(){
		// The modes applied are the ones set on each universe, so set them through
		// XHL_DmxUniverse.setIoMode first.
		return NativeDmxIoInterface.jsetDmxIoMode(jinterface);
	}


}
