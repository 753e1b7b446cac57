package com.gartaro.arcolis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartaro.androidaddons.tools.Device;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.dmx.DMXManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.components.list.ArcolisAdapterView;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonScene;
import com.gartaro.xhl.XHL;
import com.gartaro.xhl.XHL_ByteArray;
import com.gartaro.xhl.XHL_CsaScene;
import com.gartaro.xhl.XHL_CsaShow;
import com.gartaro.xhl.XHL_CsaStep;
import com.gartaro.xhl.XHL_Device;
import com.gartaro.xhl.XHL_DmxSecurisedBuffer;
import com.gartaro.xhl.XHL_TimeTrigger;
import com.gartaro.xhl.XHL_TtEveryDaySpecificHour;
import com.gartaro.xhl.declaration.VirtualDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device screen (menu connect button) and live output on the stand-in's virtual USB stick,
 * read back through the XHL wrapper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class DevicesTest
{
    private ActivityFragment activity;

    /** Leaves as the app does (device closed, library destroyed), with no output device left. */
    @After
    public void leave()
    {
        new Instrumentation().callActivityOnDestroy(activity);
        DMXManager.getInstance().setDeviceConnected(null);
    }

    /** Job 1: the row shows the stick's name, icon and UID, the header counts it; refresh searches again. */
    @Test
    public void listsTheDeviceAndSearchesAgain()
    {
        ListView list = openDevices();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(List.of(activity.getString(R.string.ONE_DEVICE)), draw(row(list, 0)).texts);
        Drawn device = draw(row(list, 1));
        assertEquals(List.of("Virtual DMX", "USB:VIRTUAL-0001"), device.texts);
        assertTrue(device.bitmaps.contains(R.drawable.sa_stick_device));

        ((TitleFragment) activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG)).getRightButton().performClick();
        ProgressDialog searching = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.SEARCHING_DEVICES), shadowOf(searching).getMessage().toString());
        AppRunner.waitFor(() -> !searching.isShowing());
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Jobs 2 and 9: a tap on the row opens the device for output, another closes it; the header does nothing. */
    @Test
    public void tapOnTheRowConnectsAndDisconnects()
    {
        ListView list = openDevices();
        XHL_Device device = XHL.libXHW().getDevice(0);
        tap(list, 0);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        tap(list, 1);
        AppRunner.waitFor(() -> DMXManager.getInstance().getDeviceConnected() == device);
        assertTrue(device.isOpen());
        assertTrue(((ArcolisAdapterView) row(list, 1)).isSelected());

        tap(list, 1);
        AppRunner.waitFor(() -> DMXManager.getInstance().getDeviceConnected() == null);
        assertFalse(device.isOpen());
    }

    /** Job 2, error path: a failed open shows the library's error text and connects nothing. */
    @Test
    public void failedOpenShowsTheLibraryError()
    {
        ListView list = openDevices();
        VirtualDevice.failNextOpen(14, "The device was unplugged.");
        tap(list, 1);
        assertEquals("The device was unplugged.", AppRunner.waitFor(this::alertText));
        assertFalse(XHL.libXHW().getDevice(0).isOpen());
        assertNull(DMXManager.getInstance().getDeviceConnected());
    }

    /** Job 3: a tap on a static scene's tile plays it: its values reach the universes at their own addresses (1-512). */
    @Test
    public void playingASceneSendsItsValuesToTheUniverses()
    {
        connect(openDevices());
        back();
        ButtonScene tile = AppRunner.find(activity.getWindow().getDecorView(), ButtonScene.class);
        assertEquals(Scene.STATIC, tile.getScene().getType().intValue());
        short[] values = new short[PatchManager.getInstance().universeCount() * 512];
        PatchManager.getInstance().getDMXdataForStep(tile.getScene().getSteps().get(0), 0, values);
        int[] expected = new int[values.length];
        for (int i = 0; i < values.length; i++)
            expected[i] = values[i];

        tile.performClick();
        AppRunner.waitFor(() -> Arrays.equals(expected, frames()));
    }

    /** Jobs 4 and 5: the write button stores the show in stand-alone memory, the read button saves it back as a show file. */
    @Test
    public void writesTheShowToTheDeviceAndReadsItBack() throws IOException
    {
        ListView list = openDevices();
        connect(list);
        XHL_Device device = XHL.libXHW().getDevice(0);
        Scene first = ScenesManager.getInstance().getAllScenes().get(0);
        first.getTimeTriggers().add(new XHL_TtEveryDaySpecificHour(XHL_TimeTrigger.toCodedHour(20, 30)));
        // As many scenes as the device holds: the last one is stored too.
        while (ScenesManager.getInstance().getAllScenes().size() < device.getInterface_DmxComputedStandAlone().getMaxSceneCount())
            ScenesManager.getInstance().addScene("S" + ScenesManager.getInstance().getAllScenes().size(), Scene.STATIC, 0, true);
        View row = row(list, 1);
        draw(row);
        press(row, row.getWidth() - Device.dpToPx(94), row.getHeight() / 2);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        AppRunner.waitFor(() -> !progress.isShowing());
        assertEquals("Show written", shadowOf(progress).getMessage().toString());

        XHL_CsaShow stored = new XHL_CsaShow();
        assertTrue(device.getInterface_DmxComputedStandAlone().readShow(stored));
        List<Scene> scenes = ScenesManager.getInstance().getAllScenes();
        assertEquals(scenes.size(), stored.getSceneCount());
        for (int i = 0; i < scenes.size(); i++)
        {
            Scene scene = scenes.get(i);
            XHL_CsaScene csa = stored.getScene(i);
            assertEquals(scene.getName(), csa.getName());
            assertEquals(scene.getLoop().intValue(), csa.getLoopCount());
            assertEquals(scene.getTimeTriggers().size(), csa.getTimeTriggerCount());
            assertEquals(scene.getSteps().size(), csa.getStepsCount());
            for (int s = 0; s < scene.getSteps().size(); s++)
            {
                XHL_CsaStep step = csa.getStep(s);
                assertEquals(scene.getSteps().get(s).getFadeTime() * 10, step.getFadeTime());
                assertEquals(scene.getSteps().get(s).getWaitTime() * 10, step.getWaitTime());
                for (Fixture f : PatchManager.getInstance().getAllFixtures())
                    for (int c = 0; c < f.getChannelsLenght(); c++)
                        assertEquals(f.getDMXDataForStep(scene.getSteps().get(s)).get(c), step.getValue(f.getChannelsLocation() - 1 + c));
            }
        }
        byte[] show = Files.readAllBytes(ShowManager.getInstance().loadedFile.toPath());
        XHL_ByteArray custom = new XHL_ByteArray();
        assertTrue(device.getInterface_FileManager().readFile("Show1\\ArcolisShow.dlm", custom));
        assertArrayEquals(show, bytes(custom));

        press(row, row.getWidth() - Device.dpToPx(35), row.getHeight() / 2);
        File readBack = new File(ShowManager.path, "ArcolisShow.dlm");
        AppRunner.waitFor(() -> readBack.exists() && !progress.isShowing());
        assertArrayEquals(show, Files.readAllBytes(readBack.toPath()));
    }

    /** Job 6: a tap on the device's icon shows its name and firmware versions (a USB stick has no network address). */
    @Test
    public void tapOnTheIconShowsTheDeviceInfo()
    {
        ListView list = openDevices();
        connect(list);
        View row = row(list, 1);
        draw(row);
        press(row, Device.dpToPx(55), row.getHeight() / 2);
        assertEquals("Name : Virtual DMX\n Firmware ver. : 1.0.0\n Library ver : 1.0.0", AppRunner.waitFor(this::alertText));
    }

    /**
     * Jobs 7 and 8: the settings screen shows auto-connect off, as the start reads it; with it and
     * auto-save ticked, leaving the app keeps the show and the next start reopens the device.
     */
    @Test
    public void leavingWithAutoSaveAndAutoConnectKeepsShowAndDevice()
    {
        activity = AppRunner.start();
        AppRunner.menuButton(activity, R.drawable.button_configure).performClick();
        AppRunner.idle();
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER);
        assertFalse(((CheckBoxPreference) settings.getPreferenceScreen().getPreference(2)).isChecked());
        ListView preferences = (ListView) settings.getView().findViewById(android.R.id.list);
        preferences.performItemClick(null, 0, 0);
        preferences.performItemClick(null, 2, 2);
        assertTrue(((CheckBoxPreference) settings.getPreferenceScreen().getPreference(2)).isChecked());
        back();

        connect(openDevices());
        ScenesManager.getInstance().addScene("Kept on leaving", Scene.STATIC, 0, true);
        new Instrumentation().callActivityOnDestroy(activity);

        activity = AppRunner.start();
        AppRunner.waitFor(() -> DMXManager.getInstance().getDeviceConnected() == XHL.libXHW().getDevice(0) && XHL.libXHW().getDevice(0).isOpen());
        assertTrue(ScenesManager.getInstance().getAllScenes().stream().anyMatch(s -> s.getName().equals("Kept on leaving")));
    }

    // --- the app's screens ---

    /** Starts the app if needed, waits for the first search, and opens the device screen from the menu. */
    private ListView openDevices()
    {
        if (activity == null)
            activity = AppRunner.start();
        AppRunner.waitFor(() -> XHL.libXHW().getDeviceCount() == 1);
        AppRunner.menuButton(activity, R.drawable.button_connect).performClick();
        AppRunner.idle();
        Fragment screen = activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER);
        ListView list = (ListView) ((ViewGroup) screen.getView()).getChildAt(0);
        AppRunner.waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    /** The back key, as Activity.onBackPressed takes it with a back stack (Robolectric's shadow only finishes). */
    private void back()
    {
        activity.getFragmentManager().popBackStackImmediate();
        AppRunner.idle();
    }

    private static View row(ListView list, int position)
    {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(ListView list, int position)
    {
        list.performItemClick(row(list, position), position, position);
        AppRunner.idle();
    }

    private static void connect(ListView list)
    {
        tap(list, 1);
        AppRunner.waitFor(() -> DMXManager.getInstance().getDeviceConnected() == XHL.libXHW().getDevice(0));
    }

    /** A finger down and up at (x, y) of the view. */
    private static void press(View view, int x, int y)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }

    /** The text of the alert shown, or null while none is. */
    private String alertText()
    {
        DialogFragment alert = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        return alert == null || alert.getView() == null ? null : ((TextView) ((ViewGroup) alert.getView()).getChildAt(0)).getText().toString();
    }

    /** What a view draws: its texts and the resources of its bitmaps (it also sets the view's touch areas). */
    private static final class Drawn
    {
        final List<String> texts = new ArrayList<String>();
        final List<Integer> bitmaps = new ArrayList<Integer>();
    }

    private static Drawn draw(View view)
    {
        final Drawn drawn = new Drawn();
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888))
        {
            @Override
            public void drawText(String text, float x, float y, Paint paint)
            {
                drawn.texts.add(text);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint)
            {
                drawn.bitmaps.add(shadowOf(bitmap).getCreatedFromResId());
            }
        });
        return drawn;
    }

    // --- the stand-in device, through the XHL wrapper ---

    /** The last frames of the show's universes, addresses 1-512 of each, back to back. */
    private static int[] frames()
    {
        XHL_Device device = XHL.libXHW().getDevice(0);
        int[] values = new int[PatchManager.getInstance().universeCount() * 512];
        for (int u = 0; u < PatchManager.getInstance().universeCount(); u++)
        {
            XHL_DmxSecurisedBuffer buffer = new XHL_DmxSecurisedBuffer(512);
            if (!device.getInterface_DmxIo().getDmxUniverse(u).receiveDmx(buffer))
                return null;
            for (int a = 1; a <= 512; a++)
                values[u * 512 + a - 1] = buffer.getValue(a);
        }
        return values;
    }

    private static byte[] bytes(XHL_ByteArray array)
    {
        byte[] b = new byte[array.size()];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) array.get(i);
        return b;
    }
}
