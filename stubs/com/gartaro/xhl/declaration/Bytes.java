/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a growable array of bytes,
 * behind XHL_ByteArray and the streams. Values go in as short and come out unsigned (0-255), as
 * the library's uint8 bytes do.
 */
package com.gartaro.xhl.declaration;

import java.util.Arrays;

final class Bytes
{
    private byte[] data;
    private int size;

    Bytes()
    {
        this(new byte[0]);
    }

    Bytes(byte[] content)
    {
        data = content.clone();
        size = content.length;
    }

    synchronized int size()
    {
        return size;
    }

    synchronized int capacity()
    {
        return data.length;
    }

    synchronized void reserve(long capacity)
    {
        if (capacity > data.length)
            data = Arrays.copyOf(data, (int) capacity);
    }

    synchronized void clear()
    {
        size = 0;
    }

    synchronized void add(short value)
    {
        if (size == data.length)
            data = Arrays.copyOf(data, Math.max(16, size * 2));
        data[size++] = (byte) value;
    }

    /** The byte at index, 0-255; 0 outside the array. */
    synchronized short get(int index)
    {
        return index >= 0 && index < size ? (short) (data[index] & 0xFF) : 0;
    }

    /** Changes the byte at index; an index outside the array changes nothing. */
    synchronized void set(int index, short value)
    {
        if (index >= 0 && index < size)
            data[index] = (byte) value;
    }

    synchronized byte[] toArray()
    {
        return Arrays.copyOf(data, size);
    }

    synchronized void assign(byte[] content)
    {
        data = content.clone();
        size = content.length;
    }
}
