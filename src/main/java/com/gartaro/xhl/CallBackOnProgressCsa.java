package com.gartaro.xhl;

/**
 * Progress of a show read from or written to a DMX Computed / Stand Alone device.
 */
public interface CallBackOnProgressCsa {

    void onStandAloneReadingProgress(XHL_Device device, int step, int nbSteps, String message);

    void onStandAloneWritingProgress(XHL_Device device, int step, int nbSteps, String message);
}
