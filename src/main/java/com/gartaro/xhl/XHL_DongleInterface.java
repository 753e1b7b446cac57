package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeDongleInterface;

/**	
*	An interface that manages the XH Device dongle key.
**/
public class XHL_DongleInterface extends XHL_Interface {


	/**
    *	Product Codes readable on XH Devices.
    **/
	public enum XHL_ProductCode {
		/** the device doesn't have any product code**/
		XHL_PC_None(0),
		/** Stick USB & Network **/
		XHL_PC_STICK_GU2(1),
		/** SLESA 1024 DMX outputs **/
		XHL_PC_SLESA_U6(2),
		/** SLESA 512 DMX outputs **/
		XHL_PC_SLESA_U5(3),
		/** Stick USB **/
		XHL_PC_STICK_KU1(4),
		/** XH Touch EC **/
		XHL_PC_SUITE2_EC(5),
		/** SLESA 2048 DMX outputs **/
		XHL_PC_SLESA_U8(6),
		/** XH Touch BC **/
		XHL_PC_SUITE2_BC(7),
		/** SIUDI 8C **/
		XHL_PC_SIUDI_8C(8),
		/** SLESA 4080 DMX outputs **/
		XHL_PC_SLESA_U7(9),
		/** SLESA 64 DMX outputs **/
		XHL_PC_SLESA_IP1(10),
		/** XH Touch FC **/
		XHL_PC_SUITE2_FC(11),
		/** SIUDI 6C **/
		XHL_PC_SIUDI_6C(12),
		/** XH Touch FCP **/
		XHL_PC_SUITE2_FCP(13),
		/** SLMEV **/
		XHL_PC_SLMEV(14),
		/** LDNano **/
		XHL_PC_LDNANO(15),
		/** LDLive **/
		XHL_PC_LDLIVE(16),
		/** LDUltim **/
		XHL_PC_LDULTI(17),
		/** DVC 512U **/
		XHL_PC_DVC3_512(18),
		/** DVC Gizmo 3 **/
		XHL_PC_DVC3_GZM(19),
		/** DVC 128U **/
		XHL_PC_DVC3_128(20),
		/** DVC Gold **/
		XHL_PC_DVC3_GOLD(21),
		/** School Demo **/
		XHL_PC_SCHOOL_DEMO(22),
		/** MyDMX2 **/
		XHL_PC_MyDmx2(23),
		/** Stick 1024E **/
		XHL_PC_STICK_KE1(24),
		/** Stick DMX3 **/
		XHL_PC_STICK_DE3(25),
		/** Stick GAMZ2 **/
		XHL_PC_STICK_GA2(26),
		/** Production dongle **/
		XHL_PC_PRODUCTION(27),
		/** SLESA 6144 DMX outputs **/
		XHL_PC_SLESA_U9(28),
		/** SLESA 2048 DMX outputs **/
		XHL_PC_SLESA_UE7(29),
		/** SIUDI 5C **/
		XHL_PC_SIUDI_5C(30),
		/** SL 1024E**/
		XHL_PC_SL1024EC(31),
		/** SL 2048F**/
		XHL_PC_SL2048FC(32),
		/** SL 2048F+**/
		XHL_PC_SL2048FCP(33),
		/** DX-Pack1**/
		XHL_PC_DXPACK1(34),
		/** DX-Pack2**/
		XHL_PC_DXPACK2(35),
		/** DVC 128M**/
		XHL_PC_DVC2_128M(36),
		/** Gizmo 2 Eco**/
		XHL_PC_DVC2_ECO(37),
		/** Gizmo 2 512**/
		XHL_PC_DVC2_512(38),
		/** Gizmo 2 128**/
		XHL_PC_DVC2_128(39),
		/** Gizmo 2 Gold**/
		XHL_PC_DVC2_GOLD(40),
		/** Gizmo 2 Pro**/
		XHL_PC_DVC2_PRO(41),
		/** Gizmo 2 Gazmyc**/
		XHL_PC_DVC2_GZM(42),
		/** SL 2048 Eco**/
		XHL_PC_SL2048EC(43),
		/** SL 512 Compact**/
		XHL_PC_SL512BC(44),
		/** DVC100**/
		XHL_PC_DVC100(45),
		/** Sushi Desktop **/
		XHL_PC_SUSHI_DS(46),
		/** Sushi 256 outputs **/
		XHL_PC_SUSHI_256(47);


		/**
		 * The numbers are the codes the native library reports. getProductCode matches on them, so
		 * changing one breaks the lookup. Codes run from 0 to 47.
		 */
		private final int value;

