/*
 * Wraps a native host address held as an opaque long handle, and forwards each query and mutation
 * to NativeHostAddress with that handle as the first argument. The public constructors ask native
 * code to build a new address from four octets or from one packed int. The package-private
 * constructor adopts a handle that native code already produced, which is how the name lookups and
 * network wrappers create instances. getCppPtr exposes the handle so that other wrappers can pass
 * this address back to native code.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeHostAddress;

import java.util.ArrayList;

public class XHL_HostAddress {

    /**
     * Handle to the native address object. A constructor sets it once and nothing reassigns it, so
     * assignFrom and setPort change the native object in place.
     */
    private long jhostAdress;


    // Consctructors
    public XHL_HostAddress( byte octet1, byte octet2, byte octet3, byte octet4) {
        jhostAdress = NativeHostAddress.jXHL_HostAddress1(octet1, octet2, octet3, octet4);
    }
    public XHL_HostAddress(int ipv4){
        jhostAdress = NativeHostAddress.jXHL_HostAddress2(ipv4);
    }
    // To create XHL_HostAddress from other interface like XHL_Network
    XHL_HostAddress(long jXHL_HostAddress_ptr) { jhostAdress = jXHL_HostAddress_ptr; }

    // Methods
    public void assignFrom(int ipv4) {
        NativeHostAddress.jassignFrom2(jhostAdress, ipv4);
    }

    public void assignFrom(byte octet1, byte octet2, byte octet3, byte octet4) {
        NativeHostAddress.jassignFrom1(jhostAdress, octet1, octet2, octet3, octet4);
    }

    public boolean isIpv4() {
        return NativeHostAddress.jisIpv4(jhostAdress);
    }

    public boolean isIpv6() {
        return NativeHostAddress.jisIpv6(jhostAdress);
    }

    public boolean isValid() {
        return NativeHostAddress.jisValid(jhostAdress);
    }

    public int toIPv4Address() {
        return NativeHostAddress.jtoIPv4Address(jhostAdress);
    }

    public boolean isLoopbackAddress() {
        return NativeHostAddress.jisLoopbackAddress(jhostAdress);
    }

    public void setPort(int port) {
        NativeHostAddress.jsetPort(jhostAdress, port);
    }

    public int getPort()     {
        return NativeHostAddress.jgetPort(jhostAdress);
    }

    @Override
    public String toString()  {
        return NativeHostAddress.jtoString(jhostAdress);
    }

    public long getCppPtr()
    {
        return jhostAdress;
    }

    /**
     * Builds one wrapper per handle from the native lookup, in the order native code lists them.
     * An empty native result gives an empty list.
     */
    public static ArrayList<XHL_HostAddress> getHostsByName(String hostname)  {
        ArrayList<XHL_HostAddress> listHosts = new ArrayList<>();
        for (Long hostPtr : NativeHostAddress.jgetHostsByName(hostname)) {
            listHosts.add(new XHL_HostAddress(hostPtr.longValue()));
        }
        return listHosts;
    }

    public  static XHL_HostAddress getHostByName(String hostname)  {
        return new XHL_HostAddress(NativeHostAddress.jgetHostByName(hostname));
    }
}
