/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): an input stream
 * (XHL_IStream), reading the bytes of a stream buffer or bytes the library hands out (a scene's
 * picture).
 */
package com.gartaro.xhl.declaration;

public final class NativeIStream
{
    private NativeIStream() {}

    static final class IStream
    {
        final Bytes bytes;

        IStream(Bytes bytes)
        {
            this.bytes = bytes;
        }
    }

    /** A new stream over a copy of data. */
    static long create(byte[] data)
    {
        return Handles.put(new IStream(new Bytes(data)));
    }

    /** All the bytes of a stream, or null when the handle is unknown. */
    static byte[] read(long jistream)
    {
        IStream s = Handles.get(jistream, IStream.class);
        return s == null ? null : s.bytes.toArray();
    }

    public static long jIStream(long jstreamBuffer)
    {
        NativeStreamBuffer.StreamBuffer b = Handles.get(jstreamBuffer, NativeStreamBuffer.StreamBuffer.class);
        return Handles.put(new IStream(b == null ? new Bytes() : b.bytes));
    }

    public static void jdeleteIStream(long jistream)
    {
        if (Handles.get(jistream, IStream.class) != null)
            Handles.delete(jistream);
    }
}
