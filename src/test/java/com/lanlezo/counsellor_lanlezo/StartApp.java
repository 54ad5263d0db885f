/*
 * Launches the app as the launcher would and saves a picture of its first screen. It asks the
 * package manager for the package's launch intent and builds that activity under Robolectric. Once
 * the country code spinner has filled, it draws the window's decor view into an ARGB bitmap. The
 * bitmap is written as a PNG into the directory named by the screenshot.dir system property.
 */
package com.lanlezo.counsellor_lanlezo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in server, launches the
 * manifest's launcher activity under Robolectric and draws the screen it opens to
 * target/screenshots/start.png. Surefire's default pattern leaves it out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The activity class is read from the launch intent, not named here. The screen drawn is
        // therefore whichever activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Spinner codes = activity.findViewById(R.id.spinner);
        // Waiting for the spinner's entries means the picture shows the loaded codes, not an empty
        // spinner.
        waitFor("country codes", () -> codes.getCount() > 0);

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the screen set by the
        // @Config qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir"), "start.png");
        // Creates the screenshot directory if needed before the stream opens the file.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality 100 is ignored for PNG, which is lossless; compress returns false if the
            // image could not be written.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("started " + activity.getClass().getName() + "; screen drawn to " + out);
    }
}
