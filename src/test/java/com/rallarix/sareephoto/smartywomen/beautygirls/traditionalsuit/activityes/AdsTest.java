/*
 * Runs the splash screen under Robolectric and checks that it replaces the shared AdManager
 * interstitial with a new one that is loaded. It then gives MainActivity's static face and suit
 * fields blank bitmaps and starts ErasImageActivity. The test expects an "Ad" toast, with the same
 * interstitial still loaded.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.graphics.Bitmap;

import com.google.android.gms.ads.InterstitialAd;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The splash preloads the shared interstitial, and opening the eraser shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void splashPreloadsInterstitialThatEraserShows() {
        // Read before the splash starts, so assertNotSame proves the splash made a new
        // interstitial instead of reusing one left in the singleton by an earlier test.
        InterstitialAd before = AdManager.getInstance().getAd();
        Robolectric.buildActivity(SplashActivity.class).setup();
        InterstitialAd ad = AdManager.getInstance().getAd();
        assertNotSame(before, ad);
        assertTrue(ad.isLoaded());

        // The eraser gets both static bitmaps before it starts, and blank 50 by 50 images are
        // enough for this check.
        MainActivity.faceBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        MainActivity.suitBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Robolectric.buildActivity(ErasImageActivity.class).setup();
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        assertTrue(ad.isLoaded());
    }
}
