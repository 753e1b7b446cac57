/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the scene slots of a
 * stand-alone memory, handed out in order (0, 1, 2, ...) up to its maximum scene count and
 * grouped in pages of VirtualDevice.SCENES_PER_PAGE.
 */
package com.gartaro.xhl.declaration;

public final class NativeSceneIndex
{
    private NativeSceneIndex() {}

    static final class SceneIndex
    {
        final int maxIndex;
        final int pageSize;
        int index;

        SceneIndex(int maxIndex, int pageSize)
        {
            this.maxIndex = maxIndex;
            this.pageSize = pageSize;
        }

        static SceneIndex of(long handle)
        {
            return Handles.get(handle, SceneIndex.class);
        }
    }

    public static long jgetIndex(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? 0 : s.index;
    }

    /** The current slot; the index then moves to the next one. */
    public static long jgetIndexAndNext(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        if (s == null)
            return 0;
        synchronized (s)
        {
            return s.index++;
        }
    }

    /** Moves to the first slot of the next page; false when there is no next page. */
    public static boolean jgoNextpage(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        if (s == null)
            return false;
        synchronized (s)
        {
            int next = (s.index / s.pageSize + 1) * s.pageSize;
            if (next >= s.maxIndex)
                return false;
            s.index = next;
            return true;
        }
    }

    public static long jgetMaxIndex(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? 0 : s.maxIndex;
    }

    /** The number of slots handed out so far. */
    public static long jgetSceneCount(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? 0 : s.index;
    }

    public static String jgetCurrentSceneEnglishName(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? "" : jgetEnglishNameForIndex(jsceneIndex, s.index);
    }

    public static long jgetCurrentPage(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? 0 : s.index / s.pageSize;
    }

    public static String jgetEnglishNameForIndex(long jsceneIndex, int index)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? "" : "Page " + (index / s.pageSize + 1) + " scene " + (index % s.pageSize + 1);
    }

    public static long jgetPageForScene(long jsceneIndex, int index)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? 0 : index / s.pageSize;
    }

    public static boolean jisSceneIndexValide(long jsceneIndex)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s != null && s.index >= 0 && s.index < s.maxIndex;
    }

    /** Slots are handed out in order, so the n-th one is slot n. */
    public static long jgetIndexForCounter(long jsceneIndex, int counter)
    {
        return SceneIndex.of(jsceneIndex) == null ? 0 : counter;
    }

    public static long jgetIndexforPageAndSceneIndex(long jsceneIndex, int scene, int page)
    {
        SceneIndex s = SceneIndex.of(jsceneIndex);
        return s == null ? 0 : page * s.pageSize + scene;
    }
}
