/*
 * Replacement for OkGo 2.x's BaseRequest: the URL, the tag and the params of one request, and
 * execute(StringCallback), which runs it on OkHttp's background threads and delivers the
 * answer on the Android main thread. A param with a null key or value is left out.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    /** Param name to its values, in the order they were first put. */
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    protected final R self() {
        return (R) this;
    }

    /** The tag OkGo.getInstance().cancelTag(tag) cancels by. */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Puts a param. By default (or with isReplace true) it replaces earlier values of the same
     * key; with isReplace false it is added beside them.
     */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<String> values = urlParamsMap.get(key);
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(key, values);
            }
            if (replace) {
                values.clear();
            }
            values.add(value);
        }
        return self();
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, char value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Builds the OkHttp request for the resolved URL (already pointed at "api.server"). */
    protected abstract Request.Builder buildRequest(HttpUrl resolvedUrl, StringCallback callback);

    /** Sends the request; the callback's methods run on the main thread. */
    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        Request request;
        try {
            HttpUrl resolved = OkGo.resolveUrl(url);
            request = buildRequest(resolved, callback).tag(tag).build();
        } catch (final RuntimeException e) {
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                final IOException error = new IOException(call.request().method() + " "
                        + call.request().url() + " failed: " + e.getMessage(), e);
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, error);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    response.close();
                    onFailure(call, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    String snippet = body.length() > 200 ? body.substring(0, 200) + "..." : body;
                    final IOException error = new IOException("HTTP " + response.code() + " "
                            + response.message() + " from " + call.request().method() + " "
                            + call.request().url() + (snippet.isEmpty() ? "" : ": " + snippet));
                    okGo.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, error);
                        }
                    });
                    return;
                }
                final String result = body;
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                    }
                });
            }
        });
    }

    /** Each (key, value) pair of the params, in order. */
    protected List<Map.Entry<String, String>> paramPairs() {
        List<Map.Entry<String, String>> pairs = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                pairs.add(new java.util.AbstractMap.SimpleImmutableEntry<>(entry.getKey(), value));
            }
        }
        return pairs;
    }
}
