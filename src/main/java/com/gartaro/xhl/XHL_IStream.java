package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeIStream;

/**
 * Owns a native input stream, either given by the native side or read from an XHL_StreamBuffer;
 * finalize deletes it.
 */
public class XHL_IStream {

    private long jistream;
    // Keeps the buffer, and so its native object, alive while this stream reads from it.
    private XHL_StreamBuffer streamBuffer;

    public XHL_IStream(long jistream) {
        this.jistream = jistream;
    }

    public XHL_IStream(XHL_StreamBuffer streamBuffer) {
        this.streamBuffer = streamBuffer;
        jistream = NativeIStream.jIStream(streamBuffer.getCppPtr());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        NativeIStream.jdeleteIStream(jistream);
    }

    public long getCppPtr() {
        return jistream;
    }
}
