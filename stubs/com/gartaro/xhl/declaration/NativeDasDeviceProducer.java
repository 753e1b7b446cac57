/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): device production. Nothing
 * can be produced here, so there is no producer (handle 0) to keep a login or password, and every
 * production request is refused (false / 0 / empty); the progress listener is only registered.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_DasDeviceProducer;

public final class NativeDasDeviceProducer
{
    private NativeDasDeviceProducer() {}

    public static long jaddCallBackOnProgress(long jdasDeviceProducer, XHL_DasDeviceProducer listener)
    {
        return Handles.put(listener);
    }

    public static void jremoveCallBackOnProgress(long jdasDeviceProducer, long jlistener)
    {
        Handles.delete(jlistener);
    }

    public static long jgetProducerForDevice(int deviceTypeId)
    {
        return 0;
    }

    public static long jXHLProductCodeToProductionCode(int productCode)
    {
        return 0;
    }

    public static boolean jwriteFirmwareProduction(long jdasDeviceProducer, long jdevice, String supFileName)
    {
        return false;
    }

    public static long jopenProducedDevice(long jdasDeviceProducer, float timeout)
    {
        return 0;
    }

    public static boolean jpostProductionAction(long jdasDeviceProducer, long jdevice)
    {
        return false;
    }

    public static boolean jpostProductionWriteShow(long jdasDeviceProducer, long jdevice)
    {
        return false;
    }

    public static boolean jopenDevice(long jdasDeviceProducer, long jdevice)
    {
        return false;
    }

    public static boolean jtestDevice(long jdasDeviceProducer, long jdevice)
    {
        return false;
    }

    public static int jgetProducedDeviceTypeId(long jdasDeviceProducer)
    {
        return 0;
    }

    public static String jgetProducedDeviceUID(long jdasDeviceProducer, long serial)
    {
        return "";
    }

    public static long jgetMinSerialNumber(long jdasDeviceProducer)
    {
        return 0;
    }

    public static long jgetMaxSerialNumber(long jdasDeviceProducer)
    {
        return 0;
    }

    public static long jgetFirmwareDate(long jdasDeviceProducer)
    {
        return 0;
    }

    public static int jgetFirmwareVersion(long jdasDeviceProducer)
    {
        return 0;
    }

    public static long jgetVersionNumber()
    {
        return 0;
    }

    public static boolean jisSerialNumberValide(long jdasDeviceProducer, long serialNumber)
    {
        return false;
    }

    public static void jsetPassword(long jdasDeviceProducer, String password)
    {
    }

    public static void jsetLogin(long jdasDeviceProducer, String login)
    {
    }
}
