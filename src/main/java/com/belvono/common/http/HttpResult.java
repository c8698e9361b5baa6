/*
 * Parses a response body once, in the constructor, into a status code, a message and the data
 * value flattened to text. The getters only read those fields, so a caller checks isSuccess()
 * before trusting getData().
 */
package com.belvono.common.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer envelope {"status":1|0,"message":"...","data":...}, read from the body text.
 * status 1 (number or text) means success; anything else, or a body that is not a JSON object,
 * is a failure.
 */
public class HttpResult {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 0;

    private int status;
    private String message;
    private String data;

    public HttpResult(String body) {
        try {
            // A null body becomes an empty string, which the JSONObject constructor rejects with a
            // JSONException, so null ends in the failure branch rather than a
            // NullPointerException.
            JSONObject json = new JSONObject(body == null ? "" : body);
            status = json.optInt("status", STATUS_FAIL);
            message = json.optString("message");
            Object value = json.opt("data");
            // Both an absent key and an explicit JSON null yield "", so getData() never returns
            // null.
            data = (value == null || value == JSONObject.NULL) ? "" : value.toString();
        } catch (JSONException e) {
            status = STATUS_FAIL;
            message = "服务器返回的数据有误";
            data = "";
        }
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The data value as text: JSON text for an object or an array, the value itself for a
     * string or a number, "" when there is none.
     */
    public String getData() {
        return data;
    }
}
