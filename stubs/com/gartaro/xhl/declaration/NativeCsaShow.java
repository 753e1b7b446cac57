/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a computed stand-alone
 * show (see ShowModel), its scenes by slot. The stand-in has no binary show format, so export and
 * load are refused (FunctionalityNotSupported).
 */
package com.gartaro.xhl.declaration;

public final class NativeCsaShow
{
    private NativeCsaShow() {}

    public static long jCsaShow3()
    {
        return Handles.put(new ShowModel.Show(0));
    }

    public static long jCsaShow2(int channelCount)
    {
        return Handles.put(new ShowModel.Show(channelCount));
    }

    public static long jCsaShow1(int channelCount, int nodeCount)
    {
        return Handles.put(new ShowModel.Show(channelCount));
    }

    /** Deletes the show and what it owns; an unknown or deleted handle is ignored. */
    public static void jdeleteCsaShow(long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (s != null)
        {
            s.clean();
            Handles.delete(jshow);
        }
    }

    public static void jremoveScene(long jshow, int index)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (s != null)
            s.scenes.remove(index);
    }

    /** The scene in a slot, or 0 when the slot is empty. */
    public static long jgetScene(long jshow, int index)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        ShowModel.Scene scene = s == null ? null : s.scenes.get(index);
        return scene == null ? 0 : scene.handle;
    }

    public static void jsetScene(long jshow, int index, long jscene)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        ShowModel.Scene scene = ShowModel.Scene.of(jscene);
        if (s != null && scene != null)
            s.scenes.put(index, scene);
    }

    public static boolean jexportToByteArray(long jshow, long jbyteArray, int endianness)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }

    public static boolean jloadFromByteArray2(long jshow, long jbyteArray, int endianness)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }

    public static boolean jloadFromByteArray1(long jshow, long jbyteArray, int endianness, int v3csOffset)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }
}
