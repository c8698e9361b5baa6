/*
 * Stand-in for the old WeChat SDK's BaseReq: a request sent to WeChat through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The caller's id for the request; its response carries it back. */
    public String transaction;

    /** The command type (see ConstantsAPI). */
    public abstract int getType();

    /** Whether the request is complete enough to send. */
    public abstract boolean checkArgs();
}
