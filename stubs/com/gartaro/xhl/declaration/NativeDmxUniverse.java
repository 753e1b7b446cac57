/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a DMX universe of the
 * virtual device (see VirtualDevice). It takes input and output mode; sendDmx keeps the frame
 * sent as the universe's last frame, and receiveDmx gives that frame back (the universe loops its
 * output back). Both need the device open.
 */
package com.gartaro.xhl.declaration;

public final class NativeDmxUniverse
{
    private NativeDmxUniverse() {}

    public static boolean jisIoModeSupported(long jdmxUniverse, int ioMode)
    {
        return VirtualDevice.universe(jdmxUniverse) != null
                && (ioMode == VirtualDevice.IO_INPUT || ioMode == VirtualDevice.IO_OUTPUT);
    }

    public static int jgetIoMode(long jdmxUniverse)
    {
        VirtualDevice.Universe u = VirtualDevice.universe(jdmxUniverse);
        if (u == null)
            return -1;
        synchronized (u)
        {
            return u.ioMode;
        }
    }

    public static boolean jsetIoMode(long jdmxUniverse, int ioMode)
    {
        VirtualDevice.Universe u = VirtualDevice.universe(jdmxUniverse);
        if (u == null || !u.device.checkOpen())
            return false;
        if (!jisIoModeSupported(jdmxUniverse, ioMode))
        {
            Library.setError(Library.FUNCTIONALITY_NOT_SUPPORTED, "The DMX universe does not take IO mode " + ioMode + ".");
            return false;
        }
        synchronized (u)
        {
            u.ioMode = ioMode;
        }
        return true;
    }

    /** Keeps the first 512 values of the buffer (addresses 1-512) as the universe's last frame. */
    public static boolean jsendDmx(long jdmxUniverse, long jdmxValues)
    {
        VirtualDevice.Universe u = VirtualDevice.universe(jdmxUniverse);
        if (u == null || !u.device.checkOpen())
            return false;
        NativeDmxSecurisedBuffer.Buffer b = NativeDmxSecurisedBuffer.Buffer.of(jdmxValues);
        if (b == null)
        {
            Library.setError(Library.INVALID_HANDLE, "The DMX buffer no longer exists.");
            return false;
        }
        int[] values = b.toArray();
        synchronized (u)
        {
            for (int i = 0; i < VirtualDevice.UNIVERSE_SIZE; i++)
                u.frame[i] = i < values.length ? values[i] : 0;
            u.frameCount++;
        }
        return true;
    }

    /** Puts the universe's last frame into the buffer; false when no frame was sent yet. */
    public static boolean jreceiveDmx(long jdmxUniverse, long jdmxValues)
    {
        VirtualDevice.Universe u = VirtualDevice.universe(jdmxUniverse);
        if (u == null || !u.device.checkOpen())
            return false;
        NativeDmxSecurisedBuffer.Buffer b = NativeDmxSecurisedBuffer.Buffer.of(jdmxValues);
        if (b == null)
        {
            Library.setError(Library.INVALID_HANDLE, "The DMX buffer no longer exists.");
            return false;
        }
        int[] frame;
        synchronized (u)
        {
            if (u.frameCount == 0)
                return false;
            frame = u.frame.clone();
        }
        b.assign(frame);
        return true;
    }

    public static boolean jisSuportDmxTuning(long jdmxUniverse)
    {
        return false;
    }

    public static long jgetChannelCount(long jdmxUniverse)
    {
        return VirtualDevice.universe(jdmxUniverse) == null ? 0 : VirtualDevice.UNIVERSE_SIZE;
    }
}
