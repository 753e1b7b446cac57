package com.gartaro.arcolis.graphics.editScreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.graphics.editScreen.EditSectionView;
import com.gartaro.arcolis.graphics.editScreen.StepView;

import java.util.ArrayList;

/**
 * Represents the edit section adapter.
 * Manages all the line.
 */
public class EditSectionAdapter extends BaseAdapter {

	/**
     * App context.
     */
    private Context context;

    /**
     * Boolean value for group view.
     */
    private boolean isGrouped = false;

    /**
     * Boolean value to know if the program
     * has homogenic element.
     */
    private boolean isHomogenic = false;

    /**
     * Parent delegate.
     */
    private StepView stepView;

    /**
     * Source list.
     */
    private ArrayList<Object> list;

    /**
     * Creates the adapter with a context and initializes
     * the given list.
     *
     * @param context App context.
     * @param list Given list.
     */
    public EditSectionAdapter(Context context, ArrayList<Object> list){

        this.context = context;
        this.list = list;
    }

    /**
     * Creates the adapter and initializes the list.
     *
     * @param list Source list.
     */
    public EditSectionAdapter(ArrayList<Object> list){

        // Context stays null here until setContext is called, which EditAdapter.addSection does.
        this.list = list;
    }

    /**
     * Gives a line view.
     *
     * @param position    The position of the item within the adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to
     *                    convert this view to display the correct data, this method can create a
     *                    new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return The given view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EditSectionView sectionView;
        // Only an EditSectionView is reused. A recycled view of another type, possibly from a
        // sibling section, is replaced by a new row.
        if (convertView != null && convertView instanceof EditSectionView)
            sectionView = (EditSectionView) convertView;
        else {

            sectionView = new EditSectionView(context, this);
            // Rows get a fixed height of Device.dpToPx(55), the same as the file list rows.
            sectionView.setLayoutParams(
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            Device.dpToPx(55)));
        }

        // Adapter and position are reassigned on every call because a recycled view may still
        // point at another section or row.
        sectionView.adapter = this;
        sectionView.position = position;

        return sectionView;
    }

    /**
     * Gives the adapter's size.
     *
     * @return Adapter's size.
     */
    @Override
    public int getCount() {

        // A grouped section collapses to a single row, so only position 0 is requested, and it
        // maps to the first list element.
        if(isGrouped())
            return 1;
        else
            return list.size();
    }

    /**
     * Gets an item from the list.
     *
     * @param position position of the item.
     * @return Target item.
     */
    @Override
    public Object getItem(int position) {

        // Positions are not range-checked here. An out-of-range position makes ArrayList throw
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    /**
     * Default id gives method.
     *
     * @param position the position of the item.
     * @return The source id.
     */
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are unique only within this section.
        return position;
    }

    /**
     * Sets the context.
     *
     * @param context New context.
     */
    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Sets the list source.
     *
     * @param list New list.
     */
    public void setList(ArrayList<Object> list){

        // Replacing the list does not notify observers. Call notifyDataSetChanged for the list
        // view to pick it up.
        this.list = list;
    }

    /**
     * Indicates if the view is grouped.
     *
     * @return Boolean value to know if the view is grouped.
     */
    public boolean isGrouped() {
        return isGrouped;
    }

    /**
     * Sets the grouped boolean value.
     *
     * @param isGrouped New value.
     */
    public void setGrouped(boolean isGrouped) {
        // Changes what getCount returns, but observers are not notified here.
        this.isGrouped = isGrouped;
    }

    /**
     * Tells if the view is homogenic.
     *
     * @return Homogenic boolean.
     */
    public boolean isHomogenic() {
        return isHomogenic;
    }

    /**
     * Sets the homogenic boolean value.
     *
     * @param isHomogenic New value.
     */
    public void setHomogenic(boolean isHomogenic) {
        this.isHomogenic = isHomogenic;
    }

    /**
     * Sets a delegate for this adapter.
     *
     * @param stepView Delegate for this adapter.
     */
    public void setStepView(StepView stepView) {

        this.stepView = stepView;
    }

    /**
     * Gets a delegate for this adapter.
     *
     * @return The delegate if exists, else null.
     */
    public StepView getStepView() {

        return stepView;
    }

}
