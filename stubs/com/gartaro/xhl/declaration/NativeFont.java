/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the default font name. It
 * is kept; nothing here draws text.
 */
package com.gartaro.xhl.declaration;

public final class NativeFont
{
    private static volatile String defaultFont;

    private NativeFont() {}

    public static void jsetDefaultFont(String font)
    {
        defaultFont = font;
    }
}
