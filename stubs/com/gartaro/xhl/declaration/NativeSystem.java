/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): facts about the machine
 * the library runs on, read from the JVM, and the asset manager it is given.
 */
package com.gartaro.xhl.declaration;

import android.content.res.AssetManager;

import java.util.Locale;
import java.util.UUID;

public final class NativeSystem
{
    private static AssetManager assetManager;

    private NativeSystem() {}

    public static String jgetHachedMachineUID()
    {
        return UUID.nameUUIDFromBytes(jgetMachineUID().getBytes()).toString();
    }

    public static String jgetMachineUID()
    {
        return System.getProperty("user.name") + "@" + System.getProperty("os.name") + "-" + System.getProperty("os.arch");
    }

    public static String jgetMachineInfo()
    {
        return System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
    }

    public static String jgetCountry()
    {
        return Locale.getDefault().getCountry();
    }

    public static String jgetOwnerName()
    {
        return System.getProperty("user.name");
    }

    /** Seconds since an arbitrary origin, as the DAS clock counts them. */
    public static double jgetDasClock()
    {
        return System.nanoTime() / 1e9;
    }

    /** Kept only: the stand-in reads nothing from the assets. */
    public static synchronized void jsetAssetManager(AssetManager mgr)
    {
        assetManager = mgr;
    }
}
