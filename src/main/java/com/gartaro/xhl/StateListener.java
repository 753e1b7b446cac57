package com.gartaro.xhl;

/**
 * Listener of a remote control (see XHL_RemoteControlInterface.addListener).
 */
public interface StateListener {

    void onPropertyChange(String property, int value);

    void onPropertyChange(String property, String value);

    void onConnexionClosed(int cause);
}
