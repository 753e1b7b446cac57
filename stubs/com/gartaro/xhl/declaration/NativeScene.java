/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a scene (see ShowModel).
 * Its picture is a copy of the bytes of the stream it was set from; getPicture gives a new stream
 * over them. Time triggers stay those of the caller (any XHL_TimeTrigger handle).
 */
package com.gartaro.xhl.declaration;

public final class NativeScene
{
    private NativeScene() {}

    public static void jsetLoopCount(long jscene, short loopCount)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
            s.loopCount = loopCount;
    }

    public static short jgetLoopCount(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? 0 : s.loopCount;
    }

    public static void jsetUseNextScene(long jscene, boolean use)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
            s.useNextScene = use;
    }

    public static boolean jgetUseNextScene(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s != null && s.useNextScene;
    }

    public static void jsetNextSceneIndex(long jscene, int nextSceneIndex)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
            s.nextSceneIndex = nextSceneIndex;
    }

    public static int jgetNextSceneIndex(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? 0 : s.nextSceneIndex;
    }

    public static void jsetJumpedScene(long jscene, boolean jumped)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
            s.jumpedScene = jumped;
    }

    public static boolean jisJumpedScene(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s != null && s.jumpedScene;
    }

    /** A scene is valid when it has a step to play. */
    public static boolean jisValid(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s != null && !s.steps.isEmpty();
    }

    public static long jgetTimeTriggerCount(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? 0 : s.triggers.size();
    }

    public static long jgetTimeTriger(long jscene, int index)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s != null && index >= 0 && index < s.triggers.size() ? s.triggers.get(index).handle : 0;
    }

    public static void jaddTimeTriger(long jscene, long jtimeTrigger)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (s != null && t != null)
            s.triggers.add(t);
    }

    public static void jremoveTimeTriger(long jscene, int index)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null && index >= 0 && index < s.triggers.size())
            s.triggers.remove(index);
    }

    public static void jsetTimeTrigger(long jscene, int index, long jtimeTrigger)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        TimeTriggerModel t = TimeTriggerModel.of(jtimeTrigger);
        if (s != null && t != null && index >= 0 && index < s.triggers.size())
            s.triggers.set(index, t);
    }

    public static void jsetPortTriger(long jscene, short portIndex)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
            s.portTrigger = portIndex;
    }

    public static int jgetPortTriger(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? 0 : s.portTrigger;
    }

    public static void jsetName(long jscene, String name)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
            s.name = name == null ? "" : name;
    }

    public static String jgetName(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? "" : s.name;
    }

    public static void jsetPicture(long jscene, long jistream)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        byte[] data = NativeIStream.read(jistream);
        if (s != null && data != null)
            s.picture = data;
    }

    /** A new stream over the picture; 0 when the scene has none. */
    public static long jgetPicture(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null || s.picture == null ? 0 : NativeIStream.create(s.picture);
    }

    /** Empties the scene: steps, time triggers and picture. */
    public static void jdeleteAndCleanContents(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        if (s != null)
        {
            s.steps.clear();
            s.triggers.clear();
            s.picture = null;
        }
    }

    public static long jgetMemorySize(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? 0 : s.memorySize();
    }

    /** The time of one pass through the steps, in ms. */
    public static long jgetDurationCycle(long jscene)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s == null ? 0 : s.durationCycle();
    }

    /** The value of a 0-based channel in the step at index. */
    public static long jgetValueAt(long jscene, int index, int channel)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        return s != null && index >= 0 && index < s.steps.size() ? s.steps.get(index).value(channel) : 0;
    }

    /**
     * Writes the values of the step at index into values_ptr_. There is no raw memory here: the
     * pointer is taken as the handle of an XHL_ByteArray.
     */
    public static void jgetValuesAt(long jscene, short index, int values_ptr_)
    {
        ShowModel.Scene s = ShowModel.Scene.of(jscene);
        Bytes out = NativeByteArray.of(values_ptr_);
        if (s == null || out == null || index < 0 || index >= s.steps.size())
            return;
        out.clear();
        for (short v : s.steps.get(index).values)
            out.add(v);
    }
}
