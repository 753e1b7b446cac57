package com.gartaro.arcolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.StepsManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.RGBLocation;
import com.gartaro.arcolis.core.objects.SSLChannel;
import com.gartaro.arcolis.core.objects.SSLLibrary;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsFragment;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsManager;
import com.gartaro.arcolis.graphics.channelsManager.colorWheelScreen.ColorWheelFragment;
import com.gartaro.arcolis.graphics.components.slider.SliderView;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.patchScreen.PatchScreenFragment;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonDetails;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonScene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel editor (a static scene's edit button) with its sliders and pages, and the colour
 * wheel of the step editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class ChannelsTest
{
    private ActivityFragment activity;

    @Before
    public void start()
    {
        activity = AppRunner.start();
        PatchScreenFragment.universe = 0;
    }

    /** Sliders set the levels of a group patched on universe 2, found by paging; OK stores them in the step. */
    @Test
    public void storesSliderLevelsInTheStep()
    {
        PatchTest.openPatch(activity);
        AppRunner.menuButton(activity, R.drawable.universe2).performClick();
        PatchTest.patch(activity, 0, 1, 1, "Far");
        Fixture far = PatchManager.getInstance().getFixtureAtLocation(513);
        activity.getFragmentManager().popBackStackImmediate();
        AppRunner.idle();

        edit(Scene.STATIC);
        ChannelsFragment editor = (ChannelsFragment) activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER);
        TitleFragment title = (TitleFragment) activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG);
        for (int page = 0; !"Far".equals(StartApp.title(activity)); page++)
        {
            assertTrue("no page of the group", page < 20);
            AppRunner.menuButton(activity, R.drawable.boutonbar_next).performClick();
            AppRunner.idle();
        }
        SliderView slider = sliders(editor.contentView).get(0);
        slide(slider, 1000, 0);
        slide(slider, 0, 0); // a later tap leaves the level
        title.getRightButton().performClick();
        AppRunner.idle();

        Scene scene = ScenesManager.getInstance().getCurrentScene();
        assertEquals((short) 255, far.getDMXDataForStep(scene.getSteps().get(0)).get(0));
    }

    /** The wheel picks a hue, the dimmer darkens it, the green slider sets green; OK stores it in the step. */
    @Test
    public void picksAColourOnTheWheel()
    {
        edit(Scene.DYNAMIC);
        AppRunner.menuButton(activity, R.drawable.colorwheel).performClick();
        AppRunner.idle();
        ColorWheelFragment wheelScreen = (ColorWheelFragment) activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER);
        ViewGroup screen = (ViewGroup) wheelScreen.contentView.getChildAt(0);
        Fixture fixture = null;
        for (Fixture f : PatchManager.getInstance().getAllFixtures())
            if (fixture == null && f.getLibrary().getRGBArray().size() > 0)
                fixture = f;
        RGBLocation rgb = fixture.getLibrary().getRGBArray().get(0);
        int red = fixture.getChannelsLocation() + rgb.getRedLocation() - 1;
        int green = fixture.getChannelsLocation() + rgb.getGreenLocation() - 1;
        int blue = fixture.getChannelsLocation() + rgb.getBlueLocation() - 1;

        // The right edge of the wheel is cyan (hue 180)
        touchWheel(screen, true);
        short[] buffer = ChannelsManager.getInstance().getDataBuffer();
        assertEquals(0, buffer[red]);
        assertTrue(buffer[green] > 0);
        assertEquals(buffer[green], buffer[blue]);

        List<SliderView> sliders = sliders(screen);
        slide(sliders.get(0), 0, 1000);
        assertEquals(0, buffer[green] + buffer[blue]);
        slide(sliders.get(2), 0, -1000);
        TitleFragment title = (TitleFragment) activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG);
        title.getRightButton().performClick();
        AppRunner.idle();

        List<Object> levels = fixture.getDMXDataForStep(StepsManager.getInstance().getCurrentStep());
        assertEquals((short) 0, levels.get(rgb.getRedLocation()));
        assertEquals((short) 255, levels.get(rgb.getGreenLocation()));
        assertEquals((short) 0, levels.get(rgb.getBlueLocation()));
    }

    /** The wheel over all groups sets each cell of a fixture with two RGB cells, on the channels of that cell. */
    @Test
    public void wheelSetsEveryCellOfAMultiCellFixture()
    {
        patchTwoCellFixture(40);
        edit(Scene.DYNAMIC);
        AppRunner.menuButton(activity, R.drawable.colorwheel).performClick();
        AppRunner.idle();

        // The left edge of the wheel is red (hue 0)
        touchWheel((ViewGroup) ((ColorWheelFragment) activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER)).contentView.getChildAt(0), false);
        short[] buffer = ChannelsManager.getInstance().getDataBuffer();
        assertEquals(Arrays.asList(255, 0, 0, 255, 0, 0), Arrays.asList((int) buffer[39], (int) buffer[40], (int) buffer[41], (int) buffer[42], (int) buffer[43], (int) buffer[44]));
    }

    /** Patches Bar.0, of a type with two RGB cells (R, G, B, R, G, B), at the address, in group Bar. */
    static void patchTwoCellFixture(int address)
    {
        ArrayList<SSLChannel> channels = new ArrayList<>();
        for (int cell = 0; cell < 2; cell++)
            for (int type : new int[] {SSLChannel.RED, SSLChannel.GREEN, SSLChannel.BLUE})
                channels.add(new SSLChannel("C" + type, type, 0, 0));
        SSLLibrary bar = new SSLLibrary("Bar", channels, "");
        PatchManager.getInstance().addFixture(new Fixture("Bar.0", address, 6, bar), PatchManager.getInstance().addGroup("Bar", bar));
    }

    /** A tap on the middle of the wheel's right or left edge. */
    private static void touchWheel(ViewGroup screen, boolean right)
    {
        View wheel = screen.getChildAt(1);
        float x = right ? wheel.getWidth() - 1 : 1;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, wheel.getHeight() / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, wheel.getHeight() / 2f, 0));
    }

    /** Selects the first scene tile of the type, opens its details and presses the edit button. */
    private void edit(int type)
    {
        View decor = activity.getWindow().getDecorView();
        ButtonScene tile = null;
        for (ButtonScene t : AppRunner.all(decor, ButtonScene.class))
            if (tile == null && t.getScene().getType() == type)
                tile = t;
        tile.performClick();
        AppRunner.idle();
        long now = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tile.getWidth() / 4f, tile.getHeight() / 4f, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, tile.getWidth() / 4f, tile.getHeight() / 4f, 0));
        AppRunner.idle();
        AppRunner.find(decor, ButtonDetails.class).getChildAt(0).performClick();
        AppRunner.idle();
    }

    private static List<SliderView> sliders(View root)
    {
        return AppRunner.all(root, SliderView.class);
    }

    /** A finger put on the middle of the slider and moved by (dx, dy). */
    private static void slide(SliderView slider, float dx, float dy)
    {
        float x = slider.getWidth() / 2f;
        float y = slider.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        AppRunner.idle();
    }
}
