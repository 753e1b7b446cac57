/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a device, that is the
 * virtual device (see VirtualDevice). Open and close change its state and call
 * XHL_Device.onDeviceStateChange back on every XHL_Device made for it. An unknown handle (a device
 * of a destroyed library) reads as destroyed, not open, and has no interfaces.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_Device;

public final class NativeDevice
{
    /** XHL_Interface.InterfaceType values of the interfaces the virtual device lacks. */
    private static final int IT_ETHERNET = 1;
    private static final int IT_ART_NET = 2;
    private static final int IT_DMX_SAMPLED_STAND_ALONE = 6;
    private static final int IT_RTC = 8;
    private static final int IT_BOOTLOADER = 11;
    private static final int IT_SELF_TEST = 12;
    private static final int IT_DONGLE = 13;
    private static final int IT_REMOTE_CONTROL = 14;
    private static final int IT_VIRTUAL_ART_NET = 18;
    private static final int IT_SUSHI = 19;

    private NativeDevice() {}

    public static long jaddDeviceStateChangeListener(long jdevice, XHL_Device device)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        return d == null ? 0 : d.addStateListener(device);
    }

    public static int jgetDeviceState(long jdevice)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        return d == null ? VirtualDevice.STATE_DESTROYED : d.state();
    }

    public static void jremoveDeviceStateChangeListener(long jdevice, long jlistener)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        if (d != null)
            d.removeStateListener(jlistener);
    }

    /** Opens the device (state DSOpen); the firmware is the library's already, so nothing is updated. */
    public static boolean jopen(long jdevice, boolean shouldAutoUpdateFirmware)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        if (d == null)
        {
            Library.setError(Library.INVALID_HANDLE, "The device no longer exists.");
            return false;
        }
        return d.open();
    }

    public static void jclose(long jdevice, int state)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        if (d != null)
            d.setState(state);
    }

    public static boolean jisSuportedInterface(long jdevice, int interfaceType)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        return d != null && d.supports(interfaceType);
    }

    private static long getInterface(long jdevice, int interfaceType)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        return d == null ? 0 : d.interfaceHandle(interfaceType);
    }

    public static long jgetRemoteControlInterface(long jdevice)
    {
        return getInterface(jdevice, IT_REMOTE_CONTROL);
    }

    public static long jgetDasSettingsInterface(long jdevice)
    {
        return getInterface(jdevice, VirtualDevice.IT_DAS_SETTINGS);
    }

    public static long jgetEthernetInterface(long jdevice)
    {
        return getInterface(jdevice, IT_ETHERNET);
    }

    public static long jgetUsbInterface(long jdevice)
    {
        return getInterface(jdevice, VirtualDevice.IT_USB);
    }

    public static long jgetDmxIoInterface(long jdevice)
    {
        return getInterface(jdevice, VirtualDevice.IT_DMX_IO);
    }

    public static long jgetDmxComputedStandAloneInterface(long jdevice)
    {
        return getInterface(jdevice, VirtualDevice.IT_DMX_COMPUTED_STAND_ALONE);
    }

    public static long jgetDmxSampledStandAloneInterface(long jdevice)
    {
        return getInterface(jdevice, IT_DMX_SAMPLED_STAND_ALONE);
    }

    public static long jgetRtcInterface(long jdevice)
    {
        return getInterface(jdevice, IT_RTC);
    }

    public static long jgetFirmwareManagementInterface(long jdevice)
    {
        return getInterface(jdevice, VirtualDevice.IT_FIRMWARE_MANAGEMENT);
    }

    public static long jgetBootloaderInterface(long jdevice)
    {
        return getInterface(jdevice, IT_BOOTLOADER);
    }

    public static long jgetSelfTestInterface(long jdevice)
    {
        return getInterface(jdevice, IT_SELF_TEST);
    }

    public static long jgetDongleInterface(long jdevice)
    {
        return getInterface(jdevice, IT_DONGLE);
    }

    public static long jgetFileManagerInterface(long jdevice)
    {
        return getInterface(jdevice, VirtualDevice.IT_FILE_MANAGER);
    }

    public static long jgetSushiInterface(long jdevice)
    {
        return getInterface(jdevice, IT_SUSHI);
    }

    public static long jgetArtNetInterface(long jdevice)
    {
        return getInterface(jdevice, IT_ART_NET);
    }

    public static long jgetVirtualArtNetInterface(long jdevice)
    {
        return getInterface(jdevice, IT_VIRTUAL_ART_NET);
    }

    public static String jgetDeviceTypeName(long jdevice)
    {
        return VirtualDevice.of(jdevice) == null ? "" : VirtualDevice.TYPE_NAME;
    }

    /** The name the user gave the device (see DasSettings). */
    public static String jgetDeviceName(long jdevice)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        if (d == null)
            return "";
        synchronized (d)
        {
            return d.name;
        }
    }

    public static int jgetDeviceTypeId(long jdevice)
    {
        return VirtualDevice.of(jdevice) == null ? 0 : VirtualDevice.TYPE_ID;
    }

    public static int jgetOwnerBusType(long jdevice)
    {
        return VirtualDevice.of(jdevice) == null ? -1 : VirtualDevice.BUS_TYPE;
    }

    public static String jgetUID(long jdevice)
    {
        return VirtualDevice.of(jdevice) == null ? "" : VirtualDevice.UID;
    }

    public static boolean jisOpen(long jdevice)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        return d != null && d.isOpen();
    }

    /** Communication is open in the states from DSCommunicationOpen_NotInitialised (1) to DSOpenPartial (6). */
    public static boolean jisCommunicationOpen(long jdevice)
    {
        VirtualDevice d = VirtualDevice.of(jdevice);
        return d != null && d.state() >= 1 && d.state() <= VirtualDevice.STATE_OPEN_PARTIAL;
    }
}
