/*
 * Stand-in for the old WeChat SDK's WXAPIFactory. There is no WeChat here, so no payment can be
 * made: a PayReq is answered unpaid (PayResp errCode -1, the payment failed). Only a test's own
 * call to setNextPayResultForTest may make the next answer something else, such as 0 (paid) or -2
 * (the user cancelled); it is used once.
 *
 * The answer comes back the way WeChat gives it: sendReq starts the activity
 * "<package of the context>.wxapi.WXPayEntryActivity" (later, on the main thread) with the response
 * in its intent extras; that activity calls handleIntent(getIntent(), this), which calls its
 * onResp with a PayResp. sendReq answers false, and nothing comes back, when the request is
 * incomplete (checkArgs), the app id was not registered, or the app has no such activity (class or
 * manifest entry).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
    private static Integer nextPayErrCode;

    private WXAPIFactory() {
    }

    /**
     * Only the two-argument form exists here; the SDK also has one that takes a checkSignature
     * flag.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandIn(context, appId);
    }

    /** For tests only: the errCode the next PayReq (any IWXAPI) is answered with, once. */
    public static synchronized void setNextPayResultForTest(int errCode) {
        nextPayErrCode = errCode;
    }

    private static synchronized int takeNextPayErrCode() {
        Integer code = nextPayErrCode;
        nextPayErrCode = null;
        return code != null ? code : BaseResp.ErrCode.ERR_COMM;
    }

    private static final class StandIn implements IWXAPI {
        private final Context context;
        private String appId;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        StandIn(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            // Any non-empty id is accepted, while the SDK's registerApp fails when WeChat is not
            // installed.
            if (TextUtils.isEmpty(appId)) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Any request other than a PayReq answers false here, where the SDK would send it on
            // to WeChat.
            if (context == null || TextUtils.isEmpty(appId) || !(req instanceof PayReq) || !req.checkArgs()) {
                return false;
            }
            PayReq pay = (PayReq) req;
            final ComponentName entry = new ComponentName(context.getPackageName(),
                    context.getPackageName() + ".wxapi.WXPayEntryActivity");
            try {
                Class.forName(entry.getClassName(), false, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                return false;
            }
            final Intent intent = new Intent().setComponent(entry);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = takeNextPayErrCode();
            resp.errStr = resp.errCode == BaseResp.ErrCode.ERR_OK ? null
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消" : "支付失败";
            resp.transaction = pay.transaction;
            resp.prepayId = pay.prepayId;
            resp.extData = pay.extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            if (extras == null || !extras.containsKey("_wxstub_command_type")) {
                return false;
            }
            // Only pay responses are delivered and onReq is never called, unlike the SDK, which
            // also hands WeChat's requests to the handler.
            if (extras.getInt("_wxstub_command_type") == ConstantsAPI.COMMAND_PAY_BY_WX) {
                handler.onResp(new PayResp(extras));
                return true;
            }
            return false;
        }
    }
}