		XHL_ProductCode(int value) {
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
	* Constructor
	* @param jptr Pointer to a native object.
	**/
	public XHL_DongleInterface(long jptr){
		super(jptr);
	}

	/**
	* Get the serial number of the device.
	* @return Returns the serial number of the device.
	**/
	public int getSerialNumber(){
		return (int)NativeDongleInterface.jgetSerialNumber(jinterface);
	}

	/**
	* Get the numeric code of the device.
	* @return Returns the numeric code of the device.
	* @warning Do not use this code with code present in user manuals! This code must be used
	*		with the function <em>getIdentifierFromProductCode()</em>.
	**/
	public XHL_ProductCode getProductCode(){
		
		// The native getter is called on every pass. A code with no constant here, for example 48,
		// makes this return null.
		for(int i = 0; i<XHL_ProductCode.values().length; i++)
			if (XHL_ProductCode.values()[i].getValue() == NativeDongleInterface.jgetProductCode(jinterface))
				return  XHL_ProductCode.values()[i];
		
		return null;
	}

	/**
	* Get the numeric code of the device.
	* @return Returns the numeric code of the device.
	* @warning Do not use this code with code present in user manuals! This code must be used
	*		with the function <em>getIdentifierFromProductCode()</em>.
	**/
	public int getHwProductCode(){
		// This returns the raw code without enum mapping, so codes unknown to XHL_ProductCode are
		// still readable here.
		return (int)NativeDongleInterface.jgetHwProductCode(jinterface);
	}

	/**
	* Get the name of the device in an XH Touch.
	* @return Returns the name of the device (XH Touch compatible).
	**/
	public String getProductName(){
		return NativeDongleInterface.jgetProductName(jinterface);
	}


	/**
	* Get the hardware NAP code of the device.
	* @return Returns the hardware NAP code.
	**/
	public int getHwNapCode(){
		return (int)NativeDongleInterface.jgetHwNapCode(jinterface);
	}

	/**
	* Get the NAP code of the device.
	* @return Returns the device NAP code. If the device read the NAP successfully, 0 is returned. The 
	*		DMX is thus functional.
	**/
	public int getNapCode(){
		// 0 means the NAP was read successfully and the DMX works. Any other value is returned
		// unchanged.
		return (int)NativeDongleInterface.jgetNapCode(jinterface);
	}

	/**
	* Order the device to completely destroy its DMX interface.
	* @return Returns true if the DMX was successfully destroyed.
	**/
	public boolean napDmxBug(){
		// The call goes straight to the device, and this wrapper asks for no confirmation.
		return NativeDongleInterface.jnapDmxBug(jinterface);
	}

	/**
	* Order the device to partially destroy its DMX interface.
	* @note The device will continue to function, but with degraded performance and functionality.
	* @return Returns true if the DMX was successfully partially destroyed.
	**/
	public boolean napShowBug1(){
		return NativeDongleInterface.jnapShowBug1(jinterface);
	}

	/**
	* Order the device to completely destroy its DMX interface AND partially destroy
	* the other I/O interfaces.
	* @note The device will continue to function, but with degraded performance and functionality.
	* @return Returns true if the DMX was successfully partially destroyed.
	**/
	public boolean napShowBug2(){
		return NativeDongleInterface.jnapShowBug2(jinterface);
	}


	/**
	* Order the device to forget its product code.
	* @warning This step is essential to upgrade the license of the device. The upgrade code won't
	*          be accepted if the product code was not unregistered beforehand.
	* @return Returns true if the product code was successfully removed from the device.
	**/
	public boolean eraseProductCode(){
		// This must come before applying an upgrade code, which is refused while a product code is
		// still registered.
		return NativeDongleInterface.jeraseProductCode(jinterface);
	}

	/**
	* Orders the device to destroy its firmware.
	* @warning This operation will permanently prevent the device from running and cannot be undone.
	* @return Returns true if the firmware was successfully removed from the device.
	**/
	public boolean destroyFirmware(){
		// The operation is permanent. Nothing here checks or confirms before the native call.
		return NativeDongleInterface.jdestroyFirmware(jinterface);
	}

	/**
	* Adds a flag to the NAP code.
	* @note This is can be combined with other flags.
	* @param flag A 32bit flag to add to the NAP code.
	**/
	public void addFlagToNapCode(int flag){
		// The 32-bit flag is passed unchanged, and several flags can be combined in the NAP code.
		NativeDongleInterface.jaddFlagToNapCode(jinterface, flag);
	}

	/**
	* Checks if the device has a product code.
	* @note It is not useful to ask for upgrade codes if the device already has one. To remove
	*		a product code see <em>eraseProductCode()</em> for verification and warning.
	* @return Returns true if the device has a product code.
	**/
	public boolean hasProductCode(){
		// Check this before requesting an upgrade code. A device that already has one needs
		// eraseProductCode() first.
		return NativeDongleInterface.jhasProductCode(jinterface);
	}

	/**
	* Get the version number of the device firmware.
	* @return Returns the version number of the device firmware.
	**/
	public short getUint8SoftwareVersion(){
		// A short holds every unsigned 8-bit version, so values 128 to 255 are not returned as
		// negative.
		return NativeDongleInterface.jgetUint8SoftwareVersion(jinterface);
	}

	/**
	* Get the max number of ArtNet universe that you can open on this device.
	* @return Returns the max of universe you can open.
	**/
	public int getMaxArtNetAutorized(){
		return NativeDongleInterface.jgetMaxArtNetAutorized(jinterface);
	}

}
