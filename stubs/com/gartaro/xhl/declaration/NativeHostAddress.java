/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): an IPv4 host address with
 * a port. There is no name resolution here: a host name resolves only when it is a dotted IPv4
 * address itself.
 */
package com.gartaro.xhl.declaration;

public final class NativeHostAddress
{
    private NativeHostAddress() {}

    static final class Address
    {
        int ipv4;
        int port;

        Address(int ipv4)
        {
            this.ipv4 = ipv4;
        }

        static Address of(long handle)
        {
            return Handles.get(handle, Address.class);
        }
    }

    private static int ipv4(byte octet1, byte octet2, byte octet3, byte octet4)
    {
        return (octet1 & 0xFF) << 24 | (octet2 & 0xFF) << 16 | (octet3 & 0xFF) << 8 | (octet4 & 0xFF);
    }

    public static long jXHL_HostAddress1(byte octet1, byte octet2, byte octet3, byte octet4)
    {
        return Handles.put(new Address(ipv4(octet1, octet2, octet3, octet4)));
    }

    public static long jXHL_HostAddress2(int ipv4)
    {
        return Handles.put(new Address(ipv4));
    }

    public static void jassignFrom2(long jhostAdress, int ipv4)
    {
        Address a = Address.of(jhostAdress);
        if (a != null)
            a.ipv4 = ipv4;
    }

    public static void jassignFrom1(long jhostAdress, byte octet1, byte octet2, byte octet3, byte octet4)
    {
        jassignFrom2(jhostAdress, ipv4(octet1, octet2, octet3, octet4));
    }

    public static boolean jisIpv4(long jhostAdress)
    {
        Address a = Address.of(jhostAdress);
        return a != null;
    }

    public static boolean jisIpv6(long jhostAdress)
    {
        return false;
    }

    public static boolean jisValid(long jhostAdress)
    {
        Address a = Address.of(jhostAdress);
        return a != null;
    }

    public static int jtoIPv4Address(long jhostAdress)
    {
        Address a = Address.of(jhostAdress);
        return a == null ? 0 : a.ipv4;
    }

    public static boolean jisLoopbackAddress(long jhostAdress)
    {
        Address a = Address.of(jhostAdress);
        return a != null && (a.ipv4 >>> 24) == 127;
    }

    public static void jsetPort(long jhostAdress, int port)
    {
        Address a = Address.of(jhostAdress);
        if (a != null)
            a.port = port;
    }

    public static int jgetPort(long jhostAdress)
    {
        Address a = Address.of(jhostAdress);
        return a == null ? 0 : a.port;
    }

    /** "a.b.c.d"; empty for an unknown handle. */
    public static String jtoString(long jhostAdress)
    {
        Address a = Address.of(jhostAdress);
        if (a == null)
            return "";
        return (a.ipv4 >>> 24) + "." + (a.ipv4 >>> 16 & 0xFF) + "." + (a.ipv4 >>> 8 & 0xFF) + "." + (a.ipv4 & 0xFF);
    }

    /** One new address when hostname is a dotted IPv4 address; none (CannotResolveHostName) otherwise. */
    public static long[] jgetHostsByName(String hostname)
    {
        long h = jgetHostByName(hostname);
        return h == 0 ? new long[0] : new long[] {h};
    }

    public static long jgetHostByName(String hostname)
    {
        String[] parts = hostname == null ? new String[0] : hostname.split("\\.", -1);
        int ipv4 = 0;
        boolean dotted = parts.length == 4;
        for (int i = 0; dotted && i < 4; i++)
        {
            dotted = parts[i].matches("\\d{1,3}") && Integer.parseInt(parts[i]) <= 255;
            if (dotted)
                ipv4 = ipv4 << 8 | Integer.parseInt(parts[i]);
        }
        if (!dotted)
        {
            Library.setError(Library.CANNOT_RESOLVE_HOST_NAME, "Cannot resolve " + hostname + ".");
            return 0;
        }
        return Handles.put(new Address(ipv4));
    }
}
