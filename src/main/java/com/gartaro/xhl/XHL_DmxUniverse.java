package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDmxUniverse;

/**	
*	An interface that manages DMX input and output of an XH Device.
**/
public class XHL_DmxUniverse {

	/**
	 * The pointer is stored as given. This class has no finalizer and never frees the native
	 * universe.
	 */
	long jdmxUniverse;

	public XHL_DmxUniverse(long jptr){
		jdmxUniverse = jptr;
	}
	
	/**
     *	All the IO modes to use with the DMX universe.
    **/
    public enum XHL_IoMode {

		/**
		 * These values must equal the native mode codes, because getIoMode and setIoMode translate
		 * by getValue(). -1 means no mode is set.
		 */
		XHL_NotSet(-1),
		XHL_Input(0),
		XHL_Output(1);

		private final int value;

		private XHL_IoMode(int value) {
			this.value = value;
		}

		/**
		* Gets the associated value to this enum
		**/
		public int getValue(){
			return value;
		}
	}


	/**
	* Checks if the desired IO mode is supported by this DMX universe.
	* @param io_mode The IO mode to check.
	* @return Returns true if the desired IO mode is supported.
	**/
	public boolean isIoModeSupported(XHL_IoMode io_mode){
		return NativeDmxUniverse.jisIoModeSupported(jdmxUniverse, io_mode.getValue());
	}

	/**
	* Get the current IO mode of the DMX universe.
	* @return The actual IO mode used by the instance.
	**/
	public XHL_IoMode getIoMode(){
		
		// The native getter is called on each pass. Null is returned if the native code matches
		// none of the three constants.
		for(int i = 0; i<XHL_IoMode.values().length; i++)
			if (XHL_IoMode.values()[i].getValue() == NativeDmxUniverse.jgetIoMode(jdmxUniverse))
				return  XHL_IoMode.values()[i];

		return null;
	}

	/**
	* Set the IO mode of the DMX universe.
	* @note Modifying the IO mode can be a time consuming operation.
	* @param io_mode The IO mode set to the DMX universe.
	* @return Returns true if the IO mode is supported and has been successfully changed.
	**/
	public boolean setIoMode(XHL_IoMode io_mode){
		// The enum's numeric value is what reaches the native side, not its ordinal.
		return NativeDmxUniverse.jsetIoMode(jdmxUniverse, io_mode.getValue());
	}

	/**
	* Set the DMX data to be sent by the instance.
	* @param dmxValues The DMX data to send.
	* @return Returns true if the data has been successfully set to be sent.
	**/
	public boolean sendDmx(XHL_DmxSecurisedBuffer dmxValues){
		return NativeDmxUniverse.jsendDmx(jdmxUniverse, dmxValues.getCppPtr());
	}

	/**
	* Get the DMX data received on the DMX universe.
	* @param dmxValues Buffer to receive the DMX data.
	* @return Returns true if data was received on this DMX universe and if the buffer was successfully set.
	**/
	public boolean receiveDmx(XHL_DmxSecurisedBuffer dmxValues){
		return NativeDmxUniverse.jreceiveDmx(jdmxUniverse, dmxValues.getCppPtr());
	}

	/**
	* Checks if tuning is supported for this universe.
	* @return Returns true if tuning is supported.
	**/
	public boolean isSuportDmxTuning(){
		return NativeDmxUniverse.jisSuportDmxTuning(jdmxUniverse);
	}

	/**
	* Get the number of channel in one universe
	* @return Number of channels in one universe
	**/
	public int getChannelCount()
	{
		return (int)NativeDmxUniverse.jgetChannelCount(jdmxUniverse);
	}
}
