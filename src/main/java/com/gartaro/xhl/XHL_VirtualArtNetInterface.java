/*
 * Extends the Art-Net interface with a virtual node whose ports and identity are set through
 * native calls on the inherited handle. The constructor registers this object with native code as
 * a new-port callback, and finalize unregisters it. When native code reports a new port, onNewPort
 * finds the matching library device and passes the event to Java listeners. Listener registration,
 * removal and notification each run on a freshly started thread that locks the listener list.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeVirtualArtNetInterface;

import java.util.ArrayList;

public class XHL_VirtualArtNetInterface extends XHL_ArtNetInterface {

	/**
	 * Native handle returned when the callback was registered in the constructor; finalize passes
	 * it back to unregister and then sets it to 0.
	 */
	private long jlistenerPort;
	/**
	 * Java-side subscribers; every read or write of this list happens on a spawned thread that
	 * holds this list's lock.
	 */
	private ArrayList<NewPortListener> listenersPort;


	public XHL_VirtualArtNetInterface(long jinterface)
	{
		super(jinterface);
		this.jlistenerPort = NativeVirtualArtNetInterface.jaddNewPortListener(jinterface,this);
		this.listenersPort = new ArrayList<NewPortListener>();
	}
	@Override
	protected void finalize() throws Throwable {
		// Clears the Java subscribers and then unregisters the native callback using the stored
		// handle.
		super.finalize();
		listenersPort.clear();
		NativeVirtualArtNetInterface.jremoveNewPortListener(jinterface,jlistenerPort);
		jlistenerPort = 0;
	}
	public void setReplyToPool(boolean reply)
	{
		NativeVirtualArtNetInterface.jsetReplyToPool(jinterface, reply);
	}
	public boolean isReplyingToPool()
	{
		return NativeVirtualArtNetInterface.jisReplyingToPool(jinterface);
	}
	public void setOemCode(int oemCode)
	{
		NativeVirtualArtNetInterface.jsetOemCode(jinterface, oemCode);
	}
	public void setEstaName(String estaName)
	{
		NativeVirtualArtNetInterface.jsetEstaName(jinterface, estaName);
	}
	public void setStyle(StyleCode styleCode)
	{
		NativeVirtualArtNetInterface.jsetStyle(jinterface, styleCode.getValue());
	}
	public void setArtNetProtocol(int artNetProtocol)
	{
		NativeVirtualArtNetInterface.jsetArtNetProtocol(jinterface, artNetProtocol);
	}
	public int addNewPort(PortType portType,boolean isOutputPort,int artnetNet,boolean isFullUniverse,int artnetUniverse)
	{
		return NativeVirtualArtNetInterface.jaddNewPort(jinterface,portType.getValue(),isOutputPort,artnetNet,isFullUniverse,artnetUniverse);
	}
	public void removePort(int portIndex)
	{
		NativeVirtualArtNetInterface.jremovePort(jinterface,portIndex);
	}
	public void setAutomaticPortCreation(boolean enabled)
	{
		NativeVirtualArtNetInterface.jsetAutomaticPortCreation(jinterface, enabled);
	}
	public boolean getAutomaticPortCreation()
	{
		return NativeVirtualArtNetInterface.jgetAutomaticPortCreation(jinterface);
	}

	public void addNewPortListener(final NewPortListener newPortListener)
	{
		// Uses identity comparison, so distinct but equal listeners are both added.
		(new Thread(new Runnable() {
            @Override
            public void run() {
            	// The check and the add happen on a new thread under the list lock, so the listener
            	// may not be registered yet when this method returns.
            	synchronized (listenersPort) {
            		for(NewPortListener listener : listenersPort){
            			if (listener == newPortListener)
            			{
            				return;
            			}
            		}
            		listenersPort.add(newPortListener);
        		}
            }
        })).start();
		
	}

	/**
	 * Runs on a new thread like addNewPortListener, so the listener may still be notified after
	 * this returns; List.remove drops only the first element equal to it.
	 */
	public void removeNewPortListener(final NewPortListener newPortListener)
	{
    	(new Thread(new Runnable() {
            @Override
            public void run() {
            	synchronized (listenersPort) {
            		listenersPort.remove(newPortListener);
        		}
            }
        })).start();	
	}
	public void setPortAddress(int portIndex, XHL_ArtNetInterface.PortType portType, boolean isOutputPort, int artnetNet, boolean isFullUniverse,int artnetUniverse)
	{
		NativeVirtualArtNetInterface.jsetPortAddress(jinterface, portIndex, portType.getValue(), isOutputPort, artnetNet, isFullUniverse, artnetUniverse);
	}

	// called from native code
	@SuppressWarnings("unused")
	private void onNewPort(long jdevice,int portIndex,int portAddress){
		XHL_Device xhl_device = null;
		// Scans every device from libXHW and keeps the last one whose native pointer equals
		// jdevice; if none match, the event is dropped.
		for(int i =0; i<XHL.libXHW().getDeviceCount();++i)
		{
			if (XHL.libXHW().getDevice(i).getCppPtr() == jdevice)
			{
				xhl_device = XHL.libXHW().getDevice(i);
			}
		}
		if (xhl_device == null) return;

		final XHL_Device finalDevice = xhl_device;
		(new Thread(new Runnable() {
            @Override
            public void run() {
            	synchronized (listenersPort) {
            		for (NewPortListener listener : listenersPort)
            		{
            			listener.onNewPort(finalDevice,portIndex,portAddress);
            		}
        		}
            }
        })).start();
	}

}
