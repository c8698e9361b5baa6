// Replacement of the app's backend (stub server): an answer. Normally the envelope
// {"status":1|0,"message":"...","data":...}; raw JSON or bytes where the app's parsing demands it.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class Reply {
    final int httpCode;
    final String contentType;
    final byte[] bytes;       // set for file answers
    final JsonElement json;   // set for JSON answers

    private Reply(int httpCode, String contentType, byte[] bytes, JsonElement json) {
        this.httpCode = httpCode;
        this.contentType = contentType;
        this.bytes = bytes;
        this.json = json;
    }

    public static Reply envelope(int status, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message == null ? "" : message);
        o.add("data", toJson(data));
        return new Reply(200, "application/json; charset=utf-8", null, o);
    }

    public static Reply ok(String message, Object data) {
        return envelope(1, message, data);
    }

    public static Reply ok(String message) {
        return envelope(1, message, "");
    }

    public static Reply fail(String message) {
        return envelope(0, message, "");
    }

    public static Reply notFound(String path) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "未知接口 " + path);
        o.addProperty("data", "");
        return new Reply(404, "application/json; charset=utf-8", null, o);
    }

    /** A bare JSON answer without the envelope (e.g. getAllBank's array). */
    public static Reply raw(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8", null, json);
    }

    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes, null);
    }

    static JsonElement toJson(Object data) {
        if (data == null) return new JsonPrimitive("");
        if (data instanceof JsonElement) return (JsonElement) data;
        if (data instanceof Number) return new JsonPrimitive((Number) data);
        if (data instanceof Boolean) return new JsonPrimitive((Boolean) data);
        if (data instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) data) a.add(toJson(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(data));
    }
}
