/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the DMX IO interface of the
 * virtual device (see VirtualDevice), with its two universes.
 */
package com.gartaro.xhl.declaration;

public final class NativeDmxIoInterface
{
    private NativeDmxIoInterface() {}

    public static long jgetUniversesCount(long jinterface)
    {
        return VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_DMX_IO) == null ? 0 : VirtualDevice.UNIVERSE_COUNT;
    }

    /** The universe at index, the same handle on every call; 0 (OutOfBounds) past the count. */
    public static long jgetDmxUniverse(long jinterface, int index)
    {
        VirtualDevice d = VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_DMX_IO);
        if (d == null)
            return 0;
        if (index < 0 || index >= VirtualDevice.UNIVERSE_COUNT)
        {
            Library.setError(Library.OUT_OF_BOUNDS, "The device has no DMX universe " + index + ".");
            return 0;
        }
        return d.universes[index].handle;
    }

    /** Applies the IO modes set on the universes; the virtual device takes them at once. */
    public static boolean jsetDmxIoMode(long jinterface)
    {
        VirtualDevice d = VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_DMX_IO);
        return d != null && d.checkOpen();
    }
}
