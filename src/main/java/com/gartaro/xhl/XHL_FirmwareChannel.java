package com.gartaro.xhl;

/**
 * Firmware channel; its value is the code the native side takes.
 */
public enum XHL_FirmwareChannel {
    XHL_FC_Stable(0);

    private final int value;

    XHL_FirmwareChannel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
