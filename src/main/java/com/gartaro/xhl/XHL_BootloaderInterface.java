/*
 * Wraps a native bootloader interface used for firmware work on a device. The constructor
 * registers this object natively for progress callbacks and keeps the returned handle; destroy
 * unregisters it and sets both handles to 0. Most other methods pass jinterface, plus a firmware
 * channel's integer value where one is given, to NativeBootloaderInterface.
 * onFirmwareUpdatingProgress resolves a native device pointer to an XHL_Device and passes each
 * report to every registered CallBackOnProgress.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeBootloaderInterface;

import java.util.ArrayList;

public class XHL_BootloaderInterface extends XHL_Interface {


    private long jlistener;
    private ArrayList<CallBackOnProgress> listeners = new ArrayList<>();


    public XHL_BootloaderInterface(long jcppobject) {
        super(jcppobject);
        // jlistener keeps the handle that destroy needs to undo this registration.
        jlistener = NativeBootloaderInterface.jaddCallBackOnProgress(jinterface, this);
    }

    /**
     * After this, both handles are 0, and the forwarding methods pass that 0 on unchanged.
     */
    public void destroy() {
        NativeBootloaderInterface.jremoveCallBackOnProgress(jinterface, jlistener);
        jlistener = 0;
        jinterface = 0;
    }

    public int getLibraryFirmareVersion(XHL_FirmwareChannel channel) {
        return NativeBootloaderInterface.jgetLibraryFirmareVersion(jinterface, channel.getValue());
    }

    public long getLibraryFirmareDate(XHL_FirmwareChannel channel) {
        return NativeBootloaderInterface.jgetLibraryFirmareDate(jinterface, channel.getValue());
    }

    public boolean updateFirmware(XHL_FirmwareChannel channel) {
        return NativeBootloaderInterface.jupdateFirmware(jinterface, channel.getValue());
    }

    public boolean destroyFirmwaire() {
        return NativeBootloaderInterface.jdestroyFirmwaire(jinterface);
    }

    public boolean exitBootloaderMode() {
        // The no-argument form always asks for a device reboot.
        return exitBootloaderMode(true);
    }

    public boolean exitBootloaderMode(boolean rebootDevice) {
        return NativeBootloaderInterface.jexitBootloaderMode(jinterface, rebootDevice);
    }

    public boolean exitBootloaderModeAndSynchronizeDevice(boolean rebootDevice, XHL_Device device) {
        return NativeBootloaderInterface.jexitBootloaderModeAndSynchronizeDevice(jinterface, rebootDevice, device.getCppPtr());
    }

    public int getSerialNumber() {
        return NativeBootloaderInterface.jgetSerialNumber(jinterface);
    }

    public String getHardwareUID() {
        return NativeBootloaderInterface.jgetHardwareUID(jinterface);
    }

    /**
     * Unlike the Art-Net listener list, this one is not synchronized and does not reject
     * duplicates. A callback added twice receives each progress report twice.
     */
    public void addCallBackOnProgress(CallBackOnProgress callback) {
        listeners.add(callback);
    }

    public void removeCallBackOnProgress(CallBackOnProgress callback) {
        listeners.remove(callback);
    }

    public String getUserFirmwareChanelName(XHL_FirmwareChannel channel) {
        return NativeBootloaderInterface.jgetUserFirmwareChanelName(jinterface, channel.getValue());
    }

    private void onFirmwareUpdatingProgress(long jDevice, int current, int total, String message) {
        XHL_Device device = null;
        // device is reset to null after each non-matching entry, so an unknown pointer yields null
        // rather than the last device checked. Listeners are still called, with a null device.
        for (int i = 0; i < XHL.libXHW().getDeviceCount(); i++) {
            device = XHL.libXHW().getDevice(i);
            if (device != null && device.getCppPtr() == jDevice)
                break;
            device = null;
        }

        for (CallBackOnProgress listener : listeners)
            listener.onFirmwareUpdatingProgress(device, current, total, message);
    }

}
