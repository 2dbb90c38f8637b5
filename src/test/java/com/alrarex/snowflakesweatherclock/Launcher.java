/*
 * Runs the app's real start-up in Robolectric and saves a picture of the first screen. It resolves
 * the launcher activity from the manifest, drives it through setup and waits for the activity's
 * own threads. It then drains the main looper and renders the decor view into a PNG.
 */
package com.alrarex.snowflakesweatherclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a home screen does (mvn test -Plaunch): the manifest's launch intent, then the
 * splash runs its course and the screen is written to target/screenshots/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void launch() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        // The class name comes from the manifest, so the test follows whichever activity is
        // declared as the launcher.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // The splash reveals its views from a thread of its own: wait for it, then run what it posted.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matches threads whose class is declared inside the activity, such as an anonymous
            // Thread subclass created in it.
            if (t.getClass().getEnclosingClass() == cls) {
                t.join();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        View root = a.getWindow().getDecorView();
        // The bitmap takes the size the decor view got from setup; the @GraphicsMode above selects
        // Robolectric's native rendering for this draw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File("target/screenshots/launch.png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("started " + cls.getName() + ", screen in " + f.getAbsolutePath());
    }
}
