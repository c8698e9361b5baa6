/*
 * Part of the OkGo 2.x replacement: wraps a request body and reports the bytes written to
 * StringCallback.upProgress on the main thread (at most every 100 ms, and once at the end).
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Counts each write through a ForwardingSink around the caller's sink and posts progress to the
 * delivery Handler: the fraction current/total, or 0 when the length is not positive, and a speed
 * in bytes per second since writeTo began.
 */
class ProgressRequestBody extends RequestBody {

    private static final long REPORT_INTERVAL_MS = 100;

    private final RequestBody delegate;
    private final StringCallback callback;
    private final Handler delivery;

    ProgressRequestBody(RequestBody delegate, StringCallback callback, Handler delivery) {
        this.delegate = delegate;
        this.callback = callback;
        this.delivery = delivery;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        final long start = SystemClock.elapsedRealtime();
        Sink counting = new ForwardingSink(sink) {
            private long written;
            private long lastReport;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= REPORT_INTERVAL_MS || written == total) {
                    lastReport = now;
                    report(written, total, now - start);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        delegate.writeTo(buffered);
        buffered.flush();
    }

    private void report(final long current, final long total, long elapsedMs) {
        final float progress = total > 0 ? (float) current / total : 0f;
        final long speed = elapsedMs > 0 ? current * 1000 / elapsedMs : current;
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.upProgress(current, total, progress, speed);
            }
        });
    }
}
