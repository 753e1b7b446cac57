/*
 * Wraps a native show by its long handle and forwards channel-range, high-precision-channel,
 * scene-count and custom-file calls to NativeShow. The constructors leave jshow at its default of
 * 0, so a subclass or other code in the package must set it before any forwarding call reaches
 * native code.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeShow;

public class XHL_Show {

    // attributes
    protected long jshow;

    // Constructor
    public XHL_Show( int firstChannelIndex, int channelCount) {
    }
    public XHL_Show(int firstChannelIndex) {
    }
    public XHL_Show() {
    }

    // Show modification
    public long getCppPtr() {
        return jshow;
    }

    public void setFisrtChannel(int index) {
        NativeShow.jsetFisrtChannel(jshow, index);
    }

    public int getFirstChannel() {
        return  (int)NativeShow.jgetFirstChannel(jshow);
    }

    public void setChannelsCount(int number) {
        NativeShow.jsetChannelsCount(jshow, number);
    }

    public int getChannelsCount() {
        return (int) NativeShow.jgetChannelsCount(jshow);
    }

    public int getSceneCount() {
        return (int)NativeShow.jgetSceneCount(jshow);
    }

    /**
     * Returns a new XHL_ChannelSetting wrapper on every call, even for the same index.
     */
    public XHL_ChannelSetting channelSetting(int selectedIndex) {
        return new XHL_ChannelSetting(NativeShow.jchannelSetting(jshow, selectedIndex));
    }

    public void addHighPrecisionChannel(int firstChannel, int channelCount) {
        NativeShow.jaddHighPrecisionChannel(jshow, firstChannel, channelCount);
    }

    public void removeHighPrecisionChannel(int firstChannel, int channelCount) {
        NativeShow.jremoveHighPrecisionChannel(jshow, firstChannel, channelCount);
    }

    public void deleteAndCleanContents() {
        NativeShow.jdeleteAndCleanContents(jshow);
    }

    @Override
    public void finalize() {
    }

    /**
     * Both overloads pass only the native handle of the data object, so ba or is must wrap live
     * native data. The second overload also passes a time in milliseconds.
     */
    public void addCustomFile(String fileName, XHL_ByteArray ba) {
        NativeShow.jaddCustomFile1(jshow, fileName, ba.getCppPtr());
    }
    public void addCustomFile(String fileName, XHL_IStream is, double timeMS) {
        NativeShow.jaddCustomFile2(jshow, fileName, is.getCppPtr(), timeMS);
    }
}
