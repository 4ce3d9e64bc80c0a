package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Sizes for decoding a picked photo, and the file behind its uri.
 */
public class ImageUtils {

    /**
     * The whole-number sample size that still keeps the longer side at or above maxDim; 1 when
     * the image is already smaller. For example 4000 by 3000 with maxDim 1280 gives 3.
     */
    public static int getClosestResampleSize(int cx, int cy, int maxDim) {
        return Math.max(1, Math.max(cx, cy) / maxDim);
    }

    /**
     * Options whose outWidth and outHeight fit the longer side to maxDim, keeping the aspect
     * ratio: 2000 by 1000 with maxDim 1000 gives 1000 by 500.
     */
    public static BitmapFactory.Options getResampling(int cx, int cy, int maxDim) {
        float scale = ((float) maxDim) / Math.max(cx, cy);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = Math.round(cx * scale);
        options.outHeight = Math.round(cy * scale);
        return options;
    }

    /**
     * The file path behind a file uri, or behind a content uri through MediaStore's DATA column;
     * null when there is none.
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column >= 0 && cursor.moveToFirst()) {
            path = cursor.getString(column);
        }
        cursor.close();
        return path;
    }
}
