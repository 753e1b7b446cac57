package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDmxSecurisedBuffer;

/**	
*	An object that contains a buffer of DMX data (output, input, or both). It also contains the
*	necessary synchronization to prevent buffer corruption if used in a concurrent environment.
**/
public class XHL_DmxSecurisedBuffer {

	/**
	 * This is the native buffer handle owned by this object. finalize deletes it.
	 */
	long jdmxSecurisedBuffer;

	/**
	* Constructor
	**/
	public XHL_DmxSecurisedBuffer(){
		// Each constructor builds its own native buffer and stores the handle that comes back.
		jdmxSecurisedBuffer = NativeDmxSecurisedBuffer.jDmxSecurisedBuffer2();
	}

	/**
	* Constructor
	* @param size The initial size of the buffer (will be filled with 0).
	**/
	public XHL_DmxSecurisedBuffer(int size){
		jdmxSecurisedBuffer = NativeDmxSecurisedBuffer.jDmxSecurisedBuffer1(size);
	}

	/**
	* Constructor
	* @param other The secured buffer to be copied.
	**/
	public XHL_DmxSecurisedBuffer(XHL_DmxSecurisedBuffer other){
		// The copy gets its own handle, distinct from other's. Each object's finalize deletes only
		// its own handle.
		jdmxSecurisedBuffer = NativeDmxSecurisedBuffer.jDmxSecurisedBuffer3(other.getCppPtr());
	}

	/**
	* Constructor
	* @param jptr Pointer to a native object.
	**/
	public XHL_DmxSecurisedBuffer(long jptr, int size){
		// jptr is handed to a native factory rather than stored directly, unlike XHL_DmxUniverse.
		// The buffer deleted in finalize is the one the factory returned.
		jdmxSecurisedBuffer = NativeDmxSecurisedBuffer.jDmxSecurisedBuffer4(jptr, size);
	}

	/**
	* Finalizer
	**/
	public void finalize(){
		// After this runs the handle is dangling, so no other method may be called on this object.
		NativeDmxSecurisedBuffer.jDeleteDmxSecurisedBuffer(jdmxSecurisedBuffer);
	}

	/**
	* Gets the pointer to the native object.
	* @return Returns the pointer to the native object.
	**/
	public long getCppPtr(){
		return jdmxSecurisedBuffer;
	}


	/*
	 * Functions that changes the size of the buffer
	 **/

	/**
	* Set the size of the buffer.
	* @param size The size to be set for the buffer.
	**/
	public void setSize(int size){
		NativeDmxSecurisedBuffer.jsetSize(jdmxSecurisedBuffer, size);
	}

	/**
	* Get the size of the buffer.
	* @return Returns the size of the buffer.
	**/
	public int getSize(){
		return (int)NativeDmxSecurisedBuffer.jgetSize(jdmxSecurisedBuffer);
	}

	/*
	 * Get or Set the data of the buffer
	 **/

	/**
	* Copies DMX data from a raw DMX memory buffer to this object.
	* @note The DmxSecuredBuffer will be resized depending on the source length.
	* @param src Raw DMX memory buffer.
	* @param length The memory buffer size in bytes.
	**/
	public void copyFrom(long src,  int length){
		// Argument order differs between the overloads. jcopyFrom1 takes the source first, while
		// jcopyFrom2 and jcopyFrom3 take this buffer first.
		NativeDmxSecurisedBuffer.jcopyFrom1(src, jdmxSecurisedBuffer, length);
	}

	/**
	* Copies DMX data from a raw DMX memory buffer to this object.
	* @note The DmxSecuredBuffer will be resized depending on the source length and offset.
	* @param offset The offset in the secured buffer in which the source will be
	* inserted
	* @param src Raw DMX memory buffer.
	* @param length The memory buffer size in bytes.
	**/
	public void copyFrom(int offset, long src,  int length){
		NativeDmxSecurisedBuffer.jcopyFrom2(jdmxSecurisedBuffer, offset, src, length);
	}

	/**
	* Copies DMX data from another secured buffer to this object.
	* @note The destination buffer will be resized depending on the source size.
	* @param source The source buffer to be copied.
	**/
	public void copyFrom(XHL_DmxSecurisedBuffer source){
		NativeDmxSecurisedBuffer.jcopyFrom3(jdmxSecurisedBuffer, source.getCppPtr());
	}

	/**
	* Copies DMX data from the secure buffer object to raw memory buffer.
	* @note If the size of the source is smaller than the destination, the destination <br>
	*       will be filled with 0.
	* @param destination The destination raw buffer to fill with data.
	* @param length The length of destination in bytes.
	**/
	public void copyTo(long destination,  int length){
		NativeDmxSecurisedBuffer.jcopyTo1(jdmxSecurisedBuffer, destination, length);
	}

	/**
	* Copies DMX data from the secure buffer object to raw memory buffer.
	* @note If the size of the source is smaller than the destination, the destination <br>
	*   will be filled with 0.
	* @param offset The offset in the secured buffer in which the elements will be
	* copied.
	* @param destination Raw destination buffer to fill with data.
	* @param length The length of destination in bytes.
	**/
	public void copyTo(int offset, long destination,  int length){
		NativeDmxSecurisedBuffer.jcopyTo2(jdmxSecurisedBuffer, offset, destination, length);
	}

	/**
	* Get a DMX value (dimming).
	* @param address The address of the DMX value to find (1-512).
	* @return The DMX value (dimming).
	**/
	public int getValue(int address){
		// Addresses are 1-based, so address 1 is the first channel and 512 the last of a universe.
		return (int)NativeDmxSecurisedBuffer.jgetValue(jdmxSecurisedBuffer, address);
	}

	/**
	* Change a DMX value.
	* @note If the length of the destination buffer is smaller than address, it will be resized.
	* @param address This is the address of the DMX value to change.
	* @param value This is the new DMX value (dimming).
	**/
	public void setValue(int address, int value){
		NativeDmxSecurisedBuffer.jsetValue(jdmxSecurisedBuffer, address, value);
	}

	/**
	* Compare two DMX buffers.
	* @param compareTo DMX buffer to compare to.
	* @param nbChannels The number of channels to compare.
	* @return Returns true if both DMX buffers are the same over the number of channels to be compared.
	**/
	public boolean isEqual(XHL_DmxSecurisedBuffer compareTo, short nbChannels){
		// nbChannels is a short, so at most 32767 channels can be compared. A full 512-channel
		// universe fits.
		return NativeDmxSecurisedBuffer.jisEqual(jdmxSecurisedBuffer, compareTo.getCppPtr(), nbChannels);
	}


}
