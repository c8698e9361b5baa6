/*
 * Shows short toast messages for callers that may hold a null context, skipping the toast in that
 * case.
 */
package com.belvono.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows a short toast; does nothing without a context (a fragment no longer attached).
     */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
