package com.gartaro.arcolis;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.gartaro.arcolis.graphics.ActivityFragment;
import com.gartaro.arcolis.graphics.menu.TitleFragment;
import com.gartaro.arcolis.graphics.sceneScreen.ButtonScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app on this host (not run by `mvn test`):
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dshow=path/to/show.dlm]
 * It prints the title and the scene names of the main screen and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class StartApp
{
    @Test
    public void start() throws IOException
    {
        String show = System.getProperty("show");
        ActivityFragment activity = AppRunner.start(show == null || show.isEmpty() ? null : sharedShow(new File(show)));
        System.out.println("Title: " + title(activity));
        System.out.println("Scenes: " + sceneNames(activity));

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The scene tiles pick their backgrounds while drawing, so a second frame shows them, as on screen.
        decor.draw(new Canvas(bitmap));
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** A content: VIEW intent for the file, as a file manager sends a shared show. */
    static Intent sharedShow(File file) throws FileNotFoundException
    {
        Uri uri = Uri.parse("content://com.gartaro.arcolis.test/" + file.getName());
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][] {{file.getName()}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(uri, cursor);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    /** The text of the title bar. */
    static String title(ActivityFragment activity)
    {
        View bar = activity.getFragmentManager().findFragmentByTag(TitleFragment.TAG).getView();
        return AppRunner.find(bar, TextView.class).getText().toString();
    }

    /** The names on the scene buttons of the main screen. */
    static List<String> sceneNames(ActivityFragment activity)
    {
        List<String> names = new ArrayList<>();
        for (ButtonScene button : AppRunner.all(activity.getWindow().getDecorView(), ButtonScene.class))
            names.add(button.getSceneName());
        return names;
    }
}
