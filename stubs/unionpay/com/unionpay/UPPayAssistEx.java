/*
 * Stand-in for the UnionPay SDK's UPPayAssistEx. There is no UnionPay here, so no payment can be
 * made: startPayByJAR starts the given pay activity (the stand-in com.unionpay.uppay.PayActivity)
 * for a result, and that activity answers the caller's onActivityResult with the extra
 * "pay_result" = "fail" (unpaid). Only a test's own call to setNextResultForTest may make the next
 * answer for a transaction number something else, such as "success" or "cancel"; it is used once.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public final class UPPayAssistEx {
    /** The request code the pay activity is started with. */
    public static final int REQUEST_CODE = 10;
    static final String EXTRA_TN = "com.unionpay.tn";
    static final String EXTRA_MODE = "com.unionpay.mode";

    private static String nextResult;

    private UPPayAssistEx() {
    }

    /**
     * Starts payActivity for a result to pay the transaction number tn; mode "00" is the real
     * environment, "01" the test one (the stand-in answers alike). spId and sysProvider may be null.
     */
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                     String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra(EXTRA_TN, tn);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** For tests only: the pay_result ("success", "fail" or "cancel") the next payment answers, once. */
    public static synchronized void setNextResultForTest(String payResult) {
        nextResult = payResult;
    }

    /** The answer for a payment of tn: the test's one-shot result if set, else fail. */
    public static synchronized String takeResult(String tn) {
        if (tn == null || tn.trim().length() == 0) {
            return "fail";
        }
        String r = nextResult;
        nextResult = null;
        return r != null ? r : "fail";
    }

    public static String transactionOf(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_TN);
    }
}
