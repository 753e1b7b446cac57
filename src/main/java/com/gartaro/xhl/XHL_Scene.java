/*
 * Wraps a native scene by its long handle and forwards its loop, next-scene, trigger, naming,
 * picture and channel-value settings to NativeScene. Time triggers are cached: the wrapper keeps
 * every XHL_TimeTrigger it has handed out and returns the same Java object when native code
 * reports the same trigger handle again. Adding, removing or replacing triggers only calls native
 * code and leaves that cache unchanged.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeScene;

import java.util.ArrayList;

public class XHL_Scene  {

    protected long jscene;
    /**
     * Cache of trigger wrappers handed out by getTimeTriger, matched by native handle. No method
     * here removes entries from it.
     */
    private ArrayList<XHL_TimeTrigger> listTimeTrigger;

    public XHL_Scene(XHL_Show parent) {

    }

    public XHL_Scene( long ptr) {
        jscene = ptr;
        listTimeTrigger = new ArrayList<XHL_TimeTrigger>();
    }

    public long getCppPtr() {
        return jscene;
    }

    public void setLoopCount(short loopCount) {
        NativeScene.jsetLoopCount(jscene, loopCount);
    }

    public short getLoopCount() {
        return  NativeScene.jgetLoopCount(jscene);
    }

    public void setUseNextScene(boolean use) {
        NativeScene.jsetUseNextScene(jscene, use);
    }

    public boolean getUseNextScene() {
        return NativeScene.jgetUseNextScene(jscene);
    }

    public void setNextSceneIndex(int nextSceneIndex) {
        NativeScene.jsetNextSceneIndex(jscene, nextSceneIndex);
    }

    public int getNextSceneIndex() {
        return  NativeScene.jgetNextSceneIndex(jscene);
    }

    public void setJumpedScene(boolean jumpedScene) {
        NativeScene.jsetJumpedScene(jscene, jumpedScene);
    }

    public boolean isJumpedScene() {
        return  NativeScene.jisJumpedScene(jscene);
    }

    public boolean isValid() {
        return NativeScene.jisValid(jscene);
    }

    public int getTimeTriggerCount() {
        return (int)NativeScene.jgetTimeTriggerCount(jscene);
    }

    /**
     * Asks native code for the handle at index, compares it with each cached wrapper's handle and
     * returns the first match. If nothing matches, it wraps the handle, caches the wrapper and
     * returns it. The native lookup is repeated on every comparison and once more for a new
     * wrapper, so an empty cache costs one native call.
     */
    public XHL_TimeTrigger getTimeTriger(int index) {
        for(int i = 0; i < listTimeTrigger.size(); i++) {
            if(listTimeTrigger.get(i).getCppPtr() == NativeScene.jgetTimeTriger(jscene, index)) {
                return listTimeTrigger.get(i);
            }
        }

        XHL_TimeTrigger tt = new XHL_TimeTrigger(NativeScene.jgetTimeTriger(jscene, index));
        listTimeTrigger.add(tt);
        return  tt;
    }

    public void addTimeTriger( XHL_TimeTrigger tt) {
        NativeScene.jaddTimeTriger(jscene, tt.getCppPtr());
    }

    /**
     * Removing by index leaves any cached wrapper for that trigger in listTimeTrigger.
     */
    public void removeTimeTriger( int delindex) {
        NativeScene.jremoveTimeTriger(jscene, delindex);
    }

    public void setTimeTrigger( int index, XHL_TimeTrigger tt) {
        NativeScene.jsetTimeTrigger(jscene, index, tt.getCppPtr());
    }
    public void setPortTriger(short portIndex) {
        NativeScene.jsetPortTriger(jscene, portIndex);
    }

    public int getPortTriger() {
        return  NativeScene.jgetPortTriger(jscene);
    }

    public void setName(String name) {
        NativeScene.jsetName(jscene, name);
    }

    public  String getName() {
        return NativeScene.jgetName(jscene);
    }

    public void setPicture(XHL_IStream is) {
        NativeScene.jsetPicture(jscene, is.getCppPtr());
    }

    /**
     * Builds a new XHL_IStream around the returned handle on every call.
     */
    public XHL_IStream getPicture() {
        return  new XHL_IStream(NativeScene.jgetPicture(jscene));
    }

    public void deleteAndCleanContents() {
        NativeScene.jdeleteAndCleanContents(jscene);
    }

    public int getMemorySize() {
        return (int) NativeScene.jgetMemorySize(jscene);
    }

    @Override
    public void finalize() {

    }

    public int getDurationCycle() {
        return (int)NativeScene.jgetDurationCycle(jscene);
    }

    /**
     * The native value is narrowed to short. Anything above 32767 wraps negative,
     * e.g. 40000 becomes -25536.
     */
    public short getValueAt(int index, int channel) {
        return (short)NativeScene.jgetValueAt(jscene, index, channel);
    }

    public void getValuesAt(short i, int values_ptr_) {
        NativeScene.jgetValuesAt(jscene, i, values_ptr_);
    }
}
