/*
 * A pop-over panel for a scene button, holding four ButtonIcon cells (edit, photo, settings,
 * delete) in a two-by-two grid. showDetails shrinks the given scene button horizontally, then
 * moves this panel onto the button's position and grows it. It also starts a timer that calls
 * hideDetails after timerDuration milliseconds. hideDetails reverses the swap, or with null shuts
 * the panel at once. Cell clicks replace the content of R.id.main_frame through the delegate's
 * fragment manager, or confirm and remove the current scene in ScenesManager.
 */
package com.gartaro.arcolis.graphics.sceneScreen;

import android.animation.Animator;
import android.app.DialogFragment;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartaro.androidaddons.dialogs.ConfirmDialogFragement;
import com.gartaro.androidaddons.dialogs.ConfirmDialogFragementInterface;
import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.bitmapGenerator.BitmapGeneratorFragment;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsFragment;
import com.gartaro.arcolis.graphics.editScreen.EditScreenFragment;
import com.gartaro.arcolis.graphics.settings.SceneSettingsFragment;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Buttons details
 *
 */
public class ButtonDetails extends RelativeLayout implements View.OnClickListener
{
    /**
     * Fragment whose fragment manager and activity host the screens opened from the cells; after a
     * deletion its addButtonsScene is called.
     */
    private SceneScreenFragment delegate;

    private ButtonIcon          buttonEdit;
    private ButtonIcon          buttonPhoto;
    private ButtonIcon          buttonSettings;
    private ButtonIcon          buttonDelete;

    /**
     * Set when the grow animation starts in showDetails and cleared when hiding; hideDetails uses
     * it to choose between animating the panel away and only restoring the button.
     */
    private boolean             isVisible;

    /**
     * Auto-hide timer; showDetails creates a new one each time the panel opens, and hiding cancels
     * it and drops the reference.
     */
    private Timer               timer;

    /**
     * Milliseconds the panel stays open, so 5000 keeps it for five seconds.
     */
    private static int          timerDuration = 5000;

    /**
     * Creates no cells and no delegate; setLayoutParams and onClick depend on the two-argument
     * constructor.
     */
    public ButtonDetails(Context context)
    {
        super(context);
    }

    public ButtonDetails(Context context, SceneScreenFragment del)
    {
        super(context);

        isVisible = false;
        delegate = del;

        setBackgroundResource(R.drawable.live_scene_back);

        buttonEdit = new ButtonIcon(context);
        buttonEdit.setOnClickListener(this);
        buttonEdit.setBackgroundResource(R.drawable.boutonbar_editor);
        addView(buttonEdit);

        buttonPhoto = new ButtonIcon(context);
        buttonPhoto.setOnClickListener(this);
        buttonPhoto.setBackgroundResource(R.drawable.button_photo);
        addView(buttonPhoto);

        buttonSettings = new ButtonIcon(context);
        buttonSettings.setOnClickListener(this);
        buttonSettings.setBackgroundResource(R.drawable.button_configure);
        addView(buttonSettings);

        buttonDelete = new ButtonIcon(context);
        buttonDelete.setOnClickListener(this);
        buttonDelete.setBackgroundResource(R.drawable.boutonbar_delete);
        addView(buttonDelete);

        // Starts at zero width so the panel is invisible until showDetails scales it to 1.
        setScaleX(0);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        // The grid is derived from params.width and params.height, so they must be exact pixel
        // sizes rather than MATCH_PARENT or WRAP_CONTENT, which are negative constants.
        super.setLayoutParams(params);

        int margin = Device.dpToPx(8);
        int width = params.width;
        int height = params.height;
        width = width - 2 * margin;
        height = height - 2 * margin;

        // Example: for a 300 by 300 panel and a 24 px margin, the inner area is 252, so each cell
        // is 126 by 126; an odd inner size loses a pixel to integer division.
        int cellWidth = width / 2;
        int cellHeight = height / 2;

        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        editParams.setMargins(margin, margin, 0, 0);
        buttonEdit.setLayoutParams(editParams);

        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        // Cells are placed only through left and top margins: the second column starts at margin +
        // cellWidth (150 in the example) and the second row at margin + cellHeight.
        photoParams.setMargins(margin + cellWidth, margin, 0, 0);
        buttonPhoto.setLayoutParams(photoParams);

        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        settingsParams.setMargins(margin, margin + cellHeight, 0, 0);
        buttonSettings.setLayoutParams(settingsParams);

        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
        deleteParams.setMargins(margin + cellWidth, margin + cellHeight, 0, 0);
        buttonDelete.setLayoutParams(deleteParams);
    }

