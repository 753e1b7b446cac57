/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a buffer of DMX values at
 * the addresses XHL_DmxSecurisedBuffer documents, 1 to its size (512 for a universe). Setting an
 * address past the size grows the buffer; address 0 or below is no address and changes nothing.
 * Values are kept as bytes (0-255). There is no raw memory here: where the library copies from or
 * to a raw memory buffer, the stand-in takes the handle of an XHL_ByteArray instead.
 */
package com.gartaro.xhl.declaration;

import java.util.Arrays;

public final class NativeDmxSecurisedBuffer
{
    private NativeDmxSecurisedBuffer() {}

    static final class Buffer
    {
        private int[] values;

        Buffer(int size)
        {
            values = new int[Math.max(0, size)];
        }

        static Buffer of(long handle)
        {
            return Handles.get(handle, Buffer.class);
        }

        synchronized int size()
        {
            return values.length;
        }

        synchronized void setSize(int size)
        {
            values = Arrays.copyOf(values, Math.max(0, size));
        }

        synchronized int get(int address)
        {
            return address >= 1 && address <= values.length ? values[address - 1] : 0;
        }

        synchronized void set(int address, int value)
        {
            if (address < 1)
                return;
            if (address > values.length)
                values = Arrays.copyOf(values, address);
            values[address - 1] = value & 0xFF;
        }

        synchronized int[] toArray()
        {
            return values.clone();
        }

        synchronized void assign(int[] content)
        {
            values = content.clone();
        }

        /** Copies length bytes of a byte array into addresses offset+1.., growing to fit. */
        synchronized void copyFrom(int offset, Bytes source, int length)
        {
            if (offset < 0 || length < 0)
                return;
            if (offset + length > values.length)
                values = Arrays.copyOf(values, offset + length);
            for (int i = 0; i < length; i++)
                values[offset + i] = source.get(i);
        }

        /** Writes length values from address offset+1 on into a byte array, 0 past the end. */
        synchronized void copyTo(int offset, Bytes destination, int length)
        {
            destination.clear();
            for (int i = 0; i < length; i++)
                destination.add((short) (offset + i >= 0 && offset + i < values.length ? values[offset + i] : 0));
        }
    }

    public static long jDmxSecurisedBuffer2()
    {
        return Handles.put(new Buffer(0));
    }

    public static long jDmxSecurisedBuffer1(int size)
    {
        return Handles.put(new Buffer(size));
    }

    public static long jDmxSecurisedBuffer3(long jother)
    {
        Buffer b = new Buffer(0);
        Buffer other = Buffer.of(jother);
        if (other != null)
            b.assign(other.toArray());
        return Handles.put(b);
    }

    /** A buffer of size values read from a byte array (0 where it ends). */
    public static long jDmxSecurisedBuffer4(long jptr, int size)
    {
        Buffer b = new Buffer(size);
        Bytes source = Handles.get(jptr, Bytes.class);
        if (source != null)
            b.copyFrom(0, source, size);
        return Handles.put(b);
    }

    public static void jDeleteDmxSecurisedBuffer(long jdmxSecurisedBuffer)
    {
        if (Buffer.of(jdmxSecurisedBuffer) != null)
            Handles.delete(jdmxSecurisedBuffer);
    }

    public static void jsetSize(long jdmxSecurisedBuffer, int size)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        if (b != null)
            b.setSize(size);
    }

    public static long jgetSize(long jdmxSecurisedBuffer)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        return b == null ? 0 : b.size();
    }

    public static void jcopyFrom1(long jsrc, long jdmxSecurisedBuffer, int length)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        Bytes source = Handles.get(jsrc, Bytes.class);
        if (b != null && source != null)
        {
            b.setSize(length);
            b.copyFrom(0, source, length);
        }
    }

    public static void jcopyFrom2(long jdmxSecurisedBuffer, int offset, long jsrc, int length)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        Bytes source = Handles.get(jsrc, Bytes.class);
        if (b != null && source != null)
            b.copyFrom(offset, source, length);
    }

    public static void jcopyFrom3(long jdmxSecurisedBuffer, long jsource)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        Buffer source = Buffer.of(jsource);
        if (b != null && source != null)
            b.assign(source.toArray());
    }

    public static void jcopyTo1(long jdmxSecurisedBuffer, long jdestination, int length)
    {
        jcopyTo2(jdmxSecurisedBuffer, 0, jdestination, length);
    }

    public static void jcopyTo2(long jdmxSecurisedBuffer, int offset, long jdestination, int length)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        Bytes destination = Handles.get(jdestination, Bytes.class);
        if (b != null && destination != null)
            b.copyTo(offset, destination, length);
    }

    public static long jgetValue(long jdmxSecurisedBuffer, int address)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        return b == null ? 0 : b.get(address);
    }

    public static void jsetValue(long jdmxSecurisedBuffer, int address, int value)
    {
        Buffer b = Buffer.of(jdmxSecurisedBuffer);
        if (b != null)
            b.set(address, value);
    }

    /** True when both buffers hold the same values at addresses 1 to nbChannels. */
    public static boolean jisEqual(long jdmxSecurisedBuffer, long jcompareTo, short nbChannels)
    {
        Buffer a = Buffer.of(jdmxSecurisedBuffer);
        Buffer b = Buffer.of(jcompareTo);
        if (a == null || b == null)
            return false;
        for (int address = 1; address <= nbChannels; address++)
            if (a.get(address) != b.get(address))
                return false;
        return true;
    }
}
