package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads how far a photo has to be turned to stand upright.
 */
public class ExifUtils {

    /**
     * 90, 180 or 270 for the EXIF orientations that mean a turn, 0 otherwise, and 0 when the path
     * is null or cannot be read.
     */
    public static int getExifRotation(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