    /**
     * The panel appears only after the button's shrink animation ends without being cancelled, so
     * the two views swap in sequence instead of overlapping.
     */
    public void showDetails(final ButtonScene bt)
    {
        bt.animate().setListener(new Animator.AnimatorListener() {

            // Set when another animation on the same property interrupts the shrink, so an
            // interrupted swap does not open the panel.
            private boolean isCanceled;

            @Override
            public void onAnimationStart(Animator animation)
            {
                isCanceled = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Detaches the listener because the button's ViewPropertyAnimator keeps it for
                // later animations, and the grow-back in hideDetails would otherwise reopen the
                // panel.
                bt.animate().setListener(null);

                if (isCanceled == false)
                {
                    // Raises the panel above its siblings and aligns it with the button's layout
                    // position before growing it to full width.
                    ButtonDetails.this.bringToFront();
                    ButtonDetails.this.setX(bt.getLeft());
                    ButtonDetails.this.setY(bt.getTop());
                    ButtonDetails.this.animate().scaleX(1);

                    // Marked visible as soon as the grow starts, so a hide during the grow still
                    // animates the panel away.
                    isVisible = true;

                    // Create the timer
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run()
                        {
                            // The panel's animations run on the UI thread.
                            ButtonDetails.this.post(new Runnable() {
                                @Override
                                public void run()
                                {
                                    // Passes the same button so that it grows back once the panel
                                    // has shut.
                                    ButtonDetails.this.hideDetails(bt);
                                }
                            });
                        }
                    };

                    // Start the timer
                    timer = new Timer();
                    // One-shot: fires once after timerDuration on the Timer's own thread.
                    timer.schedule(task, timerDuration);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                isCanceled = true;
            }
        });

        // Starts the shrink; the panel is shown from the end callback above.
        bt.animate().scaleX(0);
    }


