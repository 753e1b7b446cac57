/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the library instance (the
 * software that uses it, its buses, its listeners and the list of devices found by the last
 * enumeration), the one last-error store of the library, and the calls back into Java that JNI
 * would make. The only device is the virtual one (VirtualDevice), on the DAS USB bus.
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL;
import com.gartaro.xhl.XHL_SoftwareProfile;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Library
{
    /** XHL_ErrorCode values the stand-in reports. */
    static final int NO_ERROR = 0;
    static final int DEVICE_NOT_OPEN = 12;
    static final int FUNCTIONALITY_NOT_SUPPORTED = 19;
    static final int OUT_OF_BOUNDS = 23;
    static final int INVALID_ARGUMENT = 28;
    static final int FILE_NOT_FOUND = 33;
    static final int INVALID_HANDLE = 40;
    static final int MEMORY_IS_EMPTY = 56;
    static final int INVALID_XHL_LIC = 73;
    static final int CANNOT_RESOLVE_HOST_NAME = 79;

    private static int lastError = NO_ERROR;
    private static String lastErrorDescription = "";
    private static Library current;

    final long handle;
    final VirtualDevice device;
    private XHL enumerateListener;
    private XHL hotPlugListener;
    private int softwareCode;
    private String softwareName = "";
    private XHL_SoftwareProfile softwareProfile;
    private final Set<Integer> disabledBuses = new HashSet<Integer>();
    private final Map<Integer, Long> busConfigurations = new HashMap<Integer, Long>();
    private List<VirtualDevice> devices = new ArrayList<VirtualDevice>();
    private Thread enumeration;

    private Library()
    {
        handle = Handles.put(this);
        device = new VirtualDevice();
    }

    /** Creates the library instance, in place of any earlier one. */
    static synchronized Library create()
    {
        destroy();
        current = new Library();
        return current;
    }

    /** Destroys the instance: its device, its handles and the last error go. */
    static synchronized void destroy()
    {
        if (current != null)
        {
            current.device.destroy();
            for (long h : current.busConfigurations.values())
                Handles.delete(h);
            Handles.delete(current.handle);
            current = null;
        }
        setError(NO_ERROR, "");
    }

    /** The live instance behind a handle, or null. */
    static Library of(long handle)
    {
        return Handles.get(handle, Library.class);
    }

    static synchronized void setError(int code, String description)
    {
        lastError = code;
        lastErrorDescription = description == null ? "" : description;
    }

    /** Sets FunctionalityNotSupported as last error and returns false. */
    static boolean unsupported(String description)
    {
        setError(FUNCTIONALITY_NOT_SUPPORTED, description);
        return false;
    }

    static synchronized int lastError()
    {
        return lastError;
    }

    static synchronized String lastErrorDescription()
    {
        return lastErrorDescription;
    }

    synchronized void setEnumerateListener(XHL xhl)
    {
        enumerateListener = xhl;
    }

    synchronized void setHotPlugListener(XHL xhl)
    {
        hotPlugListener = xhl;
    }

    synchronized void setSoftware(int code, String name, XHL_SoftwareProfile profile)
    {
        softwareCode = code;
        softwareName = name;
        softwareProfile = profile;
    }

    synchronized int getSoftware()
    {
        return softwareCode;
    }

    synchronized void setBusEnabled(int busType, boolean enabled)
    {
        if (enabled)
            disabledBuses.remove(busType);
        else
            disabledBuses.add(busType);
    }

    /** The configuration object of a bus, the same handle on every call. */
    synchronized long busConfiguration(int busType)
    {
        Long h = busConfigurations.get(busType);
        if (h == null)
        {
            h = Handles.put(new Object());
            busConfigurations.put(busType, h);
        }
        return h;
    }

    /**
     * Publishes the devices of the enabled buses, then tells the XHL listener that the
     * enumeration ended without error, on the calling thread.
     */
    void enumerate()
    {
        XHL listener;
        synchronized (this)
        {
            devices = new ArrayList<VirtualDevice>();
            if (!disabledBuses.contains(VirtualDevice.BUS_TYPE))
                devices.add(device);
            listener = enumerateListener;
        }
        if (listener != null)
            upcall(listener, "OnEndEnumerate", new Class<?>[] {int.class}, NO_ERROR);
    }

    synchronized void enumerateAsync()
    {
        if (enumeration != null && enumeration.isAlive())
            return;
        enumeration = new Thread(new Runnable()
        {
            public void run()
            {
                enumerate();
            }
        });
        enumeration.start();
    }

    synchronized boolean isEnumerating()
    {
        return enumeration != null && enumeration.isAlive();
    }

    boolean waitForEnumeration()
    {
        Thread t;
        synchronized (this)
        {
            t = enumeration;
        }
        if (t == null)
            return false;
        try
        {
            t.join();
            return true;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    synchronized List<VirtualDevice> devices()
    {
        return new ArrayList<VirtualDevice>(devices);
    }

    /**
     * Calls a method of a Java object by name, private ones too, as the native library does
     * through JNI. An exception thrown by the method goes on to the caller.
     */
    static Object upcall(Object target, String name, Class<?>[] types, Object... args)
    {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
        {
            Method m;
            try
            {
                m = c.getDeclaredMethod(name, types);
            }
            catch (NoSuchMethodException e)
            {
                continue;
            }
            m.setAccessible(true);
            try
            {
                return m.invoke(target, args);
            }
            catch (InvocationTargetException e)
            {
                if (e.getCause() instanceof RuntimeException)
                    throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error)
                    throw (Error) e.getCause();
                throw new RuntimeException(e.getCause());
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("No method " + name + " in " + target.getClass().getName());
    }
}
