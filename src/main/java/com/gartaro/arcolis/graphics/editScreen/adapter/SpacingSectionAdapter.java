package com.gartaro.arcolis.graphics.editScreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gartaro.androidaddons.tools.Device;

/**
 * Represents the spacing section adapter.
 * One blank row that separates two sections of the edit adapter.
 */
public class SpacingSectionAdapter extends BaseAdapter {

    /**
     * Height of the blank row.
     */
    private static int SPACING_HEIGHT = Device.dpToPx(10);

    /**
     * App context.
     */
    private Context context;

    /**
     * Constructor for this class.
     *
     * @param context Enclosing context.
     */
    public SpacingSectionAdapter(Context context){
        this.context = context;
    }

    /**
     * Gives the blank row.
     *
     * @param position    Always 0.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return The blank view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a plain View is reused; a recycled row of a group section is not.
        if (convertView != null && convertView.getClass() == View.class)
            return convertView;

        View spacing = new View(context);
        spacing.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SPACING_HEIGHT));
        return spacing;
    }

    /**
     * Gives the adapter's size.
     *
     * @return Always one row.
     */
    @Override
    public int getCount() {
        return 1;
    }

    /**
     * The blank row holds no item.
     *
     * @param position position of the item.
     * @return null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Default id gives method.
     *
     * @param position the position of the item.
     * @return The position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