    /**
     * Three cases: null closes the panel immediately and stops the timer without touching any
     * button; a visible panel shrinks with animation and then the button grows back; a hidden
     * panel only grows the button back.
     */
    public void hideDetails(final ButtonScene bt)
    {
        if (bt == null)
        {
            // No animation here; onClick uses this path after deleting a scene.
            setScaleX(0);

            // Stop the timer
            if (timer != null)
            {
                timer.cancel();
            }
            timer = null;
            isVisible = false;
        }
        else if (isVisible)
        {
            // Hide details panel
            if (timer != null)
            {
                // Cancelled first so the timer cannot call hideDetails again while the panel is
                // shrinking.
                timer.cancel();
                timer = null;
            }

            ButtonDetails.this.animate().setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // Remove listener
                    ButtonDetails.this.animate().setListener(null);

                    // Cleared only after the shrink completes, so a second call during the shrink
                    // still takes this branch.
                    isVisible = false;
                    bt.bringToFront();
                    bt.animate().scaleX(1);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                }
            }).scaleX(0);
        }
        else
        {
            // Panel already hidden: only bring the button back on top at full width.
            bt.bringToFront();
            bt.animate().scaleX(1);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.equals(buttonEdit))
        {
            // Stops DMX output before leaving for the editor; the editor opens only when a current
            // scene exists, which editScene requires.
            DMXManager.getInstance().stop();
            if (ScenesManager.getInstance().getCurrentScene() != null)
            {
                editScene();
            }
        }
        else if (view.equals(buttonPhoto))
        {
            // Photo
            BitmapGeneratorFragment photoFragment = (BitmapGeneratorFragment) delegate.getFragmentManager().findFragmentByTag(BitmapGeneratorFragment.TAG);

            // Replaces the main frame only when no fragment with this tag is found, and adds the
            // change to the back stack so Back returns to this screen.
            if (photoFragment == null)
            {
                BitmapGeneratorFragment bitmapGeneratorFragment = new BitmapGeneratorFragment();
                delegate.getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, bitmapGeneratorFragment, ActivityFragment.TAG_MAIN_CONTAINER).commit();
            }
        }
        else if (view.equals(buttonSettings))
        {
            SceneSettingsFragment sceneSettingsFragment = (SceneSettingsFragment) delegate.getFragmentManager().findFragmentByTag(SceneSettingsFragment.TAG);

            if (sceneSettingsFragment == null)
            {
                SceneSettingsFragment newSceneSettingsFragment = new SceneSettingsFragment();
                delegate.getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, newSceneSettingsFragment, ActivityFragment.TAG_MAIN_CONTAINER).commit();
            }
        }
        else if (view.equals(buttonDelete))
        {
            // Delete
            DMXManager.getInstance().stop();
            if (ScenesManager.getInstance().getCurrentScene() != null)
            {
                // Deletion needs confirmation; the callback reads the current scene again and
                // checks it for null before removing it.
                ConfirmDialogFragement fragement = new ConfirmDialogFragement();
                fragement.setOnClickConfirmDialogCustom(new ConfirmDialogFragementInterface() {
                    @Override
                    public void onClickConfirmDialogTrue(DialogFragment dialog)
                    {
                        Scene scene = ScenesManager.getInstance().getCurrentScene();
                        if (scene != null)
                        {
                            ScenesManager.getInstance().removeScene(scene);

                            ScenesManager.getInstance().setCurrentScene(null);

                            // Closes the panel without animation, then has the delegate run
                            // addButtonsScene after the scene is removed.
                            hideDetails(null);
                            delegate.addButtonsScene();
                        }

                        dialog.dismiss();
                    }

                    @Override
                    public void onClickConfirmDialogFalse(DialogFragment dialog)
                    {
                        dialog.dismiss();
                    }
                });
                fragement.show(delegate.getActivity(), R.string.SURE_DELETE_SCENE);
            }
        }
    }


    /**
     * Open edit menu
     */
    public void editScene()
    {
        // Needs a current scene, which onClick checks first. Dynamic scenes open the edit screen,
        // static scenes open the channel editor on their first step, and any other type does
        // nothing.
        if (ScenesManager.getInstance().getCurrentScene().getType().intValue() == Scene.DYNAMIC)
        {
            EditScreenFragment editScreenFragment = (EditScreenFragment) delegate.getFragmentManager().findFragmentByTag(EditScreenFragment.TAG);

            if (editScreenFragment == null)
            {
                EditScreenFragment newEditScreenFragment = new EditScreenFragment();
                delegate.getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, newEditScreenFragment, ActivityFragment.TAG_MAIN_CONTAINER).commit();
            }
        }
        else if (ScenesManager.getInstance().getCurrentScene().getType().intValue() == Scene.STATIC)
        {
            // Uses the first step, so a static scene must have at least one step; every fixture
            // group becomes current before the channels open.
            StepsManager.getInstance().setCurrentStep(ScenesManager.getInstance().getCurrentScene().getSteps().get(0));
            PatchManager.getInstance().setCurrentFixtures(PatchManager.getInstance().getAllFixtureGroup());

            ChannelsFragment channelsFragment = (ChannelsFragment) delegate.getFragmentManager().findFragmentByTag(ChannelsFragment.TAG);

            if (channelsFragment == null)
            {
                ChannelsFragment newChannelsFragment = new ChannelsFragment();
                delegate.getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_frame, newChannelsFragment, ActivityFragment.TAG_MAIN_CONTAINER).commit();
            }
        }
    }

    public boolean isVisible()
    {
        // Reports only the flag, not the view's actual visibility or scale.
        return isVisible;
    }
}
