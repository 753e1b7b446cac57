package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeEthernetInterface;

/**	
*	An interface that manages the network configuration of an XH device.
**/
public class XHL_EthernetInterface extends XHL_Interface{



	/**
	* Constructor
	* @param jptr Pointer to a native object.
	**/
	public XHL_EthernetInterface(long jptr){
		super(jptr);
	}

	/**
	* Get the local network address.
	* @return Returns the network address currently in use.
	**/
	public XHL_HostAddress getLocalNetworkAddress(){
		// Each call wraps a newly returned native address in a new XHL_HostAddress.
		return new XHL_HostAddress(NativeEthernetInterface.jgetLocalNetworkAddress(jinterface));
	}

	/**
	* Get the current network mask.
	* @return Returns the current network mask.
	**/
	public XHL_HostAddress getNetworkMask(){
		return new XHL_HostAddress(NativeEthernetInterface.jgetNetworkMask(jinterface));
	}

	/**
	* Informs whether the network configuration can be changed.
	* @return Returns true if it is possible to modify the network settings
	**/
	public boolean canModifyIpConf(){
		return NativeEthernetInterface.jcanModifyIpConf(jinterface);
	}

	/**
	* Gets wich configuration are used by the device.
	* @param address Returns true if this field is used by the device.
	* @param mask Returns true if this field is used by the device.
	* @param gateway Returns true if this field is used by the device.
	* @param dns Returns true if this field is used by the device.
	**/
	public void getIpConfUsedField(boolean address, boolean mask, boolean gateway, boolean dns){
		NativeEthernetInterface.jgetIpConfUsedField(jinterface, address, mask, gateway, dns);
	}

	/**
	* Sets the network configuration.
	* @note If the 'isDhcpEnabled' flag is set, all the other parameter will be ignored.
	* @param isDhcpEnabled True if the device use DHCP.
	* @param isDnsEnabled True if the device must use DNS.
	* @param address Network address.
	* @param mask Network mask.
	* @param gateWay gateWay address.
	* @param dns DNS serveur address.
	* @return Returns true if the network setting were loaded successfully.
	**/
	public boolean setIpConf(boolean isDhcpEnabled, boolean isDnsEnabled, 
			XHL_HostAddress address, XHL_HostAddress mask, XHL_HostAddress gateWay, XHL_HostAddress dns){
		// All four address objects are dereferenced through getCppPtr() even when DHCP is enabled,
		// so none may be null.
		return NativeEthernetInterface.jsetIpConf(jinterface, isDhcpEnabled, isDnsEnabled, address.getCppPtr(), mask.getCppPtr(), gateWay.getCppPtr(), dns.getCppPtr());

	}

	/**
	* Gets the network configuration of device.
	* @note If isDhcpEnabled is set to true, other arguments will contain the configuration now used for DHCP.
	* @param isDhcpEnabled True if the device use DHCP.
	* @param isDnsEnabled True if the device must use DNS.
	* @param address Network address.
	* @param mask Network mask.
	* @param gateWay gateWay address.
	* @param dns DNS serveur address.
	* @return Returns true if network setting were loaded successfully.
	**/
	public boolean getIpConf(boolean isDhcpEnabled, boolean isDnsEnabled, 
			XHL_HostAddress address, XHL_HostAddress mask, XHL_HostAddress gateWay, XHL_HostAddress dns){
		// The address objects are passed by native pointer so the native call can fill them. Each
		// must be a non-null, already constructed object.
		return NativeEthernetInterface.jgetIpConf(jinterface, isDhcpEnabled, isDnsEnabled, address.getCppPtr(), mask.getCppPtr(), gateWay.getCppPtr(), dns.getCppPtr());
	}

	/**
	* Check the DLL connection with the Touch Panel.
	* @return Returns true if the broadcast of SCAN came back.
	**/
	public boolean checkNetworkConnection(){
		return NativeEthernetInterface.jcheckNetworkConnection(jinterface);
	}

	/**
	* Releases the DHCP.
	* @return Returns true if DHCP was released.
	**/
	public boolean releaseDhcp(){
		// Call isDhcpReleaseSupported() first on devices that may not support it.
		return NativeEthernetInterface.jreleaseDhcp(jinterface);
	}

	/**
	* Informs whether this device supports DHCP release or not.
	* @return Returns true if DHCP release is supported.
	**/
	public boolean isDhcpReleaseSupported(){
		return NativeEthernetInterface.jisDhcpReleaseSupported(jinterface);
	}

}
