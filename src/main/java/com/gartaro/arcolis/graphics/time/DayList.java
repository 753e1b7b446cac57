/*
 * Adapter that shows each string of an array as one plain text row; position i maps to list[i],
 * with i as its id.
 */
package com.gartaro.arcolis.graphics.time;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;

public class DayList extends BaseAdapter
{
	private String[] list;
	private Context context;

	/**
	 * The array is kept as passed, and getView reads it on each call.
	 */
	public DayList(Context c, String[] l)
	{
		list = l;
		context = c;
	}

	@Override
	public int getCount()
	{
		return list.length;
	}

	@Override
	public Object getItem(int index)
	{
		return list[index];
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as a TextView and only its text changes. A new one gets full
		// width, 5 dp side padding and the text size EventView uses.
		TextView t = (TextView)convertView;

		if(t == null)
		{
			t = new TextView(context);
			t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			t.setPadding(Device.dpToPx(5), 0, Device.dpToPx(5), 0);
			t.setTextSize(TypedValue.COMPLEX_UNIT_PT, EventView.TEXT_SIZE);
		}

		t.setText(list[position]);

		return t;
	}

}
