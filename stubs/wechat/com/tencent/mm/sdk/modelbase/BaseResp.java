/*
 * Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to a request, handed to
 * IWXAPIEventHandler.onResp by IWXAPI.handleIntent. errCode 0 = done, -1 = error, -2 = the user
 * cancelled.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    /** The command type (see ConstantsAPI). */
    public abstract int getType();

    /** Writes the response into intent extras. */
    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxstub_command_type", getType());
        bundle.putInt("_wxstub_resp_errcode", errCode);
        bundle.putString("_wxstub_resp_errstr", errStr);
        bundle.putString("_wxstub_resp_transaction", transaction);
    }

    /** Reads the response from intent extras written by toBundle. */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxstub_resp_errcode");
        errStr = bundle.getString("_wxstub_resp_errstr");
        transaction = bundle.getString("_wxstub_resp_transaction");
    }
}
