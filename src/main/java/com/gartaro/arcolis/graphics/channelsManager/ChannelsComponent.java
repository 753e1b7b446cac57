/*
 * Serves as the base for the screens that edit a fixture group's channels. Each screen has an
 * index within its fragment and a list of 1-based channel addresses in locations. liveDMXData
 * sends the shared buffer after copying only those addresses from the ChannelsManager singleton,
 * so that singleton must be initialised first.
 */
package com.gartaro.arcolis.graphics.channelsManager;

import android.content.Context;
import android.widget.LinearLayout;

import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.objects.FixtureGroup;

import java.util.ArrayList;

public abstract class ChannelsComponent extends LinearLayout
{
    protected int index;

    public ArrayList<Integer> locations;

    protected FixtureGroup fixtureGroup = null;



    public ChannelsComponent(Context context, int index)
    {
        super(context);

        this.index = index;

        this.locations = new ArrayList<Integer>();
    }



    /**
     * Scan channels of all fixtures in the fixture group.
     *
     * @return the channels size to display
     */
    public int scanChannels(Object fixtures)
    {
        // The base version clears the addresses and reports no channels.
        this.locations.clear();

        return 0;
    }



    public int getIndex()
    {
        return this.index;
    }



    public abstract void refreshDisplay();



    public void liveDMXData()
    {
        // The whole buffer is sent each time, but only the addresses in locations are refreshed
        // from the edited values.
        DMXManager.getInstance().sendDMXData(ChannelsManager.getInstance().fillDmxBuffer(locations));
    }



    public String getNameGroup()
    {
        if(fixtureGroup != null)
            return fixtureGroup.getName();

        // A screen with no group gives an empty name, which the fragment then shows as the title.
        return "";
    }
}
