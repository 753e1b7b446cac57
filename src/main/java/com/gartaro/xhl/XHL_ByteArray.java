/*
 * Holds a handle to a native byte container created in the constructor. Size, capacity, reserve,
 * element access and clearing are forwarded to NativeByteArray. The show, scene and step classes
 * read and write their binary form through getCppPtr.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeByteArray;

public class XHL_ByteArray {

    private long jbyteArray;

    public XHL_ByteArray() {
        jbyteArray = NativeByteArray.jByteArray();
    }

    /**
     * Prints a message when the object is collected; no NativeByteArray call is made here.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        System.out.println("Byte Array DESTROY!!");
    }

    public long getCppPtr() {
        return jbyteArray;
    }

    /**
     * The native size is narrowed to int by a cast, so counts above Integer.MAX_VALUE would wrap.
     */
    public int size() {
        return (int) NativeByteArray.jsize(jbyteArray);
    }

    public int capacity() {
        return (int) NativeByteArray.jcapacity(jbyteArray);
    }

    public void reserve(long size) {
        NativeByteArray.jreserve(jbyteArray, size);
    }

    public boolean isEmpty() {
        return NativeByteArray.jisEmpty(jbyteArray);
    }

    public void clear() {
        NativeByteArray.jclear(jbyteArray);
    }

    public void add(short value) {
        NativeByteArray.jadd(jbyteArray, value);
    }

    public short get(int index) {
        return NativeByteArray.jget(jbyteArray, index);
    }

    public void set(int index, short value) {
        NativeByteArray.jset(jbyteArray, index, value);
    }
}
