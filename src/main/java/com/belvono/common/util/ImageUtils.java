/*
 * Makes reduced copies of pictures for upload. It decodes with a power-of-two sample size, scales
 * exactly to the size limit and compresses into the cache folder under a free name, falling back
 * to the original path whenever a step fails.
 */
package com.belvono.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files.
 */
public class ImageUtils {

    /** Longest side of a saved copy, in pixels. */
    private static final int MAX_SIDE = 1280;

    /**
     * Saves a scaled-down copy of a picture for upload, in the app's cache folder "upload": the
     * longest side at most 1280 pixels, PNG when the name ends with ".png", otherwise JPEG at
     * quality 80. A name already taken gets a number added, so copies made in the same moment
     * do not overwrite each other.
     *
     * @return the path of the copy, or srcPath itself when the picture cannot be read or written
     */
    public static String saveMyBitmap(Context context, String fileName, String srcPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the size, without allocating pixels; an unreadable file leaves the sizes
        // negative, so the loop below is skipped and the full decode returns null.
        BitmapFactory.decodeFile(srcPath, bounds);
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // Doubles the sample while the sampled side would still reach 1280, e.g. a 4000-pixel side
        // gets sample 2 (2000) but not 4 (1000), so the decode never falls below the limit.
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, decode);
        if (bitmap == null) {
            return srcPath;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.max(width, height);
        if (side > MAX_SIDE) {
            // Continuing the example, 2000x1500 gets scale 0.64 and becomes 1280x960; Math.max(1,
            // …) keeps a very thin picture at least one pixel wide.
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled while it
            // is still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.exists() && !dir.mkdirs()) {
            bitmap.recycle();
            return srcPath;
        }
        File file = uniqueFile(dir, fileName);
        boolean png = fileName.toLowerCase().endsWith(".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so its quality value has no effect.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 80, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    private static synchronized File uniqueFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return file;
        }
        // E.g. "a.jpg" taken becomes "a_1.jpg", then "a_2.jpg"; a name with no dot, or only a
        // leading dot such as ".tmp", keeps the whole name as base and gets no extension.
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        int n = 1;
        while (file.exists()) {
            file = new File(dir, base + "_" + n + ext);
            n++;
        }
        return file;
    }
}
