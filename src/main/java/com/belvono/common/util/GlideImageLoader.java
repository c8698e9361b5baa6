/*
 * Serves the image picker's display and cache-clearing calls with Universal-Image-Loader. It
 * initialises the shared loader when needed, turns bare file paths into file URIs, and shares one
 * lazily built set of display options across all calls.
 */
package com.belvono.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * The image picker's loader for local pictures, drawn with Universal-Image-Loader (initialised by
 * the application; initialised here with its defaults if it was not).
 */
public class GlideImageLoader implements com.lzy.imagepicker.loader.ImageLoader {

    private static final long serialVersionUID = 1L;

    private static DisplayImageOptions options;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
        String uri = path;
        if (path != null && !path.contains("://")) {
            uri = "file://" + path;
        }
        loader.displayImage(uri, imageView, getOptions());
    }

    @Override
    public void clearMemoryCache() {
        ImageLoader loader = ImageLoader.getInstance();
        // Skipped when nothing has initialised the loader yet, so clearing never forces
        // initialisation.
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    private static synchronized DisplayImageOptions getOptions() {
        // Synchronized so that two first calls build one options object. RGB_565 takes two bytes
        // per pixel instead of four, EXIF orientation is applied, and nothing is written to the
        // disk cache.
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return options;
    }
}
