package com.gartaro.xhl;

/**
 * Listener of a device's state (see XHL_Device.addDeviceStateChangeListener).
 */
public interface DeviceStateChangeListener {

    void onDeviceStateChange(XHL_Device device, XHL_Device.DeviceState oldState, XHL_Device.DeviceState newState);
}
