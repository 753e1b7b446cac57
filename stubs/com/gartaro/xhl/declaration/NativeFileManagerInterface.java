/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the file manager of the
 * virtual device (see VirtualDevice). It keeps the files written to it by path, and reads the
 * custom files of the show in the stand-alone memory as "Show1\<name>". All calls need the device
 * open.
 */
package com.gartaro.xhl.declaration;

public final class NativeFileManagerInterface
{
    private NativeFileManagerInterface() {}

    /** The open device of the interface; null, with the last error set, otherwise. */
    private static VirtualDevice openDevice(long jinterface)
    {
        VirtualDevice d = VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_FILE_MANAGER);
        if (d == null)
        {
            Library.setError(Library.INVALID_HANDLE, "The file manager interface no longer exists.");
            return null;
        }
        return d.checkOpen() ? d : null;
    }

    private static boolean write(long jinterface, String path, byte[] data)
    {
        VirtualDevice d = openDevice(jinterface);
        if (d == null)
            return false;
        if (data == null)
        {
            Library.setError(Library.INVALID_HANDLE, "The data to write no longer exists.");
            return false;
        }
        synchronized (d)
        {
            d.files.put(path, data);
        }
        return true;
    }

    public static boolean jwriteFile1(long jinterface, String path, long jdata)
    {
        Bytes b = NativeByteArray.of(jdata);
        return write(jinterface, path, b == null ? null : b.toArray());
    }

    public static boolean jwriteFile2(long jinterface, String path, long jdata)
    {
        return write(jinterface, path, NativeIStream.read(jdata));
    }

    /** Replaces the contents of the byte array with the file's bytes. */
    public static boolean jreadFile(long jinterface, String path, long joutputData)
    {
        VirtualDevice d = openDevice(jinterface);
        Bytes out = NativeByteArray.of(joutputData);
        if (d == null || out == null)
            return false;
        byte[] data = d.readFile(path);
        if (data == null)
        {
            Library.setError(Library.FILE_NOT_FOUND, "No file " + path + " in the device.");
            return false;
        }
        out.assign(data);
        return true;
    }

    /** Erases every file, the stand-alone show included. */
    public static boolean jformatMemory(long jinterface)
    {
        VirtualDevice d = openDevice(jinterface);
        if (d == null)
            return false;
        synchronized (d)
        {
            d.files.clear();
            if (d.memory != null)
                d.memory.clean();
            d.memory = null;
        }
        return true;
    }

    public static long jgetMemorySize(long jinterface)
    {
        return VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_FILE_MANAGER) == null ? 0 : VirtualDevice.MEMORY_SIZE;
    }
}
