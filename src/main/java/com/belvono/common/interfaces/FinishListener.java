/*
 * Generic callback: finish carries the result, and error carries a numeric code and a message.
 */
package com.belvono.common.interfaces;

/**
 * Callback of a one-shot job that ends with a result or with an error code and text.
 */
public interface FinishListener<T> {

    void finish(T data);

    void error(int code, String msg);
}
