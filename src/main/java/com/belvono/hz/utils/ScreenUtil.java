/*
 * Gives two static helpers built on DisplayMetrics: the current screen width, and the bottom bar
 * height. The height is found as the difference between the real display height and the height the
 * app is given.
 */
package com.belvono.hz.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Read from the resources' display metrics, which follow the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the on-screen navigation bar at the bottom, in pixels: the real height of the
     * display less the height left to the app. 0 on a phone with hardware keys.
     */
    public static int getBottomStatusHeight(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        // getRealMetrics includes system decorations such as the navigation bar, while getMetrics
        // leaves them out.
        display.getRealMetrics(realMetrics);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Example: a 2340px real height with 2190px usable gives 150px.
        int height = realMetrics.heightPixels - metrics.heightPixels;
        // A zero or negative difference is reported as 0.
        return height > 0 ? height : 0;
    }
}
