package com.gartaro.arcolis.graphics.fileScreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.core.managers.ShowManager;

/**
 * Represents a file's adapter.
 * Manages the list view.
 */
public class FileAdapter extends BaseAdapter {

	/**
     * App context.
     */
    private Context context;

    /**
     * Identifier of selected item.
     */
    private int itemSelected = -1;

    /**
     * Links the adapter to the specified context.
     *
     * @param context Given context.
     */
    public FileAdapter(Context context){

        this.context = context;
    }

    /**
     * Gives a file's view.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to
     *                    convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return The file view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileAdapterView view = (FileAdapterView)convertView;
        if(convertView == null){

            view = new FileAdapterView(context);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    Device.dpToPx(55)));
        }

        // Position and selection are set on every call because a recycled row may have shown
        // another file.
        view.setPosition(position);

        // itemSelected holds an adapter position with the header included, so it compares directly
        // with position.
        if(itemSelected == position)    view.isSelected(true);
        else                            view.isSelected(false);

        return view;
    }

    /**
     * Gives the row number.
     *
     * @return The number of files from the show manager plus the header row.
     */
    @Override
    public int getCount() {
        // One extra row for the header at position 0. With no files the count is 1.
        return ShowManager.getInstance().getFiles().size()+1;
    }

    /**
     * Gives a specific file.
     *
     * @param position position of the item.
     * @return The file at given position or null.
     */
    @Override
    public Object getItem(int position) {

        // Position 0 is the header and has no file. Position 1 maps to files index 0.
        if(position < 1 || position >= getCount())
            return null;
        return ShowManager.getInstance().getFiles().get(position-1);
    }

    /**
     * Gives the identifier of item at the specified position.
     *
     * @param position the position of the item.
     * @return The same value as given in "position".
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Saves the selection of a file in the view.
     *
     * @param position Identifier of selected item.
     */
    public void setSelected(int position){

        // Expects an adapter position, which is the file index + 1. The initial -1 means no
        // selection.
        this.itemSelected = position;
    }

    /**
     * Gives the identifier of file saved in the view.
     *
     * @return The object identifier.
     */
    public int getSelected(){

        return itemSelected;
    }
}
