/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the library instance (see
 * Library). Enumeration lists the virtual device (VirtualDevice) unless its bus is disabled, and
 * calls XHL's OnEndEnumerate back. There is no licence server here, so Sushi cannot be initialised.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL;
import com.gartaro.xhl.XHL_SoftwareProfile;

import java.util.List;

/**
 * Most calls find a Library by handle, give 0, false or nothing when the handle is unknown, and
 * otherwise hand the work to it. Registering a callback sets the library's single listener of that
 * kind and returns a new handle for the XHL object. Removing clears that listener when the handle
 * still resolves to an XHL, then deletes the handle. Errors go through Library's static last-error
 * state, which the error getters read without using their handle argument. The version name,
 * number and date are fixed constants.
 */
public final class NativeXHL
{
    static final String VERSION_NAME = "XHL Java stand-in 1.0";
    static final int VERSION_NUMBER = 1;
    static final long COMPILATION_DATE = 20250101;

    private NativeXHL() {}

    public static long jXHL()
    {
        return Library.create().handle;
    }

    public static long jaddCallBackEnumerate(long jlibXHW, XHL xhl)
    {
        Library lib = Library.of(jlibXHW);
        if (lib == null)
            return 0;
        lib.setEnumerateListener(xhl);
        return Handles.put(xhl);
    }

    public static long jaddCallBackHotPlug(long jlibXHW, XHL xhl)
    {
        Library lib = Library.of(jlibXHW);
        if (lib == null)
            return 0;
        lib.setHotPlugListener(xhl);
        return Handles.put(xhl);
    }

    public static void jremoveCallBackEnumerate(long jlibXHW, long jlistener)
    {
        Library lib = Library.of(jlibXHW);
        if (lib != null && Handles.get(jlistener, XHL.class) != null)
            lib.setEnumerateListener(null);
        Handles.delete(jlistener);
    }

    public static void jremoveCallBackHotPlug(long jlibXHW, long jlistener)
    {
        Library lib = Library.of(jlibXHW);
        if (lib != null && Handles.get(jlistener, XHL.class) != null)
            lib.setHotPlugListener(null);
        Handles.delete(jlistener);
    }

    public static void jdestroyInstance()
    {
        Library.destroy();
    }

    /** Keeps the software and its profile; the profile is not asked about buses (no real USB). */
    public static void jsetSoftware(long jlibXHW, int softwareCode, String softwareName, XHL_SoftwareProfile profile)
    {
        Library lib = Library.of(jlibXHW);
        if (lib != null)
            lib.setSoftware(softwareCode, softwareName, profile);
    }

    public static int jgetSoftware(long jlibXHW)
    {
        Library lib = Library.of(jlibXHW);
        return lib == null ? 0 : lib.getSoftware();
    }

    public static boolean jenableBus(long jlibXHW, int busType)
    {
        Library lib = Library.of(jlibXHW);
        if (lib == null)
            return false;
        lib.setBusEnabled(busType, true);
        return true;
    }

    public static void jdisableBus(long jlibXHW, int busType)
    {
        Library lib = Library.of(jlibXHW);
        if (lib != null)
            lib.setBusEnabled(busType, false);
    }

    /** There are no network adapters here, so there is nothing to refresh. */
    public static void jrefreshNetworksList()
    {
    }

    public static void jenumerate(long jlibXHW)
    {
        Library lib = Library.of(jlibXHW);
        if (lib != null)
            lib.enumerate();
    }

    public static void jenumerateAsync(long jlibXHW)
    {
        Library lib = Library.of(jlibXHW);
        if (lib != null)
            lib.enumerateAsync();
    }

    public static boolean jenumerateAsyncIsRunning(long jlibXHW)
    {
        Library lib = Library.of(jlibXHW);
        return lib != null && lib.isEnumerating();
    }

    public static boolean jenumerateAsyncWaitFor(long jlibXHW)
    {
        Library lib = Library.of(jlibXHW);
        return lib != null && lib.waitForEnumeration();
    }

    public static long jgetDeviceCount(long jlibXHW)
    {
        Library lib = Library.of(jlibXHW);
        return lib == null ? 0 : lib.devices().size();
    }

    public static long jgetDevice(long jlibXHW, int index)
    {
        Library lib = Library.of(jlibXHW);
        if (lib == null)
            return 0;
        List<VirtualDevice> devices = lib.devices();
        return index >= 0 && index < devices.size() ? devices.get(index).handle : 0;
    }

    /** The virtual device when the UID is its own (any case); otherwise 0, as no other device can come. */
    public static long jwaitForDeviceWithUID(long jlibXHW, String uid, int acquireMode, boolean infoOnlyMode)
    {
        Library lib = Library.of(jlibXHW);
        if (lib == null)
            return 0;
        if (VirtualDevice.UID.equalsIgnoreCase(uid))
            return lib.device.handle;
        Library.setError(Library.INVALID_ARGUMENT, "No device with UID " + uid + ".");
        return 0;
    }

    public static String jgetVersionName()
    {
        return VERSION_NAME;
    }

    public static int jgetBackEndVersionNumber()
    {
        return VERSION_NUMBER;
    }

    public static long jgetCompilationDate()
    {
        return COMPILATION_DATE;
    }

    public static boolean jinitializeSushi(long jlibXHW)
    {
        Library.setError(Library.INVALID_XHL_LIC, "No licence server is reachable.");
        return false;
    }

    public static long jgetBusConfiguration(long jlibXHW, int busType)
    {
        Library lib = Library.of(jlibXHW);
        return lib == null ? 0 : lib.busConfiguration(busType);
    }

    public static int jgetLastError(long jlibXHW)
    {
        return Library.lastError();
    }

    public static String jgetLastErrorDescription(long jlibXHW)
    {
        return Library.lastErrorDescription();
    }
}
