package com.gartaro.xhl;

/**
 * Listener of devices plugged in or out (see XHL.addCallBackHotPlug).
 */
public interface CallBackHotPlug {

    void onDeviceArrival(XHL_Device device, XHL_Bus.SupportState supportState, XHL_Bus.BusType busType, String displayName, String uid);

    void onDeviceLeft(XHL_Device device, XHL_Bus.BusType busType);

    void onDeviceListChanged();
}
