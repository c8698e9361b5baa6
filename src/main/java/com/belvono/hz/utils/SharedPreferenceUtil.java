/*
 * Wraps the private preference file "hz_user". Each getInstance call builds a new wrapper, but all
 * of them share the same file. Writes use apply, so the in-memory values change at once and the
 * disk write happens in the background.
 */
package com.belvono.hz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录用户等简单键值
 */
public class SharedPreferenceUtil {

    private final SharedPreferences sp;

    private SharedPreferenceUtil(Context context) {
        // Uses the application context, so a wrapper built from an activity does not keep that
        // activity alive.
        sp = context.getApplicationContext().getSharedPreferences("hz_user", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        return new SharedPreferenceUtil(context);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives an empty string, so an absent value and a stored empty string look
        // the same.
        return sp.getString(key, "");
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
