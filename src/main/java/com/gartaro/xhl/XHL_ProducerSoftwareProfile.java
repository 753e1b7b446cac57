/*
 * Fixed software profile whose every answer is a constant. It allows partially opening a
 * wrong-dongle device, closes all devices on enumeration, and skips used devices and both NAP
 * database tests. It asks to be deleted by XHL, supports only the BT_DasUsb bus, and returns null
 * for both the Android context and the USB manager.
 */
package com.gartaro.xhl;

import android.content.Context;
import android.hardware.usb.UsbManager;

public class XHL_ProducerSoftwareProfile extends XHL_SoftwareProfile {
    @Override
    public boolean canPartialOpenWrongDongleDevice() {
        return true;
    }

    @Override
    public boolean enumerateCloseAllDevices() {
        return  true;
    }

    @Override
    public boolean enumerateUsedDevice() {
        return false;
    }

    @Override
    public boolean shouldPerformServerDataBaseNapTest() {
        return false;
    }

    @Override
    public boolean shouldPerformLocaldatabaseNapTest() {
        return false;
    }

    @Override
    public boolean shouldBeDeletedByXHL() {
        return  true;
    }

    @Override
    protected boolean updateDeviceListOnManualChange(XHL_Bus.BusType busType) {
        return false;
    }

    /**
     * Only BT_DasUsb returns true. The other listed cases and the default all return false, so a
     * new bus type stays unsupported unless a case is added here.
     */
    @Override
    protected boolean getBusSupport(XHL_Bus.BusType busType) {
        boolean res = false;
        switch(busType)
        {
            case BT_DasUsb:
                res = true;
                break;
            case BT_DasUsbSecondary:
                res = false;
                break;
            case BT_DasNet:
                res = false;
                break;
            case BT_Artnet:
                res = false;
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    @Override
    public boolean enumerateWrongNapDevice() {
        return  true;
    }

    @Override
    protected Context getContext() {
        // The base class passes this null to XHL_AndroidUsbBus.createUsbBus after the BT_DasUsb
        // support query returns true.
        return null;
    }

    @Override
    protected UsbManager getUsbManager() {
        return null;
    }


}
