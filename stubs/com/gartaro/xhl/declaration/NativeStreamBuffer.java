/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a stream buffer over the
 * bytes of a byte array (XHL_StreamBuffer).
 */
package com.gartaro.xhl.declaration;

public final class NativeStreamBuffer
{
    private NativeStreamBuffer() {}

    static final class StreamBuffer
    {
        final Bytes bytes;

        StreamBuffer(Bytes bytes)
        {
            this.bytes = bytes;
        }
    }

    /** A buffer over the byte array's bytes (an unknown array reads as empty). */
    public static long jStreamBuffer(long jbyteArray)
    {
        Bytes b = NativeByteArray.of(jbyteArray);
        return Handles.put(new StreamBuffer(b == null ? new Bytes() : b));
    }

    public static void jdeleteStreamBuffer(long jstreamBuffer)
    {
        if (Handles.get(jstreamBuffer, StreamBuffer.class) != null)
            Handles.delete(jstreamBuffer);
    }
}
