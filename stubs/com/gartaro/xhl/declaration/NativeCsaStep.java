/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a step of a computed
 * stand-alone show (see ShowModel). Times are in ms; a tick of the stand-alone player is
 * ShowModel.TICK_MS. The stand-in has no binary show format, so export and load are refused
 * (FunctionalityNotSupported).
 */
package com.gartaro.xhl.declaration;

import java.util.Arrays;

public final class NativeCsaStep
{
    private NativeCsaStep() {}

    /** A new step with one value (0) per channel of the show; the show owns it. */
    public static long jCsaStep(long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        return s == null ? Handles.put(new ShowModel.Step(0)) : s.newStep().handle;
    }

    public static void jsetChannelsCount(long jstep, int channelCount)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        if (s != null)
            s.values = Arrays.copyOf(s.values, Math.max(0, channelCount));
    }

    public static long jgetChannelsCount(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.values.length;
    }

    /** The value of a 0-based channel; 0 past the step's channels. */
    public static short jgetValue(long jstep, int channel)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.value(channel);
    }

    /** Stores the value of a 0-based channel; a channel past the end grows the step. */
    public static void jsetValue(long jstep, int channel, short value)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        if (s != null)
            s.setValue(channel, value);
    }

    public static long jgetFadeTime(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.fadeTime;
    }

    public static int jgetFadeTick(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.fadeTime / ShowModel.TICK_MS;
    }

    public static void jsetFadeTime(long jstep, int fadeTime)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        if (s != null)
            s.fadeTime = fadeTime;
    }

    public static void jsetFadeTick(long jstep, int fadeTick)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        if (s != null)
            s.fadeTime = fadeTick * ShowModel.TICK_MS;
    }

    public static long jgetWaitTime(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.waitTime;
    }

    public static int jgetWaitTick(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.waitTime / ShowModel.TICK_MS;
    }

    public static void jsetWaitTime(long jstep, int waitTime)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        if (s != null)
            s.waitTime = waitTime;
    }

    public static void jsetWaitTick(long jstep, int waitTick)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        if (s != null)
            s.waitTime = waitTick * ShowModel.TICK_MS;
    }

    public static boolean jexportToByteArray(long jstep, long jbyteArray, int endianness)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }

    public static boolean jloadFromByteArray(long jstep, long jbyteArray, int endianness, int v2csOffset)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }

    public static long jgetMemorySize(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.memorySize();
    }

    /** Fade time plus wait time, in ms. */
    public static long jgetDuration(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : s.fadeTime + s.waitTime;
    }

    public static long jgetDurationInTick(long jstep)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? 0 : (s.fadeTime + s.waitTime) / ShowModel.TICK_MS;
    }

    /** The value of a channel at a tick, fading in from 0. */
    public static short jgetValueAtTick1(long jstep, int tick, int channel)
    {
        return jgetValueAtTick2(jstep, tick, channel, (short) 0);
    }

    /** The value of a channel at a tick, fading in from defaultValue. */
    public static short jgetValueAtTick2(long jstep, int tick, int channel, short defaultValue)
    {
        ShowModel.Step s = ShowModel.Step.of(jstep);
        return s == null ? defaultValue : s.valueAtTick(tick, channel, defaultValue);
    }
}
