/*
 * Resolves the launcher activity through the package manager instead of naming it. It builds that
 * activity with Robolectric under native graphics on a 360×640 dp screen and draws its decor view
 * into one bitmap. The bitmap is saved twice: first the plain screen, then with the spinner's
 * popup painted over it at its on-screen position.
 */
package com.dratafen.android.bluzztrivial2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does (the manifest's MAIN/LAUNCHER activity) and saves what its
 * screen shows as target/launcher.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity, and it throws if the manifest declares no
        // launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out and has a size before it is drawn.
        View screen = Robolectric.buildActivity(start, launch).setup().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        save(bitmap, "target/launcher.png");

        // a tap on the language picker opens its list over the screen
        screen.findViewById(R.id.main_lang_spinner).performClick();
        // Runs the queued main-looper tasks so the popup is actually showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView();
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // The canvas still holds the first screenshot. Moving it by the popup's screen position
        // draws the list where it appears over the screen.
        canvas.translate(at[0], at[1]);
        list.draw(canvas);
        save(bitmap, "target/launcher-picker.png");
    }

    private static void save(Bitmap bitmap, String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The PNG encoder is lossless and ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
