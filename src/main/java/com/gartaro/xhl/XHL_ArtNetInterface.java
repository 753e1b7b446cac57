/*
 * Wraps a native Art-Net interface. Most methods pass the inherited jinterface handle to a static
 * method of NativeArtNetInterface and return its result unchanged. getStyleCode and getPortType
 * turn raw native integers into enum constants by linear search, and return null when nothing
 * matches. Configuration-change listeners live in a Java list guarded by its own monitor. Each
 * add, remove and notification runs on a freshly started thread, so their relative order is not
 * fixed. onConfigurationChanged maps a native device pointer to the matching XHL_Device in the
 * library's device list before notifying.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeArtNetInterface;

import java.util.ArrayList;

public class XHL_ArtNetInterface extends XHL_Interface {

    /**
     * Style codes with fixed integer values 0x00 to 0x06; getStyleCode compares the native result
     * against these values, not against ordinals.
     */
    public enum StyleCode {
        StNode(0x00),
        StController(0x01),
        StMedia(0x02),
        StRoute(0x03),
        StBackup(0x04),
        StConfig(0x05),
        StVisual(0x06);
        private final int value;

        StyleCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Mixes type codes 0x00 to 0x05 with two direction flags (bit 7 and bit 6) and a 0x3F mask.
     * getPortType masks the native value before matching, so PortAsOutput and PortAsInput can
     * never be returned by it. A masked value of 0x3F matches PortTypeMask itself.
     */
    public enum PortType {
        DMX512Type(0x00),
        MidiType(0x01),
        AvabType(0x02),
        Colortranype(0x03),
        AdbType(0x04),
        ArtNetType(0x05),
        PortAsOutput(1 << 7),
        PortAsInput(1 << 6),
        PortTypeMask(0x3F);
        private final int value;


        PortType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private long jlistener;
    /**
     * Shared by the add, remove and notify threads; every access synchronizes on this list object,
     * so the field must keep pointing at the same list.
     */
    private ArrayList<ConfigurationChangedListener> listeners = new ArrayList<>();

    public XHL_ArtNetInterface(long cppPtr) {
        super(cppPtr);
    }

    /**
     * Only clears jlistener. jinterface is left as it was, so later calls still pass the same
     * handle.
     */
    public void destroy() {
        jlistener = 0;
    }

    public boolean setInput(byte[] data) {
        return NativeArtNetInterface.jsetInput(jinterface, data);
    }

    public int getOem() {
        return NativeArtNetInterface.jgetOem(jinterface);
    }

    public String getOemName() {
        return NativeArtNetInterface.jgetOemName(jinterface);
    }

    public String getEstaName() {
        return NativeArtNetInterface.jgetEstaName(jinterface);
    }

    public String getShortName() {
        return NativeArtNetInterface.jgetShortName(jinterface);
    }

    public boolean setShortName(String shortname) {
        return NativeArtNetInterface.jsetShortName(jinterface, shortname);
    }

    public String getLongName() {
        return NativeArtNetInterface.jgetLongName(jinterface);
    }

    public boolean setLongName(String longName) {
        return NativeArtNetInterface.jsetLongName(jinterface, longName);
    }

    public String getNodeReport() {
        return NativeArtNetInterface.jgetNodeReport(jinterface);
    }

    public boolean setAddress(byte netSwitch, byte subnet, byte[] inputPortsAddresses, byte[] outputPortsAddresses) {
        return NativeArtNetInterface.jsetAddress(jinterface, netSwitch, subnet, inputPortsAddresses, outputPortsAddresses);
    }

    public boolean setAddressNodeConfig(byte config) {
        return NativeArtNetInterface.jsetAddressNodeConfig(jinterface, config);
    }

    public long getDeviceInfo() {
        return NativeArtNetInterface.jgetDeviceInfo(jinterface);
    }

    public void setBrodcastSending(boolean sendOverBroadcast) {
        NativeArtNetInterface.jsetBrodcastSending(jinterface, sendOverBroadcast);
    }

    public boolean getBrodcastSending() {
        return NativeArtNetInterface.jgetBrodcastSending(jinterface);
    }

    public int getPortCount() {
        return NativeArtNetInterface.jgetPortCount(jinterface);
    }

    public byte getNetSwitch() {
        return NativeArtNetInterface.jgetNetSwitch(jinterface);
    }

    public byte getSubSwitch() {
        return NativeArtNetInterface.jgetSubSwitch(jinterface);
    }

    public byte getPortInAddress(int index) {
        return NativeArtNetInterface.jgetPortInAddress(jinterface, index);
    }

    public byte getPortOutAddress(int index) {
        return NativeArtNetInterface.jgetPortOutAddress(jinterface, index);
    }

    public int getCommonPortAddress() {
        return NativeArtNetInterface.jgetCommonPortAddress(jinterface);
    }

    public int getCompletPortInAddress(int index) {
        return NativeArtNetInterface.jgetCompletPortInAddress(jinterface, index);
    }

    public int getCompletPortOutAddress(int index) {
        return NativeArtNetInterface.jgetCompletPortOutAddress(jinterface, index);
    }

    /**
     * The type code of the port, with the direction flags masked off: 0x80 and 0x85 give DMX512Type
     * and ArtNetType.
     */
    public PortType getPortType(int port) {
        int val = NativeArtNetInterface.jgetPortType(jinterface, port) & PortType.PortTypeMask.getValue();
        for (PortType type : PortType.values())
            if (type.getValue() == val)
                return type;
        // Reached when the masked value matches no constant, for example 0x07; callers must handle
        // null.
        return null;
    }

    public boolean canOuputDataFromArtNet(int port) {
        return NativeArtNetInterface.jcanOuputDataFromArtNet(jinterface, port);
    }

    public boolean canInputDataOntoArtNet(int port) {
        return NativeArtNetInterface.jcanInputDataOntoArtNet(jinterface, port);
    }

    public int getArtNetProtocol() {
        return NativeArtNetInterface.jgetArtNetProtocol(jinterface);
    }

    public StyleCode getStyleCode() {
        int val = NativeArtNetInterface.jgetStyleCode(jinterface);
        for (StyleCode code : StyleCode.values())
            if (code.getValue() == val)
                return code;
        // An unlisted native value, for example 7, falls through to null.
        return null;
    }

    public String getStyleName() {
        return NativeArtNetInterface.jgetStyleName(jinterface);
    }

    /**
     * The duplicate check compares by identity and runs with the add under the list lock. The add
     * runs on a new thread, so the listener may not be registered yet when this method returns.
     */
    public void addConfigurationChangedListener(final ConfigurationChangedListener configurationChangedListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    for (ConfigurationChangedListener listener : listeners)
                        if (listener == configurationChangedListener)
                            return;
                    listeners.add(configurationChangedListener);
                }
            }
        }).start();
    }

    /**
     * Runs asynchronously like the add, and ArrayList.remove drops only the first equal element.
     * Each call starts its own thread, so a remove issued right after an add may run first and
     * leave the listener registered.
     */
    public void removeConfigurationChangedListener(final ConfigurationChangedListener configurationChangedListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    listeners.remove(configurationChangedListener);
                }
            }
        }).start();
    }

    public boolean isCrappyArtNetDevice() {
        return NativeArtNetInterface.jisCrappyArtNetDevice(jinterface);
    }

    public int getUdpPort() {
        return NativeArtNetInterface.jgetUdpPort(jinterface);
    }

    public void setPerformPeriodicPool(boolean status) {
        NativeArtNetInterface.jsetPerformPeriodicPool(jinterface, status);
    }

    public boolean getPerformPeriodicPool() {
        return NativeArtNetInterface.jgetPerformPeriodicPool(jinterface);
    }

    /**
     * Scans every device in the library list without breaking, so if two devices share the pointer
     * the last match wins. An unknown pointer drops the event without notifying anyone.
     */
    private void onConfigurationChanged(long jDevice) {
        XHL_Device xDevice = null;
        for (int i = 0; i < XHL.libXHW().getDeviceCount(); i++)
            if (XHL.libXHW().getDevice(i).getCppPtr() == jDevice)
                xDevice = XHL.libXHW().getDevice(i);

        if (xDevice == null)
            return;
        // The anonymous Runnable can capture only effectively final locals, and xDevice is
        // reassigned inside the loop.
        final XHL_Device finalDevice = xDevice;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Listeners run while the list lock is held. A listener that adds or removes
                // listeners only starts another thread, and that thread waits until this delivery
                // ends.
                synchronized (listeners) {
                    for (ConfigurationChangedListener listener : listeners)
                        listener.onConfigurationChanged(finalDevice);
                }
            }
        }).start();
    }
}
