/*
 * Stand-in for the Alipay SDK's PayTask. No payment can be made here, so payV2 answers unpaid:
 * resultStatus "4000" (the payment failed). Only a test's own call to setNextResultForTest may
 * make the next payV2 with an order string answer something else, such as "9000" (paid) or
 * "6001" (the user cancelled); it is used once.
 *
 * payV2 blocks like the real one (call it off the main thread) and answers the keys resultStatus,
 * result and memo. For "9000" the result is a JSON text naming the order's out_trade_no and
 * total_amount when the order string carries them (in its biz_content or as plain parameters).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus the next payV2 (any PayTask) answers, once. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResult() {
        String s = nextResultStatus;
        nextResultStatus = null;
        return s;
    }

    /**
     * Answers at once, with no user step to wait for, unlike Alipay's payV2, which blocks until
     * the payment ends; showPayLoading is ignored here, whereas Alipay's shows a loading view when
     * it is true.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        if (orderInfo == null || orderInfo.trim().length() == 0) {
            status = "4000";
        } else {
            String forced = takeNextResult();
            status = forced != null ? forced : "4000";
        }
        Map<String, String> answer = new HashMap<String, String>();
        answer.put("resultStatus", status);
        answer.put("memo", memo(status));
        answer.put("result", "9000".equals(status) ? paidResult(orderInfo) : "");
        return answer;
    }

    private static String memo(String status) {
        if ("9000".equals(status)) {
            return "支付成功";
        } else if ("8000".equals(status)) {
            return "正在处理中";
        } else if ("6001".equals(status)) {
            return "用户中途取消";
        } else if ("6002".equals(status)) {
            return "网络连接出错";
        } else if ("4000".equals(status)) {
            return "订单支付失败";
        }
        return "";
    }

    /**
     * The paid result holds only alipay_trade_app_pay_response, with no sign or sign_type beside
     * it and no trade_no inside it, unlike Alipay's answer, which carries all of them.
     */
    private static String paidResult(String orderInfo) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        try {
            JSONObject biz = params.containsKey("biz_content") ? new JSONObject(params.get("biz_content")) : new JSONObject();
            JSONObject response = new JSONObject();
            response.put("code", "10000");
            response.put("msg", "Success");
            response.put("app_id", params.containsKey("app_id") ? params.get("app_id") : "");
            response.put("out_trade_no", biz.optString("out_trade_no",
                    params.containsKey("out_trade_no") ? params.get("out_trade_no") : ""));
            response.put("total_amount", biz.optString("total_amount",
                    params.containsKey("total_fee") ? params.get("total_fee") : ""));
            JSONObject result = new JSONObject();
            result.put("alipay_trade_app_pay_response", response);
            return result.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
