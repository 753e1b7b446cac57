package com.gartaro.arcolis;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Starts the app as a launcher does: the splash (MainActivity) with external storage mounted, its
 * loader thread to the end, then ActivityFragment from the intent the splash started.
 */
public final class AppRunner
{
    private static Object installedFor;
    /** The last started ActivityFragment's controller, to take it through its lifecycle. */
    static ActivityController<ActivityFragment> controller;

    private AppRunner() {}

    /** A normal start. */
    public static ActivityFragment start()
    {
        return start(null);
    }

    /** A start with the given intent for the splash (a shared show, say), or a normal one for null. */
    public static ActivityFragment start(Intent intent)
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test is a new install: the show folder, fixed when ShowManager loads and so shared
        // by the tests of a run, starts empty at a test's first start.
        if (installedFor != RuntimeEnvironment.getApplication())
        {
            installedFor = RuntimeEnvironment.getApplication();
            File[] files = ShowManager.path.listFiles();
            if (files != null)
                for (File file : files)
                    file.delete();
        }
        final ActivityController<MainActivity> splash = intent == null
                ? Robolectric.buildActivity(MainActivity.class).setup()
                : Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent next = waitFor(() -> shadowOf(splash.get()).getNextStartedActivity());
        controller = Robolectric.buildActivity(ActivityFragment.class, next).setup();
        idle();
        return controller.get();
    }

    /** Runs what is posted to the main looper. */
    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for work on other threads (the app's loaders, XHL callbacks), idling the main looper
     * meanwhile, until the supplier gives something other than null or false; fails after 20 s.
     */
    public static <T> T waitFor(Supplier<T> condition)
    {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** The first view of the type under v, depth first, or null. */
    public static <T extends View> T find(View v, Class<T> type)
    {
        if (type.isInstance(v))
            return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The views of the type under root, in tree order. */
    public static <T> List<T> all(View root, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** The menu bar's button whose icon is the drawable. */
    public static ImageButton menuButton(ActivityFragment activity, int drawable)
    {
        MenuFragment menu = (MenuFragment) activity.getFragmentManager().findFragmentByTag(MenuFragment.TAG);
        for (ImageButton b : menu.getButtons())
            if (b.getTag().equals(drawable))
                return b;
        throw new AssertionError("no menu button " + drawable);
    }
}
