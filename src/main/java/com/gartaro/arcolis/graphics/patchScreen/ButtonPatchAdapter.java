package com.gartaro.arcolis.graphics.patchScreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Adapter of the patch grid. The buttons are built once by the fragment, so each cell is the
 * button itself and getItem returns that view.
 */
public class ButtonPatchAdapter extends BaseAdapter {

	private ArrayList<ButtonPatchView> list;

	public ButtonPatchAdapter(Context context, ArrayList<ButtonPatchView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: every position keeps its own button.
		return list.get(position);
	}
}
