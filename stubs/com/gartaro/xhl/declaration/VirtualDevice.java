/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the one DMX interface it
 * finds, a virtual USB stick (STICK1A) that never touches real USB. It has two DMX universes and
 * the USB, DmxIo, DmxComputedStandAlone, FirmwareManagement, DasSettings and FileManager
 * interfaces. Each universe keeps the last frame sent to it, and gives it back to receiveDmx (it
 * loops its output back). The stand-alone memory keeps a copy of the last show written, custom
 * files included; FileManager reads those files as "Show1\<name>" next to the files it writes
 * itself. Calls that talk to the device fail while it is not open, with DeviceNotOpen as last
 * error.
 *
 * For tests: failNextOpen makes the next open fail.
 */
package com.gartaro.xhl.declaration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VirtualDevice
{
    static final String UID = "VIRTUAL-0001";
    static final int TYPE_ID = 31;              // XHL_DeviceTypeId.XHL_STICK1A
    static final String TYPE_NAME = "STICK1A";
    static final int BUS_TYPE = 0;              // XHL_Bus.BusType.BT_DasUsb

    static final int STATE_CLOSED = 0;
    static final int STATE_OPEN = 5;
    static final int STATE_OPEN_PARTIAL = 6;
    static final int STATE_DESTROYED = 12;

    static final int IT_USB = 0;
    static final int IT_DMX_IO = 3;
    static final int IT_DMX_COMPUTED_STAND_ALONE = 5;
    static final int IT_FIRMWARE_MANAGEMENT = 10;
    static final int IT_DAS_SETTINGS = 15;
    static final int IT_FILE_MANAGER = 16;
    private static final int[] INTERFACE_TYPES = {IT_USB, IT_DMX_IO, IT_DMX_COMPUTED_STAND_ALONE,
            IT_FIRMWARE_MANAGEMENT, IT_DAS_SETTINGS, IT_FILE_MANAGER};

    static final int UNIVERSE_COUNT = 2;
    static final int UNIVERSE_SIZE = 512;
    static final int IO_INPUT = 0;
    static final int IO_OUTPUT = 1;

    /** Stand-alone memory: its size in bytes and its limits. */
    static final int MEMORY_SIZE = 4 * 1024 * 1024;
    static final int MAX_SCENE_COUNT = 256;
    static final int SCENES_PER_PAGE = 32;
    static final int MAX_TIME_TRIGGER_COUNT = 256;
    static final int MAX_PORT_TRIGGER_COUNT = 256;
    static final int MAX_CHANNEL_COUNT = UNIVERSE_COUNT * UNIVERSE_SIZE;
    static final String SHOW_DIRECTORY = "Show1\\";

    /** Firmware, in BCD (1.0.0); the library holds the same version on its stable channel. */
    static final int FIRMWARE_VERSION = 0x010000;
    static final long FIRMWARE_DATE = 20250101;

    private static int openErrorCode;
    private static String openErrorDescription;

    /**
     * Makes the next open of the virtual device fail: it returns false, the device stays closed,
     * and errorCode (an XHL_ErrorCode value) and description become the last error.
     */
    public static synchronized void failNextOpen(int errorCode, String description)
    {
        openErrorCode = errorCode;
        openErrorDescription = description;
    }

    /** An interface of the device, by handle. */
    static final class Interface
    {
        final VirtualDevice device;
        final int type;

        Interface(VirtualDevice device, int type)
        {
            this.device = device;
            this.type = type;
        }
    }

    /** A DMX universe, by handle: its IO mode and the last frame sent to it. */
    static final class Universe
    {
        final VirtualDevice device;
        final int index;
        final long handle;
        int ioMode = -1;
        final int[] frame = new int[UNIVERSE_SIZE];
        long frameCount;

        Universe(VirtualDevice device, int index)
        {
            this.device = device;
            this.index = index;
            handle = Handles.put(this);
        }
    }

    final long handle;
    private int state = STATE_CLOSED;
    String name = "Virtual DMX";
    String password = "";
    int firmwareVersion = FIRMWARE_VERSION;
    private final Map<Integer, Long> interfaces = new LinkedHashMap<Integer, Long>();
    final Universe[] universes = new Universe[UNIVERSE_COUNT];
    private final Map<Long, Object> stateListeners = new LinkedHashMap<Long, Object>();
    private final Map<Long, Object> csaListeners = new LinkedHashMap<Long, Object>();
    private final Map<Long, Object> firmwareListeners = new LinkedHashMap<Long, Object>();
    /** The show in the stand-alone memory, null when the memory holds none. */
    ShowModel.Show memory;
    /** Files written through the FileManager interface, by path. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    VirtualDevice()
    {
        handle = Handles.put(this);
        for (int type : INTERFACE_TYPES)
            interfaces.put(type, Handles.put(new Interface(this, type)));
        for (int i = 0; i < UNIVERSE_COUNT; i++)
            universes[i] = new Universe(this, i);
    }

    /** Forgets the device and every handle it gave out. */
    synchronized void destroy()
    {
        for (long h : interfaces.values())
            Handles.delete(h);
        for (Universe u : universes)
            Handles.delete(u.handle);
        for (Map<Long, Object> listeners : List.of(stateListeners, csaListeners, firmwareListeners))
        {
            for (long h : listeners.keySet())
                Handles.delete(h);
            listeners.clear();
        }
        if (memory != null)
            memory.clean();
        memory = null;
        Handles.delete(handle);
    }

    static VirtualDevice of(long handle)
    {
        return Handles.get(handle, VirtualDevice.class);
    }

    /** The device of an interface handle of the given type, or null. */
    static VirtualDevice ofInterface(long handle, int type)
    {
        Interface i = Handles.get(handle, Interface.class);
        return i != null && i.type == type ? i.device : null;
    }

    static Universe universe(long handle)
    {
        return Handles.get(handle, Universe.class);
    }

    boolean supports(int type)
    {
        return interfaces.containsKey(type);
    }

    /** The handle of an interface, the same on every call; 0 when the device lacks it. */
    long interfaceHandle(int type)
    {
        Long h = interfaces.get(type);
        return h == null ? 0 : h;
    }

    synchronized int state()
    {
        return state;
    }

    synchronized boolean isOpen()
    {
        return state == STATE_OPEN || state == STATE_OPEN_PARTIAL;
    }

    /** True when open; otherwise false, with DeviceNotOpen as last error. */
    boolean checkOpen()
    {
        if (isOpen())
            return true;
        Library.setError(Library.DEVICE_NOT_OPEN, "The device " + UID + " is not open.");
        return false;
    }

    boolean open()
    {
        synchronized (VirtualDevice.class)
        {
            if (openErrorDescription != null)
            {
                Library.setError(openErrorCode, openErrorDescription);
                openErrorDescription = null;
                return false;
            }
        }
        setState(STATE_OPEN);
        return true;
    }

    /** Changes the state and tells every XHL_Device of this device, on the calling thread. */
    void setState(int newState)
    {
        int oldState;
        List<Object> listeners;
        synchronized (this)
        {
            oldState = state;
            if (oldState == newState)
                return;
            state = newState;
            listeners = new ArrayList<Object>(stateListeners.values());
        }
        for (Object device : listeners)
            Library.upcall(device, "onDeviceStateChange", new Class<?>[] {long.class, int.class, int.class},
                    handle, oldState, newState);
    }

    synchronized long addStateListener(Object xhlDevice)
    {
        long h = Handles.put(xhlDevice);
        stateListeners.put(h, xhlDevice);
        return h;
    }

    synchronized void removeStateListener(long h)
    {
        if (stateListeners.remove(h) != null)
            Handles.delete(h);
    }

    synchronized long addCsaListener(Object csaInterface)
    {
        long h = Handles.put(csaInterface);
        csaListeners.put(h, csaInterface);
        return h;
    }

    synchronized long addFirmwareListener(Object firmwareInterface)
    {
        long h = Handles.put(firmwareInterface);
        firmwareListeners.put(h, firmwareInterface);
        return h;
    }

    synchronized void removeFirmwareListener(long h)
    {
        if (firmwareListeners.remove(h) != null)
            Handles.delete(h);
    }

    /** Reports stand-alone progress ("onStandAloneWritingProgress" or "...Reading...") to the CSA interfaces. */
    void csaProgress(String method, int step, int stepCount, String message)
    {
        progress(csaListeners, method, step, stepCount, message);
    }

    void firmwareProgress(int step, int stepCount, String message)
    {
        progress(firmwareListeners, "onFirmwareUpdatingProgress", step, stepCount, message);
    }

    private void progress(Map<Long, Object> map, String method, int step, int stepCount, String message)
    {
        List<Object> listeners;
        synchronized (this)
        {
            listeners = new ArrayList<Object>(map.values());
        }
        for (Object listener : listeners)
            Library.upcall(listener, method, new Class<?>[] {long.class, int.class, int.class, String.class},
                    handle, step, stepCount, message);
    }

    /** A file of the device: one written through FileManager, or a custom file of the stored show. */
    synchronized byte[] readFile(String path)
    {
        byte[] data = files.get(path);
        if (data == null && memory != null && path.startsWith(SHOW_DIRECTORY))
        {
            ShowModel.CustomFile f = memory.customFiles.get(path.substring(SHOW_DIRECTORY.length()));
            if (f != null)
                data = f.data;
        }
        return data == null ? null : data.clone();
    }
}
