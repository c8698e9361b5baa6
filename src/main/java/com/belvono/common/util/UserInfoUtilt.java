/*
 * Writes and reads one properties file in the app's internal files directory: saveProUserInfo
 * overwrites it with two keys and getProObject loads it back. Both return quietly on failure, so a
 * caller sees null or finds nothing saved instead of getting an exception.
 */
package com.belvono.common.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the last login (user name and password as sent to the login call) in a private file of
 * the app, so that the next start can log in by itself.
 */
public class UserInfoUtilt {

    private static final String FILE_NAME = "userinfo.properties";

    /**
     * @return the saved login with the keys "username" and "password", or null when nothing has
     * been saved or the file cannot be read
     */
    public static Properties getProObject(Context context) {
        if (context == null) {
            return null;
        }
        // This is the same directory openFileOutput writes to, so the file saveProUserInfo stored
        // is the one read here.
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            Properties properties = new Properties();
            properties.load(in);
            // A file that lacks a key still loads; getProperty then returns null for that key.
            return properties;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Saves the login; empty texts (as at logout) leave nothing to log in with.
     */
    public static void saveProUserInfo(Context context, String username, String password) {
        if (context == null) {
            return;
        }
        Properties properties = new Properties();
        // Null becomes empty text because Properties rejects null values.
        properties.setProperty("username", username == null ? "" : username);
        properties.setProperty("password", password == null ? "" : password);
        OutputStream out = null;
        try {
            // MODE_PRIVATE replaces the whole file, so only the latest login is kept.
            out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
