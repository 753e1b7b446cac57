/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the Sushi licence store.
 * There is no licence record and no licence server here, so every licence request is refused
 * (false / 0 / null / empty). Dates are "unknown" (-1, which the wrapper turns into null) and the
 * licence type is NotSet (-1), so that neither reads as a real date or licence.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.Gfs;

public final class NativeSushiInterface
{
    private NativeSushiInterface() {}

    public static boolean jupdateSushiTGFS(long jinterface)
    {
        return false;
    }

    public static boolean jwriteTGFS(long jinterface, Gfs[] tgfs)
    {
        return false;
    }

    public static String jgetHardwareUID(long jinterface)
    {
        return "";
    }

    public static long jgetGfsCount(long jinterface)
    {
        return 0;
    }

    public static Object jreadGfsAt(long jinterface, long index)
    {
        return null;
    }

    public static Object jreadAllGfs(long jinterface)
    {
        return null;
    }

    public static long jreadGfs(long jinterface, long index)
    {
        return 0;
    }

    public static long jgetEstimatedCurrentDate(long jinterface)
    {
        return -1;
    }

    public static long jgetPowerUpTime(long jinterface)
    {
        return 0;
    }

    public static long jgetPowerOnTime(long jinterface)
    {
        return 0;
    }

    public static long jgetLastDasServerDate(long jinterface)
    {
        return -1;
    }

    public static boolean jupdateServerDate(long jinterface)
    {
        return false;
    }

    public static boolean jupdatePcDate(long jinterface)
    {
        return false;
    }

    public static long jgetLastDasPcDate(long jinterface)
    {
        return -1;
    }

    public static long jgetOffLineAuthorisedTime(long jinterface)
    {
        return 0;
    }

    public static Object jgetSoftwareStats(long jinterface)
    {
        return null;
    }

    public static long jgetTgfsMemorySizeAvaible(long jinterface)
    {
        return 0;
    }

    public static long jgetTgfsMemorySizeUsed(long jinterface)
    {
        return 0;
    }

    public static Object jgetGfsSoftwareDateLicence(long jinterface)
    {
        return null;
    }

    public static int jgetLicenseType(long jinterface)
    {
        return -1;
    }

    public static long jgetTrialTime(long jinterface)
    {
        return 0;
    }

    public static long jgetPendingDate(long jinterface)
    {
        return -1;
    }
}
