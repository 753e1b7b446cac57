/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): the setting of one channel
 * of a show (see ShowModel).
 */
package com.gartaro.xhl.declaration;

public final class NativeChannelSetting
{
    private NativeChannelSetting() {}

    public static boolean jisNotused0(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.notused0;
    }

    public static void jsetNotused0(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.notused0 = value;
    }

    public static boolean jisNotused1(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.notused1;
    }

    public static void jsetNotused1(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.notused1 = value;
    }

    public static boolean jisNotused2(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.notused2;
    }

    public static void jsetNotused2(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.notused2 = value;
    }

    public static boolean jisBlue(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.blue;
    }

    public static void jsetBlue(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.blue = value;
    }

    public static boolean jisGreen(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.green;
    }

    public static void jsetGreen(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.green = value;
    }

    public static boolean jisRed(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.red;
    }

    public static void jsetRed(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.red = value;
    }

    public static boolean jisDimmer(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.dimmer;
    }

    public static void jsetDimmer(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.dimmer = value;
    }

    public static boolean jisFade(long jchannelSetting)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        return c != null && c.fade;
    }

    public static void jsetFade(long jchannelSetting, boolean value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.fade = value;
    }

    public static void jsetChannelType(long jchannelSetting, int value)
    {
        ShowModel.ChannelSetting c = ShowModel.ChannelSetting.of(jchannelSetting);
        if (c != null)
            c.channelType = value;
    }
}
