/*
 * Base class for profiles that answer native questions about device enumeration and bus support.
 * The private int overload of getBusSupport and the int overload of updateDeviceListOnManualChange
 * turn a raw bus code into an XHL_Bus.BusType. They fall back to BT_Unkown when no constant
 * matches, then call the subclass's abstract BusType version.
 */
package com.gartaro.xhl;

import android.content.Context;
import android.hardware.usb.UsbManager;

public abstract class XHL_SoftwareProfile {
    /**
     * Private and never called from Java in this class, so native code reaches it. When the
     * subclass reports BT_DasUsb as supported, it creates the USB bus from getContext and
     * getUsbManager before returning true.
     */
    private  boolean getBusSupport(int  bt) {
        boolean res;
        XHL_Bus.BusType busType = XHL_Bus.BusType.BT_Unkown;
        for (XHL_Bus.BusType i  :  XHL_Bus.BusType.values()) {
            if (i.getValue() == bt ) {
                busType = i;
                break;
            }
        }
        res =  getBusSupport(busType);

        if(busType == XHL_Bus.BusType.BT_DasUsb && res == true) {
            XHL_AndroidUsbBus.createUsbBus(getContext(), getUsbManager());
        }
        return res;
    }

    protected boolean updateDeviceListOnManualChange(int busType) {
        XHL_Bus.BusType  type = XHL_Bus.BusType.BT_Unkown;
        for (XHL_Bus.BusType i  :  XHL_Bus.BusType.values()) {
            if (i.getValue() == busType) {
                type = i;
                break;
            }
        }
        return updateDeviceListOnManualChange(type);
    }

    // Abstract or virtual method
    protected abstract boolean canPartialOpenWrongDongleDevice();
    protected abstract boolean enumerateCloseAllDevices();
    protected abstract boolean enumerateUsedDevice();

    protected abstract boolean shouldPerformLocaldatabaseNapTest();
    protected abstract boolean shouldPerformServerDataBaseNapTest();
    protected abstract boolean shouldBeDeletedByXHL();
    protected abstract boolean updateDeviceListOnManualChange(XHL_Bus.BusType busType);
    protected abstract boolean getBusSupport(XHL_Bus.BusType busType);
    protected abstract boolean enumerateWrongNapDevice();

    protected  abstract Context  getContext();
    protected abstract UsbManager getUsbManager();

}
