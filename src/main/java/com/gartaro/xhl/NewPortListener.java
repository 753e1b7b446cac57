package com.gartaro.xhl;

/**
 * Listener of the ports created on a virtual Art-Net device (see XHL_VirtualArtNetInterface).
 */
public interface NewPortListener {

    void onNewPort(XHL_Device device, int portIndex, int portAddress);
}
