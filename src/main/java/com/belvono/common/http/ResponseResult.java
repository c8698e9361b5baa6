/*
 * Parses a response body through the static build factory, which is the only way to create one
 * because the constructor is private. It keeps both the raw data value and the parsed JSONObject:
 * getStringData flattens the data to text on each call, while getJSONData reads the data key again
 * from the stored object.
 */
package com.belvono.common.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer envelope {"status":1|0,"message":"...","data":...}, built from the body text.
 * status 1 (number or text) means success; anything else, or a body that is not a JSON object,
 * is a failure.
 */
public class ResponseResult {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAIL = 0;

    private int status;
    private String message;
    private Object data;
    private JSONObject json;

    private ResponseResult() {
    }

    public static ResponseResult build(String body) {
        ResponseResult result = new ResponseResult();
        try {
            JSONObject json = new JSONObject(body == null ? "" : body);
            // json is stored only once parsing succeeds; on a JSONException it stays null, which
            // is what makes getJSONData return null for a malformed body.
            result.json = json;
            result.status = json.optInt("status", STATUS_FAIL);
            result.message = json.optString("message");
            result.data = json.opt("data");
        } catch (JSONException e) {
            result.status = STATUS_FAIL;
            result.message = "服务器返回的数据有误";
            result.data = null;
        }
        return result;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The data value as text: JSON text for an object or an array, the value itself for a string
     * or a number, "" when there is none.
     */
    public String getStringData() {
        return (data == null || data == JSONObject.NULL) ? "" : data.toString();
    }

    /**
     * The data value when it is a JSON object, otherwise null.
     */
    public JSONObject getJSONData() {
        // For an array, a string or a number under data, optJSONObject gives null as well.
        return json == null ? null : json.optJSONObject("data");
    }
}
