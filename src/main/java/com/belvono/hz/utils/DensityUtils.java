/*
 * Provides one static helper that turns dp into pixels using the screen density.
 */
package com.belvono.hz.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DensityUtils {

    /**
     * dp to px, rounded to the nearest pixel. Example: 38dp on a density-3 screen is 114px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results half up. For example, 11dp at density
        // 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }
}
