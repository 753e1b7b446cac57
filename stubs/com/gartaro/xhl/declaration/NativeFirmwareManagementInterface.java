/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): firmware management of the
 * virtual device (see VirtualDevice). Versions are BCD (0x010203 is "1.2.3"). The library holds
 * one firmware, on the stable channel; an update to it reports its progress to every
 * XHL_FirmwareManagementInterface of the device. The device has no bootloader mode.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_FirmwareManagementInterface;

public final class NativeFirmwareManagementInterface
{
    /** XHL_FirmwareChannel.XHL_FC_Stable. */
    private static final int STABLE = 0;

    private NativeFirmwareManagementInterface() {}

    private static VirtualDevice device(long jinterface)
    {
        return VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_FIRMWARE_MANAGEMENT);
    }

    private static int bcd(int b)
    {
        return (b >> 4 & 0xF) * 10 + (b & 0xF);
    }

    /** "release.stable.revision", from the three low bytes of the BCD version. */
    public static String jBCDVersionToString(int fimwareDataBCD)
    {
        return bcd(fimwareDataBCD >> 16) + "." + bcd(fimwareDataBCD >> 8) + "." + bcd(fimwareDataBCD);
    }

    public static long jaddCallBackOnProgress(long jinterface, XHL_FirmwareManagementInterface callback)
    {
        VirtualDevice d = device(jinterface);
        return d == null ? 0 : d.addFirmwareListener(callback);
    }

    public static void jremoveCallBackOnProgress(long jinterface, long jlistener)
    {
        VirtualDevice d = device(jinterface);
        if (d != null)
            d.removeFirmwareListener(jlistener);
    }

    public static int jgetDeviceFirmwareVersion(long jinterface)
    {
        VirtualDevice d = device(jinterface);
        if (d == null)
            return 0;
        synchronized (d)
        {
            return d.firmwareVersion;
        }
    }

    public static long jgetDeviceFirmwareDate(long jinterface)
    {
        return device(jinterface) == null ? 0 : VirtualDevice.FIRMWARE_DATE;
    }

    /** The firmware the library holds for a channel; 0 for a channel it has none for. */
    public static int jgetLibraryFirmareVersion(long jinterface, int channel)
    {
        return device(jinterface) != null && channel == STABLE ? VirtualDevice.FIRMWARE_VERSION : 0;
    }

    public static long jgetLibraryFirmareDate(long jinterface, int channel)
    {
        return device(jinterface) != null && channel == STABLE ? VirtualDevice.FIRMWARE_DATE : 0;
    }

    /** True when the device's firmware differs from the library's stable one. */
    public static boolean jcanUpdatefirmware(long jinterface)
    {
        return device(jinterface) != null && jgetDeviceFirmwareVersion(jinterface) != VirtualDevice.FIRMWARE_VERSION;
    }

    /** Puts the channel's firmware in the open device, reporting progress. */
    public static boolean jupdateFirmware(long jinterface, int channel)
    {
        VirtualDevice d = device(jinterface);
        if (d == null || !d.checkOpen())
            return false;
        if (channel != STABLE)
        {
            Library.setError(Library.INVALID_ARGUMENT, "The library holds no firmware for channel " + channel + ".");
            return false;
        }
        d.firmwareProgress(0, 1, "Updating firmware");
        synchronized (d)
        {
            d.firmwareVersion = VirtualDevice.FIRMWARE_VERSION;
        }
        d.firmwareProgress(1, 1, "Firmware updated");
        return true;
    }

    public static boolean jisDeviceFirmwareCompatible(long jinterface)
    {
        return device(jinterface) != null;
    }

    public static boolean jEnterBootloaderMode(long jinterface)
    {
        return Library.unsupported("The virtual device has no bootloader mode.");
    }

    public static long jEnterBootloaderModeAndGetDevice(long jinterface, boolean paramIsXHFormatWanted)
    {
        Library.unsupported("The virtual device has no bootloader mode.");
        return 0;
    }
}
