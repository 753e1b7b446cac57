/*
 * Wraps one native step of a CSA scene. A step holds per-channel values, a fade and a wait (each
 * settable as a time or as a tick count), and derived figures such as duration and memory size.
 * The handle is either adopted or created for a show, and it is never freed here. Native long
 * results are narrowed to int by casts.
 */
package com.gartaro.xhl;

import com.gartaro.xhl.declaration.NativeCsaStep;

public class XHL_CsaStep {

    private long jcsaStep;

    public XHL_CsaStep(long jstep) {
        jcsaStep = jstep;
    }

    /**
     * The new step is tied only to the show's handle; a scene takes it in through addStep or
     * setStep.
     */
    public XHL_CsaStep(XHL_CsaShow show) {
        jcsaStep = NativeCsaStep.jCsaStep(show.getCppPtr());
    }

    public long getCppPtr() {
        return jcsaStep;
    }

    public void setChannelsCount(int channelCount) {
        NativeCsaStep.jsetChannelsCount(jcsaStep, channelCount);
    }

    public int getChannelsCount() {
        return (int) NativeCsaStep.jgetChannelsCount(jcsaStep);
    }

    public short getValue(int channel) {
        return NativeCsaStep.jgetValue(jcsaStep, channel);
    }

    public void setValue(int channel, short value) {
        NativeCsaStep.jsetValue(jcsaStep, channel, value);
    }

    public int getFadeTime() {
        return (int) NativeCsaStep.jgetFadeTime(jcsaStep);
    }

    public int getFadeTick() {
        return NativeCsaStep.jgetFadeTick(jcsaStep);
    }


    public void setFadeTime(int fadeTime) {
        NativeCsaStep.jsetFadeTime(jcsaStep, fadeTime);
    }

    public void setFadeTick(int fadeTick) {
        NativeCsaStep.jsetFadeTick(jcsaStep, fadeTick);
    }

    public int getWaitTime() {
        return (int) NativeCsaStep.jgetWaitTime(jcsaStep);
    }


    public int getWaitTick() {
        return NativeCsaStep.jgetWaitTick(jcsaStep);
    }

    public void setWaitTime(int waitTime) {
        NativeCsaStep.jsetWaitTime(jcsaStep, waitTime);
    }

    public void setWaitTick(int waitTick) {
        NativeCsaStep.jsetWaitTick(jcsaStep, waitTick);
    }

    public boolean exportToByteArray(XHL_ByteArray array, XHL_Type.Endianness endianness) {
        return NativeCsaStep.jexportToByteArray(jcsaStep, array.getCppPtr(), endianness.getValue());
    }

    /**
     * Loading takes an extra v2csOffset argument beyond the endianness; export takes none.
     */
    public boolean loadFromByteArray(XHL_ByteArray array, XHL_Type.Endianness endianness, int v2csOffset)
    {
        return NativeCsaStep.jloadFromByteArray(jcsaStep, array.getCppPtr(), endianness.getValue(), v2csOffset);
    }

    public int getMemorySize() {
        return (int) NativeCsaStep.jgetMemorySize(jcsaStep);
    }

    public int getDuration() {
        return (int) NativeCsaStep.jgetDuration(jcsaStep);
    }

    public int getDurationInTick() {
        return (int) NativeCsaStep.jgetDurationInTick(jcsaStep);
    }

    /**
     * The two overloads call separate native functions; the second also passes a default value
     * chosen by the caller.
     */
    public short getValueAtTick(int tick, int channel) {
        return NativeCsaStep.jgetValueAtTick1(jcsaStep, tick, channel);
    }

    public short getValueAtTick(int tick, int channel, short defaultValue) {
        return NativeCsaStep.jgetValueAtTick2(jcsaStep, tick, channel, defaultValue);
    }

}
