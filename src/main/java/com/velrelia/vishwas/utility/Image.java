package com.velrelia.vishwas.utility;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns images into the bytes and Base64 text that the profile update sends.
 */
public class Image {

    /**
     * JPEG bytes of the bitmap, or null when there is no bitmap.
     */
    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * Base64 text of the bytes, or null when there are none.
     */
    public static String toBase64(byte[] bytes) {
        if (bytes == null) return null;
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
