/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the dongle key. There is no
 * dongle here, so it has no serial, product code or NAP code (0 / empty) and every dongle request
 * is refused (false).
 */
package com.gartaro.xhl.declaration;

public final class NativeDongleInterface
{
    private NativeDongleInterface() {}

    public static long jgetSerialNumber(long jinterface)
    {
        return 0;
    }

    public static int jgetProductCode(long jinterface)
    {
        return 0;
    }

    public static long jgetHwProductCode(long jinterface)
    {
        return 0;
    }

    public static String jgetProductName(long jinterface)
    {
        return "";
    }

    public static long jgetHwNapCode(long jinterface)
    {
        return 0;
    }

    public static long jgetNapCode(long jinterface)
    {
        return 0;
    }

    public static boolean jnapDmxBug(long jinterface)
    {
        return false;
    }

    public static boolean jnapShowBug1(long jinterface)
    {
        return false;
    }

    public static boolean jnapShowBug2(long jinterface)
    {
        return false;
    }

    public static boolean jeraseProductCode(long jinterface)
    {
        return false;
    }

    public static boolean jdestroyFirmware(long jinterface)
    {
        return false;
    }

    public static void jaddFlagToNapCode(long jinterface, int flag)
    {
    }

    public static boolean jhasProductCode(long jinterface)
    {
        return false;
    }

    public static short jgetUint8SoftwareVersion(long jinterface)
    {
        return 0;
    }

    public static int jgetMaxArtNetAutorized(long jinterface)
    {
        return 0;
    }
}
