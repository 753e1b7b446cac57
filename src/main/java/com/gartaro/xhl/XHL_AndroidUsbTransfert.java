/*
 * Wraps one USB device for native code: open checks the permission flag set by the bus, opens a
 * connection through the bus and indexes the endpoints of interface 0 by address, after which
 * controlTransfert and syncBulkTransfert run synchronous transfers on that connection until close
 * releases it. Failures set an XHL error code and return -1 or false rather than throwing.
 * destroyed clears the permission and removes the wrapper from its bus's list.
 */
package com.gartaro.xhl;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Build;

import java.util.Hashtable;
import java.util.Map;

public class XHL_AndroidUsbTransfert extends com.gartaro.xhl.XHL_Object {

    private final int CRT_Read = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_IN;
    private final int CRT_Write = UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT;
    private UsbDeviceConnection mConnection;
    /**
     * Keys are full endpoint addresses, direction bit included, so IN 0x81 and OUT 0x01 are
     * separate entries.
     */
    private Map<Integer, UsbEndpoint> endPointByAdress = new Hashtable<Integer, UsbEndpoint>();

    private UsbDevice mUsbDevice;
    private UsbInterface mInterface;

    private XHL_AndroidUsbBus mParent;
    /**
     * Set by the bus from the system's grant; open refuses to run while it is false.
     */
    public boolean havePermision = false;

    XHL_AndroidUsbTransfert(XHL_AndroidUsbBus parent, UsbDevice device) {
        super();
        mParent = parent;
        mUsbDevice = device;
    }

    /**
     * Afterwards the wrapper can't be opened again and the bus no longer hands it out.
     */
    void destroyed() {
        havePermision = false;
        mParent.removeUsbTranfert(this);
    }

    public UsbDevice getUsbDevice()
    {
        return mUsbDevice;
    }

    public boolean open() {
        // Checked before any system call, so a device without a grant fails with a permission
        // error rather than a null connection.
        if (havePermision == false)
        {
            XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_System_PermissionDenied);
            return false;
        }
        mConnection = mParent.openDevice(this.mUsbDevice);
        if (mConnection == null ) {
            XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_UnkownError);
            return false;
        }
        mInterface = mUsbDevice.getInterface(0);
        if (mInterface == null) {
            XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_InternalError);
            return false;
        }

        // Endpoints are looked up by address later, so syncBulkTransfert can only reach endpoints
        // of interface 0.
        for (int i = 0; i < mInterface.getEndpointCount(); i++) {
            UsbEndpoint usbEndpoint = mInterface.getEndpoint(i);
            endPointByAdress.put(usbEndpoint.getAddress(),usbEndpoint);
        }
        return true;
    }

    /**
     * Also works on a wrapper never opened: the map is cleared and a missing connection is
     * skipped.
     */
    public void close() {
        if (endPointByAdress != null) {
            endPointByAdress.clear();
        }
        if (mConnection != null) {
            mConnection.close();
        }
        mConnection = null;
    }


    public boolean isOpen() {
        return mConnection != null;
    }


    /**
     * Returns the byte count from the connection; any negative result becomes -1 with a pipe
     * error, and an IllegalArgumentException is reported as a disconnected device.
     */
    public int controlTransfert(int requestType, int request, int value, int index,
                                byte[] buffer, int length, int timeout) {

        try {
            if (mConnection == null) {
                XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_InternalError);
                return -1;
            }
            int ret = mConnection.controlTransfer(requestType, request, value, index, buffer,
                    length, timeout);
            if (ret < 0) {
                XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_InternalUsbErrorPipe);
                return -1;
            }
            return ret;
        }
        catch (IllegalArgumentException e){
            XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_DeviceDisconnected);
            return -1;

        }
        catch (Exception ex){
            XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_UnkownError);
            return -1;
        }
    }


    /**
     * endpoint is an address key from open; an address absent from the map fails with a USB error,
     * while a negative transfer result is returned unchanged after setting a pipe error.
     */
    public int syncBulkTransfert(int endpoint, byte[] buffer, int length,
                                 int timeout) {
        try
        {
            if (mConnection == null) {
                XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_InternalError);
                return -1;
            }

            UsbEndpoint usbEndpoint = endPointByAdress.get(endpoint);
            if (usbEndpoint == null) {
                XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_InternalUsbError);
                return -1;
            }

            int ret = mConnection.bulkTransfer(usbEndpoint, buffer, length, timeout);
            if (ret < 0){
                XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_InternalUsbErrorPipe);
            }
            return ret;
        }
        catch (IllegalArgumentException e){
            XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_DeviceDisconnected);
            return -1;
        }
        catch (Exception ex){
            XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_UnkownError);
            return -1;
        }
    }


    public String getProductName() {

        // Product names are read from the device object only from API 21; older versions get "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return mUsbDevice.getProductName();
        }
        return "";
    }

    /**
     * The device name is also what the bus uses to tell native code about attaches and detaches.
     */
    public String getPath() {
        return mUsbDevice.getDeviceName();
    }

    int getPid() {
        return mUsbDevice.getProductId();
    }

    int getVid() {
        return mUsbDevice.getVendorId();
    }
}
