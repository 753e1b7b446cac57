/*
 * Adds remote-control operations to a native interface and relays native state callbacks to
 * registered Java listeners. The constructor registers this object with native code and keeps the
 * returned listener handle, and finalize unregisters that handle. Outgoing calls such as events,
 * scene triggers and remote file reads convert enums to their int values and forward them with the
 * interface handle. Nothing in this class calls the private onPropertyChange and onConnexionClosed
 * methods, so they are entered from native code and pass each call to every listener in insertion
 * order.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeRemoteControlInterface;

import java.util.ArrayList;

public class XHL_RemoteControlInterface extends XHL_Interface {

    /**
     * Handle of the native registration made in the constructor. finalize passes it back to remove
     * the registration, then sets it to 0.
     */
    private long jlistener;
    private ArrayList<StateListener> listeners;

    public  XHL_RemoteControlInterface(long jInterface) {
        super(jInterface);
        this.jlistener = NativeRemoteControlInterface.jaddListener(jInterface, this) ;
        listeners = new ArrayList<StateListener>();
     }

    @Override
    public void finalize() {
        NativeRemoteControlInterface.jremoveListener(jinterface, jlistener);
        jlistener = 0;
    }

    /**
     * Sends art code 0 when the caller gives none.
     */
    public boolean sendEvent(String name, EventType ev) {
        return sendEvent(name, ev,(short)0);
    }
    public boolean sendEvent(String name, EventType ev, short artCode) {
       return NativeRemoteControlInterface.jsendEvent(jinterface, name, ev.getValue(), artCode);
    }
    public boolean startRemoteControling() {
        return NativeRemoteControlInterface.jstartRemoteControling(jinterface);
    }
    public void stopRemoteControling() { NativeRemoteControlInterface.jstopRemoteControling(jinterface, 0);}
    public boolean isRemoteControlStarted() {
        return NativeRemoteControlInterface.jisRemoteControlStarted(jinterface);
    }

    /**
     * Listeners are kept in a plain list. Adding the same listener twice makes it receive each
     * callback twice, and removeListener drops only the first occurrence.
     */
    public void addListener(StateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(StateListener listener) {
        listeners.remove(listener);
    }

    public boolean readRemoteFile(String filename, XHL_ByteArray array) {
        return NativeRemoteControlInterface.jreadRemoteFile(jinterface, filename, array.getCppPtr());
    }

    public void emitAllStatusValues() {
        NativeRemoteControlInterface.jemitAllStatusValues(jinterface);
    }

    /**
     * Sends the numeric value of sceneState (for example, eBlackOutOn as 9) and passes the page
     * and channel arguments unchanged.
     */
    public boolean trigerScene(SceneState sceneState, int scene_page, int page, int page_index, int numberOfActivedChannels) {
        return NativeRemoteControlInterface.jtrigerScene(jinterface, sceneState.getValue(), scene_page, page, page_index, numberOfActivedChannels);
    }
   /*    PRIVATE CALLBACKS    */

    private void onPropertyChange(String  property, int value) {
        for(StateListener listener : listeners) {
            listener.onPropertyChange(property, value);
        }
    }

    private void onPropertyChange(String property, String value) {
        for(StateListener listener : listeners) {
            listener.onPropertyChange(property, value);
        }
    }

    private void onConnexionClosed(int cause) {
        for(StateListener listener : listeners) {
            listener.onConnexionClosed(cause);
        }
    }

    // Nested enums
    public enum EventType {

        evSingleClick(1),
        evTouched(2),
        evReleased(3),
        evDoubleCLick(4),
        evLongTouch(5),
        evUltraLong(6),
        evSemiTouch(7),
        evMove(8),
        evNoEvent(9);

        private final int value;


        EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return  value;
        }
    }

    public enum SceneState {
        eSceneOff(0),
        eSceneOn(1),
        eScenePauseOff(2),
        eScenePauseOn(3),
        eSceneReset(4),
        eSceneDimmerSet(5),
        eSceneSpeedSet(6),
        eSceneColorSet(7),
        eBlackOutOff(8),
        eBlackOutOn(9) ;

        private final int value;


        SceneState(int value) {
            this.value = value;
        }

        public int getValue() {
            return  value;
        }
    }
}
