/*
 * Supplies the rows of a device list, where row 0 is a header and each later row shows device
 * position - 1 from XHL.libXHW(). getView reuses or creates a 55 dp tall DeviceAdapterView, gives
 * it its position, and marks it selected when the device is open or partly open. With 2 devices,
 * getCount is 3, position 2 yields device 1, and position 0 yields null.
 */
package com.gartaro.arcolis.graphics.deviceScreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.xhl.XHL;
import com.gartaro.xhl.XHL_Device;

public class DeviceAdapter extends BaseAdapter {

	
	private Context 		context;
	
	public DeviceAdapter(Context context){
		super();
		this.context = context;		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// The cast assumes a recycled view was made by this adapter.
		DeviceAdapterView child = (DeviceAdapterView) convertView;
		
		if (child == null) {
		
			child = new DeviceAdapterView(context, this);
			child.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Device.dpToPx(55)));

		}
		
		child.setPosition(position);
		
		XHL_Device device = (XHL_Device) getItem(position);
		
		// State stays null for the header row, so the header is never selected.
		XHL_Device.DeviceState state = null;
		
		if(device != null)
		state = device.getDeviceState();
		
		if (state == XHL_Device.DeviceState.DSOpen || state == XHL_Device.DeviceState.DSOpenPartial) {
			child.isSelected(true);			
		} else {
			child.isSelected(false);			
		}
		
		return child;
	}

	@Override
	public int getCount() {
		return XHL.libXHW().getDeviceCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The header row and any position past the last device give null.
		if (position >= 1 && position < getCount())
		return XHL.libXHW().getDevice(position - 1);
		else return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
