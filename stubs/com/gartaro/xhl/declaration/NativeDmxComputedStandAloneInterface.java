/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the computed stand-alone
 * (CSA) interface of the virtual device (see VirtualDevice). writeShow keeps a deep copy of the
 * whole show in the device's stand-alone memory, reporting its progress to every
 * XHL_DmxComputedStandAloneInterface of the device (onStandAloneWritingProgress); readShow copies
 * it back into a show (onStandAloneReadingProgress). A project file written with the show is kept
 * as "Show1\<name>" beside the show's custom files. The device has no separate stand-alone mode.
 * There is no binary (NPS) show format here, so a raw show is refused (FunctionalityNotSupported).
 */
package com.gartaro.xhl.declaration;

import com.gartaro.xhl.XHL_DmxComputedStandAloneInterface;

import java.util.Map;

public final class NativeDmxComputedStandAloneInterface
{
    /** Name of a project file written without one. */
    static final String PROJECT_FILE = "Project.xhl";
    private static final String WRITING = "onStandAloneWritingProgress";
    private static final String READING = "onStandAloneReadingProgress";

    private static String defaultProjectDirectory = "";

    private NativeDmxComputedStandAloneInterface() {}

    /** The device of the interface; null, with InvalidHandle as last error, when it is gone. */
    private static VirtualDevice device(long jinterface)
    {
        VirtualDevice d = VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_DMX_COMPUTED_STAND_ALONE);
        if (d == null)
            Library.setError(Library.INVALID_HANDLE, "The stand-alone interface no longer exists.");
        return d;
    }

    public static long jaddCallBackOnProgress(long jinterface, XHL_DmxComputedStandAloneInterface callback)
    {
        VirtualDevice d = VirtualDevice.ofInterface(jinterface, VirtualDevice.IT_DMX_COMPUTED_STAND_ALONE);
        return d == null ? 0 : d.addCsaListener(callback);
    }

    public static synchronized void jsetDefaultProjectDirectory(String path)
    {
        defaultProjectDirectory = path;
    }

    public static synchronized String jgetDefaultProjectDirectory()
    {
        return defaultProjectDirectory;
    }

    /** Fits the show to the memory: channels past the maximum and scenes past the last slot go. */
    public static void jcheckShow(long jinterface, long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (device(jinterface) == null || s == null)
            return;
        if (s.channelsCount > VirtualDevice.MAX_CHANNEL_COUNT)
            s.channelsCount = VirtualDevice.MAX_CHANNEL_COUNT;
        s.scenes.tailMap(VirtualDevice.MAX_SCENE_COUNT).clear();
    }

    public static boolean jwriteShow1(long jinterface, long jshowData)
    {
        return Library.unsupported("The stand-in has no binary show format.");
    }

    public static boolean jwriteShow2(long jinterface, long jshow)
    {
        return write(jinterface, jshow, null, null);
    }

    public static boolean jwriteShowAndProjectFile2(long jinterface, long jshow, String resourcesDirectory, long jxhlProjectSolver)
    {
        return write(jinterface, jshow, PROJECT_FILE, NativeIStream.read(jxhlProjectSolver));
    }

    public static boolean jwriteShowAndProjectFile1(long jinterface, long jshow, String resourcesDirectory, long jxhlProjectSolver, String xhlFileName)
    {
        return write(jinterface, jshow, xhlFileName, NativeIStream.read(jxhlProjectSolver));
    }

    public static boolean jwriteShowAndProjectFile3(long jinterface, long jshow, String resourcesDirectory, long jxhlProjectData)
    {
        Bytes b = NativeByteArray.of(jxhlProjectData);
        return write(jinterface, jshow, PROJECT_FILE, b == null ? null : b.toArray());
    }

    /**
     * Copies the show into the stand-alone memory, in place of the one there, with the project
     * file when one is given. Progress: one step per scene and per custom file, then the end.
     */
    private static boolean write(long jinterface, long jshow, String projectFile, byte[] projectData)
    {
        VirtualDevice d = device(jinterface);
        if (d == null || !d.checkOpen())
            return false;
        ShowModel.Show source = ShowModel.Show.of(jshow);
        if (source == null)
        {
            Library.setError(Library.INVALID_HANDLE, "The show no longer exists.");
            return false;
        }
        ShowModel.Show copy = new ShowModel.Show(0);
        copy.copyFrom(source);

        int stepCount = copy.scenes.size() + copy.customFiles.size() + 1;
        int step = 0;
        for (Map.Entry<Integer, ShowModel.Scene> e : copy.scenes.entrySet())
            d.csaProgress(WRITING, ++step, stepCount, "Writing scene " + e.getValue().name);
        for (String name : copy.customFiles.keySet())
            d.csaProgress(WRITING, ++step, stepCount, "Writing file " + name);

        synchronized (d)
        {
            if (d.memory != null)
                d.memory.clean();
            d.memory = copy;
            d.files.keySet().removeIf(path -> path.startsWith(VirtualDevice.SHOW_DIRECTORY));
            if (projectFile != null && projectData != null)
                d.files.put(VirtualDevice.SHOW_DIRECTORY + projectFile, projectData);
        }
        d.csaProgress(WRITING, stepCount, stepCount, "Show written");
        return true;
    }

    public static boolean jreadProjectFile2(long jinterface, String xhlFileName, long joutBuffer)
    {
        VirtualDevice d = device(jinterface);
        Bytes out = NativeByteArray.of(joutBuffer);
        if (d == null || out == null || !d.checkOpen())
            return false;
        byte[] data = d.readFile(VirtualDevice.SHOW_DIRECTORY + xhlFileName);
        if (data == null)
        {
            Library.setError(Library.FILE_NOT_FOUND, "No project file " + xhlFileName + " in the device.");
            return false;
        }
        out.assign(data);
        return true;
    }

    public static boolean jreadProjectFile1(long jinterface, String xhlFileName, long joutBuffer, String xhlProjectSolver)
    {
        return jreadProjectFile2(jinterface, xhlFileName, joutBuffer);
    }

    /** Replaces the contents of the show with a copy of the one in the stand-alone memory. */
    public static boolean jreadShow(long jinterface, long jshow)
    {
        VirtualDevice d = device(jinterface);
        if (d == null || !d.checkOpen())
            return false;
        ShowModel.Show target = ShowModel.Show.of(jshow);
        if (target == null)
        {
            Library.setError(Library.INVALID_HANDLE, "The show no longer exists.");
            return false;
        }
        synchronized (d)
        {
            if (d.memory == null)
            {
                Library.setError(Library.MEMORY_IS_EMPTY, "The stand-alone memory holds no show.");
                return false;
            }
            target.copyFrom(d.memory);
        }
        int stepCount = target.scenes.size() + 1;
        int step = 0;
        for (ShowModel.Scene scene : target.scenes.values())
            d.csaProgress(READING, ++step, stepCount, "Reading scene " + scene.name);
        d.csaProgress(READING, stepCount, stepCount, "Show read");
        return true;
    }

    public static boolean jeraseShow(long jinterface)
    {
        VirtualDevice d = device(jinterface);
        if (d == null || !d.checkOpen())
            return false;
        synchronized (d)
        {
            if (d.memory != null)
                d.memory.clean();
            d.memory = null;
            d.files.keySet().removeIf(path -> path.startsWith(VirtualDevice.SHOW_DIRECTORY));
        }
        return true;
    }

    /** The device has no separate stand-alone mode: true once it is open. */
    public static boolean jenterStandAloneMode(long jinterface)
    {
        VirtualDevice d = device(jinterface);
        return d != null && d.checkOpen();
    }

    public static boolean jleaveStandAloneMode(long jinterface)
    {
        VirtualDevice d = device(jinterface);
        return d != null && d.checkOpen();
    }

    public static long jgetMaxShowSize(long jinterface)
    {
        return device(jinterface) == null ? 0 : VirtualDevice.MEMORY_SIZE;
    }

    /** XHL_StandAloneType.XHL_SAT_CSA. */
    public static int jgetStandAloneType(long jinterface)
    {
        return 0;
    }

    public static long jgetMaxSceneCount(long jinterface)
    {
        return device(jinterface) == null ? 0 : VirtualDevice.MAX_SCENE_COUNT;
    }

    public static long jgetMaxTimeTriggerCount(long jinterface)
    {
        return device(jinterface) == null ? 0 : VirtualDevice.MAX_TIME_TRIGGER_COUNT;
    }

    public static long jgetMaxChannelCount(long jinterface)
    {
        return device(jinterface) == null ? 0 : VirtualDevice.MAX_CHANNEL_COUNT;
    }

    public static long jgetMaxPortTriggerCount(long jinterface)
    {
        return device(jinterface) == null ? 0 : VirtualDevice.MAX_PORT_TRIGGER_COUNT;
    }

    public static long jcreateSceneIndex(long jinterface)
    {
        if (device(jinterface) == null)
            return 0;
        return Handles.put(new NativeSceneIndex.SceneIndex(VirtualDevice.MAX_SCENE_COUNT, VirtualDevice.SCENES_PER_PAGE));
    }
}
