/*
 * Replacement for OkGo 2.x's GetRequest: a GET whose params go into the query string.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.StringCallback;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder buildRequest(HttpUrl resolvedUrl, StringCallback callback) {
        HttpUrl.Builder urlBuilder = resolvedUrl.newBuilder();
        for (Map.Entry<String, String> pair : paramPairs()) {
            urlBuilder.addQueryParameter(pair.getKey(), pair.getValue());
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
