/*
 * Starts the app the way Android would: it reads the launcher activity from the manifest, runs the
 * splash, and then builds the MainActivity it hands over to, checking that a course from
 * LocalApiServer appears. show() draws each screen's whole decor view into a bitmap and saves it
 * as target/screens/<name>.png, then prints the screen's visible texts using
 * CatalogJobsTest.texts. NATIVE graphics mode makes the drawing produce real pixels. The
 * qualifiers fix the screen at 360 by 640 dp at xhdpi, which is twice the base density, so each
 * image is 720 by 1280 pixels.
 */
package com.veldenia.app;

import static com.veldenia.app.CatalogJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.veldenia.app.activity.MainActivity;
import com.veldenia.server.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: the local server, then the app as Android starts it (the manifest's launcher with DemoApplication),
 * the splash handing over to MainActivity; a screenshot of each screen under target/screens/ and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void launcherReachesMainActivityWithTheServersCourses() throws Exception {
        // Started before the launcher so the splash and main screen find the server already
        // answering.
        LocalApiServer.start();
        // Resolving the launcher from the package manager tests the manifest's real entry point
        // rather than a named class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        show("splash", splash);

        // Three seconds of main-looper time must be enough for the splash to start its next
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Waits until the main screen shows the server's course, so the screenshot includes loaded
        // data.
        WaitFor.until(() -> texts(main.getWindow().getDecorView()).contains("英语口语入门"));
        show("main", main);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // The view must already be laid out, because Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; the call is harmless when it already exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") -> " + out + "\n"
                + String.join(" | ", texts(root)));
    }
}
