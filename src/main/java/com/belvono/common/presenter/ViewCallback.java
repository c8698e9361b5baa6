/*
 * The shared OkGo callback of the IBaseView presenters parses the envelope and lets each
 * presenter's convert turn the data text into its type. Every answer gets exactly one success or
 * failure call, always followed by onRequestFinish.
 */
package com.belvono.common.presenter;

import com.belvono.common.interfaces.IBaseView;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns an envelope answer into the view's callbacks, on the main thread:
 * onRequestSuccess(converted data) or onRequestFail(text), then onRequestFinish.
 */
abstract class ViewCallback<T> extends StringCallback {

    private final IBaseView<T> view;

    ViewCallback(IBaseView<T> view) {
        this.view = view;
    }

    /**
     * @param data the data as JSON text, or null when there is none
     * @return the value for onRequestSuccess; null makes the request fail with the message
     */
    abstract T convert(Envelope envelope, String data) throws Exception;

    @Override
    public void onSuccess(String s, Call call, Response response) {
        // error stays null only on the success path; every other outcome sets it, and that decides
        // which view call follows.
        T result = null;
        String error = null;
        try {
            Envelope envelope = Envelope.parse(s);
            if (envelope.success) {
                result = convert(envelope, envelope.data);
                if (result == null) {
                    error = envelope.messageOr(Envelope.REQUEST_FAILED);
                }
            } else {
                error = envelope.messageOr(Envelope.REQUEST_FAILED);
            }
        } catch (Exception e) {
            // Both a non-JSON body and an exception thrown by convert land here, e.g. Gson
            // rejecting malformed data.
            e.printStackTrace();
            error = Envelope.PARSE_ERROR;
        }
        if (error == null) {
            view.onRequestSuccess(result);
        } else {
            view.onRequestFail(error);
        }
        // Runs after either outcome, also when convert threw.
        view.onRequestFinish();
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        view.onRequestFail(Envelope.NETWORK_ERROR);
        view.onRequestFinish();
    }
}
