package com.gartaro.xhl;

/**
 * Holds the native configuration of one bus; a bus type with settings of its own subclasses it.
 */
public class XHL_BusConfiguration {

    protected long jbusConfiguration;

    protected XHL_BusConfiguration(long ptr)
    {
        jbusConfiguration = ptr;
    }

    /**
     * Clears only the Java-side pointer. Calls made after this pass 0 to the native side.
     */
    protected void destroy()
    {
        jbusConfiguration = 0;
    }

    public long getCppPtr() {
        return jbusConfiguration;
    }
}
