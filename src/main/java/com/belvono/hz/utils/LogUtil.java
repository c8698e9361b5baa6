/*
 * Thin wrappers over android.util.Log that give every debug and error message the same fixed tag.
 */
package com.belvono.hz.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "J56h";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

}
