/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a network adapter. There
 * are no network adapters and no way out to a server here, so a network has no addresses (0) or
 * name (empty) and nothing is reachable (false).
 */
package com.gartaro.xhl.declaration;

public final class NativeNetwork
{
    private NativeNetwork() {}

    public static long jgetAddress(long jnetwork)
    {
        return 0;
    }

    public static long jgetNetworkMask(long jnetwork)
    {
        return 0;
    }

    public static String jgetName(long jnetwork)
    {
        return "";
    }

    public static long jgetNetworkBordcastAddress(long jnetwork)
    {
        return 0;
    }

    public static boolean jisReachable(long jnetwork, long jhost)
    {
        return false;
    }

    public static boolean jisLoopBack(long jnetwork)
    {
        return false;
    }

    public static boolean jhasUpnp(long jnetwork)
    {
        return false;
    }

    public static long jgetPublicIp(long jnetwork)
    {
        return 0;
    }

    public static boolean jisXhlNicolaudiegroupComReachable(boolean testProxy)
    {
        return false;
    }
}
