/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): an Ethernet interface. The
 * only device here, the virtual USB stick (see VirtualDevice), has none, so no live handle reaches
 * these calls: each answers as for an interface that is gone (no address, false).
 */
package com.gartaro.xhl.declaration;

public final class NativeEthernetInterface
{
    private NativeEthernetInterface() {}

    public static long jgetLocalNetworkAddress(long jinterface)
    {
        return 0;
    }

    public static long jgetNetworkMask(long jinterface)
    {
        return 0;
    }

    public static boolean jcanModifyIpConf(long jinterface)
    {
        return false;
    }

    public static void jgetIpConfUsedField(long jinterface, boolean address, boolean mask, boolean gateway, boolean dns)
    {
    }

    public static boolean jsetIpConf(long jinterface, boolean isDhcpEnabled, boolean isDnsEnabled, long jaddress, long jmask, long jgateWay, long jdns)
    {
        return false;
    }

    public static boolean jgetIpConf(long jinterface, boolean isDhcpEnabled, boolean isDnsEnabled, long jaddress, long jmask, long jgateWay, long jdns)
    {
        return false;
    }

    public static boolean jcheckNetworkConnection(long jinterface)
    {
        return false;
    }

    public static boolean jreleaseDhcp(long jinterface)
    {
        return false;
    }

    public static boolean jisDhcpReleaseSupported(long jinterface)
    {
        return false;
    }
}
