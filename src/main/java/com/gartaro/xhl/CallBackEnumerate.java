package com.gartaro.xhl;

/**
 * Listener of a device enumeration (see XHL.addCallBackEnumerate).
 */
public interface CallBackEnumerate {

    void OnBusError(XHL_Bus.BusType busType, XHL.XHL_ErrorCode errorCode);

    void OnDeviceFound(XHL_Bus.SupportState supportState, String displayName, String uid);

    void OnEndEnumerate(XHL.XHL_ErrorCode errorCode);
}
