/*
 * Bridges Android USB host access to a native bus, through one shared instance that createUsbBus
 * builds and links to the native handle returned by jcreateUsbBus. A broadcast receiver,
 * registered in the constructor, handles the permission reply and device attach and detach events,
 * and reports attaches and detaches to native code with the device name and serial.
 * fillUsbTransfert scans connected devices of one vendor, asks permission for each in turn and
 * blocks on userPermisionLock until the receiver signals the answer or 20 seconds pass. Each
 * device gets at most one XHL_AndroidUsbTransfert, kept in mListUsbTransfert, and destroyInstance
 * unregisters the receiver through clear.
 */
package com.gartaro.xhl;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.gartaro.xhl.declaration.NativeAndroidUsbBus;

import java.util.ArrayList;

public class XHL_AndroidUsbBus extends XHL_Object {
    /**
     * Action of the PendingIntent given to requestPermission; the receiver matches it to recognise
     * the permission reply.
     */
    public static final String ACTION_USB_PERMISSION = "com.gartaro.djapp.USB_PERMISSION";
    private static XHL_AndroidUsbBus instance = null;
    /**
     * Native handle from jcreateUsbBus, passed to every native call this class makes.
     */
    private long jandroidUsbBus;

    /**
     * Guards the two flags below: the first says the receiver has answered the current request,
     * the second holds that answer.
     */
    private Object userPermisionLock = new Object();
    private boolean userPermisionReplied = false;
    private boolean userAllowPermision = false;

    private UsbManager mUsbManager;
    private PendingIntent mPermissionIntent;
    public BroadcastReceiver mUsbReceiver;
    /**
     * One wrapper per device, found by UsbDevice equality in getUsbTransfert.
     */
    private ArrayList<XHL_AndroidUsbTransfert> mListUsbTransfert;
    private Context mContext;


