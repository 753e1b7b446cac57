/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): an Art-Net interface. It
 * sends and receives nothing; it keeps what is set on it (names, switches, ports added on a
 * virtual interface, see NativeVirtualArtNetInterface) and gives it back.
 */
package com.gartaro.xhl.declaration;

import java.util.ArrayList;
import java.util.List;

/**
 * Getters read what the setters stored in HandleProps under a key. When the handle is unknown or
 * the key is unset, they fall back to 0, false, an empty string or no port. The OEM name, node
 * report and style name are always empty here, and device info is always 0. The complete port
 * addresses combine the stored net and sub switches with the low four bits of the stored per-port
 * byte.
 */
public final class NativeArtNetInterface
{
    /** A port added on a virtual interface, as given. */
    static final class Port
    {
        int type;
        boolean output;
        int net;
        boolean fullUniverse;
        int universe;
    }

    private NativeArtNetInterface() {}

    /** The ports of an interface; an unknown handle has none. */
    static List<Port> ports(long jinterface)
    {
        List<Port> ports = HandleProps.get(jinterface, "ports", null);
        if (ports == null)
        {
            ports = new ArrayList<Port>();
            HandleProps.set(jinterface, "ports", ports);
        }
        return ports;
    }

    static Port port(long jinterface, int index)
    {
        List<Port> ports = ports(jinterface);
        return index >= 0 && index < ports.size() ? ports.get(index) : null;
    }

    private static byte at(byte[] a, int index)
    {
        return a != null && index >= 0 && index < a.length ? a[index] : 0;
    }

    public static boolean jsetInput(long jinterface, byte[] data)
    {
        return HandleProps.set(jinterface, "input", data == null ? null : data.clone());
    }

    public static int jgetOem(long jinterface)
    {
        return HandleProps.get(jinterface, "oem", 0);
    }

    public static String jgetOemName(long jinterface)
    {
        return "";
    }

    public static String jgetEstaName(long jinterface)
    {
        return HandleProps.get(jinterface, "estaName", "");
    }

    public static String jgetShortName(long jinterface)
    {
        return HandleProps.get(jinterface, "shortName", "");
    }

    public static boolean jsetShortName(long jinterface, String shortName)
    {
        return HandleProps.set(jinterface, "shortName", shortName);
    }

    public static String jgetLongName(long jinterface)
    {
        return HandleProps.get(jinterface, "longName", "");
    }

    public static boolean jsetLongName(long jinterface, String longName)
    {
        return HandleProps.set(jinterface, "longName", longName);
    }

    public static String jgetNodeReport(long jinterface)
    {
        return "";
    }

    public static boolean jsetAddress(long jinterface, byte netSwitch, byte subnet, byte[] in, byte[] out)
    {
        return HandleProps.set(jinterface, "net", netSwitch) && HandleProps.set(jinterface, "sub", subnet)
                && HandleProps.set(jinterface, "in", in == null ? null : in.clone())
                && HandleProps.set(jinterface, "out", out == null ? null : out.clone());
    }

    public static boolean jsetAddressNodeConfig(long jinterface, byte config)
    {
        return HandleProps.set(jinterface, "nodeConfig", config);
    }

    public static long jgetDeviceInfo(long jinterface)
    {
        return 0;
    }

    public static void jsetBrodcastSending(long jinterface, boolean broadcast)
    {
        HandleProps.set(jinterface, "broadcast", broadcast);
    }

    public static boolean jgetBrodcastSending(long jinterface)
    {
        return HandleProps.get(jinterface, "broadcast", false);
    }

    public static int jgetPortCount(long jinterface)
    {
        return ports(jinterface).size();
    }

    public static byte jgetNetSwitch(long jinterface)
    {
        return HandleProps.get(jinterface, "net", (byte) 0);
    }

    public static byte jgetSubSwitch(long jinterface)
    {
        return HandleProps.get(jinterface, "sub", (byte) 0);
    }

    public static byte jgetPortInAddress(long jinterface, int index)
    {
        return at(HandleProps.<byte[]>get(jinterface, "in", null), index);
    }

    public static byte jgetPortOutAddress(long jinterface, int index)
    {
        return at(HandleProps.<byte[]>get(jinterface, "out", null), index);
    }

    /** Art-Net port-address without the universe: net (7 bits) << 8 | sub-net (4 bits) << 4. */
    public static int jgetCommonPortAddress(long jinterface)
    {
        return (jgetNetSwitch(jinterface) & 0x7F) << 8 | (jgetSubSwitch(jinterface) & 0x0F) << 4;
    }

    public static int jgetCompletPortInAddress(long jinterface, int index)
    {
        return jgetCommonPortAddress(jinterface) | jgetPortInAddress(jinterface, index) & 0x0F;
    }

    public static int jgetCompletPortOutAddress(long jinterface, int index)
    {
        return jgetCommonPortAddress(jinterface) | jgetPortOutAddress(jinterface, index) & 0x0F;
    }

    /** The type given for the port, or -1 when there is no such port. */
    public static int jgetPortType(long jinterface, int index)
    {
        Port p = port(jinterface, index);
        return p == null ? -1 : p.type;
    }

    public static boolean jcanOuputDataFromArtNet(long jinterface, int index)
    {
        Port p = port(jinterface, index);
        return p != null && p.output;
    }

    public static boolean jcanInputDataOntoArtNet(long jinterface, int index)
    {
        Port p = port(jinterface, index);
        return p != null && !p.output;
    }

    public static int jgetArtNetProtocol(long jinterface)
    {
        return HandleProps.get(jinterface, "protocol", 0);
    }

    public static int jgetStyleCode(long jinterface)
    {
        return HandleProps.get(jinterface, "style", 0);
    }

    public static String jgetStyleName(long jinterface)
    {
        return "";
    }

    public static boolean jisCrappyArtNetDevice(long jinterface)
    {
        return false;
    }

    /** No socket is opened here. */
    public static int jgetUdpPort(long jinterface)
    {
        return 0;
    }

    public static void jsetPerformPeriodicPool(long jinterface, boolean status)
    {
        HandleProps.set(jinterface, "periodicPool", status);
    }

    public static boolean jgetPerformPeriodicPool(long jinterface)
    {
        return HandleProps.get(jinterface, "periodicPool", false);
    }
}
