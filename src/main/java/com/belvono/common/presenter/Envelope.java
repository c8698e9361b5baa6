/*
 * Parses every backend answer into a success flag, a message and the data as text, and supplies
 * the fixed error texts that ViewCallback and IsPayPasswdPresenter show.
 */
package com.belvono.common.presenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's answer: {"status":1|0,"message":"…","data":…}. Status 1 is success.
 */
final class Envelope {

    static final String NETWORK_ERROR = "网络错误，请稍后再试";
    static final String PARSE_ERROR = "数据解析失败";
    static final String REQUEST_FAILED = "请求失败";

    final boolean success;
    final String message;
    /** The data as JSON text (a string value as its own text), or null when absent or null. */
    final String data;

    private Envelope(boolean success, String message, String data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    static Envelope parse(String body) throws JSONException {
        // Throws JSONException when the body is not a JSON object; callers turn that into
        // PARSE_ERROR.
        JSONObject job = new JSONObject(body);
        // Any status other than 1, and a missing status, counts as failure.
        boolean success = job.optInt("status", 0) == 1;
        // A missing or JSON-null message becomes "", so messageOr falls back to the caller's text.
        String message = job.isNull("message") ? "" : job.optString("message", "");
        // String.valueOf gives an object or array as its JSON text and a number as its digits,
        // e.g. "data":5 gives "5".
        String data = job.isNull("data") ? null : String.valueOf(job.get("data"));
        return new Envelope(success, message, data);
    }

    /** The message, or the given text when the message is empty. */
    String messageOr(String fallback) {
        return message == null || message.length() == 0 ? fallback : message;
    }
}
