/*
 * Builds the editing page for one step of the current scene: a top bar with the fade time, a step
 * counter and the wait time, above a list with one section per fixture group and a spacer between
 * sections. setIndex chooses the step, sends its DMX output and refreshes the bar and the
 * expansion of each section, while checkIfGroupsAreHomogenic marks the groups whose fixtures share
 * the same DMX values. Every touch passes through dispatchTouchEvent, which records the press X
 * for onItemClick and feeds a gesture detector that turns horizontal flings into swipe callbacks.
 * Clicks, swipes and the expanded state of groups are handed to the StepViewListener.
 */
package com.gartaro.arcolis.graphics.editScreen;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.ConverterByteShort;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.androidaddons.tools.Time;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.arcolis.graphics.editScreen.adapter.EditAdapter;
import com.gartaro.arcolis.graphics.editScreen.adapter.EditSectionAdapter;
import com.gartaro.arcolis.graphics.editScreen.adapter.SpacingSectionAdapter;

import java.util.ArrayList;

/**
 * Vue associe une etape
 */
public class StepView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Height of the top bar, 39dp converted to pixels.
     */
    public final static int INFO_BAR_HEIGHT = Device.dpToPx(39);

    /**
     * Swipe limits in pixels, compared with raw MotionEvent coordinates; the velocity limit is in
     * pixels per second as given by GestureDetector.
     */
    private final static int SWIPE_MIN_DISTANCE = 100;
    private final static int SWIPE_THRESHOLD_VELOCITY = 200;
    private final static int SWIPE_MAX_OFF_PATH = 150;
    
    private GestureDetector gestureDetector;
    /**
     * X of the last ACTION_DOWN, kept so that onItemClick can tell whether a header tap hit the
     * arrow and so that dispatchTouchEvent can measure horizontal drift.
     */
    private float oldX;
    private int index = 0;
    private static int PADDING = Device.dpToPx(3);

    private StepViewListener listener;
    
    private EditAdapter adapter;
    public ListView listView;
    public TimeView waitView;
    public TimeView fadeView;
    
    private TextView info;
    private Step step;
    
    /**
     * One entry per fixture group, in the same order as listSections and as PatchManager's group
     * list; true when all fixtures of that group output the same DMX for the current step.
     */
    private ArrayList<Boolean> homogenic;
    private ArrayList<EditSectionAdapter> listSections;
    
    private StepView(Context context)
    {
        super(context);
    }
    
    /**
     * Builds the top bar, then the group sections, then the list that shows them, and fills the
     * sections into the adapter last.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public StepView(Context context, StepViewListener listener)
    {
        super(context);
        this.listener = listener;
        
        this.setOrientation(LinearLayout.VERTICAL);
        
        gestureDetector = new GestureDetector(context, new GestureReconizer());

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, INFO_BAR_HEIGHT));
        infoLayout.setPadding(PADDING, PADDING, PADDING, PADDING);
        
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same dark vertical gradient.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
        	infoLayout.setBackground(new GradientDrawable
                    (GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.rgb(60, 60, 60), Color.rgb(80, 80, 80)}));
        }
        else{
        	infoLayout.setBackgroundDrawable(new GradientDrawable
                    (GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[] {Color.rgb(60, 60, 60), Color.rgb(80, 80, 80)}));
        }

        this.addView(infoLayout);

        fadeView = new TimeView(context);
        LayoutParams fadeParam = new LayoutParams(Device.dpToPx(92), Device.dpToPx(33));
        fadeView.setLayoutParams(fadeParam);
        fadeView.setGravity(Gravity.CENTER);
        fadeView.setBackgroundResource(R.drawable.button_fadetime);
        fadeView.setOnClickListener(this);
        fadeView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 7);
        infoLayout.addView(fadeView);

        info = new TextView(context);
        // Zero width with weight 1 lets the step counter take all the space left between the two
        // 92dp time buttons.
        info.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        info.setTextColor(0xffffffff);
        info.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8);
        info.setGravity(Gravity.CENTER);
        // A tap on the step counter also reaches onClick, which treats it like the fade button.
        info.setOnClickListener(this);
        infoLayout.addView(info);

        waitView = new TimeView(context);
        LayoutParams waitparam = new LayoutParams(Device.dpToPx(92), Device.dpToPx(33));
        waitView.setLayoutParams(waitparam);
        waitView.setGravity(Gravity.CENTER);
        waitView.setBackgroundResource(R.drawable.button_waittime);
        waitView.setOnClickListener(this);
        waitView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 7);
        infoLayout.addView(waitView);
        

        // Both lists get one entry per group before checkIfGroupsAreHomogenic runs, because that
        // method updates entries with set(i, ...) and cannot add them.
        homogenic = new ArrayList<Boolean>();
        listSections = new ArrayList<EditSectionAdapter>();
        
        for(int i = 0; i < PatchManager.getInstance().getAllFixtureGroup().size(); i++){
            FixtureGroup fixturesGroup = PatchManager.getInstance().getAllFixtureGroup().get(i);

            // Each section's data holds the group itself at position 0, followed by its fixtures
            // from position 1; onItemClick relies on this order to map a row id back to a group or
            // a fixture.
            ArrayList<Object> sourcesSection = new ArrayList<Object>();

            sourcesSection.add(fixturesGroup);
            
            for(int j = 0; j < fixturesGroup.getFixtures().size(); j++){
                sourcesSection.add(fixturesGroup.getFixtures().get(j));
            }
            
            EditSectionAdapter section = new EditSectionAdapter(sourcesSection);
            
            listSections.add(section);
            
            homogenic.add(false);
        }
        
        checkIfGroupsAreHomogenic();

        listView = new ListView(context);
        // Zero height with weight 1 makes the list fill everything below the top bar.
        LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        listView.setLayoutParams(listParams);
        listView.setBackgroundColor(0);
        listView.setClipChildren(true);
        listView.setVerticalScrollBarEnabled(false);
        adapter = new EditAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        // Transparent cache hint and selector, so pressed or scrolled rows show no highlight.
        listView.setCacheColorHint(0x00000000);
        listView.setSelector(new ColorDrawable(0x00000000));
        
        this.addView(listView);

        //ajout des sections de groupes de fixtures 
        for(int i = 0; i < listSections.size(); i++){
            // A spacer is inserted after every section except the last; with 3 groups the adapter
            // holds 5 sections. Spacers are not in listSections, so they never get a group index.
            adapter.addSection(listSections.get(i));
            
            if(i < listSections.size()-1)
                adapter.addSection(new SpacingSectionAdapter(context));
            
            // Each group section gets a back reference to this view.
            listSections.get(i).setStepView(this);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        if(!parent.equals(listView))
            return;
        
        // Only group sections react; taps on spacer sections are ignored.
        if(adapter.getSection(position) instanceof EditSectionAdapter){
            EditSectionAdapter section = (EditSectionAdapter)adapter.getSection(position);
            // The section's place in listSections equals its group's place in PatchManager's group
            // list, since both were filled in the same order.
            int groupIndex = listSections.indexOf(section);
            
            //clic sur un groupe
            if(id == 0){ 
                //arrowwidth contient la taille en dp fixe de l"arrow
                if(oldX > EditSectionView.arrowWidth){ 
                    PatchManager.getInstance().setCurrentFixtures(PatchManager.getInstance().getAllFixtureGroup().get(groupIndex));
                    listener.onClickEditFixtures();
                }
                else{
                    ArrayList<View> list = new ArrayList<View>();

                    View v = listView.getChildAt(position);
                    list.add(v);
                    int i = position+1;
                    while(listView.getItemIdAtPosition(i) != 0 && i < adapter.getCount()){
                        list.add(listView.getChildAt(i));
                        i++;
                    }

                    // The expanded state is stored by the listener, so setIndex can apply it again
                    // when another step is shown.
                    if(listener.groupIsExtend(groupIndex)){
                    	section.setGrouped(false);
                        listener.setGroupExtend(groupIndex, false);
                    }
                    else{
                    	section.setGrouped(true);
                        listener.setGroupExtend(groupIndex, true);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
            //clic sur une fixture
            else{ 
                // Example: id 3 selects the fixture at index 2 of the group, since index 0 of the
                // section data is the group itself.
                PatchManager.getInstance().setCurrentFixtures(PatchManager.getInstance().getAllFixtureGroup().get(groupIndex).getFixtures().get((int) id-1));
                listener.onClickEditFixtures();
            }
        }
    }

    public void onClick(View item){
        // Fade is the default, so the fade button and the step counter both open the fade dialog
        // and only the wait button opens the wait one.
        DialogTime.Mode mode = DialogTime.Mode.Fade;
        
        if(item.equals(waitView))
            mode = DialogTime.Mode.Wait;
        
        listener.onClickDialogTime(mode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The press position is saved before anything else, so both onItemClick and the drift test
        // below compare against it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            oldX = ev.getX();
        }
        
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        else{
            // Once the finger has moved 150px or more sideways from the press, events stop
            // reaching the list. For example, a press at x=40 moved to x=250 drifts 210px, so the
            // rows neither scroll nor register a click during a swipe.
            if(Math.abs(ev.getX()-oldX) < SWIPE_MAX_OFF_PATH)
                return super.dispatchTouchEvent(ev);
            else
                return false;
        }
    }

    /**
     * Turns a fling into onSwipeLeft or onSwipeRight and always returns false.
     */
    class GestureReconizer extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
        {   
            try
            {
                // detection d'un swipe vertical
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                //detection d'un swipe a gauche
                if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    listener.onSwipeLeft();
                }
                //detection d'un swipe a droite
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    listener.onSwipeRight();
                }
            }
            catch (Exception e)
            {
                // erreurs ignorees
            }

            return false;
        }
    }

    public void setIndex(int index)
    {   
        // The index is stored even when it is past the last step, but in that case nothing is sent
        // or refreshed.
        this.index = index;
        
        if(this.index >= ScenesManager.getInstance().getCurrentScene().getSteps().size())
            return;
        
        // 512 DMX channels per universe: with 2 universes the step is rendered into 1024 shorts
        // starting at offset 0, converted to bytes and sent as one frame.
        short[] temp = new short[PatchManager.getInstance().universeCount()*512];
        PatchManager.getInstance().getDMXdataForStep(ScenesManager.getInstance().getCurrentScene().getSteps().get(index), 0, temp);
        byte[] dmxdata = ConverterByteShort.getInstance().shortsToBytes(temp);
        DMXManager.getInstance().sendDMXData(dmxdata);
        
        // Shown one-based: index 2 in a scene of 5 steps reads "Step 3/5".
        info.setText("Step "+(this.index+1)+"/"+ScenesManager.getInstance().getCurrentScene().getSteps().size());
        
        step = ScenesManager.getInstance().getCurrentScene().getSteps().get(this.index);
        waitView.setText(Time.stringFromTime(step.getWaitTime()));
        fadeView.setText(Time.stringFromTime(step.getFadeTime()));

        // Applies to every section the expanded state kept by the listener.
        for(int i = 0; i < listSections.size(); i++){
            if(listener.groupIsExtend(i))
                listSections.get(i).setGrouped(true);
            else
                listSections.get(i).setGrouped(false);
        }
        
        // Invalidated rather than changed, so the list rebuilds every row for the new step.
        adapter.notifyDataSetInvalidated();
    }

    public int getIndex(){
        return index;
    }

    /***
     * Indique si tous les appareils d un groupe ont les meme DMX afin d actualiser si besoin la section view
     */
    public void checkIfGroupsAreHomogenic(){
        //parcours tous les groupes
        for(int i = 0; i < PatchManager.getInstance().getAllFixtureGroup().size(); i++){
            ArrayList<Fixture> listFixtures = PatchManager.getInstance().getAllFixtureGroup().get(i).getFixtures();
            // Every group starts out homogenic, so a group with no fixtures, or with one, stays
            // true.
            homogenic.set(i, true);
            listSections.get(i).setHomogenic(true);
            
            //parcours tous les appareils d'un groupe
            for(int j = 0; j < listFixtures.size(); j++){
                //compare les DMX des fixtures entre elles
                if(!listFixtures.get(0).getDMXDataForStep(ScenesManager.getInstance().getCurrentScene().getSteps().get(index)).equals(
                        listFixtures.get(j).getDMXDataForStep(ScenesManager.getInstance().getCurrentScene().getSteps().get(index)))){
                    homogenic.set(i, false);
                    listSections.get(i).setHomogenic(false);
                    // Setting j to the size ends the loop at the first mismatch.
                    j = listFixtures.size();
                }
            }
        }
    }
    
    /**
     * Returns the position of the first visible row; setScrollOffset takes the same value, so the
     * two can save and restore the list position.
     */
    public int getScrollOffset(){
        return listView.getFirstVisiblePosition();
    }

    public void setScrollOffset(int firstVisibleItem){
        listView.setSelection(firstVisibleItem);
    }
}
