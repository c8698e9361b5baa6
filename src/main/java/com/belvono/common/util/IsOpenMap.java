/*
 * Builds a geo URI from a point and an optional label, and lets Android choose a map app to show
 * it.
 */
package com.belvono.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Hands a place to whatever map app the phone has, for showing it and navigating there.
 */
public class IsOpenMap {

    /**
     * Opens a map app on the point through a "geo:" intent, labelled with the name; a toast says
     * so when no map app is installed.
     */
    public static void isOpen(Activity activity, double lat, double lng, String name) {
        String point = lat + "," + lng;
        // The name is percent-encoded and wrapped in parentheses, giving e.g.
        // "geo:31.2,121.5?q=31.2,121.5(Depot)"; an empty name adds no label.
        String label = TextUtils.isEmpty(name) ? "" : "(" + Uri.encode(name) + ")";
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + label);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the geo intent.
            Toast.makeText(activity, "未找到地图应用，请先安装地图", Toast.LENGTH_SHORT).show();
        }
    }
}
