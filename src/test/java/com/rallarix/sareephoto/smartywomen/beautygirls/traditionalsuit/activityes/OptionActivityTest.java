/*
 * Writes 1000x600 JPEGs with a chosen EXIF orientation into the cache, answers the option screen's
 * ACTION_PICK request with them through Robolectric's result delivery, and checks the face bitmap
 * MainActivity receives. pick builds a fresh option screen on each call and keeps it in option,
 * which the second test then uses for a direct Constant.getBitmapFromUri call. A pick that leads
 * nowhere shows up as a null next activity.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo picked on the option screen is decoded, scaled to the screen, turned by its EXIF
 * orientation and opens the suit screen; a cancelled or unreadable pick stays.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionActivityTest {

    private OptionActivity option;

    /**
     * A blank bitmap is compressed first, then its EXIF orientation is written into the same file
     * with saveAttributes.
     */
    private static Uri jpeg(String name, int orientation) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** Taps "pick a photo" and answers the system picker. */
    private Intent pick(int resultCode, Uri uri) {
        option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        option.findViewById(R.id.btn_pick_photo).performClick();
        Intent picker = shadowOf(option).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals("image/*", picker.getType());
        // Delivers the picker's answer back to the option screen, as onActivityResult would
        // receive it.
        shadowOf(option).receiveResult(picker, resultCode, new Intent().setData(uri));
        return shadowOf(option).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoIsFittedTurnedAndOpensSuitScreen() throws Exception {
        DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // A 1000x600 picture is scaled so its long side equals the screen's long side: with a max
        // of 800, the face is 800x480.
        int max = Math.max(screen.widthPixels, screen.heightPixels);

        pick(OptionActivity.RESULT_OK, jpeg("wide.jpg", ExifInterface.ORIENTATION_NORMAL));
        assertEquals(max, MainActivity.faceBitmap.getWidth());
        assertEquals(Math.round(max * 0.6f), MainActivity.faceBitmap.getHeight());

        // ROTATE_90 swaps the sides, so the turned face is round(max·0.6) wide and max high.
        Intent next = pick(OptionActivity.RESULT_OK, jpeg("turned.jpg", ExifInterface.ORIENTATION_ROTATE_90));
        Bitmap face = MainActivity.faceBitmap;
        assertEquals(Math.round(max * 0.6f), face.getWidth());
        assertEquals(max, face.getHeight());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity suits = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ImageView shown = suits.findViewById(R.id.iv_face);
        // The suit screen shows the very bitmap object the pick produced, not a copy.
        assertSame(face, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void cancelledOrUnreadablePickStays() throws Exception {
        // Text bytes under a .jpg name, so the extension alone does not make the file decodable.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        Bitmap before = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Each failing pick below must leave this exact object in place, as the last line checks.
        MainActivity.setFaceBitmap(before);

        // A cancelled pick starts nothing and shows no toast.
        assertNull(pick(OptionActivity.RESULT_CANCELED, null));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(pick(OptionActivity.RESULT_OK, Uri.fromFile(text)));
        assertEquals("This picture cannot be read", ShadowToast.getTextOfLatestToast());
        // The same unreadable file passed straight to the decoder yields null.
        assertNull(Constant.getBitmapFromUri(option, Uri.fromFile(text), 100, 100));
        // Cleared so the next check sees only the toast for the missing file.
        ShadowToast.reset();
        assertNull(pick(OptionActivity.RESULT_OK, Uri.fromFile(new File(text.getParent(), "gone.jpg"))));
        assertEquals("This picture cannot be read", ShadowToast.getTextOfLatestToast());
        assertSame(before, MainActivity.faceBitmap);
    }
}
