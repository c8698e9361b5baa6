/*
 * Shows a long-duration toast with the given text in the given context.
 */
package com.belvono.hz.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String s){
        Toast.makeText(context, s,Toast.LENGTH_LONG).show();
    }
}
