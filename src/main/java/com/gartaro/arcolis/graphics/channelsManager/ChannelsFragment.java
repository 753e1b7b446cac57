/*
 * Builds the channel editing screen for the current scene, then lets the user page through its
 * screens and save the result. onCreateView picks the fixtures by scene type and creates the
 * ChannelsManager singleton. It then builds, for each channel index, an optional colour wheel
 * screen followed by a sliders screen, and shows the first one. onStart fills the title bar with
 * an OK button that writes the edited buffer into the current step, and fills the menu with
 * previous and next buttons that swap the screen shown. onDestroy releases the singleton.
 */
package com.gartaro.arcolis.graphics.channelsManager;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.channelsManager.colorWheelScreen.ColorWheelScreen;
import com.gartaro.arcolis.graphics.channelsManager.slidersScreen.SlidersScreen;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;

import java.util.ArrayList;

public class ChannelsFragment extends Fragment
{
    public static final String TAG = "CHANNELS_FRAGMENT_TAG";

    public FrameLayout contentView;

    private int indexCurrentView;

    private ArrayList<ChannelsComponent> listChannelsManager;

    private ChannelsComponent currentView;

    private Object fixtures;



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,  final Bundle savedInstanceState)
    {
        // Dynamic scenes edit the current fixtures, a FixtureGroup or a single Fixture. Static
        // scenes edit the list of all fixture groups, which later code casts to
        // ArrayList<FixtureGroup>. Any other type leaves fixtures unchanged.
        if (ScenesManager.getInstance().getCurrentScene().getType().intValue() == Scene.DYNAMIC)
        {
            fixtures = PatchManager.getInstance().getCurrentFixtures();
        }
        else if (ScenesManager.getInstance().getCurrentScene().getType().intValue() == Scene.STATIC)
        {
            fixtures = PatchManager.getInstance().getAllFixtureGroup();
        }

        contentView = new FrameLayout(this.getActivity());

        // The singleton loads the current step into its buffers and sends them, and the screens
        // reach it through getInstance.
        ChannelsManager.initInstance();

        listChannelsManager = new ArrayList<ChannelsComponent>();

        if (ScenesManager.getInstance().getCurrentScene().getType().intValue() == Scene.STATIC)
        {
            currentView = new SlidersScreen(this.getActivity(), 0);
        }
        else
        {
            currentView = new ColorWheelScreen(this.getActivity(), 0);
        }

        // This screen only probes how many channel indexes there are and is never added. If a
        // colour wheel finds none, a sliders screen is tried instead.
        int channelSize = currentView.scanChannels(fixtures);

        if (channelSize == 0)
        {
            currentView = new SlidersScreen(this.getActivity(), 0);

            channelSize = currentView.scanChannels(fixtures);
        }

        for (int index = 0; channelSize > index; index++)
        {
            if (ScenesManager.getInstance().getCurrentScene().getType().intValue() == Scene.STATIC)
            {
                // Counts RGB entries for group index, stopping at the first fixture that has any,
                // so rgb becomes that fixture's count. A colour wheel is added only when the count
                // is exactly 1. For example, fixtures with 0 and then 3 entries give 3, and no
                // wheel is added.
                int rgb = 0;

                for(Fixture fix : ((ArrayList<FixtureGroup>) fixtures).get(index).getFixtures())
                {
                    int nbRGB = fix.getLibrary().getRGBArray().size();

                    rgb += nbRGB;

                    if(rgb > 0)
                        break;
                }

                if (rgb == 1)
                {
                    currentView = new ColorWheelScreen(this.getActivity(), index, ((ArrayList<FixtureGroup>) fixtures).get(index));

                    listChannelsManager.add(currentView);
                }

            }
            else if(fixtures instanceof FixtureGroup)
            {
                // In a dynamic scene a group gets a colour wheel as soon as any fixture has RGB
                // entries.
                int rgb = 0;

                for(Fixture fix : ((FixtureGroup)fixtures).getFixtures())
                {
                    int nbRGB = fix.getLibrary().getRGBArray().size();

                    rgb += nbRGB;

                    if(rgb > 0)
                        break;
                }

                if (rgb > 0)
                {
                    currentView = new ColorWheelScreen(this.getActivity(), index);

                    listChannelsManager.add(currentView);
                }
            }
            else if(fixtures instanceof Fixture)
            {
                int rgb = ((Fixture)fixtures).getLibrary().getRGBArray().size();

                if (rgb > 0)
                {
                    currentView = new ColorWheelScreen(this.getActivity(), index);
                    listChannelsManager.add(currentView);
                }
            }

            // Every index ends with a sliders screen, so each index adds one or two screens, with
            // the wheel before the sliders.
            if (ScenesManager.getInstance().getCurrentScene().getType().intValue() == Scene.STATIC)
            {
                currentView = new SlidersScreen(this.getActivity(), index, ((ArrayList<FixtureGroup>) fixtures).get(index));
            }
            else
            {
                currentView = new SlidersScreen(this.getActivity(), index);
            }

            listChannelsManager.add(currentView);
        }

        // Leaving the screen this way returns no view.
        if(listChannelsManager.size() == 0)
        {
            // There are no channels to display
            // The fixtures does not contain channels
            this.getFragmentManager().popBackStack();

            return null;
        }

        indexCurrentView = 0;

        currentView = listChannelsManager.get(indexCurrentView);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        currentView.setLayoutParams(params);

        // Screens are scanned again each time they are shown, here and in both paging buttons, so
        // their locations match the fixtures before they are displayed.
        currentView.scanChannels(fixtures);

        contentView.addView(currentView);

        return contentView;
    }



    @Override
    public void onStart()
    {
        super.onStart();

        final TitleFragment titleFragment = (TitleFragment) this.getFragmentManager().findFragmentByTag(TitleFragment.TAG);

        if (titleFragment != null)
        {
            titleFragment.clear();

            titleFragment.setTitle(currentView.getNameGroup());

            Bitmap okIcon = BitmapFactory.decodeResource(this.getActivity().getResources(), R.drawable.boutonbar_ok_cadre);

            int width  = okIcon.getWidth();

            int height = okIcon.getHeight();

            // Scales the OK button so its width becomes dpToPx(49), since 33 is never larger than
            // 49. For example, if dpToPx(49) is 98, a 196×132 bitmap gives a ratio of 0.5 and
            // becomes 98×66. The multiply-assign truncates to int.
            double ratio = Math.max(Device.dpToPx(33), Device.dpToPx(49)) / (double)(Device.dpToPx(33) > Device.dpToPx(49) ?  height : width);

            width *= ratio;

            height *= ratio;

            Bitmap bitmapScaled = Bitmap.createScaledBitmap(okIcon, width, height, true);

            titleFragment.getRightButton().setImageBitmap(bitmapScaled);

            titleFragment.getRightButton().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Walks every 1-based address across all universes. At each address where a
                    // fixture is found, it copies that fixture's channels from the shared buffer
                    // into a new array and stores it as the fixture's data for the current step.
                    // For example, a fixture at location 10 with 3 channels receives
                    // dataBuffer[9], [10] and [11]. It then closes the screen.
                    short[] dataBuffer = ChannelsManager.getInstance().getDataBuffer();

                    for ( int channelAddress = 0; channelAddress < PatchManager.getInstance().universeCount() * 512; channelAddress ++)
                    {
                        Fixture fixture = PatchManager.getInstance().getFixtureAtLocation(channelAddress + 1);

                        if(fixture != null)
                        {
                            short[] newDataBuffer = new short[fixture.getChannelsLenght()];

                            for(int i = 0; i < newDataBuffer.length; i++)
                                newDataBuffer[i] = dataBuffer[fixture.getChannelsLocation() + i - 1];

                            fixture.setDMXDataForStep(StepsManager.getInstance().getCurrentStep(), newDataBuffer);
                        }
                    }

                    getFragmentManager().popBackStack();
                }
            });
        }

        MenuFragment menuFragment = (MenuFragment) this.getFragmentManager().findFragmentByTag(MenuFragment.TAG);

        if (menuFragment != null)
        {
            menuFragment.clear();

            final ImageButton buttonPrevious = new ImageButton(this.getActivity());

            buttonPrevious.setTag(R.drawable.boutonbar_previous);

            buttonPrevious.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Moves back only when a previous screen exists. The current screen is
                    // detached before the previous one is scanned, attached full size and titled.
                    if(indexCurrentView - 1 > -1)
                    {
                        indexCurrentView--;

                        contentView.removeView(currentView);

                        currentView = listChannelsManager.get(indexCurrentView);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                        currentView.setLayoutParams(params);

                        currentView.scanChannels(fixtures);

                        contentView.addView(currentView);

                        titleFragment.setTitle(currentView.getNameGroup());
                    }
                }
            });

            menuFragment.addButton(buttonPrevious);

            final ImageButton buttonNext = new ImageButton(this.getActivity());

            buttonNext.setTag(R.drawable.boutonbar_next);

            buttonNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Moves forward only while a later screen exists in the list, using the same
                    // detach, scan, attach and title steps as the previous button.
                    if (indexCurrentView + 1 < listChannelsManager.size()) {
                        indexCurrentView++;
                        contentView.removeView(currentView);
                        currentView = listChannelsManager.get(indexCurrentView);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                        currentView.setLayoutParams(params);

                        currentView.scanChannels(fixtures);

                        contentView.addView(currentView);

                        titleFragment.setTitle(currentView.getNameGroup());
                    }
                }
            });

            menuFragment.addButton(buttonNext);
        }
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // After this, getInstance returns null until onCreateView runs again.
        ChannelsManager.destroyInstance();
    }
}
