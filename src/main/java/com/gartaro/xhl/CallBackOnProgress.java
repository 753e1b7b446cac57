package com.gartaro.xhl;

/**
 * Progress of a firmware update, from XHL_FirmwareManagementInterface or XHL_BootloaderInterface.
 */
public interface CallBackOnProgress {

    void onFirmwareUpdatingProgress(XHL_Device device, int current, int total, String message);
}
