/*
 * Wraps a native network description by its long handle and returns its addresses, mask, name and
 * reachability results from NativeNetwork. Each address getter builds a new XHL_HostAddress around
 * a handle returned by native code, using the package-private adopting constructor. destroy only
 * clears the Java handle to 0 and makes no native call.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeNetwork;

public class XHL_Network {

    protected long jnetwork;

    protected XHL_Network(long ptr)
    {
        jnetwork = ptr;
    }

    protected void destroy()
    {
        jnetwork = 0;
    }

    public long getCppPtr() {
        return  jnetwork;
    }

    public XHL_HostAddress getAddress() {
        return new XHL_HostAddress(NativeNetwork.jgetAddress(jnetwork));
    }

    public XHL_HostAddress getNetworkMask() {
        return new XHL_HostAddress(NativeNetwork.jgetNetworkMask(jnetwork));
    }

    public String getName() {
        return NativeNetwork.jgetName(jnetwork);
    }

    public XHL_HostAddress getNetworkBordcastAddress() {
        return new XHL_HostAddress(NativeNetwork.jgetNetworkBordcastAddress(jnetwork));
    }

    /**
     * Passes the host's native handle, so host must wrap a live native address.
     */
    public boolean isReachable(XHL_HostAddress host) {
        return NativeNetwork.jisReachable(jnetwork, host.getCppPtr());
    }

    public boolean isLoopBack() {
        return NativeNetwork.jisLoopBack(jnetwork);
    }

    public  boolean hasUpnp()
    {
        return NativeNetwork.jhasUpnp(jnetwork);
    }

    public XHL_HostAddress getPublicIp() {
        return new XHL_HostAddress(NativeNetwork.jgetPublicIp(jnetwork));
    }

    /**
     * Runs the static native reachability check with testProxy set to false.
     */
    public static boolean isXhlNicolaudiegroupComReachable()
    {
        return isXhlNicolaudiegroupComReachable(false);
    }

    public static boolean isXhlNicolaudiegroupComReachable(boolean testProxy) {
        return NativeNetwork.jisXhlNicolaudiegroupComReachable(testProxy);
    }
}
