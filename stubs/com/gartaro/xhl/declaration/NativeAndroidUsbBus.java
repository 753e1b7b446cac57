/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the Android USB bus. The
 * virtual device never goes through it, so the bus object is only registered and USB transfers
 * that arrive or leave are ignored.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_AndroidUsbBus;
import com.gartaro.xhl.XHL_AndroidUsbTransfert;

public final class NativeAndroidUsbBus
{
    private NativeAndroidUsbBus() {}

    public static long jcreateUsbBus(XHL_AndroidUsbBus bus)
    {
        return Handles.put(bus);
    }

    public static void jandroidUsbTransfertArrive(long jandroidUsbBus, XHL_AndroidUsbTransfert transfert, String deviceName, String serial)
    {
    }

    public static void jandroidUsbTransfertLeft(long jandroidUsbBus, String deviceName)
    {
    }

    public static void jaddAndroidUsbTransfert(long jandroidUsbBus, XHL_AndroidUsbTransfert transfert, String deviceName, String serial)
    {
    }
}
