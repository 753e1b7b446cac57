/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the plain values that the
 * library keeps on its native objects, by handle. Only live handles (see Handles) take or give
 * values; an unknown or deleted handle is ignored.
 */
package com.gartaro.xhl.declaration;

import java.util.HashMap;
import java.util.Map;

final class HandleProps
{
    private static final Map<Long, Map<String, Object>> props = new HashMap<Long, Map<String, Object>>();

    private HandleProps() {}

    /** Stores a value on a live handle; false (nothing stored) for an unknown or deleted one. */
    static synchronized boolean set(long handle, String key, Object value)
    {
        if (Handles.get(handle, Object.class) == null)
            return false;
        Map<String, Object> p = props.get(handle);
        if (p == null)
        {
            p = new HashMap<String, Object>();
            props.put(handle, p);
        }
        p.put(key, value);
        return true;
    }

    /** The value stored on a live handle, or dflt when the handle is unknown or nothing was stored. */
    @SuppressWarnings("unchecked")
    static synchronized <T> T get(long handle, String key, T dflt)
    {
        Map<String, Object> p = props.get(handle);
        if (p == null || !p.containsKey(key) || Handles.get(handle, Object.class) == null)
            return dflt;
        return (T) p.get(key);
    }
}