    private XHL_AndroidUsbBus(Context context, UsbManager usbManager) {
        super();

        mUsbManager = usbManager;
        mContext = context;

        mListUsbTransfert = new ArrayList<XHL_AndroidUsbTransfert>();

        mUsbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                android.util.Log.d("XHL", "onReceive");
                String action = intent.getAction();

                // The device extra is read only after the action matches, since each action
                // carries its own extras.
                if (ACTION_USB_PERMISSION.equals(action)) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    android.util.Log.d("XHL", "ACTION_USB_PERMISSION  ");
                    synchronized (userPermisionLock)
                    {
                        // A reply without a device still counts as an answer: the replied flag is
                        // set and the permission flag keeps the false that fillUsbTransfert gave
                        // it.
                        if (usbDevice != null) {
                            android.util.Log.d("XHL", "ACTION_USB_PERMISSION  " + usbDevice.toString());
                            // The grant extra and the manager's own check must both be true before
                            // the device counts as permitted.
                            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,false)
                                    && mUsbManager.hasPermission(usbDevice)) {
                                android.util.Log.d("XHL", "permission OK " + usbDevice);
                                userAllowPermision = true;
                            }
                            else
                            {
                                android.util.Log.d("XHL", "permission denied by user for device " + usbDevice);
                                userAllowPermision = false;
                            }
                        }
                        else {
                            android.util.Log.d("XHL", "cannot find device whe ask for permision:" + usbDevice);
                        }
                        // Wake up fillUsbTransfert, which waits for the user's answer
                        userPermisionReplied=true;
                        android.util.Log.d("XHL", "userPermisionLock Notify!"+usbDevice);
                        // Only fillUsbTransfert waits on this lock, so one notify wakes the single
                        // waiter.
                        userPermisionLock.notify();
                    }
                }
                else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action))
                {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    android.util.Log.d("XHL", "New device connected : " + usbDevice.toString());
                    String serial = getSerial(usbDevice);
                    // A serial that can't be read, for instance before permission is granted,
                    // becomes "" so native code always gets a string.
                    if (serial == null) serial = "";
                    XHL_AndroidUsbTransfert transfert = addLibUsbTransfert(usbDevice);
                    if (transfert != null) {
                        // Permission comes from the system here, not from a prompt, so a newly
                        // attached device with no earlier grant is reported with havePermision
                        // false and its open will fail.
                        transfert.havePermision=mUsbManager.hasPermission(usbDevice);
                        NativeAndroidUsbBus.jandroidUsbTransfertArrive(jandroidUsbBus,transfert,usbDevice.getDeviceName(),serial);
                    }
                }
                else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
                {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if(usbDevice != null)
                    {
                        android.util.Log.d("XHL", "Device disconnected");
                        getUsbTransfert(usbDevice);
                        // Native code is told of the detach by device name only.
                        NativeAndroidUsbBus.jandroidUsbTransfertLeft(jandroidUsbBus, usbDevice.getDeviceName());
                    }

                }
                else
                {
                    android.util.Log.d("XHL", "Uncatched action: " + action.toString());
                }
            }
        };

        // Mutable, as the system fills in the permission result extras; newer versions ask for a flag.
        mPermissionIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_USB_PERMISSION), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mContext.registerReceiver(mUsbReceiver, filter);

    }

    /**
     * Builds the instance on the first call only; later calls ignore their arguments and return
     * the same object.
     */
    public static XHL_AndroidUsbBus createUsbBus(Context context, UsbManager usbManager) {
        if (instance == null)
        {
            instance = new XHL_AndroidUsbBus(context, usbManager);
            instance.jandroidUsbBus = NativeAndroidUsbBus.jcreateUsbBus(instance);
        }
        return instance;
    }

    /**
     * Unregisters the receiver before dropping the reference; a second call finds no instance and
     * only sets it to null again.
     */
    public static void destroyInstance() {
        if (XHL_AndroidUsbBus.getInstance() != null)
        {
            XHL_AndroidUsbBus.getInstance().clear();
        }
        instance = null;
    }

    public static XHL_AndroidUsbBus getInstance() {
        return instance;
    }


    /**
     * KITKAT_WATCH is API 20, so from API 21 the serial is read from the device object; earlier
     * versions open a connection just to read it and close it again, and return null when it can't
     * be opened.
     */
    private String getSerial(UsbDevice device) {
        final String _serial;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                _serial = device.getSerialNumber();
            } catch (SecurityException e) {
                // Newer versions give the serial only once the device is permitted.
                return null;
            }
        }else
        {
            UsbDeviceConnection connection = mUsbManager.openDevice(device);
            if (connection == null)
            {
                android.util.Log.d("XHL", "failled to get serial for device : "+device.toString());
                return null;
            }
            _serial = connection.getSerial();
            connection.close();
        }
        return _serial;
    }

    /**
     * Returns an existing wrapper for an equal device, so a device seen both by the scan and by an
     * attach event is wrapped once.
     */
    private XHL_AndroidUsbTransfert addLibUsbTransfert(UsbDevice device)
    {
        XHL_AndroidUsbTransfert transfert = getUsbTransfert(device);
        if (transfert != null) return transfert;

        XHL_AndroidUsbTransfert usbTransfert = new XHL_AndroidUsbTransfert(this, device);
        mListUsbTransfert.add(usbTransfert);

        return usbTransfert;
    }

    private XHL_AndroidUsbTransfert getUsbTransfert(UsbDevice device)
    {
        for (XHL_AndroidUsbTransfert transfert : mListUsbTransfert) {
            if (transfert.getUsbDevice().equals(device))  {
                return transfert;
            }
        }
        return null;
    }

    /**
     * Returns false without a manager or when a permission request times out, and true once every
     * matching device has been asked.
     */
    public boolean fillUsbTransfert(){
        if (mUsbManager == null) return false;

        for (UsbDevice device : mUsbManager.getDeviceList()
                .values()) {
            // Only devices of this vendor are handled
            if (device.getVendorId() != 0x6244)
                continue;

           // The lock is held across requestPermission so the reply can't be handled before the
           // wait starts; wait releases it, letting the receiver's synchronized block run.
           synchronized(userPermisionLock)
           {
               // Reset for each device so an earlier device's answer is never reused.
               userPermisionReplied = false;
               userAllowPermision = false;
               mUsbManager.requestPermission(device, mPermissionIntent);
               android.util.Log.d("XHL", "wait for permision of device" + device.toString());
               try {
                   // A reply that already arrived skips the wait; an interrupt ends it early and,
                   // like a timeout, is judged by the flag checked next.
                   if (userPermisionReplied == false) userPermisionLock.wait(20000);
               } catch (
                       InterruptedException e) {
               }
               ;
               // A timeout stops the whole scan: devices already registered stay, later ones are
               // not asked.
               if (userPermisionReplied == false)
               {
                   android.util.Log.d("XHL", "wait for permision abord" + device.toString());
                   XHL_SetError(XHL.XHL_ErrorCode.XHL_Error_XHL_TimeOut);
                   return false;
               }
               android.util.Log.d("XHL", "userPermisionReplied set");

               String serial = getSerial(device);
               if (serial == null) serial = "";
               XHL_AndroidUsbTransfert transfert = addLibUsbTransfert(device);
               if(transfert != null) {
                   android.util.Log.d("XHL", "registering device" + device.toString());
                   // A refused or missing grant still registers the device, but with havePermision
                   // false.
                   transfert.havePermision=userAllowPermision && mUsbManager.hasPermission(device);
                   NativeAndroidUsbBus.jaddAndroidUsbTransfert(jandroidUsbBus, transfert, device.getDeviceName(), serial);
               } else {
                   android.util.Log.d("XHL", "failled to addLibUsbTransfert" + device.toString());
               }
           }
        }

        return true;
    }

    /**
     * Matches vendor, product and serial; a device whose serial can't be read matches only an
     * empty serialNumber.
     */
    private XHL_AndroidUsbTransfert getUsbTransfertWith(int vendorid, int productid, String serialNumber)
    {
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            if (device.getVendorId() == vendorid && device.getProductId() == productid) {
                String serial = getSerial(device);
                if (serial == null) serial = "";
                if (serial.compareTo(serialNumber) == 0) {
                    XHL_AndroidUsbTransfert transfert = getUsbTransfert(device);
                    if (transfert != null) return transfert;
                    return addLibUsbTransfert(device);
                }
            }
        }
        return null;
    }

    /**
     * Only unregisters the receiver; the wrapper list and the native bus are left as they are.
     */
    public void clear() {
        mContext.unregisterReceiver(mUsbReceiver);
    }

    public long getCppPtr() {
        return jandroidUsbBus;
    }

    public UsbDeviceConnection openDevice(UsbDevice device)
    {
        return mUsbManager.openDevice(device);
    }

    /**
     * Called from a wrapper's destroyed, so a later scan or attach of that device builds a new
     * wrapper.
     */
    public void removeUsbTranfert (XHL_AndroidUsbTransfert usbTranfert) {
        mListUsbTransfert.remove(usbTranfert);
    }
}
