/*
 * Java side of an Art-Net bus configuration whose state lives in native code, reached through the
 * inherited jbusConfiguration handle. Each change is forwarded to NativeArtNetBusConfiguration and
 * mirrored in listVirtualDevice, which keeps one XHL_Device per native pointer so the same native
 * device always yields the same Java object. The addController overloads chain down to one native
 * call, defaulting to "", node 0, subnode 0 and managed true. The "for all network adapters"
 * methods create devices natively without wrapping them; getVirtualDevice wraps them later.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeArtNetBusConfiguration;

import java.util.ArrayList;

public class XHL_ArtNetBusConfiguration extends XHL_BusConfiguration {

    /**
     * Wrappers matched to native devices by comparing getCppPtr with the pointer native code
     * returns.
     */
    ArrayList<XHL_Device> listVirtualDevice = new ArrayList<XHL_Device>();

    protected XHL_ArtNetBusConfiguration(long cppPtr) {
        super(cppPtr);
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    public void setEnumerationDelayTime(int enumerationDelayTime) {
        NativeArtNetBusConfiguration.jsetEnumerationDelayTime(jbusConfiguration,enumerationDelayTime);
    }

    public int getEnumerationDelayTime() {
        return NativeArtNetBusConfiguration.jgetEnumerationDelayTime(jbusConfiguration);
    }

    public int getVirtualDeviceCount() {
        return NativeArtNetBusConfiguration.jgetVirtualDeviceCount(jbusConfiguration);
    }

    /**
     * The native pointer at index i is looked up in the wrappers first; a pointer of 0 that
     * matches none gives null, and any other unmatched pointer is wrapped and kept.
     */
    public XHL_Device getVirtualDevice(int i) {
        long cppDevice = NativeArtNetBusConfiguration.jgetVirtualDevice(jbusConfiguration,i);
        for (XHL_Device d:listVirtualDevice) {
            if (d.getCppPtr() == cppDevice) return d;
        }
        if (cppDevice == 0) return null;
        // A device made natively, for all network adapters, is wrapped when first asked for.
        XHL_Device d = new XHL_Device(cppDevice);
        listVirtualDevice.add(d);
        return d;
    }

    /**
     * The wrapper is fetched before the native removal, since index i no longer names that device
     * afterwards; an index with no device gives null, which leaves the list unchanged.
     */
    public void removeVirtualDevice(int i) {
        XHL_Device d = getVirtualDevice(i);
        NativeArtNetBusConfiguration.jremoveVirtualDevice1(jbusConfiguration,i);
        listVirtualDevice.remove(d);
    }

    /**
     * Clears both sides together so no wrapper outlives its native device.
     */
    public void removeAllVirtualDevice() {
        NativeArtNetBusConfiguration.jremoveAllVirtualDevice(jbusConfiguration);
        listVirtualDevice.clear();
    }

    public XHL_Device addVirtualDevice( XHL_HostAddress localBind,  XHL_HostAddress remote) {
        // The wrapper is kept at once, so getVirtualDevice returns this same object for this
        // native pointer.
        long cppDevice =  NativeArtNetBusConfiguration.jaddVirtualDevice(jbusConfiguration,localBind.getCppPtr(),remote.getCppPtr());
        XHL_Device d = new XHL_Device(cppDevice);
        listVirtualDevice.add(d);
        return  d;
    }

    public  XHL_Device addVirtualBrodcastNode( XHL_Network network) {
        long cppDevice = NativeArtNetBusConfiguration.jaddVirtualBrodcastNode(jbusConfiguration,network.getCppPtr());
        XHL_Device d = new XHL_Device(cppDevice);
        listVirtualDevice.add(d);
        return d;
    }

    public  void addVirtualBordcastNodeForAllNetworkAdapter() {
        NativeArtNetBusConfiguration.jaddVirtualBordcastNodeForAllNetworkAdapter(jbusConfiguration);
    }

    public XHL_Device addController( XHL_Network network,  String shortName) {
        return addController(network,shortName,"");
    }

    public XHL_Device addController( XHL_Network network,  String shortName, String longName)  {
        return addController(network,shortName,longName,0);
    }

    public XHL_Device addController( XHL_Network network,  String shortName, String longName,  int node)  {
        return addController(network,shortName,longName,node,0);
    }

    public XHL_Device addController( XHL_Network network,  String shortName, String longName,  int node, int subnode) {
        return addController(network,shortName,longName,node,subnode,true);
    }

    /**
     * Every other overload ends here; the wrapper is kept like those from the add methods.
     */
    public XHL_Device addController( XHL_Network network,  String shortName, String longName,  int node, int subnode,  boolean managed) {
        long cppDevice = NativeArtNetBusConfiguration.jaddController(jbusConfiguration,network.getCppPtr(),shortName,longName, node, subnode, managed);
        XHL_Device d = new XHL_Device(cppDevice);
        listVirtualDevice.add(d);
        return d ;
    }

    public void addControllerForAllNetworkAdapter(String name){
        addControllerForAllNetworkAdapter(name,"");
    }

    /**
     * Devices made here are kept only once getVirtualDevice reaches their index.
     */
    public void addControllerForAllNetworkAdapter(String shortName, String longName){
        NativeArtNetBusConfiguration.jaddControllerForAllNetworkAdapter(jbusConfiguration,shortName,longName);
    }

    /**
     * Removes by native pointer rather than index, so the order of the two steps doesn't matter.
     */
    public void removeVirtualDevice(XHL_Device device) {
        listVirtualDevice.remove(device);
        NativeArtNetBusConfiguration.jremoveVirtualDevice2(jbusConfiguration,device.getCppPtr());
    }
}
