/*
 * Wraps a native per-channel settings object given by handle. Each getter and setter pair reads or
 * writes one boolean on it through NativeChannelSetting, and setChannelType writes an integer that
 * has no getter here. The Java side keeps no state beyond the handle, so two wrappers built from
 * the same handle see each other's changes.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeChannelSetting;

public class XHL_ChannelSetting {

    private long jchannelSetting;

    /**
     * The handle is taken as given and not checked; this class neither creates nor frees the
     * native object.
     */
    public XHL_ChannelSetting(long jsetting) {
        jchannelSetting = jsetting;
    }

    public boolean isNotused0() {
        return NativeChannelSetting.jisNotused0(jchannelSetting);
    }

    public void setNotused0(boolean value) {
        NativeChannelSetting.jsetNotused0(jchannelSetting, value);
    }

    public boolean isNotused1() {
        return NativeChannelSetting.jisNotused1(jchannelSetting);
    }

    public void setNotused1(boolean value) {
        NativeChannelSetting.jsetNotused1(jchannelSetting, value);
    }

    public boolean isNotused2() {
        return NativeChannelSetting.jisNotused2(jchannelSetting);
    }

    public void setNotused2(boolean value) {
        NativeChannelSetting.jsetNotused2(jchannelSetting, value);
    }

    public boolean isBlue() {
        return NativeChannelSetting.jisBlue(jchannelSetting);
    }

    public void setBlue(boolean value) {
        NativeChannelSetting.jsetBlue(jchannelSetting, value);
    }

    public boolean isGreen() {
        return NativeChannelSetting.jisGreen(jchannelSetting);
    }

    public void setGreen(boolean value) {
        NativeChannelSetting.jsetGreen(jchannelSetting, value);
    }

    public boolean isRed() {
        return NativeChannelSetting.jisRed(jchannelSetting);
    }

    public void setRed(boolean value) {
        NativeChannelSetting.jsetRed(jchannelSetting, value);
    }

    public boolean isDimmer() {
        return NativeChannelSetting.jisDimmer(jchannelSetting);
    }

    public void setDimmer(boolean value) {
        NativeChannelSetting.jsetDimmer(jchannelSetting, value);
    }

    public boolean isFade() {
        return NativeChannelSetting.jisFade(jchannelSetting);
    }

    public void setFade(boolean value) {
        NativeChannelSetting.jsetFade(jchannelSetting, value);
    }

    /**
     * The raw int goes to native code without any check on this side.
     */
    public void setChannelType(int value) {
        NativeChannelSetting.jsetChannelType(jchannelSetting, value);
    }
}
