/*
 * Feeds a ListView one CustomSliderView row per SSLChannel in the list. The delegate, a
 * SlidersScreen, must be set before rows are bound, because each row reads its buffer location
 * from the delegate and reports slider moves back to it. Rows are recycled: a reused view is not
 * rebuilt but rebound to its new position through update.
 */
package com.gartaro.arcolis.graphics.channelsManager.slidersScreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.core.objects.SSLChannel;

import java.util.ArrayList;

public class CustomSliderAdapter extends BaseAdapter {
	
	private Context context;
	public SlidersScreen delegate;
	private ArrayList<SSLChannel> listSSLChannels = new ArrayList<SSLChannel>();
	
//--------------------------------------------------------------------------------------------------
//---CONSTRUCTOR----------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------	
	
	public CustomSliderAdapter(Context context)
	{
		this.context = context;
		listSSLChannels = new ArrayList<SSLChannel>();
	}

//--------------------------------------------------------------------------------------------------
//---ACCESSOR-------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------
	
	public void setListSSLChannels(ArrayList<SSLChannel> listSSLChannels) 
	{
		// Stores the caller's list itself, not a copy; the row count follows that list from then
		// on.
		this.listSSLChannels = listSSLChannels;
	}	
	
	public ArrayList<SSLChannel> getListSSLChannels() 
	{
		return listSSLChannels;
	}
	
//--------------------------------------------------------------------------------------------------
//---BASEADAPTER----------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------	
	
	@Override
	public int getCount()
	{
		return listSSLChannels.size();
	}

	@Override
	public Object getItem(int position)
	{
		return listSSLChannels.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, as rows carry no stable key of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CustomSliderView sliderView = null;
		if (convertView != null)
		{
			sliderView = (CustomSliderView)convertView;
		}
		else
		{
			// New rows get their horizontal and bottom padding only here; recycled rows keep what
			// they were built with.
			sliderView = new CustomSliderView(context, this, position);
			sliderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            sliderView.setPadding(Device.dpToPx(3), 0, Device.dpToPx(3), Device.dpToPx(3));
		}
		
		// Runs for new and reused rows alike, so every shown row carries this position's channel
		// name and buffer value.
		sliderView.update(position);
		
		return sliderView;
	}
	
}
