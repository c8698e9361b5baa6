/*
 * Replacement for the lzy imagepicker library's ImageLoader: the app supplies the
 * implementation (e.g. on Glide or Universal-Image-Loader) that the picker screens use to
 * show image files.
 */
package com.lzy.imagepicker.loader;

public interface ImageLoader extends java.io.Serializable {

    void displayImage(android.app.Activity activity, String path, android.widget.ImageView imageView, int width, int height);

    void clearMemoryCache();
}
