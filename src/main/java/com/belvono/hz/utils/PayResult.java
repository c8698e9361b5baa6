/*
 * The constructor copies the three known keys of the result map into fields. Any other key is
 * ignored, and a missing key leaves its field null.
 */
package com.belvono.hz.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of Alipay's PayTask.payV2, read into its three parts: resultStatus ("9000" paid,
 * "6001" cancelled by the user, anything else failed or unknown), result (the signed text the
 * server should check) and memo (a text for the user).
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        // Keys are compared with TextUtils.equals, so a null key in the map is skipped without an
        // exception.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
