/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a virtual Art-Net node.
 * Nothing arrives from a network, so no new port is ever announced to the listener; what is set
 * here is read back through NativeArtNetInterface.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_VirtualArtNetInterface;

import java.util.List;

/**
 * Settings are kept as HandleProps entries keyed on the interface handle, and ports live in the
 * list NativeArtNetInterface holds for that handle. A new port is appended and its address written
 * through jsetPortAddress, so its index is the list size less one. Listener handles are not tied
 * to the interface.
 */
public final class NativeVirtualArtNetInterface
{
    private NativeVirtualArtNetInterface() {}

    public static long jaddNewPortListener(long jinterface, XHL_VirtualArtNetInterface listener)
    {
        return Handles.put(listener);
    }

    public static void jremoveNewPortListener(long jinterface, long jlistener)
    {
        Handles.delete(jlistener);
    }

    public static void jsetReplyToPool(long jinterface, boolean reply)
    {
        HandleProps.set(jinterface, "replyToPool", reply);
    }

    public static boolean jisReplyingToPool(long jinterface)
    {
        return HandleProps.get(jinterface, "replyToPool", false);
    }

    public static void jsetOemCode(long jinterface, int oemCode)
    {
        HandleProps.set(jinterface, "oem", oemCode);
    }

    public static void jsetEstaName(long jinterface, String estaName)
    {
        HandleProps.set(jinterface, "estaName", estaName);
    }

    public static void jsetStyle(long jinterface, int styleCode)
    {
        HandleProps.set(jinterface, "style", styleCode);
    }

    public static void jsetArtNetProtocol(long jinterface, int artNetProtocol)
    {
        HandleProps.set(jinterface, "protocol", artNetProtocol);
    }

    /** Index of the new port, or -1 for an unknown interface. */
    public static int jaddNewPort(long jinterface, int portType, boolean isOutputPort, int artnetNet, boolean isFullUniverse, int artnetUniverse)
    {
        if (Handles.get(jinterface, Object.class) == null)
            return -1;
        List<NativeArtNetInterface.Port> ports = NativeArtNetInterface.ports(jinterface);
        NativeArtNetInterface.Port p = new NativeArtNetInterface.Port();
        ports.add(p);
        jsetPortAddress(jinterface, ports.size() - 1, portType, isOutputPort, artnetNet, isFullUniverse, artnetUniverse);
        return ports.size() - 1;
    }

    public static void jremovePort(long jinterface, int portIndex)
    {
        List<NativeArtNetInterface.Port> ports = NativeArtNetInterface.ports(jinterface);
        if (portIndex >= 0 && portIndex < ports.size())
            ports.remove(portIndex);
    }

    public static void jsetAutomaticPortCreation(long jinterface, boolean enabled)
    {
        HandleProps.set(jinterface, "automaticPortCreation", enabled);
    }

    public static boolean jgetAutomaticPortCreation(long jinterface)
    {
        return HandleProps.get(jinterface, "automaticPortCreation", false);
    }

    public static void jsetPortAddress(long jinterface, int portIndex, int portType, boolean isOutputPort, int artnetNet, boolean isFullUniverse, int artnetUniverse)
    {
        NativeArtNetInterface.Port p = NativeArtNetInterface.port(jinterface, portIndex);
        if (p == null)
            return;
        p.type = portType;
        p.output = isOutputPort;
        p.net = artnetNet;
        p.fullUniverse = isFullUniverse;
        p.universe = artnetUniverse;
    }
}
