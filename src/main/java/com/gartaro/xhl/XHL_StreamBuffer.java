package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeStreamBuffer;

/**
 * Owns a native stream buffer over the bytes of an XHL_ByteArray. XHL_IStream reads from it;
 * finalize deletes it.
 */
public class XHL_StreamBuffer {

    private long jstreamBuffer;

    public XHL_StreamBuffer(XHL_ByteArray byteArray) {
        jstreamBuffer = NativeStreamBuffer.jStreamBuffer(byteArray.getCppPtr());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        NativeStreamBuffer.jdeleteStreamBuffer(jstreamBuffer);
    }

    public long getCppPtr() {
        return jstreamBuffer;
    }
}
