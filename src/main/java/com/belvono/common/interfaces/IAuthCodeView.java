/*
 * Text callback: success hands back the response text, failure an error text.
 */
package com.belvono.common.interfaces;

/**
 * Callback of a request answered with a single text.
 */
public interface IAuthCodeView {

    void onGetAuthCodeSuccess(String response);

    void onGetAuthCodeFail(String error);
}
