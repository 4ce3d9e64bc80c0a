/*
 * Saves a 20x20 picture the way the editor does, opens the share screen on its path under the
 * "prth" extra, and checks what each visit offers, the Share intent, the two app buttons and Home.
 * A visit either shows the ad, which visit detects through a new toast, or the rate dialog d; the
 * check fails if one visit shows both. rateDialogVisit repeats visits until the dialog appears.
 * The rate flag kept by AppController starts at 0 in setUp; Rate us sets it to 1, while Later
 * leaves it at 0.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Application;
import android.app.QueuedWork;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.AppController;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share screen on a picture saved by the editor: the picture, Share, a missing app,
 * Home, and on each visit the interstitial or the rate dialog until the user has rated.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private Application app;
    private String saved;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots in a static cache, made under an earlier test's storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // A rate flag of 0 lets visits offer the rate dialog.
        AppController.putrate(0);
        AdManager.getInstance().createAd(app);
        // The path returned here is what the editor would hand to the share screen.
        saved = new Constant().saveToInternalStorageFinal(app, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
    }

    /** Opens the share screen as the editor does and lets 2 s pass; null when it showed the ad. */
    private ShareActivity visit() {
        // Toasts are counted before the visit, so any new one during the 2 s marks it as an ad
        // visit.
        int toasts = ShadowToast.shownToastCount();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("prth", saved)).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        boolean ad = ShadowToast.shownToastCount() > toasts;
        assertFalse(ad && share.d != null);
        return ad ? null : share;
    }

    /** Visits until one offers the rate dialog, checking that every visit offers the ad or it. */
    private ShareActivity rateDialogVisit() {
        // Which offer a visit makes can differ between visits, so it tries up to 40 times and
        // fails if none shows the dialog.
        for (int i = 0; i < 40; i++) {
            ShareActivity share = visit();
            if (share != null) {
                // A visit without the ad must have the rate dialog built and showing.
                assertTrue(share.d != null && share.d.isShowing());
                return share;
            }
        }
        throw new AssertionError("no rate dialog in 40 visits");
    }

    @Test
    public void sharesSavedPictureAndRateUsEndsOffers() throws Exception {
        ShareActivity rated = rateDialogVisit();
        // Rate us closes the dialog and opens the store page for this package.
        rated.d.findViewById(R.id.btnRateUs).performClick();
        assertFalse(rated.d.isShowing());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(rated).getNextStartedActivity().getData());
        // The app restarts: its preferences are read back from disk.
        QueuedWork.waitToFinish();
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        assertEquals(1, AppController.getrate());

        ShareActivity share = visit();
        // Once rated, a visit shows neither the ad (share is not null) nor the dialog (d is null).
        assertNotNull(share);
        assertNull(share.d);
        // The picture loads after the screen opens, so the test waits for its drawable before
        // going on.
        TestSupport.waitUntil(() -> share.image.getDrawable() != null);

        share.findViewById(R.id.rl_share).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a provider uri under the package name plus ".provider", "external_files"
        // and the folder with its space as %20; the read-grant flag lets the receiving app open
        // it.
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".provider/external_files/Women%20Photo%20Suit/"
                + new File(saved).getName()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("Women Photo Suit", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Look at my photo made with Women Photo Suit. Get the app here: https://play.google.com/store/apps/details?id="
                + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        // Makes startActivity fail for intents that no installed activity resolves, so both app
        // buttons take their not-installed path and toast.
        shadowOf(app).checkActivities(true);
        share.findViewById(R.id.rl_facebook).performClick();
        assertEquals("First Install Facebook than share Image", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ib_insta).performClick();
        assertEquals("First Install Instagram than share Image", ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(OptionActivity.class.getName(), home.getComponent().getClassName());
        // Home starts the option screen as a new task with the old one cleared, and finishes this
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void laterOnlyClosesRateDialog() {
        ShareActivity share = rateDialogVisit();
        // Later only dismisses the dialog: it starts nothing and leaves the rate flag at 0.
        share.d.findViewById(R.id.btnLater).performClick();
        assertFalse(share.d.isShowing());
        assertNull(shadowOf(share).getNextStartedActivity());
        assertEquals(0, AppController.getrate());
    }
}
