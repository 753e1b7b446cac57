/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a scene of a computed
 * stand-alone show (see ShowModel), with its steps. The stand-in has no binary show format, so
 * export and load are refused (FunctionalityNotSupported).
 */
package com.gartaro.xhl.declaration;

public final class NativeCsaScene
{
    private NativeCsaScene() {}

    /** A new scene for the show, with its channel count; the show owns it. */
    public static long jcsaScene(long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        return s == null ? Handles.put(new ShowModel.Scene(0)) : s.newScene().handle;
    }

    public static void jsetFadeTansition(long jscene, boolean fade)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
            s.fadeTransition = fade;
    }

    public static boolean jgetFadeTransition(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s != null && s.fadeTransition;
    }

    /** Sets the channel count of the scene and of each of its steps. */
    public static void jsetChannelsCount(long jscene, int count)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s == null)
            return;
        s.channelsCount = count;
        for (ShowModel.Step step : s.steps)
            NativeCsaStep.jsetChannelsCount(step.handle, count);
    }

    public static void jaddStep(long jscene, long jstep)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        ShowModel.Step step = ShowModel.Step.of(jstep);
        if (s != null && step != null)
            s.steps.add(step);
    }

    /** Replaces the step at index; index equal to the step count appends. */
    public static void jsetStep(long jscene, int index, long jstep)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        ShowModel.Step step = ShowModel.Step.of(jstep);
        if (s == null || step == null || index < 0 || index > s.steps.size())
            return;
        if (index == s.steps.size())
            s.steps.add(step);
        else
            s.steps.set(index, step);
    }

    public static void jremoveStep(long jscene, int index)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null && index >= 0 && index < s.steps.size())
            s.steps.remove(index);
    }

    public static long jgetStep(long jscene, int index)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s != null && index >= 0 && index < s.steps.size() ? s.steps.get(index).handle : 0;
    }

    public static long jgetStepsCount(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? 0 : s.steps.size();
    }

    public static boolean jexportToByteArray(long jscene, long jbyteArray, int endianness)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }

    public static boolean jloadFromByteArray(long jscene, long jbyteArray, int endianness, int v2csOffset)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }
}
