package com.gartaro.arcolis.graphics.editScreen;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.gartaro.androidaddons.tools.Time;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsFragment;
import com.gartaro.arcolis.graphics.channelsManager.colorWheelScreen.ColorWheelFragment;
import com.gartaro.arcolis.graphics.dialog.LiveDialog;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;

import java.util.ArrayList;

/**
 * Step editor of a DYNAMIC scene. A StepView shows one step of the current scene at a time; the
 * step shown is also StepsManager's current step, which the time dialog, the channel screens and
 * the colour wheel edit.
 */
public class EditScreenFragment extends Fragment implements StepViewListener, OnTimeChange
{
    public static String TAG = "EDIT_SCREEN_FRAGMENT";

    private StepView stepView;

    /**
     * Index of the step shown and list position, kept while a channel screen replaces this one,
     * since the view is then rebuilt.
     */
    private int index;
    private int scrollOffset;

    /**
     * Grouped state of each fixture group, by PatchManager group order.
     */
    private ArrayList<Boolean> groupsExtend = new ArrayList<Boolean>();

    public EditScreenFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // StepView asks for these states while it is built, so every group needs one first.
        while (groupsExtend.size() < PatchManager.getInstance().getAllFixtureGroup().size())
            groupsExtend.add(false);

        stepView = new StepView(getActivity(), this);
        showStep(index);
        stepView.setScrollOffset(scrollOffset);

        return stepView;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        TitleFragment titleFragment = (TitleFragment) getFragmentManager().findFragmentByTag(TitleFragment.TAG);
        if (titleFragment != null)
        {
            titleFragment.clear();
            titleFragment.setTitle(ScenesManager.getInstance().getCurrentScene().getName());
        }

        MenuFragment menuFragment = (MenuFragment) getFragmentManager().findFragmentByTag(MenuFragment.TAG);
        if (menuFragment != null)
        {
            menuFragment.clear();

            // Add a copy of the step shown; the copy comes right after it and is shown.
            ImageButton add = new ImageButton(getActivity());
            add.setTag(R.drawable.boutonbar_addscene);
            add.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Scene scene = ScenesManager.getInstance().getCurrentScene();
                    Step step = StepsManager.getInstance().addStepWithCopyOfStep(StepsManager.getInstance().getCurrentStep(), scene);
                    showStep(scene.getSteps().indexOf(step));
                }
            });
            menuFragment.addButton(add);

            // Remove the step shown. A scene keeps at least one step, which the editor and the
            // player read.
            ImageButton remove = new ImageButton(getActivity());
            remove.setTag(R.drawable.boutonbar_delete);
            remove.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Scene scene = ScenesManager.getInstance().getCurrentScene();
                    if (scene.getSteps().size() > 1)
                    {
                        StepsManager.getInstance().removeStep(StepsManager.getInstance().getCurrentStep(), scene);
                        showStep(Math.min(stepView.getIndex(), scene.getSteps().size() - 1));
                    }
                }
            });
            menuFragment.addButton(remove);

            // Play the scene
            ImageButton play = new ImageButton(getActivity());
            play.setTag(R.drawable.boutonbar_play);
            play.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new LiveDialog().show(getActivity());
                }
            });
            menuFragment.addButton(play);

            // Colour wheel over all the groups, for the step shown
            ImageButton colorWheel = new ImageButton(getActivity());
            colorWheel.setTag(R.drawable.colorwheel);
            colorWheel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, new ColorWheelFragment(), ActivityFragment.TAG_MAIN_CONTAINER).commit();
                }
            });
            menuFragment.addButton(colorWheel);
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        index = stepView.getIndex();
        scrollOffset = stepView.getScrollOffset();
    }

    /**
     * Shows the step at index and makes it the current step.
     */
    private void showStep(int stepIndex)
    {
        stepView.setIndex(stepIndex);
        // setIndex leaves the groups' homogenic states of the previous step.
        stepView.checkIfGroupsAreHomogenic();
        StepsManager.getInstance().setCurrentStep(ScenesManager.getInstance().getCurrentScene().getSteps().get(stepIndex));
    }

    @Override
    public boolean groupIsExtend(int groupIndex)
    {
        return groupsExtend.get(groupIndex);
    }

    @Override
    public void setGroupExtend(int groupIndex, boolean extended)
    {
        groupsExtend.set(groupIndex, extended);
    }

    @Override
    public void onClickDialogTime(DialogTime.Mode mode)
    {
        DialogTime dialog = new DialogTime();
        dialog.setMode(mode);
        dialog.setOnTimeChange(this);
        dialog.show(getActivity());
    }

    @Override
    public void onClickEditFixtures()
    {
        // StepView has made the group or fixture clicked PatchManager's current fixtures, and the
        // step shown is the current step.
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, new ChannelsFragment(), ActivityFragment.TAG_MAIN_CONTAINER).commit();
    }

    /**
     * Next step; nothing past the last one.
     */
    @Override
    public void onSwipeLeft()
    {
        if (stepView.getIndex() + 1 < ScenesManager.getInstance().getCurrentScene().getSteps().size())
            showStep(stepView.getIndex() + 1);
    }

    /**
     * Previous step; nothing before the first one.
     */
    @Override
    public void onSwipeRight()
    {
        if (stepView.getIndex() > 0)
            showStep(stepView.getIndex() - 1);
    }

    @Override
    public void onFadeTimeChange(int value)
    {
        StepsManager.getInstance().getCurrentStep().setFadeTime(value);
        stepView.fadeView.setText(Time.stringFromTime(value));
    }

    @Override
    public void onWaitTimeChange(int value)
    {
        StepsManager.getInstance().getCurrentStep().setWaitTime(value);
        stepView.waitView.setText(Time.stringFromTime(value));
    }
}
