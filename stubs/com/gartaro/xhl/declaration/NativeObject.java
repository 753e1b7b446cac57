/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): errors set from Java go to
 * the library's one last-error store, where XHL.getLastError reads them.
 */
package com.gartaro.xhl.declaration;

public final class NativeObject
{
    private NativeObject() {}

    public static void jXHL_SetErrorD(int code, String message, boolean withBacktrace, String file, int line)
    {
        Library.setError(code, message);
    }
}
