/*
 * T is the parsed answer type each presenter delivers; the interface holds no state, so keeping
 * the call order rests entirely with the caller.
 */
package com.belvono.common.interfaces;

/**
 * The view side of a presenter's request. A presenter calls, on the main thread,
 * {@link #onRequestBefore()} first, then either {@link #onRequestSuccess(Object)} with the parsed
 * answer or {@link #onRequestFail(String)} with a text for the user, and {@link #onRequestFinish()} last.
 */
public interface IBaseView<T> {

    void onRequestBefore();

    void onRequestSuccess(T data);

    void onRequestFail(String error);

    void onRequestFinish();
}
