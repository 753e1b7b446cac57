package com.gartaro.xhl;

/**
 * Listener of an Art-Net node's configuration (see XHL_ArtNetInterface).
 */
public interface ConfigurationChangedListener {

    void onConfigurationChanged(XHL_Device device);
}
