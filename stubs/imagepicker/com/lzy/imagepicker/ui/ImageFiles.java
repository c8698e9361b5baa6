/*
 * Part of the lzy imagepicker replacement: finds the device's images, shows image files
 * (through ImagePicker's ImageLoader, or decoded here when none is set), saves camera shots
 * and crops a picked image as ImagePicker's settings say.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

final class ImageFiles {

    private static final String TAG = "ImagePicker";
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    private ImageFiles() {
    }

    /**
     * The external images known to MediaStore, plus the image files in the app's own
     * external Pictures folder, newest first.
     */
    static ArrayList<ImageItem> loadImages(Context context) {
        Set<ImageItem> found = new LinkedHashSet<>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                ImageItem item = new ImageItem();
                item.path = path;
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.mimeType = cursor.getString(3);
                item.addTime = cursor.getLong(4);
                found.add(item);
            }
        } catch (RuntimeException e) {
            // No permission to read the media store, or no media provider: use the app's own folder only.
            Log.w(TAG, "MediaStore images not readable: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File[] files = picturesDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && isImageName(file.getName())) {
                    found.add(itemOf(file));
                }
            }
        }
        ArrayList<ImageItem> images = new ArrayList<>(found);
        Collections.sort(images, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem a, ImageItem b) {
                return b.addTime < a.addTime ? -1 : (b.addTime == a.addTime ? 0 : 1);
            }
        });
        return images;
    }

    /** The app's external Pictures folder, where camera shots are saved too. */
    static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "Cannot create " + dir);
        }
        return dir;
    }

    static ImageItem itemOf(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.mimeType = URLConnection.guessContentTypeFromName(file.getName());
        item.addTime = file.lastModified() / 1000;
        return item;
    }

    private static boolean isImageName(String name) {
        String lower = name.toLowerCase(Locale.US);
        for (String ext : IMAGE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the file in imageView with ImagePicker's loader, or decodes it here if none is set. */
    static void display(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.displayImage(activity, path, imageView, width, height);
        } else {
            imageView.setImageBitmap(decodeSampled(path, width, height));
        }
    }

    /** Decodes the file at no less than about reqWidth x reqHeight; null if it is not an image. */
    static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves a camera shot into the Pictures folder. */
    static ImageItem saveShot(Context context, Bitmap bitmap) throws IOException {
        File file = new File(picturesDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        write(bitmap, file, Bitmap.CompressFormat.JPEG);
        return itemOf(file);
    }

    /**
     * Crops the image as ImagePicker says: the middle part with the focus frame's aspect ratio
     * (a square for Style.CIRCLE), scaled to outPutX x outPutY; for a circle not saved as a
     * rectangle, the corners are made transparent. Returns null if the file cannot be decoded.
     */
    static ImageItem crop(Context context, ImageItem source) throws IOException {
        ImagePicker picker = ImagePicker.getInstance();
        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE;
        int focusW = Math.max(1, picker.getFocusWidth());
        int focusH = Math.max(1, picker.getFocusHeight());
        if (circle) {
            focusW = Math.min(focusW, focusH);
            focusH = focusW;
        }
        int outW = picker.getOutPutX() > 0 ? picker.getOutPutX() : focusW;
        int outH = picker.getOutPutY() > 0 ? picker.getOutPutY() : focusH;
        Bitmap src = decodeSampled(source.path, outW, outH);
        if (src == null) {
            return null;
        }
        float aspect = focusW / (float) focusH;
        int cropW = src.getWidth();
        int cropH = src.getHeight();
        if (cropW / (float) cropH > aspect) {
            cropW = Math.max(1, Math.round(cropH * aspect));
        } else {
            cropH = Math.max(1, Math.round(cropW / aspect));
        }
        int left = (src.getWidth() - cropW) / 2;
        int top = (src.getHeight() - cropH) / 2;
        Rect from = new Rect(left, top, left + cropW, top + cropH);
        Rect to = new Rect(0, 0, outW, outH);

        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        boolean circleOnly = circle && !picker.isSaveRectangle();
        if (circleOnly) {
            canvas.drawOval(new RectF(to), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(src, from, to, paint);
        src.recycle();

        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File cropDir = new File(dir, "crop");
        if (!cropDir.exists() && !cropDir.mkdirs()) {
            throw new IOException("Cannot create " + cropDir);
        }
        File file = new File(cropDir, "IMG_" + System.currentTimeMillis() + (circleOnly ? ".png" : ".jpg"));
        write(out, file, circleOnly ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        out.recycle();
        return itemOf(file);
    }

    private static void write(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        OutputStream os = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 90, os)) {
                throw new IOException("Cannot encode " + file);
            }
        } finally {
            os.close();
        }
    }
}
