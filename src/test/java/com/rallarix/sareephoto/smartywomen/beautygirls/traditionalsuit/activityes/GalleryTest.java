/*
 * Fills the app's picture folder with small files, opens the gallery through the option screen's
 * button, and checks the grid, the preview dialog's delete and its share intent. Each step acts on
 * the grid as the previous one left it, so after the delete, cell 0 holds the second file.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The saved pictures, opened from the option screen: the grid of the folder's .jpg files,
 * the preview dialog, delete and share.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Writes three bytes rather than a real image and makes any missing parent folders, so a
     * nested name such as "old/c.jpg" works.
     */
    private static File file(File folder, String name) throws Exception {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    @Test
    public void gridShowsSavedPicturesAndDeletesOne() throws Exception {
        // Robolectric's fake MediaStore deletes by item uri only (it adds "_id = <last segment>" and
        // throws when nothing matches); a device takes the collection uri with a where clause.
        ShadowContentResolver.registerProviderInternal("media", null);
        // FileProvider keeps its roots in a static cache, made under an earlier test's storage.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        File folder = new File(Environment.getExternalStorageDirectory(), "Women Photo Suit");
        // Two .jpg files sit directly in the folder, a .png beside them and a .jpg in a subfolder;
        // the grid count of 2 shows only the first two are listed.
        file(folder, "a.jpg");
        file(folder, "b.jpg");
        file(folder, "notes.png");
        file(folder, "old/c.jpg");

        OptionActivity option = Robolectric.buildActivity(OptionActivity.class).setup().get();
        option.findViewById(R.id.btn_my_pictures).performClick();
        Intent open = shadowOf(option).getNextStartedActivity();
        // The gallery is built from the very intent the option screen started.
        xtra gallery = Robolectric.buildActivity(xtra.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = gallery.findViewById(R.id.gridview);
        assertEquals(2, grid.getChildCount());

        // The files are read in the gallery's own order, so the checks do not depend on how the
        // folder is listed.
        File first = gallery.inFiles.get(0);
        File second = gallery.inFiles.get(1);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // Delete closes the preview, removes only the tapped file and shrinks the grid from 2
        // cells to 1.
        preview.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(preview.isShowing());
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, grid.getChildCount());
        List<ShadowContentResolver.DeleteStatement> deletes = shadowOf(gallery.getContentResolver()).getDeleteStatements();
        // The latest delete goes to the external images collection with the file's path as its
        // first selection argument, the device form described above.
        ShadowContentResolver.DeleteStatement row = deletes.get(deletes.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(first.getAbsolutePath(), row.getSelectionArgs()[0]);

        grid.getChildAt(0).findViewById(R.id.image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        // The chooser wraps a SEND intent whose stream is a provider uri: the package name plus
        // ".provider", then "external_files", then the folder with its space encoded as %20.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://" + gallery.getPackageName() + ".provider/external_files/Women%20Photo%20Suit/" + second.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
