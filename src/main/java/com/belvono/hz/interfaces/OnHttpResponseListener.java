/*
 * Callback pair: error gets a numeric code and a text message, success gets a result string.
 */
package com.belvono.hz.interfaces;

public interface OnHttpResponseListener {
    void error(int errorNo, String strMsg);
    void success(String result);

}
