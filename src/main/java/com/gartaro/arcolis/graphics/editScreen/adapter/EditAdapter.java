package com.gartaro.arcolis.graphics.editScreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Represents the edit adapter.
 * Manages the section.
 */
public class EditAdapter extends BaseAdapter {

	/**
     * Enclosed section.
     */
    private ArrayList<BaseAdapter> sections = new ArrayList<BaseAdapter>();

    /**
     * App context.
     */
    private Context context;

    /**
     * Constructor for this class.
     *
     * @param context Enclosing context.
     */
    public EditAdapter(Context context){
        this.context = context;
    }

    /**
     * Gives the size of enclosed sections.
     *
     * @return Section's size.
     */
    @Override
    public int getCount() {

        // Rows of all sections are laid end to end, so the total is the sum of their counts. With
        // no sections the count is 0.
        int count = 0;
        for (BaseAdapter section : sections) {
            count += section.getCount();
        }
        return count;
    }

    /**
     * Gives an item from a section.
     *
     * @param position position of the item.
     * @return The target item.
     */
    @Override
    public Object getItem(int position) {

        // Walks sections in the order they were added, subtracting each count until the position
        // falls inside one. Example: with counts 3 and 2, position 4 gives item 1 of the second
        // section. Positions past the end give null.
        for (BaseAdapter section : sections) {

            int count = section.getCount();
            if(position < count)
                return section.getItem(position);
            position -= count;
        }
        return  null;
    }

    /**
     * Gives the identifier of the item at the
     * given position.
     *
     * @param position the position of the item.
     * @return The item's identifier.
     */
    @Override
    public long getItemId(int position) {

        // Same mapping as getItem, returning the section's own id for its local position.
        // EditSectionAdapter ids are local positions, so ids repeat across sections. Positions
        // past the end give -1.
        for (BaseAdapter section : sections) {

            int count = section.getCount();
            if(position < count)
                return section.getItemId(position);
            position -= count;
        }
        return -1;
    }

    /**
     * Gives the view of an item.
     *
     * @param position    The position of the item within the adapter's data set of the view to return.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to
     *                    convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return The view of the item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The recycled view is handed to whichever section owns the row, so each section must
        // check the view's type before reusing it.
        for (BaseAdapter section : sections) {

            int count = section.getCount();
            if(position < count)
                return section.getView(position, convertView, parent);
            position -= count;
        }

        return null;
    }

    /**
     * Adds a new section to the adapter.
     *
     * @param section Section to add.
     */
    public void addSection(BaseAdapter section) {

        // The one-argument EditSectionAdapter constructor leaves its context unset. Injecting it
        // here lets its getView build new rows.
        if(section instanceof EditSectionAdapter)
            ((EditSectionAdapter)section).setContext(context);

        sections.add(section);
    }

    /**
     * Removes a section from the list.
     *
     * @param section Section to remove.
     */
    public void removeSection(EditSectionAdapter section){

        // Rows of later sections shift back by the removed section's count.
        sections.remove(section);
    }

    /**
     * Gives the specific identifier of a section by its position.
     *
     * @param position Desired position.
     * @return Specific identifier for this section.
     */
    public int getSectionId(int position) {

        // Returns the index of the section holding the row, or -1 past the end. Example: with
        // counts 3 and 2, position 3 gives 1.
        for (int i=0; i<sections.size(); i++) {

            int count = sections.get(i).getCount();
            if (position < count)
                return i;
            position -= count;
        }
        return -1;
    }

    /**
     * Gets a section's adapter by its position.
     *
     * @param position Desired position.
     * @return Targeted section's adapter.
     */
    public BaseAdapter getSection(int position) {

        // Same walk as getSectionId, but returns the adapter itself, or null past the end.
        for (int i=0; i<sections.size(); i++) {

            BaseAdapter section = sections.get(i);
            int count = section.getCount();
            if( position < count)
                return section;
            position -= count;
        }
        return null;
    }
}
