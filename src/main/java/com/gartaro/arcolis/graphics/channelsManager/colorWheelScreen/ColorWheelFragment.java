/*
 * Builds a full-screen color wheel editor over all fixture groups from PatchManager and turns the
 * title bar's right button into a commit action. onCreateView creates the ChannelsManager
 * singleton, then builds a ColorWheelScreen and has it scan the groups' channels. onStart clears
 * the menu and title fragments, sets the title to the current scene's name and installs the
 * button. The button copies each fixture's slice of the shared DMX buffer into the current step,
 * then pops the back stack. onDestroy destroys the ChannelsManager instance that onCreateView
 * created.
 */
package com.gartaro.arcolis.graphics.channelsManager.colorWheelScreen;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.R;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsManager;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;

import java.util.ArrayList;

public class ColorWheelFragment extends Fragment
{
    public static final String TAG = "COLOR_WHEEL_FRAGMENT_TAG";
    public FrameLayout contentView;
    
//--------------------------------------------------------------------------------------------------
//---CYCLE VIE------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------------------  
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = new FrameLayout(getActivity());
        
        // Must run before the screen is built, since scanChannels and the commit button both read
        // the buffer this singleton holds; onDestroy releases it.
        ChannelsManager.initInstance();
        ArrayList<FixtureGroup> fixtureGroups = PatchManager.getInstance().getAllFixtureGroup();
        
        ColorWheelScreen mainScreen = new ColorWheelScreen(getActivity(), 0);
        mainScreen.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mainScreen.scanChannels(fixtureGroups);
        contentView.addView(mainScreen);
      
        return contentView;
    } 
    
    @Override
    public void onStart()
    {
        super.onStart();
        
        TitleFragment titleFragment = (TitleFragment) getFragmentManager().findFragmentByTag(TitleFragment.TAG);
        if (titleFragment != null)
        {
            //Clear
            titleFragment.clear();
            
            //Title
            titleFragment.setTitle(ScenesManager.getInstance().getCurrentScene().getName());
            
            //Right Button
            Bitmap bmp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.boutonbar_ok_cadre);
            double w = bmp.getWidth();
            double h = bmp.getHeight();

            // Both sizes take the larger of 33 dp and 49 dp in pixels. When the 33 dp size is not
            // larger, the ratio is that target width over the bitmap width, so the image keeps its
            // aspect ratio; for example a 98 x 60 bitmap with a 147 px target gives ratio 1.5 and
            // a 147 x 90 result.
            int dh = (Device.dpToPx(33) > Device.dpToPx(49)) ? Device.dpToPx(33) : Device.dpToPx(49);
            int dw = (Device.dpToPx(33) > Device.dpToPx(49)) ? Device.dpToPx(33) : Device.dpToPx(49);
            double dbleRatio = (Device.dpToPx(33) > Device.dpToPx(49)) ? dh / h : dw / w;
            
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(bmp, (int)(w * dbleRatio), (int)(h * dbleRatio), true);
            titleFragment.getRightButton().setImageBitmap(resizeBitmap);
            titleFragment.getRightButton().setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v)
                {
                    short[] dataBuffer = ChannelsManager.getInstance().getDataBuffer();
                    
                    // Walks every DMX address across all universes, 512 per universe; addresses
                    // are 1-based, hence i + 1 below.
                    for (int i = 0; i < PatchManager.getInstance().universeCount() * 512; i++)
                    {
                        Fixture tempFixture = PatchManager.getInstance().getFixtureAtLocation(i + 1);
                        if (tempFixture != null)
                        {
                            short[] data = new short[tempFixture.getChannelsLenght()];
                            for (int j = 0; j < data.length; j++)
                            {
                                // The fixture's channel location is a 1-based address, so
                                // subtracting 1 gives the 0-based buffer index; a fixture at
                                // address 10 with 3 channels copies buffer entries 9, 10 and 11.
                                data[j] = dataBuffer[tempFixture.getChannelsLocation() + j - 1];
                            }
                            
                            tempFixture.setDMXDataForStep(StepsManager.getInstance().getCurrentStep(), data);
                        }
                    }
                    
                    // Leaves the screen only after every fixture found has stored its data for the
                    // current step.
                    getFragmentManager().popBackStack();
                }
            });
        }
        
        MenuFragment menuFragment = (MenuFragment) getFragmentManager().findFragmentByTag(MenuFragment.TAG);
        if (menuFragment != null)
        {
            //Clear
            menuFragment.clear();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ChannelsManager.destroyInstance();
    }
    
}
