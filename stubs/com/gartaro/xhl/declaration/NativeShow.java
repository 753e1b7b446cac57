/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a show (see ShowModel).
 */
package com.gartaro.xhl.declaration;

public final class NativeShow
{
    private NativeShow() {}

    public static void jsetFisrtChannel(long jshow, int index)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (s != null)
            s.firstChannel = index;
    }

    public static long jgetFirstChannel(long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        return s == null ? 0 : s.firstChannel;
    }

    public static void jsetChannelsCount(long jshow, int number)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (s != null)
            s.channelsCount = number;
    }

    public static long jgetChannelsCount(long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        return s == null ? 0 : s.channelsCount;
    }

    public static long jgetSceneCount(long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        return s == null ? 0 : s.scenes.size();
    }

    /** The setting of a 0-based channel, the same handle on every call for that show and channel. */
    public static long jchannelSetting(long jshow, int channel)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        return s == null ? 0 : s.channelSetting(channel).handle;
    }

    public static void jaddHighPrecisionChannel(long jshow, int firstChannel, int channelCount)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (s != null)
            for (int i = 0; i < channelCount; i++)
                s.highPrecisionChannels.add(firstChannel + i);
    }

    public static void jremoveHighPrecisionChannel(long jshow, int firstChannel, int channelCount)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (s != null)
            for (int i = 0; i < channelCount; i++)
                s.highPrecisionChannels.remove(firstChannel + i);
    }

    public static void jdeleteAndCleanContents(long jshow)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        if (s != null)
            s.clean();
    }

    /** Keeps a copy of the bytes under the file name. */
    public static void jaddCustomFile1(long jshow, String fileName, long jbyteArray)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        Bytes b = NativeByteArray.of(jbyteArray);
        if (s != null && b != null)
            s.customFiles.put(fileName, new ShowModel.CustomFile(b.toArray(), 0));
    }

    /** Keeps a copy of the stream's bytes under the file name, with its time. */
    public static void jaddCustomFile2(long jshow, String fileName, long jistream, double timeMS)
    {
        ShowModel.Show s = ShowModel.Show.of(jshow);
        byte[] data = NativeIStream.read(jistream);
        if (s != null && data != null)
            s.customFiles.put(fileName, new ShowModel.CustomFile(data, timeMS));
    }
}
