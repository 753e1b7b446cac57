/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the misspelt host address
 * wrapper reads the same native host address as NativeHostAddress.
 */
package com.gartaro.xhl.declaration;

public final class NativeHostAdress
{
    private NativeHostAdress() {}

    public static String jtoString(long jhostAdress)
    {
        return NativeHostAddress.jtoString(jhostAdress);
    }
}
