/*
 * Takes the payment result that the WeChat API delivers through this activity's intent, routes it,
 * and closes. onCreate and onNewIntent both hand the intent to api.handleIntent, which calls back
 * onResp. The activity finishes once a response is handled, or at once when the first intent
 * cannot be handled.
 */
package com.belvono.hz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belvono.hz.ActivityManager;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：微信把支付结果交给本页，成功、失败进入支付结果页，取消时提示
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // An intent the API cannot handle brings no callback, so the activity must finish here to
        // close.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this latest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are routed. Success passes "1", a cancel only shows a toast, and any
        // other code passes "0". Every response then finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ActivityManager.toRechargerResultAcitivity(this, "1");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();
            } else {
                ActivityManager.toRechargerResultAcitivity(this, "0");
            }
        }
        finish();
    }
}
