/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a byte array (see Bytes).
 */
package com.gartaro.xhl.declaration;

/**
 * Each call looks up the Bytes behind a handle; an unknown or deleted handle changes nothing and
 * reads as 0, or as empty for jisEmpty.
 */
public final class NativeByteArray
{
    private NativeByteArray() {}

    public static long jByteArray()
    {
        return Handles.put(new Bytes());
    }

    static Bytes of(long handle)
    {
        return Handles.get(handle, Bytes.class);
    }

    public static long jsize(long jbyteArray)
    {
        Bytes b = of(jbyteArray);
        return b == null ? 0 : b.size();
    }

    public static long jcapacity(long jbyteArray)
    {
        Bytes b = of(jbyteArray);
        return b == null ? 0 : b.capacity();
    }

    public static void jreserve(long jbyteArray, long size)
    {
        Bytes b = of(jbyteArray);
        if (b != null)
            b.reserve(size);
    }

    public static boolean jisEmpty(long jbyteArray)
    {
        Bytes b = of(jbyteArray);
        return b == null || b.size() == 0;
    }

    public static void jclear(long jbyteArray)
    {
        Bytes b = of(jbyteArray);
        if (b != null)
            b.clear();
    }

    public static void jadd(long jbyteArray, short value)
    {
        Bytes b = of(jbyteArray);
        if (b != null)
            b.add(value);
    }

    public static short jget(long jbyteArray, int index)
    {
        Bytes b = of(jbyteArray);
        return b == null ? 0 : b.get(index);
    }

    public static void jset(long jbyteArray, int index, short value)
    {
        Bytes b = of(jbyteArray);
        if (b != null)
            b.set(index, value);
    }
}
