/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the table of native
 * handles. Each native object of the library is a plain Java object here, given out to the
 * wrapper as a unique non-zero long. Unknown or deleted handles are ignored.
 */
package com.gartaro.xhl.declaration;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Handles
{
    private static final AtomicLong next = new AtomicLong(1);
    private static final ConcurrentHashMap<Long, Object> objects = new ConcurrentHashMap<Long, Object>();

    private Handles() {}

    /** Registers an object and returns its new handle. */
    static long put(Object o)
    {
        long h = next.getAndIncrement();
        objects.put(h, o);
        return h;
    }

    /** The object behind a handle, or null when it is unknown, deleted or of another type. */
    static <T> T get(long handle, Class<T> type)
    {
        Object o = objects.get(handle);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    /** Forgets a handle; an unknown or deleted one is ignored. */
    static void delete(long handle)
    {
        objects.remove(handle);
    }

    /** Forgets every handle (the library's instance is destroyed). */
    static void clear()
    {
        objects.clear();
    }
}
