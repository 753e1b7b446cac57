/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the bootloader. There is
 * no firmware here, so every firmware or bootloader request is refused (false / 0 / empty) and no
 * progress is ever reported; the progress listener is only registered.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_BootloaderInterface;

public final class NativeBootloaderInterface
{
    private NativeBootloaderInterface() {}

    public static long jaddCallBackOnProgress(long jinterface, XHL_BootloaderInterface listener)
    {
        return Handles.put(listener);
    }

    public static void jremoveCallBackOnProgress(long jinterface, long jlistener)
    {
        Handles.delete(jlistener);
    }

    public static int jgetLibraryFirmareVersion(long jinterface, int channel)
    {
        return 0;
    }

    public static long jgetLibraryFirmareDate(long jinterface, int channel)
    {
        return 0;
    }

    public static boolean jupdateFirmware(long jinterface, int channel)
    {
        return false;
    }

    public static boolean jdestroyFirmwaire(long jinterface)
    {
        return false;
    }

    public static boolean jexitBootloaderMode(long jinterface, boolean rebootDevice)
    {
        return false;
    }

    public static boolean jexitBootloaderModeAndSynchronizeDevice(long jinterface, boolean rebootDevice, long jdevice)
    {
        return false;
    }

    public static int jgetSerialNumber(long jinterface)
    {
        return 0;
    }

    public static String jgetHardwareUID(long jinterface)
    {
        return "";
    }

    public static String jgetUserFirmwareChanelName(long jinterface, int channel)
    {
        return "";
    }
}
