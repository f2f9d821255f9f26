/*
 * Launches the activity named as launcher in the manifest, with the test server running, then
 * draws its window into a bitmap and writes it to target/start.png. The launch intent comes from
 * the package manager, its class name is loaded by reflection, and the activity is built and made
 * visible before drawing.
 */
package com.velrelia.vishwas;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): opens the launcher activity that the manifest names, with the
 * stand-in server running, and saves the screen as target/start.png. Not run by `mvn test`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The package manager builds the launch intent from the manifest's launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // visible() attaches the window so the decor view is laid out; without it the width and
        // height are zero and createBitmap would throw.
        Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getSimpleName() + " against the stand-in server on port "
                + server.port() + "; screen saved to target/start.png");
        // Confirms that the activity running is the one the manifest named.
        assertEquals(launch.getComponent().getClassName(), activity.getClass().getName());
    }
}
