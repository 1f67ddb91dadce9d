/*
 * Loads bitmaps bounded to a square of size pixels, and rotates them. Local files are sampled
 * while decoding to save memory; network images are read fully into memory, then decoded. Both
 * paths end with an exact scale so the longer side fits.
 */
package com.netease.image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Bitmap loading and transforms.
 */
public class BitmapUtil {

    /**
     * Loads an image from a local path or an http(s) url, scaled down so that neither side
     * exceeds size pixels. Returns null when it can't be read.
     */
    public static Bitmap loadBitmap(String pathOrUrl, int size) {
        Bitmap bitmap;
        if (URLUtil.isNetworkUrl(pathOrUrl)) {
            byte[] data;
            try {
                // Any read failure, from a malformed URL to a dropped connection, returns null.
                data = readAll(new URL(pathOrUrl).openStream());
            } catch (IOException e) {
                return null;
            }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, which set the sample size.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathOrUrl, options);
            options.inJustDecodeBounds = false;
            // For example, 4000x3000 with size 500 gives 3000/500 = 6, which the decoder may round
            // down to 4, giving 1000x750; size must be above 0 or this divides by zero.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
            bitmap = BitmapFactory.decodeFile(pathOrUrl, options);
        }
        if (bitmap == null || (bitmap.getWidth() <= size && bitmap.getHeight() <= size)) {
            return bitmap;
        }
        // Continuing the example, scale is min(0.5, 0.667) = 0.5, giving 500x375; max(1, ...)
        // keeps a very thin side from reaching zero pixels.
        float scale = Math.min((float) size / bitmap.getWidth(), (float) size / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The bitmap turned clockwise by degrees. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
