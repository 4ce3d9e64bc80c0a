/*
 * Finds the launcher activity through the package manager rather than naming it, then checks that
 * setup leaves the AdManager ad loaded. It then advances the paused main looper two seconds so the
 * splash's delayed start fires. The captured intent is replayed into a fresh OptionActivity, whose
 * decor view is rendered to a PNG.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher's activity from the manifest shows the splash, which
 * opens the option screen 2 s later; that screen is printed and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    @Test
    public void launcherShowsSplashThenOptionScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(AdManager.getInstance().getAd().isLoaded());
        // peek leaves the queue untouched, proving nothing started before the delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Runs only tasks due within 2 s, so a longer splash delay leaves the queue empty here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // setup() makes the activity visible, so the decor has a non-zero size; createBitmap
        // rejects zero.
        Activity screen = Robolectric.buildActivity(OptionActivity.class, next).setup().get();
        System.out.println("Started: " + screen.getClass().getSimpleName());
        View decor = screen.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The target directory must already exist. For PNG, the quality value 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
