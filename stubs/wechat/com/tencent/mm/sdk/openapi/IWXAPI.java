/*
 * Stand-in for the old WeChat SDK's IWXAPI: the app's handle on WeChat (see WXAPIFactory for how the
 * stand-in answers).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The SDK interface has more methods than these three, such as isWXAppInstalled.
 */
public interface IWXAPI {
    /** Registers the app id with WeChat; answers whether it was accepted. */
    boolean registerApp(String appId);

    /** Sends a request to WeChat; answers whether it was sent. */
    boolean sendReq(BaseReq req);

    /** Hands a response WeChat delivered in the intent to the handler; answers whether there was one. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
