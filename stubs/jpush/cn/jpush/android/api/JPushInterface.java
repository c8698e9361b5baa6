/*
 * Stand-in for the JPush SDK's JPushInterface. No push service exists here; the registration id is
 * a stable id derived from the device and the app (its ANDROID_ID, build fingerprint and package
 * name), the same on every call on the same device and app, so the backend can bind it to a user.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class JPushInterface {
    private JPushInterface() {
    }

    /** A 19-character hex id for this device and app, or "" without a context. */
    public static String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            // No settings provider: the fingerprint and package still tell devices and apps apart.
        }
        String seed = context.getPackageName() + "|" + androidId + "|" + Build.FINGERPRINT;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.substring(0, 19);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
