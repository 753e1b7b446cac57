package com.gartaro.xhl;

/**
 * Progress of a device production (see XHL_DasDeviceProducer).
 */
public interface CallBackOnProductionProgress {

    void onProducerProgress(int current, int total, String deviceName);

    void onAskUserAction(String actionNameToDo);
}
