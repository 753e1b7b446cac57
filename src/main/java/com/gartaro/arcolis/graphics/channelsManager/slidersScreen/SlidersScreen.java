/*
 * Lists one slider per channel of the first scanned fixture and writes each slider's value to that
 * channel in every scanned fixture. scanChannels fills the inherited locations list with 1-based
 * DMX addresses, channels of each fixture back to back, then hands the first fixture's library
 * channels to the adapter as rows. Rows call back into valueSliderChange, which writes
 * ChannelsManager's buffer and then calls liveDMXData. The constructor taking a FixtureGroup makes
 * scanChannels use only that group when given a list.
 */
package com.gartaro.arcolis.graphics.channelsManager.slidersScreen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsComponent;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsManager;
import com.gartaro.arcolis.graphics.components.slider.SliderView;

import java.util.ArrayList;

public class SlidersScreen extends ChannelsComponent {

    private CustomSliderAdapter adapter;
    private ListView listSliders;
    public SliderView slider;
    
//--------------------------------------------------------------------------------------------------
//---CONSTRUCTOR----------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------
	
	private SlidersScreen(Context context) 
	{
		super(context, 0);
	}

	/**
	 * Builds the list and adapter; the delegate link is set before the adapter is attached so rows
	 * can reach locations from their first bind.
	 */
	public SlidersScreen(Context context, int index)
	{
		super(context, index);
		
		// ListView
		listSliders = new ListView(context);
		listSliders.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listSliders.setPadding(Device.dpToPx(10), 0, Device.dpToPx(10), 0);
		listSliders.setBackgroundColor(Color.TRANSPARENT);
        listSliders.setClipChildren(true);
        listSliders.setVerticalScrollBarEnabled(false);
		
		// Adapter
		adapter = new CustomSliderAdapter(context);
		adapter.delegate = this;
		listSliders.setAdapter(adapter);
		
		listSliders.setDividerHeight(0);
		listSliders.setCacheColorHint(Color.TRANSPARENT);
		listSliders.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		this.addView(listSliders);
	}
	
	
	/**
	 * Same as the constructor above except that it records a group, which scanChannels then uses
	 * in place of a passed list of groups.
	 */
	public SlidersScreen(Context context, int index, FixtureGroup fixtureGroup) 
	{
		super(context, index);
		
		this.fixtureGroup = fixtureGroup;
		
		// ListView
		listSliders = new ListView(context);
		listSliders.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listSliders.setPadding(Device.dpToPx(10), 0, Device.dpToPx(10), 0);
		listSliders.setBackgroundColor(Color.TRANSPARENT);
        listSliders.setClipChildren(true);
        listSliders.setVerticalScrollBarEnabled(false);
		
		// Adapter
		adapter = new CustomSliderAdapter(context);
		adapter.delegate = this;
		listSliders.setAdapter(adapter);
		
		listSliders.setDividerHeight(0);
		listSliders.setCacheColorHint(Color.TRANSPARENT);
		listSliders.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		this.addView(listSliders);
	}	
	
//--------------------------------------------------------------------------------------------------
//---SLIDERS--------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------	
	
	public void sliderSelected(SliderView slider, float value) 
	{
	}
	
	/**
	 * position is the row, which is the channel's offset inside each fixture.
	 */
	public void valueSliderChange(int position, SliderView sliderView, float newValue) 
	{
		int index = 0;		
		// locations holds each fixture's channels back to back. Stepping by the row count reaches
		// the same relative channel of each fixture; with 2 fixtures of 4 channels, position 1
		// writes indices 1 and 5. An index past the end has no channel and ends the loop.
		for (int i = 0; i < locations.size(); i += adapter.getCount())
		{
			index = i + position;
			if (index >= locations.size()) break;
			// Percent to the 0–255 range, truncated: 100 gives 255, 50 gives 127. Locations are
			// 1-based, so - 1 gives the buffer index.
			ChannelsManager.getInstance().setDataBuffer(locations.get(index) - 1, (short)(newValue * 255.0 / 100.0));
		}
        
		// Runs once after all fixtures are written, so it sees the whole change.
		liveDMXData();
	}
	
//--------------------------------------------------------------------------------------------------
//---COMPONENTS-----------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------	
	
	public ListView getListSliders() 
	{
		return listSliders;
	}
	
//--------------------------------------------------------------------------------------------------
//---SLIDER CHANNEL-------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------	
	
	@Override
	public int scanChannels(Object mFixture)
	{
		super.scanChannels(mFixture);
		// The count returned depends on the input: channels for a single Fixture, fixtures for a
		// FixtureGroup, groups for a list, and 1 when a stored group replaces the list.
		int result = 0;
		
		if (mFixture instanceof Fixture)
		{
			for (int i = 0; i < ((Fixture) mFixture).getChannelsLenght(); i++)
			{
				locations.add(((Fixture) mFixture).getChannelsLocation() + i);
				++result;
			}
		}
		else if (mFixture instanceof FixtureGroup)
		{
			for (int i = 0; i < ((FixtureGroup )mFixture).getFixtures().size(); i++)
			{
				Fixture tempFixture = ((FixtureGroup )mFixture).getFixtures().get(i);
				for (int j = 0; j < tempFixture.getChannelsLenght(); j++)
				{
					locations.add(tempFixture.getChannelsLocation() + j);
				}
				++result;
			}			
		}
		else if (mFixture instanceof ArrayList<?>)
		{
			if (fixtureGroup == null)
			{
				// Each list element is cast to FixtureGroup, so the list must hold only groups.
				for (Object object : ((ArrayList<?>)mFixture))
				{
					for (int i = 0; i < ((FixtureGroup)object).getFixtures().size(); i++)
					{
						Fixture tempFixture = ((FixtureGroup)object).getFixtures().get(i);
						for (int j = 0; j < tempFixture.getChannelsLenght(); j++)
						{
							locations.add(tempFixture.getChannelsLocation() + j);
						}
					}
					++result;
				}
			}
			else
			{
				// With a stored group the passed list is ignored and only that group's channels
				// are added.
				for (int i = 0; i < fixtureGroup.getFixtures().size(); i++)
				{
					Fixture tempFixture = fixtureGroup.getFixtures().get(i);
					for (int j = 0; j < tempFixture.getChannelsLenght(); j++)
					{
						locations.add(tempFixture.getChannelsLocation() + j);
					}
				}		
				++result;
			}
		}

		// Adapter
		if (locations.size() > 0)
		{
			// Rows come from the fixture at the first address, so the row count is that fixture's
			// channel count; valueSliderChange steps through locations by this count.
			Fixture tempFixture = PatchManager.getInstance().getFixtureAtLocation(locations.get(0));
			adapter.setListSSLChannels(tempFixture.getLibrary().getSSLChannels());
		}
		
		// Both run after locations and rows are set, so they see the newly scanned channels.
		refreshDisplay();
		liveDMXData();
		
		return result;
	}
	
	@Override
	public void refreshDisplay()
	{
	}
	
}
