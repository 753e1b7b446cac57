package com.gartaro.arcolis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.gartaro.androidaddons.dialogs.AlertDialogFragment;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.managers.xml.XMLManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.SSLLibrary;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.core.objects.Step;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.sceneScreen.SceneScreenFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowFilesTest
{
    private static final List<String> DEMO_SCENES = Arrays.asList("Warm white", "Rainbow");

    /** A first start installs the demo, loads it and shows its scenes. */
    @Test
    public void firstStartLoadsTheDemo()
    {
        ActivityFragment activity = AppRunner.start();

        assertEquals(new File(ShowManager.path, "Demo.dlm"), ShowManager.getInstance().loadedFile);
        assertEquals("Demo.dlm", StartApp.title(activity));
        assertEquals(DEMO_SCENES, StartApp.sceneNames(activity));
        assertEquals(3, PatchManager.getInstance().getAllFixtures().size());
        assertEquals(2, PatchManager.getInstance().getAllFixtureGroup().size());
        assertEquals(3, ScenesManager.getInstance().getAllScenes().get(1).getSteps().size());
    }

    /** A show shared with the app at start is copied into the show folder and loaded; an empty one is no crash. */
    @Test
    public void sharedShowIsCopiedAndLoaded() throws IOException
    {
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Party.dlm");
        asset("Demo.dlm", shared);

        ActivityFragment activity = AppRunner.start(StartApp.sharedShow(shared));

        assertEquals(new File(ShowManager.path, "Party.dlm"), ShowManager.getInstance().loadedFile);
        assertEquals("Party.dlm", StartApp.title(activity));
        assertEquals(DEMO_SCENES, StartApp.sceneNames(activity));

        // An empty shared file is copied and taken as the show too, with no crash of the loader.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Empty.dlm");
        new FileOutputStream(empty).close();
        AppRunner.start(StartApp.sharedShow(empty));
        assertEquals(new File(ShowManager.path, "Empty.dlm"), ShowManager.getInstance().loadedFile);
    }

    /** New show: an empty or used name is refused, a new one is created and loaded. */
    @Test
    public void newShowRefusesEmptyAndUsedNames()
    {
        ActivityFragment activity = AppRunner.start();
        File demo = new File(ShowManager.path, "Demo.dlm");
        long demoLength = demo.length();
        title(activity).getLeftButton().performClick();
        AppRunner.idle();
        menu(activity).getButtons().get(0).performClick();
        AppRunner.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // don't save
        AppRunner.idle();

        for (String used : new String[] {"", "Demo"})
        {
            ((EditText) dialog(activity).getChildAt(1)).setText(used);
            ok(dialog(activity)).performClick();
            AppRunner.idle();
            assertTrue(top(activity) instanceof AlertDialogFragment);
            ok(dialog(activity)).performClick();
            AppRunner.idle();
        }
        assertEquals(demoLength, demo.length());
        assertEquals(2, ScenesManager.getInstance().getAllScenes().size());

        ((EditText) dialog(activity).getChildAt(1)).setText("Party");
        ok(dialog(activity)).performClick();
        AppRunner.idle();

        assertEquals(new File(ShowManager.path, "Party.dlm"), ShowManager.getInstance().loadedFile);
        assertEquals(0, ScenesManager.getInstance().getAllScenes().size());
        assertNull(top(activity));
    }

    /** Open: a show picked in the file list is loaded and the main screen shows it, with or without saving the current one first. */
    @Test
    public void openLoadsThePickedShow() throws IOException, InterruptedException
    {
        ActivityFragment activity = AppRunner.start();
        File demo = ShowManager.getInstance().loadedFile;
        File other = new File(ShowManager.path, "Other.dlm");
        asset("Demo.dlm", other);
        open(activity, other, DialogInterface.BUTTON_NEUTRAL); // don't save
        assertEquals("Other.dlm", StartApp.title(activity));
        assertEquals(DEMO_SCENES, StartApp.sceneNames(activity));

        ScenesManager.getInstance().addScene("Added", Scene.STATIC, 0, true);
        open(activity, demo, DialogInterface.BUTTON_POSITIVE); // save first
        assertEquals("Demo.dlm", StartApp.title(activity));
        assertEquals(DEMO_SCENES, StartApp.sceneNames(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the wait dialog
        open(activity, other, DialogInterface.BUTTON_NEUTRAL); // saved with the scene added
        assertEquals(3, ScenesManager.getInstance().getAllScenes().size());
    }

    /** Save and save as: what is written loads back the same, an RGB+dimmer fixture included. */
    @Test
    public void savedShowLoadsBackTheSame()
    {
        ActivityFragment activity = AppRunner.start();
        SSLLibrary library = PatchManager.getInstance().getLibraryWithName("_Generic/RGBDIMMER.ssl2");
        FixtureGroup group = PatchManager.getInstance().addGroup("RGBD", library);
        Fixture rgbd = new Fixture("RGBD.0", 10, 4, library);
        PatchManager.getInstance().addFixture(rgbd, group);
        Scene scene = ScenesManager.getInstance().addScene("Added", Scene.STATIC, 0, true);
        Step step = scene.getSteps().get(0);
        assertEquals(Arrays.asList((short) 0, (short) 0, (short) 0, (short) 255, step), rgbd.getDMXDataForStep(step));
        rgbd.setDMXDataForStep(step, new short[] {10, 20, 30, 200});
        String before = show();

        save(activity, null);
        ShowManager.getInstance().loadFile();
        assertEquals(before, show());

        save(activity, "Copy");
        assertEquals(new File(ShowManager.path, "Copy.dlm"), ShowManager.getInstance().loadedFile);
        ShowManager.getInstance().loadFile();
        assertEquals(before, show());
        assertTrue(before.contains("[10, 20, 30, 200]"));

        // Levels that compress more than eight to one, as a wide fixture's mostly dark ones, come back whole.
        short[] wide = new short[512];
        wide[511] = 255;
        assertArrayEquals(wide, XMLManager.getInstance().inflateDataShortOut(XMLManager.getInstance().deflateData(wide)));
    }

    /** Delete: the picked show is confirmed, deleted and unloaded. */
    @Test
    public void deleteRemovesThePickedShow()
    {
        ActivityFragment activity = AppRunner.start();
        File demo = ShowManager.getInstance().loadedFile;
        title(activity).getLeftButton().performClick();
        AppRunner.idle();
        pick(activity, demo);
        menu(activity).getButtons().get(2).performClick();
        AppRunner.idle();
        ok(dialog(activity)).performClick();
        AppRunner.idle();

        assertFalse(demo.exists());
        assertNull(ShowManager.getInstance().loadedFile);
        assertTrue(ShowManager.getInstance().getFiles().isEmpty());
    }

    /** Files, the show picked, Open, the answer to "save first?"; waits for the main screen to show the show. */
    private static void open(ActivityFragment activity, File show, int answer) throws InterruptedException
    {
        title(activity).getLeftButton().performClick();
        AppRunner.idle();
        pick(activity, show);
        menu(activity).getButtons().get(1).performClick();
        AppRunner.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        // The main looper waits while a load already started ends (2 s at most): the load must not
        // count on work that is only posted to the UI thread.
        long end = System.currentTimeMillis() + 2000;
        while (!show.equals(ShowManager.getInstance().loadedFile) && System.currentTimeMillis() < end)
            Thread.sleep(20);
        AppRunner.waitFor(() -> main(activity) instanceof SceneScreenFragment && show.equals(ShowManager.getInstance().loadedFile));
    }

    /** Save button, save dialog (name kept, or the one given), OK; waits for the save to end. */
    private static void save(ActivityFragment activity, String name)
    {
        title(activity).getRightButton().performClick();
        AppRunner.idle();
        if (name != null)
            ((EditText) dialog(activity).getChildAt(1)).setText(name);
        ok(dialog(activity)).performClick();
        AppRunner.idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        AppRunner.waitFor(() -> !progress.isShowing());
    }

    /** Fixtures with their address, library and group; scenes with their steps and values. */
    private static String show()
    {
        StringBuilder s = new StringBuilder();
        List<Fixture> fixtures = new ArrayList<>(PatchManager.getInstance().getAllFixtures());
        fixtures.sort(Comparator.comparing(Fixture::getName)); // a reload orders them by library
        for (Fixture f : fixtures)
            s.append(f.getName()).append(' ').append(f.getChannelsLocation()).append(' ').append(f.getLibrary().getSSLName())
                    .append(' ').append(f.getGroup().getName()).append('\n');
        for (Scene scene : ScenesManager.getInstance().getAllScenes())
        {
            s.append(scene.getName()).append(' ').append(scene.getType()).append('\n');
            for (Step step : scene.getSteps())
            {
                s.append(step.getFadeTime()).append('/').append(step.getWaitTime());
                for (Fixture f : fixtures)
                {
                    List<Object> row = f.getDMXDataForStep(step);
                    s.append(' ').append(row.subList(0, row.size() - 1));
                }
                s.append('\n');
            }
        }
        return s.toString();
    }

    private static void asset(String name, File to) throws IOException
    {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
             FileOutputStream out = new FileOutputStream(to))
        {
            out.write(in.readAllBytes());
        }
    }

    /** Clicks the row of the file in the file screen's list (row 0 is the header). */
    private static void pick(ActivityFragment activity, File file)
    {
        ListView list = (ListView) ((ViewGroup) main(activity).getView()).getChildAt(0);
        int row = ShowManager.getInstance().getFiles().indexOf(file) + 1;
        list.performItemClick(null, row, row);
    }

    private static android.app.Fragment main(ActivityFragment activity)
    {
        return activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER);
    }

    private static TitleFragment title(ActivityFragment activity)
    {
        return (TitleFragment) activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG);
    }

    private static MenuFragment menu(ActivityFragment activity)
    {
        return (MenuFragment) activity.getFragmentManager().findFragmentByTag(MenuFragment.TAG);
    }

    /** The dialog on top (the app's dialogs all use the tag "dialog"), or null. */
    private static DialogFragment top(ActivityFragment activity)
    {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
    }

    private static ViewGroup dialog(ActivityFragment activity)
    {
        return (ViewGroup) top(activity).getView();
    }

    /** The OK button: first cell of the dialog's last row. */
    private static View ok(ViewGroup dialog)
    {
        ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
        return ((ViewGroup) buttons.getChildAt(0)).getChildAt(0);
    }
}
