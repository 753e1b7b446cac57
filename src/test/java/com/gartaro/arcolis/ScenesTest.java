/*
 * Robolectric tests that drive the scene screen through real clicks, touch events, menu buttons
 * and dialogs, then check the state kept by ScenesManager, ShowManager, PatchManager and
 * ChannelsManager, plus the tiles on screen. Each test starts a fresh activity with
 * AppRunner.start(), which loads a show whose scenes are "Warm white" then "Rainbow", so index 0
 * of getAllScenes() is Warm white unless a test reorders it. The helpers find views by type and
 * position rather than by id: the main screen by TAG_MAIN_CONTAINER, dialogs by the tag "dialog",
 * and buttons as views whose class is exactly View. Gestures are built as MotionEvents, and the
 * main looper is advanced after them so that long-press timers, animations and fragment
 * transactions run before the asserts.
 */
package com.gartaro.arcolis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartaro.arcolis.core.managers.PatchManager;
import com.gartaro.arcolis.core.managers.ScenesManager;
import com.gartaro.arcolis.core.managers.ShowManager;
import com.gartaro.arcolis.core.objects.Scene;
import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsFragment;
import com.gartaro.arcolis.graphics.channelsManager.ChannelsManager;
import com.gartaro.arcolis.graphics.channelsManager.colorWheelScreen.ColorWheelScreen;
import com.gartaro.arcolis.graphics.components.scrollView.HorizontalScrollViewCustom;
import com.gartaro.arcolis.graphics.editScreen.EditScreenFragment;
import com.gartaro.arcolis.graphics.editScreen.StepView;
import com.gartaro.arcolis.graphics.editScreen.adapter.EditAdapter;
import com.gartaro.arcolis.graphics.editScreen.adapter.EditSectionAdapter;
import com.gartaro.arcolis.graphics.menu.MenuFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonDetails;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonScene;
import com.gartaro.arcolis.graphics.settings.SceneSettingsFragment;
import com.gartaro.arcolis.voiceRecognition.VoiceRecognition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Scenes on the main screen, their settings and picture, the application settings, the voice colour. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class ScenesTest
{
    /** Menu "+": an empty name and a used one are refused; a static and a dynamic scene open their editors, the type kept while the app is left. */
    @Test
    public void newScenesAreRefusedOrOpenTheirEditor()
    {
        ActivityFragment activity = AppRunner.start();
        // refusal() asserts that the scene count is unchanged and returns the alert text: an empty
        // name gets ENTER_NAME, and "Rainbow", a scene of the loaded show, gets NAME_ALREADY_USED.
        assertEquals(activity.getString(R.string.ENTER_NAME), refusal(activity, "", false));
        assertEquals(activity.getString(R.string.NAME_ALREADY_USED), refusal(activity, "Rainbow", false));

        newScene(activity, "Blue", false);
        // A static scene opens the channels editor and becomes the current scene.
        assertEquals(Scene.STATIC, ScenesManager.getInstance().getCurrentScene().getType().intValue());
        assertTrue(mainFragment(activity) instanceof ChannelsFragment);

        // popBackStack only schedules the transaction, so the looper must run before the menu is
        // used again.
        activity.getFragmentManager().popBackStack();
        AppRunner.idle();
        // Dynamic picked, then the app left and taken back: the form still shows Dynamic alone.
        ((MenuFragment) activity.getFragmentManager().findFragmentByTag(MenuFragment.TAG)).getButtons().get(1).performClick();
        AppRunner.idle();
        View form = dialog(activity).getView();
        AppRunner.all(form, EditText.class).get(0).setText("Chase");
        List<RadioButton> types = AppRunner.all(form, RadioButton.class);
        types.get(1).performClick();
        // The activity is paused, stopped and resumed, not recreated, so the RadioButton list
        // still holds the same views; the unchecked first button shows that the dynamic choice was
        // not reset.
        AppRunner.controller.pause().stop().start().resume();
        AppRunner.idle();
        assertFalse(types.get(0).isChecked());
        // The first plain view of the form is its OK button; a dynamic scene opens the step editor
        // instead of the channels screen.
        plainViews(form).get(0).performClick();
        AppRunner.idle();
        assertEquals("Chase", ScenesManager.getInstance().getCurrentScene().getName());
        assertEquals(Scene.DYNAMIC, ScenesManager.getInstance().getCurrentScene().getType().intValue());
        assertTrue(mainFragment(activity) instanceof EditScreenFragment);
    }

    /** A tap selects a tile, a tap on its corner opens the action panel; delete asks first. */
    @Test
    public void selectedSceneIsDeletedAfterConfirmation()
    {
        ActivityFragment activity = AppRunner.start();
        // openPanel selects the tile first, which is why Rainbow is now the current scene.
        ButtonDetails panel = openPanel(activity, "Rainbow");
        assertEquals("Rainbow", ScenesManager.getInstance().getCurrentScene().getName());
        assertTrue(panel.isVisible());

        // Child 3 of the panel is delete; the other tests use child 0 for the editor, child 1 for
        // the picture and child 2 for the settings. Nothing is removed until the confirmation,
        // hence the count of 2.
        panel.getChildAt(3).performClick();
        AppRunner.idle();
        assertEquals(2, ScenesManager.getInstance().getAllScenes().size());
        // The first plain view of the confirmation dialog confirms the deletion.
        plainViews(dialog(activity).getView()).get(0).performClick();
        AppRunner.idle();
        assertEquals(Arrays.asList("Warm white"), names(activity));
        assertEquals(1, ScenesManager.getInstance().getAllScenes().size());
    }

    /** A tile held and dragged onto another swaps places with it, in the show too. */
    @Test
    public void dragOntoAnotherTileSwapsThem()
    {
        ActivityFragment activity = AppRunner.start();
        // The drag holds Warm white past the long-press timeout and releases it over Rainbow; the
        // swap must show both in the manager's order and in the tiles, which names() lists in show
        // order.
        drag(tile(activity, "Warm white"), tile(activity, "Rainbow"));
        assertEquals("Rainbow", ScenesManager.getInstance().getAllScenes().get(0).getName());
        assertEquals(Arrays.asList("Rainbow", "Warm white"), names(activity));
    }

    /** While the action panel is open a held tile neither moves nor swaps. */
    @Test
    public void noDragWhileThePanelIsOpen()
    {
        ActivityFragment activity = AppRunner.start();
        openPanel(activity, "Rainbow");
        ButtonScene warm = tile(activity, "Warm white");
        // The position is taken before the drag because a tile that moved would report a different
        // X.
        float x = warm.getX();
        drag(warm, tile(activity, "Rainbow"));
        assertEquals(x, warm.getX(), 0);
        assertEquals("Warm white", ScenesManager.getInstance().getAllScenes().get(0).getName());
    }

    /** With more scenes than a page holds, a swipe shows the next page. */
    @Test
    public void swipeShowsTheNextPage()
    {
        ActivityFragment activity = AppRunner.start();
        // Forty extra scenes are more than one page holds, so a second page exists.
        for (int i = 0; i < 40; i++)
            ScenesManager.getInstance().addScene("S" + i, Scene.STATIC, 0, true);
        // The tiles are built when the screen is shown, so leaving for the settings and coming
        // back makes them include the new scenes.
        openAppSettings(activity); // and back: the screen rebuilds its tiles
        activity.getFragmentManager().popBackStack();
        AppRunner.idle();

        HorizontalScrollViewCustom pages = AppRunner.all(main(activity), HorizontalScrollViewCustom.class).get(0);
        // The swipe runs two pixels above the pager's bottom edge, from x 900 down to 300 in steps
        // of 50, so the finger travels 600 pixels to the left.
        int y = pages.getHeight() - 2;
        long down = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int x = 850; x >= 300; x -= 50)
            pages.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300, y, 0));
        // Two seconds let the snapping scroll settle; page 1 then means that scrollX equals one
        // page width.
        idle(2000);
        assertEquals(1, pages.getCurrentPage());
        assertEquals(pages.getWidth(), pages.getScrollX());
    }

    /** Scene settings: name, loops and trigger port, chosen in their dialogs, go to the scene. */
    @Test
    public void sceneSettingsChangeTheScene()
    {
        ActivityFragment activity = AppRunner.start();
        Scene scene = ScenesManager.getInstance().getAllScenes().get(0);
        openPanel(activity, scene.getName()).getChildAt(2).performClick();
        AppRunner.idle();
        PreferenceFragment settings = (PreferenceFragment) mainFragment(activity);
        assertTrue(settings instanceof SceneSettingsFragment);

        ListView list = main(activity).findViewById(android.R.id.list);
        // Position 0 is the name preference; clicking it opens its edit dialog, which is then
        // filled and confirmed with its positive button.
        list.performItemClick(null, 0, 0);
        AppRunner.idle();
        ((EditTextPreference) settings.getPreferenceScreen().getPreference(0)).getEditText().setText("Amber");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Position 1 is the loop count and position 2 is the trigger port; the port's text and its
        // value (2) are both checked.
        choose(list, 1, "3");
        choose(list, 2, "Port 2");
        AppRunner.idle();

        assertEquals("Amber", scene.getName());
        assertEquals(3, scene.getLoop().intValue());
        assertEquals("Port 2", scene.getPort().toString());
        assertEquals(2, scene.getPort().getValue());
    }

    /** Picture: browse a folder, pick an image, apply: the tile shows it and the show keeps it; OK with nothing chosen changes nothing. */
    @Test
    public void pickedPictureIsShownAndSavedWithTheShow() throws Exception
    {
        ActivityFragment activity = AppRunner.start();
        // A 64 by 48 red JPEG is written in a Photos folder on external storage.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Photos");
        folder.mkdirs();
        jpeg(new File(folder, "sunset.jpg"), Color.RED);
        // The picture browser opens on pathImageSave, so pointing it at the folder's parent makes
        // "Photos" the entry to click.
        ShowManager.pathImageSave = folder.getParent();
        openPanel(activity, "Warm white").getChildAt(1).performClick();
        AppRunner.idle();

        ListView list = AppRunner.all(main(activity), ListView.class).get(0);
        clickItem(list, "Photos");
        clickItem(list, "sunset.jpg");
        apply(activity);

        Scene scene = ScenesManager.getInstance().getAllScenes().get(0);
        assertTrue(scene.getBitmapFile().length() > 0);
        // pictureShader is private and is read by reflection; a non-null shader means that the
        // tile now draws the picture.
        assertNotNull(field(tile(activity, "Warm white"), "pictureShader"));
        openPanel(activity, "Rainbow").getChildAt(1).performClick(); // another scene, nothing chosen
        AppRunner.idle();
        apply(activity);
        // Applying with nothing chosen leaves the second scene, Rainbow, with no picture file.
        assertNull(ScenesManager.getInstance().getAllScenes().get(1).getBitmapFile());

        // The show is saved, then loaded again from the same file, and the picture of the first
        // scene must survive that round trip.
        assertTrue(ShowManager.getInstance().saveFile());
        ShowManager.getInstance().fileSelector = ShowManager.getInstance().loadedFile;
        assertTrue(ShowManager.getInstance().loadFile());
        assertTrue(ScenesManager.getInstance().getAllScenes().get(0).getBitmapFile().length() > 0);
    }

    /** Picture: a photo from the camera is applied; then removed. */
    @Test
    public void cameraPhotoIsAppliedThenRemoved() throws Exception
    {
        ActivityFragment activity = AppRunner.start();
        // With the camera feature reported, the picture screen offers the camera as the first menu
        // button.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The media store provider is registered under its real authority so that the app's call
        // to it reaches MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        openPanel(activity, "Warm white").getChildAt(1).performClick();
        AppRunner.idle();

        ((MenuFragment) activity.getFragmentManager().findFragmentByTag(MenuFragment.TAG)).getButtons().get(0).performClick();
        // The capture intent is caught instead of started; the test itself writes a blue JPEG at
        // the EXTRA_OUTPUT path, where a camera would save its photo.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.BLUE);
        // receiveResult delivers RESULT_OK to the activity as the camera's reply.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        apply(activity);
        Scene scene = ScenesManager.getInstance().getAllScenes().get(0);
        File picture = scene.getBitmapFile();
        assertTrue(picture.length() > 0);

        openPanel(activity, "Warm white").getChildAt(1).performClick();
        AppRunner.idle();
        // On the picture screen the first plain view is the remove button.
        plainViews(main(activity)).get(0).performClick(); // remove
        apply(activity);
        assertNull(scene.getBitmapFile());
        // Removing the picture also deletes its file, not only the reference held by the scene.
        assertFalse(picture.exists());
    }

    /** Application settings: auto-load off, the next start loads no show. */
    @Test
    public void autoLoadOffStartsWithoutShow()
    {
        ActivityFragment activity = AppRunner.start();
        // With the default settings a start loads a show.
        assertNotNull(ShowManager.getInstance().loadedFile);
        ListView list = openAppSettings(activity);
        // Position 1 is auto-load; a click toggles it, and the value is kept in SharedPreferences
        // under AUTO_LOAD, which defaults to true.
        list.performItemClick(null, 1, 1); // auto-load
        AppRunner.idle();
        assertFalse(activity.getSharedPreferences("ARCOLIS_PREFS", 0).getBoolean("AUTO_LOAD", true));

        // The second start reads the stored false, so no file is loaded and no tile is shown.
        activity = AppRunner.start();
        assertNull(ShowManager.getInstance().loadedFile);
        assertEquals(0, names(activity).size());
    }

    /** Application settings: synchro RGB on, the wheel of a two-cell fixture group sets both cells. */
    @Test
    public void synchroRgbSetsEveryCellOfTheGroup()
    {
        ActivityFragment activity = AppRunner.start();
        // The assertion below reads buffer indices 9 to 14, six values that follow each other from
        // index 9, for the two cells of this fixture.
        ChannelsTest.patchTwoCellFixture(10);

        // Position 3 of the settings list is synchro RGB.
        openAppSettings(activity).performItemClick(null, 3, 3); // synchro RGB
        AppRunner.idle();
        activity.getFragmentManager().popBackStack();
        AppRunner.idle();
        openPanel(activity, "Rainbow").getChildAt(0).performClick(); // step editor
        AppRunner.idle();

        StepView steps = AppRunner.all(main(activity), StepView.class).get(0);
        ListView rows = AppRunner.all(steps, ListView.class).get(0);
        EditAdapter adapter = (EditAdapter) rows.getAdapter();
        int position = 0, groups = 0;
        // The loop stops on the third row that is a section header with item id 0. Because &&
        // short-circuits, groups is incremented only on such rows, and the post-increment makes
        // the third match compare 2 == 2 (the first two compare 0 and 1).
        while (!(adapter.getSection(position) instanceof EditSectionAdapter && adapter.getItemId(position) == 0 && groups++ == 2))
            position++;
        // The press ends with CANCEL rather than UP, so the steps view gets the touch position but
        // no tap.
        touch(steps, MotionEvent.ACTION_DOWN, steps.getWidth() - 10, 5, SystemClock.uptimeMillis()); // on the group's name
        touch(steps, MotionEvent.ACTION_CANCEL, steps.getWidth() - 10, 5, SystemClock.uptimeMillis());
        rows.performItemClick(null, position, 0);
        AppRunner.idle();

        // With synchro on, pure blue set on the wheel of the group reaches both cells, giving 0,
        // 0, 255 twice.
        AppRunner.all(main(activity), ColorWheelScreen.class).get(0).setColorFromRGB(Arrays.asList((short) 0, (short) 0, (short) 255));
        short[] buffer = ChannelsManager.getInstance().getDataBuffer();
        assertEquals(Arrays.asList(0, 0, 255, 0, 0, 255), Arrays.asList((int) buffer[9], (int) buffer[10], (int) buffer[11], (int) buffer[12], (int) buffer[13], (int) buffer[14]));
    }

    /** Voice: no control without a recogniser; with one, the control starts it and its answer sets the colour, kept with OK. */
    @Test
    public void spokenColourIsTakenByTheWheel()
    {
        ActivityFragment activity = AppRunner.start();
        openPanel(activity, "Warm white").getChildAt(0).performClick(); // editor
        AppRunner.idle();
        // With no activity that answers the speech intent, the voice control is hidden.
        assertEquals(View.GONE, voiceControl(activity).getVisibility());
        activity.getFragmentManager().popBackStack();
        AppRunner.idle();

        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "com.example.speech";
        recogniser.activityInfo.name = "Recogniser";
        // Registering one activity for RECOGNIZE_SPEECH makes a recogniser available, so the
        // editor shows the voice control this time.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("android.speech.action.RECOGNIZE_SPEECH"), recogniser);
        // The action panel from the first opening is still on screen, so its editor button is used
        // again without selecting the scene anew.
        AppRunner.all(main(activity), ButtonDetails.class).get(0).getChildAt(0).performClick(); // editor, the scene still selected
        AppRunner.idle();

        View voice = voiceControl(activity);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VoiceRecognition.VOICE_RECOGNITION_REQUEST_CODE, asked.requestCode);

        // Only the second answer, "crimson", is a colour name; crimson is 0xDC143C, which is 220,
        // 20, 60, and it shows in the first six buffer values as 220, 20, 60 twice.
        Intent answer = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(Arrays.asList("hello", "crimson")));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        AppRunner.idle();
        short[] buffer = ChannelsManager.getInstance().getDataBuffer();
        assertEquals(Arrays.asList(220, 20, 60, 220, 20, 60), Arrays.asList((int) buffer[0], (int) buffer[1], (int) buffer[2], (int) buffer[3], (int) buffer[4], (int) buffer[5]));

        apply(activity); // OK
        Scene scene = ScenesManager.getInstance().getAllScenes().get(0);
        // After OK the colour is stored in the scene: the first three values of RGB.0 for the
        // first step are crimson.
        assertEquals(Arrays.<Object>asList((short) 220, (short) 20, (short) 60),
                PatchManager.getInstance().getFixtureNamed("RGB.0").getDMXDataForStep(scene.getSteps().get(0)).subList(0, 3));
    }

    /** The colour names give their standard values. */
    @Test
    public void colourNamesGiveTheirStandardValues()
    {
        // The recogniser logic is tested directly, built around a started activity, without any
        // speech input.
        VoiceRecognition voice = new VoiceRecognition(AppRunner.start());
        String[] names = {"fuchsia", "light coral", "salmon", "chocolate", "crimson", "indian red", "lime green", "maroon"};
        int[] colours = {0xFF00FF, 0xF08080, 0xFA8072, 0xD2691E, 0xDC143C, 0xCD5C5C, 0x32CD32, 0x800000};
        for (int i = 0; i < names.length; i++)
        {
            List<Short> rgb = voice.getShortOfMatches(new ArrayList<>(Arrays.asList(names[i])));
            // The three shorts are packed as red << 16 | green << 8 | blue; for crimson, 220 << 16
            // | 20 << 8 | 60 gives 0xDC0000 + 0x1400 + 0x3C = 0xDC143C.
            assertEquals(names[i], colours[i], rgb.get(0) << 16 | rgb.get(1) << 8 | rgb.get(2));
        }
    }

    // ---------------------------------------------------------------------------------------------

    /** The media store that turns a camera's file:// output into its own uri (here, the file's). */
    public static class MediaScanner extends android.content.ContentProvider
    {
        /**
         * call() answers any method with a bundle whose EXTRA_STREAM is the file uri of arg.
         */
        @Override
        public android.os.Bundle call(String method, String arg, android.os.Bundle extras)
        {
            android.os.Bundle out = new android.os.Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The other provider methods do nothing; only call() is used here.
         */
        public boolean onCreate() { return true; }
        public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    private static void idle(long ms)
    {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static android.app.Fragment mainFragment(Activity activity)
    {
        return activity.getFragmentManager().findFragmentByTag(ActivityFragment.TAG_MAIN_CONTAINER);
    }

    private static View main(Activity activity)
    {
        return mainFragment(activity).getView();
    }

    private static DialogFragment dialog(Activity activity)
    {
        // Every dialog is shown with the tag "dialog"; the result is null when none is added.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
    }

    /** The new scene dialog from the menu, filled and confirmed. */
    private static void newScene(Activity activity, String name, boolean dynamic)
    {
        ((MenuFragment) activity.getFragmentManager().findFragmentByTag(MenuFragment.TAG)).getButtons().get(1).performClick();
        // The looper must run so that the dialog fragment is added before its view is read.
        AppRunner.idle();
        View form = dialog(activity).getView();
        AppRunner.all(form, EditText.class).get(0).setText(name);
        // The second radio button is the dynamic type, as the first test confirms.
        if (dynamic)
            AppRunner.all(form, RadioButton.class).get(1).performClick();
        // The form's first plain view is OK.
        plainViews(form).get(0).performClick();
        AppRunner.idle();
    }

    /** The text of the alert a refused new scene gets. */
    private static String refusal(Activity activity, String name, boolean dynamic)
    {
        int scenes = ScenesManager.getInstance().getAllScenes().size();
        newScene(activity, name, dynamic);
        assertEquals(scenes, ScenesManager.getInstance().getAllScenes().size());
        // The alert's first TextView holds its message.
        String text = AppRunner.all(dialog(activity).getView(), TextView.class).get(0).getText().toString();
        // The alert is dismissed first and the form after it, each followed by an idle, so that
        // the second dialog(activity) finds the form.
        dialog(activity).dismiss(); // the alert
        AppRunner.idle();
        dialog(activity).dismiss(); // the form
        AppRunner.idle();
        return text;
    }

    private static ListView openAppSettings(Activity activity)
    {
        MenuFragment menu = (MenuFragment) activity.getFragmentManager().findFragmentByTag(MenuFragment.TAG);
        // The application settings are the last menu button.
        menu.getButtons().get(menu.getButtons().size() - 1).performClick();
        AppRunner.idle();
        // The settings screen is a preference list with the standard list id.
        return main(activity).findViewById(android.R.id.list);
    }

    /** Opens the list preference at position and picks the entry. */
    private static void choose(ListView list, int position, String entry)
    {
        // The position is also passed as the item id.
        list.performItemClick(null, position, position);
        AppRunner.idle();
        // The latest dialog is the choice list that the list preference opened.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < choices.getCount(); i++)
            if (entry.equals(String.valueOf(choices.getItemAtPosition(i))))
                choices.performItemClick(null, i, i);
        AppRunner.idle();
    }

    private static void clickItem(ListView list, String name)
    {
        // The scan starts at index 1, so the entry at index 0 is never clicked.
        for (int i = 1; i < list.getCount(); i++)
            if (name.equals(list.getItemAtPosition(i)))
                list.performItemClick(null, i, i);
        AppRunner.idle();
    }

    private static void apply(Activity activity)
    {
        ((TitleFragment) activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG)).getRightButton().performClick();
        AppRunner.idle();
    }

    private static void jpeg(File file, int colour) throws IOException
    {
        // A small plain image compressed as JPEG at quality 90 gives a non-empty file, which the
        // tests check with length() > 0.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // The parent folders are created because the camera's output path may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Object field(Object object, String name) throws Exception
    {
        // getDeclaredField finds only fields declared by the object's own class, not inherited
        // ones.
        Field f = object.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(object);
    }

    private static ButtonScene tile(Activity activity, String name)
    {
        for (ButtonScene b : AppRunner.all(main(activity), ButtonScene.class))
            if (b.getSceneName().equals(name))
                return b;
        // A missing tile fails the test at once with its name.
        throw new AssertionError("no tile " + name);
    }

    /** The scene names of the tiles, in the show's order. */
    private static List<String> names(Activity activity)
    {
        // The outer loop follows the show's order, so the list is in that order whatever the
        // layout is; a scene without a tile is left out.
        List<String> names = new ArrayList<>();
        for (Scene s : ScenesManager.getInstance().getAllScenes())
            for (ButtonScene b : AppRunner.all(main(activity), ButtonScene.class))
                if (b.getScene() == s)
                    names.add(b.getSceneName());
        return names;
    }

    /** Selects the scene's tile and taps its corner: the action panel opens. */
    private static ButtonDetails openPanel(Activity activity, String name)
    {
        ButtonScene tile = tile(activity, name);
        tile.performClick();
        // A tap at (5, 5) hits the tile's corner, which opens the action panel; a second later its
        // animation is over.
        touch(tile, MotionEvent.ACTION_DOWN, 5, 5, SystemClock.uptimeMillis());
        touch(tile, MotionEvent.ACTION_UP, 5, 5, SystemClock.uptimeMillis());
        idle(1000);
        return AppRunner.all(main(activity), ButtonDetails.class).get(0);
    }

    /** Holds the tile, drags it onto the other one and lets go. */
    private static void drag(ButtonScene tile, ButtonScene onto)
    {
        // dx and dy move the press from the held tile onto the other one, 10 pixels further in;
        // for tiles at x 0 and 200, dx is 210 and the move goes to x 230 in the held tile's
        // coordinates.
        float dx = onto.getX() - tile.getX() + 10, dy = onto.getY() - tile.getY() + 10;
        long down = SystemClock.uptimeMillis();
        touch(tile, MotionEvent.ACTION_DOWN, 20, 20, down);
        // The tile is held 200 ms beyond the long-press timeout, so it is picked up before it
        // moves.
        idle(ViewConfiguration.getLongPressTimeout() + 200);
        touch(tile, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy, down);
        touch(tile, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, down);
        idle(1000);
    }

    /** The control on the wheel, after the wheel image and its selector. */
    private static View voiceControl(Activity activity)
    {
        ColorWheelScreen wheel = AppRunner.all(main(activity), ColorWheelScreen.class).get(0);
        // The control is the third child of the first RelativeLayout inside the wheel.
        return ((ViewGroup) AppRunner.all(wheel, android.widget.RelativeLayout.class).get(0)).getChildAt(2);
    }

    private static void touch(View view, int action, float x, float y, long down)
    {
        // Every event keeps the gesture's down time and takes the current uptime as its event
        // time.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** The views that are plain View objects (the dialog buttons, the picture's remove button, the voice control). */
    private static List<View> plainViews(View root)
    {
        List<View> found = new ArrayList<>();
        for (View v : AppRunner.all(root, View.class))
            if (v.getClass() == View.class)
                found.add(v);
        return found;
    }
}
