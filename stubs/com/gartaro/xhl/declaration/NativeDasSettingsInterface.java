/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the DAS settings of the
 * virtual device (see VirtualDevice), its name and password. Reading needs no open device;
 * writing does.
 */
package com.gartaro.xhl.declaration;

public final class NativeDasSettingsInterface
{
    private NativeDasSettingsInterface() {}

    private static VirtualDevice device(long jinterface)
    {
        return VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_DAS_SETTINGS);
    }

    public static String jgetName(long jinterface)
    {
        VirtualDevice d = device(jinterface);
        if (d == null)
            return "";
        synchronized (d)
        {
            return d.name;
        }
    }

    public static void jsetName(long jinterface, String name)
    {
        VirtualDevice d = device(jinterface);
        if (d == null || !d.checkOpen())
            return;
        synchronized (d)
        {
            d.name = name;
        }
    }

    public static String jgetPassword(long jinterface)
    {
        VirtualDevice d = device(jinterface);
        if (d == null)
            return "";
        synchronized (d)
        {
            return d.password;
        }
    }

    public static void jsetPassword(long jinterface, String password)
    {
        VirtualDevice d = device(jinterface);
        if (d == null || !d.checkOpen())
            return;
        synchronized (d)
        {
            d.password = password;
        }
    }
}
