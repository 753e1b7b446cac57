/*
 * Keeps a native address handle supplied by the caller and renders it as text through
 * NativeHostAdress.jtoString.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeHostAdress;

public class XHL_HostAdress {
    private long jhostAdress;

    public XHL_HostAdress(long jXHL_HostAdress){
        jhostAdress = jXHL_HostAdress;
    }

    // Public Methods
    @Override
    public String toString() {
        return NativeHostAdress.jtoString(jhostAdress);
    }
}
