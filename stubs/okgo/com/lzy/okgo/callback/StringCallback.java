/*
 * Replacement for OkGo 2.x's StringCallback: receives the response body as a String.
 * All methods are called on the Android main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    /** A 2xx answer; s is the whole body. */
    public abstract void onSuccess(String s, Call call, Response response);

    /**
     * The request failed: no connection or timeout (response is null), or a non-2xx status
     * (response is the answer, its body already consumed). e.getMessage() says which.
     */
    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * Upload progress of a multipart POST (one with File params).
     *
     * @param currentSize  bytes sent so far
     * @param totalSize    bytes of the whole body (-1 if unknown)
     * @param progress     currentSize / totalSize, from 0 to 1
     * @param networkSpeed bytes per second since the upload started
     */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
