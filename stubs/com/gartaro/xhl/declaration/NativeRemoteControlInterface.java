/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): remote control. There is
 * no remote end here, so remote controlling never starts and events, scene triggers and remote
 * file reads are refused (false); the listener is only registered and never called.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_RemoteControlInterface;

public final class NativeRemoteControlInterface
{
    private NativeRemoteControlInterface() {}

    public static long jaddListener(long jinterface, XHL_RemoteControlInterface listener)
    {
        return Handles.put(listener);
    }

    public static void jremoveListener(long jinterface, long jlistener)
    {
        Handles.delete(jlistener);
    }

    public static boolean jsendEvent(long jinterface, String name, int eventType, short artCode)
    {
        return false;
    }

    public static boolean jstartRemoteControling(long jinterface)
    {
        return false;
    }

    public static void jstopRemoteControling(long jinterface, int cause)
    {
    }

    public static boolean jisRemoteControlStarted(long jinterface)
    {
        return false;
    }

    public static boolean jreadRemoteFile(long jinterface, String filename, long jarray)
    {
        return false;
    }

    public static void jemitAllStatusValues(long jinterface)
    {
    }

    public static boolean jtrigerScene(long jinterface, int sceneState, int scenePage, int page, int pageIndex, int activeChannels)
    {
        return false;
    }
}
