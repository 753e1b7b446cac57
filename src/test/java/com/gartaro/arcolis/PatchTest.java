package com.gartaro.arcolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import com.gartaro.androidaddons.dialogs.AlertDialogFragment;
import com.gartaro.androidaddons.dialogs.WheelNumberDialog;
import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.objects.Fixture;
import com.gartaro.arcolis.core.objects.FixtureGroup;
import com.gartaro.arcolis.core.objects.SSLLibrary;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.dialog.newFixtureDialog.ChannelsDisplay;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.patchScreen.ButtonFixtureView;
import com.gartaro.arcolis.graphics.patchScreen.ButtonPatchView;
import com.gartaro.arcolis.graphics.patchScreen.PatchScreenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The patch screen (menu patch button): fixtures dragged from the library tiles onto the grid, a
 * custom fixture type, moves, removal on the remove tile, one group at a time, universe 2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class PatchTest
{
    private static final int DIMMER = 0;

    private ActivityFragment activity;

    @Before
    public void start()
    {
        activity = AppRunner.start();
        // The universe shown is static, so a test starts on universe 1 as the app does.
        PatchScreenFragment.universe = 0;
        openPatch(activity);
    }

    /** A tile dropped on the grid patches the chosen number of fixtures into a new group, up to slot 512. */
    @Test
    public void patchesFixturesFromALibraryTile()
    {
        patch(activity, DIMMER, 511, 2, "Pair");

        Fixture first = PatchManager.getInstance().getFixtureAtLocation(511);
        Fixture last = PatchManager.getInstance().getFixtureAtLocation(512);
        assertEquals("Pair", first.getGroup().getName());
        assertSame(first.getGroup(), last.getGroup());
        assertTrue(cell(activity, 511).isPatched());
        assertTrue(cell(activity, 512).isPatched());
    }

    /** The + tile makes a fixture type from a channel count, each channel's kind and a name; no name is refused; the form survives being built again. */
    @Test
    public void makesACustomFixtureType()
    {
        int libraries = PatchManager.getInstance().getLibraries().size();
        ViewGroup column = (ViewGroup) ((ViewGroup) screen(activity).getView()).getChildAt(0);
        ((ViewGroup) column.getChildAt(0)).getChildAt(1).performClick();
        chooseNumber(activity, 2);
        buttons(dialog(activity)).get(0).performClick();

        DialogFragment newFixture = dialog(activity);
        List<View> channels = clickable(AppRunner.find(newFixture.getView(), ChannelsDisplay.class));
        channels.get(0).performClick();
        for (int i = 0; i < 3; i++)
            channels.get(1).performClick();
        EditText name = AppRunner.find(newFixture.getView(), EditText.class);
        name.setText("");
        buttons(newFixture).get(0).performClick();
        AppRunner.idle();
        assertEquals(libraries, PatchManager.getInstance().getLibraries().size());
        assertTrue(dialog(activity) instanceof AlertDialogFragment);
        buttons(dialog(activity)).get(0).performClick();

        name.setText("Bar");
        buttons(newFixture).get(0).performClick();
        AppRunner.idle();
        SSLLibrary bar = PatchManager.getInstance().getLibraries().get(libraries);
        assertEquals("Bar", bar.getSSLName());
        assertEquals(25, (int) bar.getSSLChannels().get(0).getSSLChannelType());
        assertEquals(27, (int) bar.getSSLChannels().get(1).getSSLChannelType());
        assertSame(bar, tile(activity, tiles(activity).getChildCount() - 1).getSslLibrary());

        // The form built again with the screen (a configuration change) keeps its two cells; OK closes it.
        ((ViewGroup) column.getChildAt(0)).getChildAt(1).performClick();
        chooseNumber(activity, 2);
        buttons(dialog(activity)).get(0).performClick();
        AppRunner.controller.recreate();
        DialogFragment again = dialog(AppRunner.controller.get());
        assertEquals(2, clickable(AppRunner.find(again.getView(), ChannelsDisplay.class)).size());
        buttons(again).get(0).performClick();
        AppRunner.idle();
        assertFalse(again.isAdded());
    }

    /** A patched fixture is dragged to another slot; a release acts once, so a later tap moves nothing. */
    @Test
    public void movesAFixtureAndALaterTapLeavesIt()
    {
        patch(activity, DIMMER, 20, 1, "Solo");
        Fixture fixture = PatchManager.getInstance().getFixtureAtLocation(20);
        drag(cell(activity, 20), cell(activity, 22));
        assertSame(fixture, PatchManager.getInstance().getFixtureAtLocation(22));
        assertNull(PatchManager.getInstance().getFixtureAtLocation(20));
        assertTrue(cell(activity, 22).isPatched());
        assertFalse(cell(activity, 20).isPatched());

        // A release acts once: after a removal cancelled, a tap on the grid leaves the fixture
        drag(cell(activity, 22), cell(activity, 25), removeTile(activity));
        buttons(dialog(activity)).get(2).performClick();
        tap(cell(activity, 40));
        assertEquals(22, fixture.getChannelsLocation());
        // and after a drop whose dialog is cancelled, a tap or a press on the tile opens nothing
        drag(tile(activity, DIMMER), cell(activity, 30));
        buttons(dialog(activity)).get(1).performClick();
        tap(tile(activity, DIMMER));
        assertNull(dialog(activity));
        drag(tile(activity, DIMMER), tile(activity, DIMMER));
        assertNull(dialog(activity));
    }

    /** A fixture dropped on the remove tile is removed alone, or with its whole group. */
    @Test
    public void removesAFixtureOrItsGroup()
    {
        int slot = grid(activity).getNumColumns() + 1;
        patch(activity, DIMMER, slot, 3, "Trio");
        FixtureGroup trio = PatchManager.getInstance().getFixtureAtLocation(slot).getGroup();

        drag(cell(activity, slot), removeTile(activity));
        buttons(dialog(activity)).get(0).performClick();
        AppRunner.idle();
        assertNull(PatchManager.getInstance().getFixtureAtLocation(slot));
        assertFalse(cell(activity, slot).isPatched());
        assertEquals(2, trio.getFixtures().size());
        patch(activity, DIMMER, slot, 1, "Trio"); // one more into the group takes the free name
        assertEquals("Trio.0", PatchManager.getInstance().getFixtureAtLocation(slot).getName());
        assertEquals(3, trio.getFixtures().size());

        drag(cell(activity, slot + 1), removeTile(activity));
        buttons(dialog(activity)).get(1).performClick();
        AppRunner.idle();
        assertFalse(PatchManager.getInstance().getAllFixtureGroup().contains(trio));
        assertFalse(cell(activity, slot).isPatched());
        assertFalse(cell(activity, slot + 1).isPatched());
        assertFalse(cell(activity, slot + 2).isPatched());

        // The dialog built again with the screen (a configuration change) closes on a tap.
        patch(activity, DIMMER, slot, 1, "Solo");
        drag(cell(activity, slot), removeTile(activity));
        AppRunner.controller.recreate();
        DialogFragment again = dialog(AppRunner.controller.get());
        buttons(again).get(0).performClick();
        AppRunner.idle();
        assertFalse(again.isAdded());
    }

    /** The loaded show's fixtures use the libraries of the named tiles, each tile shown once. */
    @Test
    public void loadedShowUsesTheTilesLibraries()
    {
        assertEquals(5, tiles(activity).getChildCount());
        for (Fixture fixture : PatchManager.getInstance().getAllFixtures())
            assertSame(fixture.getLibrary(), PatchManager.getInstance().getLibraryWithName(fixture.getLibrary().getSSLName()));
        assertEquals(3, tile(activity, 1).getSslLibrary().getSSLChannels().size()); // RGB
    }

    /** The title arrows show one group at a time, the first one first; with one group it is shown. */
    @Test
    public void showsOneGroupAtATime()
    {
        patch(activity, DIMMER, 20, 1, "Solo");
        List<FixtureGroup> groups = PatchManager.getInstance().getAllFixtureGroup();
        TitleFragment title = (TitleFragment) activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG);

        title.getRightButton().performClick();
        assertEquals(groups.get(0).getName(), StartApp.title(activity));
        title.getLeftButton().performClick();
        assertEquals(activity.getString(R.string.PATCH_SCREEN), StartApp.title(activity));
        title.getLeftButton().performClick();
        assertEquals("Solo", StartApp.title(activity));
        assertTrue(cell(activity, 20).isEnabled());
        assertFalse(cell(activity, groups.get(0).getFixtures().get(0).getChannelsLocation()).isEnabled());
    }

    /** On universe 2 (menu) fixtures are patched at 513-1024, moved, shown by group and removed, also after leaving the screen. */
    @Test
    public void patchesOnUniverse2()
    {
        AppRunner.menuButton(activity, R.drawable.universe2).performClick();
        AppRunner.idle();
        assertEquals(513, cell(activity, 1).getPosition());
        patch(activity, DIMMER, 1, 1, "Far");
        Fixture far = PatchManager.getInstance().getFixtureAtLocation(513);
        assertNotNull(far);

        // Held, it does not conflict with its own cell
        ButtonPatchView cell = cell(activity, 1);
        hold(cell);
        assertFalse(drawsRed(cell));
        move(cell, cell(activity, 3));
        assertEquals(515, far.getChannelsLocation());
        TitleFragment title = (TitleFragment) activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG);
        title.getLeftButton().performClick();
        assertEquals("Far", StartApp.title(activity));
        assertTrue(cell(activity, 3).isEnabled());
        title.getLeftButton().performClick();
        assertFalse(cell(activity, 3).isEnabled());

        activity.getFragmentManager().popBackStackImmediate();
        AppRunner.idle();
        openPatch(activity);
        assertEquals(515, cell(activity, 3).getPosition());
        assertTrue(cell(activity, 3).isPatched());
        drag(cell(activity, 3), removeTile(activity));
        buttons(dialog(activity)).get(0).performClick();
        AppRunner.idle();
        assertNull(PatchManager.getInstance().getFixtureAtLocation(515));
        assertFalse(cell(activity, 3).isPatched());
    }

    /** Opens the patch screen with the menu's patch button (from the scene screen). */
    static void openPatch(ActivityFragment activity)
    {
        AppRunner.menuButton(activity, R.drawable.boutonbar_patch).performClick();
        AppRunner.idle();
    }

    /**
     * Drags a library tile onto a slot of the universe shown, picks the number of fixtures and
     * types a new group name.
     */
    static void patch(ActivityFragment activity, int tile, int slot, int count, String group)
    {
        drag(tile(activity, tile), cell(activity, slot));
        chooseNumber(activity, count);
        buttons(dialog(activity)).get(0).performClick();
        DialogFragment groupDialog = dialog(activity);
        AppRunner.find(groupDialog.getView(), EditText.class).setText(group);
        buttons(groupDialog).get(0).performClick();
        AppRunner.idle();
    }

    static PatchScreenFragment screen(ActivityFragment activity)
    {
        return (PatchScreenFragment) activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER);
    }

    static GridView grid(ActivityFragment activity)
    {
        return (GridView) ((ViewGroup) screen(activity).getView()).getChildAt(1);
    }

    /** The cell of a slot (1-512) of the universe shown, scrolled into view. */
    static ButtonPatchView cell(ActivityFragment activity, int slot)
    {
        GridView grid = grid(activity);
        if (slot - 1 < grid.getFirstVisiblePosition() || slot - 1 > grid.getLastVisiblePosition())
        {
            grid.setSelection(slot - 1);
            AppRunner.idle();
        }
        return (ButtonPatchView) grid.getAdapter().getItem(slot - 1);
    }

    static ViewGroup tiles(ActivityFragment activity)
    {
        ViewGroup column = (ViewGroup) ((ViewGroup) screen(activity).getView()).getChildAt(0);
        return (ViewGroup) ((ScrollView) column.getChildAt(1)).getChildAt(0);
    }

    static ButtonFixtureView tile(ActivityFragment activity, int index)
    {
        return (ButtonFixtureView) tiles(activity).getChildAt(index);
    }

    static View removeTile(ActivityFragment activity)
    {
        ViewGroup column = (ViewGroup) ((ViewGroup) screen(activity).getView()).getChildAt(0);
        return ((ViewGroup) column.getChildAt(0)).getChildAt(0);
    }

    /** A press held until the view reports it, moves to the middle of each target in turn, a release on the last. */
    static void drag(View from, View... to)
    {
        hold(from);
        move(from, to);
    }

    static void hold(View view)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void move(View from, View... to)
    {
        long now = SystemClock.uptimeMillis();
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        float x = 0;
        float y = 0;
        for (View target : to)
        {
            target.getLocationInWindow(b);
            x = b[0] - a[0] + target.getWidth() / 2f;
            y = b[1] - a[1] + target.getHeight() / 2f;
            from.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        from.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }

    /** Whether the view draws a text in red, as a patch cell its number where a drop conflicts. */
    static boolean drawsRed(View view)
    {
        boolean[] red = {false};
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888))
        {
            @Override
            public void drawText(String text, float x, float y, Paint paint)
            {
                red[0] |= paint.getColor() == Color.RED;
            }
        });
        return red[0];
    }

    /** A quick tap in the middle of the view. */
    static void tap(View view)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        AppRunner.idle();
    }

    /** Rolls the wheel of the number dialog shown to the given number. */
    static void chooseNumber(ActivityFragment activity, int number)
    {
        WheelNumberDialog dialog = (WheelNumberDialog) dialog(activity);
        NumberPicker picker = AppRunner.find(dialog.getView(), NumberPicker.class);
        picker.setValue(number - 1);
        dialog.onValueChange(picker, 0, number - 1);
    }

    /** The dialog shown last, or null. */
    static DialogFragment dialog(ActivityFragment activity)
    {
        AppRunner.idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
    }

    /** The plain clickable views of a dialog (its OK, cancel ... buttons), in order. */
    static List<View> buttons(DialogFragment dialog)
    {
        List<View> buttons = new ArrayList<>();
        for (View v : clickable(dialog.getView()))
            if (v.getClass() == View.class)
                buttons.add(v);
        return buttons;
    }

    /** The views under root that have a click listener, in tree order. */
    static List<View> clickable(View root)
    {
        List<View> found = AppRunner.all(root, View.class);
        found.removeIf(v -> !v.hasOnClickListeners());
        return found;
    }
}
