/*
 * Replacement for OkGo 2.x (com.lzy.okgo): the request entry point, on OkHttp 3.14.9.
 * Holds the application context, one shared OkHttpClient and the main-thread handler that
 * every callback is delivered on. When the system property "api.server" is set
 * (e.g. http://127.0.0.1:9091), every request is sent there instead of the host written in
 * the app, keeping the original path and query.
 */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    /** System property naming the server that replaces scheme, host and port of every request. */
    public static final String API_SERVER_PROPERTY = "api.server";

    private static final long TIMEOUT_SECONDS = 60;

    private static Application context;
    private static OkGo instance;

    private final OkHttpClient okHttpClient;
    private final Handler delivery;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        delivery = new Handler(Looper.getMainLooper());
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    /** Called once from the Application's onCreate. */
    public static void init(Application app) {
        context = app;
        getInstance();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("OkGo.init(Application) has not been called");
        }
        return context;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels every queued or running request made with this tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * The URL actually called: the given one, or, when "api.server" is set, the same path and
     * query on that server.
     */
    public static HttpUrl resolveUrl(String url) {
        HttpUrl original = HttpUrl.parse(url);
        if (original == null) {
            throw new IllegalArgumentException("Not an http(s) URL: " + url);
        }
        String server = System.getProperty(API_SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return original;
        }
        HttpUrl base = HttpUrl.parse(server.trim());
        if (base == null) {
            throw new IllegalArgumentException("System property " + API_SERVER_PROPERTY
                    + " is not an http(s) URL: " + server);
        }
        return original.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
    }
}
