/*
 * Stand-in for the native XHardwareLibrary (which cannot be had here): a computed stand-alone
 * (CSA) show. A show holds scenes by slot, channel settings by 0-based channel, the high-precision
 * channels and custom files. A scene holds its name, loop count, port trigger, time triggers,
 * picture and steps; a step holds a fade time and a wait time (ms) and one value per 0-based
 * channel. A show owns what was made for it (scenes, steps, channel settings, copies) and deletes
 * their handles when it is cleaned or deleted; time triggers added by the caller stay the caller's.
 */
package com.gartaro.xhl.declaration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

final class ShowModel
{
    /** Length of a tick of the stand-alone player, in ms (25 frames a second). */
    static final int TICK_MS = 40;

    private ShowModel() {}

    static final class Show
    {
        int firstChannel;
        int channelsCount;
        final TreeMap<Integer, Scene> scenes = new TreeMap<Integer, Scene>();
        final TreeMap<Integer, ChannelSetting> channelSettings = new TreeMap<Integer, ChannelSetting>();
        final TreeSet<Integer> highPrecisionChannels = new TreeSet<Integer>();
        final Map<String, CustomFile> customFiles = new LinkedHashMap<String, CustomFile>();
        private final List<Long> owned = new ArrayList<Long>();

        Show(int channelsCount)
        {
            this.channelsCount = channelsCount;
        }

        static Show of(long handle)
        {
            return Handles.get(handle, Show.class);
        }

        /** Registers an object made for this show; the show deletes its handle with itself. */
        long own(Object o)
        {
            long h = Handles.put(o);
            owned.add(h);
            return h;
        }

        Scene newScene()
        {
            Scene s = new Scene(channelsCount);
            s.handle = own(s);
            return s;
        }

        Step newStep()
        {
            Step s = new Step(channelsCount);
            s.handle = own(s);
            return s;
        }

        /** The setting of a channel, the same one on every call. */
        ChannelSetting channelSetting(int channel)
        {
            ChannelSetting c = channelSettings.get(channel);
            if (c == null)
            {
                c = new ChannelSetting();
                c.handle = own(c);
                channelSettings.put(channel, c);
            }
            return c;
        }

        /** Empties the show and deletes the handles it owns; the channel range stays. */
        void clean()
        {
            scenes.clear();
            channelSettings.clear();
            highPrecisionChannels.clear();
            customFiles.clear();
            for (long h : owned)
                Handles.delete(h);
            owned.clear();
        }

        /** Replaces the contents of this show with a deep copy of source. */
        void copyFrom(Show source)
        {
            clean();
            firstChannel = source.firstChannel;
            channelsCount = source.channelsCount;
            for (Map.Entry<Integer, Scene> e : source.scenes.entrySet())
                scenes.put(e.getKey(), e.getValue().copy(this));
            for (Map.Entry<Integer, ChannelSetting> e : source.channelSettings.entrySet())
            {
                ChannelSetting c = e.getValue().copy();
                c.handle = own(c);
                channelSettings.put(e.getKey(), c);
            }
            highPrecisionChannels.addAll(source.highPrecisionChannels);
            for (Map.Entry<String, CustomFile> e : source.customFiles.entrySet())
                customFiles.put(e.getKey(), new CustomFile(e.getValue().data, e.getValue().timeMS));
        }
    }

    static final class Scene
    {
        long handle;
        String name = "";
        short loopCount;
        boolean useNextScene;
        int nextSceneIndex;
        boolean jumpedScene;
        int portTrigger;
        boolean fadeTransition;
        int channelsCount;
        final List<TimeTriggerModel> triggers = new ArrayList<TimeTriggerModel>();
        byte[] picture;
        final List<Step> steps = new ArrayList<Step>();

        Scene(int channelsCount)
        {
            this.channelsCount = channelsCount;
        }

        static Scene of(long handle)
        {
            return Handles.get(handle, Scene.class);
        }

        /** A deep copy owned by show. */
        Scene copy(Show show)
        {
            Scene s = new Scene(channelsCount);
            s.handle = show.own(s);
            s.name = name;
            s.loopCount = loopCount;
            s.useNextScene = useNextScene;
            s.nextSceneIndex = nextSceneIndex;
            s.jumpedScene = jumpedScene;
            s.portTrigger = portTrigger;
            s.fadeTransition = fadeTransition;
            for (TimeTriggerModel t : triggers)
            {
                TimeTriggerModel c = t.copy();
                c.handle = show.own(c);
                s.triggers.add(c);
            }
            s.picture = picture == null ? null : picture.clone();
            for (Step step : steps)
            {
                Step c = step.copy();
                c.handle = show.own(c);
                s.steps.add(c);
            }
            return s;
        }

        /** Bytes the scene takes in the stand-alone memory: name, settings, triggers, picture, steps. */
        int memorySize()
        {
            int size = name.length() + 16 + triggers.size() * 16 + (picture == null ? 0 : picture.length);
            for (Step s : steps)
                size += s.memorySize();
            return size;
        }

        /** Duration of one cycle of the scene, in ms. */
        int durationCycle()
        {
            int d = 0;
            for (Step s : steps)
                d += s.fadeTime + s.waitTime;
            return d;
        }
    }

    static final class Step
    {
        long handle;
        short[] values;
        int fadeTime;
        int waitTime;

        Step(int channelsCount)
        {
            values = new short[Math.max(0, channelsCount)];
        }

        static Step of(long handle)
        {
            return Handles.get(handle, Step.class);
        }

        Step copy()
        {
            Step s = new Step(0);
            s.values = values.clone();
            s.fadeTime = fadeTime;
            s.waitTime = waitTime;
            return s;
        }

        short value(int channel)
        {
            return channel >= 0 && channel < values.length ? values[channel] : 0;
        }

        /** Stores a value; a channel past the end grows the step. */
        void setValue(int channel, short value)
        {
            if (channel < 0)
                return;
            if (channel >= values.length)
                values = Arrays.copyOf(values, channel + 1);
            values[channel] = value;
        }

        /** Bytes the step takes: one per channel, plus its two times. */
        int memorySize()
        {
            return values.length + 8;
        }

        /** Value of a channel at a tick of the step: it fades from "from" to the step value. */
        short valueAtTick(int tick, int channel, short from)
        {
            int fadeTicks = fadeTime / TICK_MS;
            if (tick >= fadeTicks)
                return value(channel);
            if (tick <= 0)
                return from;
            return (short) (from + (value(channel) - from) * tick / fadeTicks);
        }
    }

    static final class ChannelSetting implements Cloneable
    {
        long handle;
        boolean notused0;
        boolean notused1;
        boolean notused2;
        boolean blue;
        boolean green;
        boolean red;
        boolean dimmer;
        boolean fade;
        int channelType;

        static ChannelSetting of(long handle)
        {
            return Handles.get(handle, ChannelSetting.class);
        }

        ChannelSetting copy()
        {
            try
            {
                ChannelSetting c = (ChannelSetting) clone();
                c.handle = 0;
                return c;
            }
            catch (CloneNotSupportedException e)
            {
                throw new AssertionError(e);
            }
        }
    }

    static final class CustomFile
    {
        final byte[] data;
        final double timeMS;

        CustomFile(byte[] data, double timeMS)
        {
            this.data = data.clone();
            this.timeMS = timeMS;
        }
    }
}
