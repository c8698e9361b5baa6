/*
 * Wraps one shared Gson instance, which is thread-safe, for the presenters' convert steps, and
 * turns empty input into null or an empty list instead of a parse error.
 */
package com.belvono.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON text to model objects with Gson's default field naming (JSON key = field name).
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * @return the object, or null for an empty text or JSON null
     */
    public static <T> T parseJsonWithGson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The text "null" also yields null; malformed JSON throws Gson's JsonSyntaxException to
        // the caller.
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array.
     *
     * @return a new modifiable list; empty for an empty text or JSON null
     */
    public static <T> List<T> stringToArray(String json, Class<T[]> clazz) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        // Gson returns null for the text "null", and the check below turns that into an empty
        // list.
        T[] array = GSON.fromJson(json, clazz);
        if (array != null) {
            list.addAll(Arrays.asList(array));
        }
        return list;
    }
}
