/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the Art-Net bus
 * configuration. It keeps the delay and the list of virtual devices added to it. There are no
 * network adapters here, so the "for all network adapters" calls add nothing; a virtual device is
 * an opaque handle that nothing else drives.
 */
package com.gartaro.xhl.declaration;

import java.util.ArrayList;
import java.util.List;

public final class NativeArtNetBusConfiguration
{
    private NativeArtNetBusConfiguration() {}

    private static List<Long> devices(long jbusConfiguration)
    {
        List<Long> devices = HandleProps.get(jbusConfiguration, "devices", null);
        if (devices == null)
        {
            devices = new ArrayList<Long>();
            HandleProps.set(jbusConfiguration, "devices", devices);
        }
        return devices;
    }

    /** Adds a new virtual device to a live configuration; 0 when a handle is unknown. */
    private static long add(long jbusConfiguration, long... needed)
    {
        for (long h : needed)
            if (Handles.get(h, Object.class) == null)
                return 0;
        if (Handles.get(jbusConfiguration, Object.class) == null)
            return 0;
        long device = Handles.put(new Object());
        devices(jbusConfiguration).add(device);
        return device;
    }

    public static void jsetEnumerationDelayTime(long jbusConfiguration, int enumerationDelayTime)
    {
        HandleProps.set(jbusConfiguration, "enumerationDelayTime", enumerationDelayTime);
    }

    public static int jgetEnumerationDelayTime(long jbusConfiguration)
    {
        return HandleProps.get(jbusConfiguration, "enumerationDelayTime", 0);
    }

    public static int jgetVirtualDeviceCount(long jbusConfiguration)
    {
        return devices(jbusConfiguration).size();
    }

    public static long jgetVirtualDevice(long jbusConfiguration, int index)
    {
        List<Long> devices = devices(jbusConfiguration);
        return index >= 0 && index < devices.size() ? devices.get(index) : 0;
    }

    public static void jremoveVirtualDevice1(long jbusConfiguration, int index)
    {
        List<Long> devices = devices(jbusConfiguration);
        if (index >= 0 && index < devices.size())
            Handles.delete(devices.remove(index));
    }

    public static void jremoveAllVirtualDevice(long jbusConfiguration)
    {
        List<Long> devices = devices(jbusConfiguration);
        for (long device : devices)
            Handles.delete(device);
        devices.clear();
    }

    public static long jaddVirtualDevice(long jbusConfiguration, long localBind, long remote)
    {
        return add(jbusConfiguration, localBind, remote);
    }

    public static long jaddVirtualBrodcastNode(long jbusConfiguration, long network)
    {
        return add(jbusConfiguration, network);
    }

    public static void jaddVirtualBordcastNodeForAllNetworkAdapter(long jbusConfiguration)
    {
    }

    public static long jaddController(long jbusConfiguration, long network, String shortName, String longName, int node, int subnode, boolean managed)
    {
        return add(jbusConfiguration, network);
    }

    public static void jaddControllerForAllNetworkAdapter(long jbusConfiguration, String shortName, String longName)
    {
    }

    public static void jremoveVirtualDevice2(long jbusConfiguration, long device)
    {
        if (devices(jbusConfiguration).remove(device))
            Handles.delete(device);
    }
}
