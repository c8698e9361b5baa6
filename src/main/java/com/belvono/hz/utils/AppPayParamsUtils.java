/*
 * Gets WeChat Pay request parameters from the server and hands them to the WeChat app through the
 * WeChat SDK. The constructor creates the IWXAPI with the initial appid. getAppPayParams posts the
 * order, copies the fields of the response's data object into instance fields and calls wxPay.
 * wxPay registers the returned appid and sends a PayReq built from those fields. The fields are
 * shared state, so wxPay only sends a complete request after a successful response has filled
 * them.
 */
package com.belvono.hz.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.belvono.hz.view.customview.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPayParamsUtils {
    /**
     * Overwritten with the server's appid in onSuccess; the IWXAPI is created with this initial
     * value.
     */
    String appid = "YOUR_WECHAT_APP_ID";
    String partnerid;
    String prepayid;
    /**
     * Holds the server's noncestr, which wxPay sends as nonceStr.
     */
    String outTradeNo;
    String sign;
    String timestamp;
    /**
     * Holds the "package" value; package is a Java keyword and cannot be a field name.
     */
    String packa;

    public Activity context;
    IWXAPI msgApi;

    public AppPayParamsUtils(Activity context) {
        msgApi = WXAPIFactory.createWXAPI(context, appid);
        this.context = context;
    }


    public void getAppPayParams(String type, String orderNo, String style, String totlMoney, final LoadingDialog loadingDialog) throws UnsupportedEncodingException {
        // Here the subject is sent as plain text, without the URL encoding used in the Alipay
        // request.
        OkGo.<String>post("http://203.0.113.1:8088/JHDTradingSys/wx/getAppPayParams")
                .tag(this)
                .params("type", type)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style", style)
                .params("amount", totlMoney)
                .params("subject", "钱包充值")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // getString throws JSONException if message, status or data is
                                // missing, which sends control to the catch block.
                                String message = jsonObject.getString("message");
                                String status = jsonObject.getString("status");
                                JSONObject data = jsonObject.getJSONObject("data");
                                // optString does not throw when appid is absent, so a missing
                                // appid leads to the failure toast instead of the catch block.
                                appid = data.optString("appid");
                                if (!TextUtils.isEmpty(appid)) {
                                    partnerid = data.getString("partnerid");
                                    prepayid = data.getString("prepayid");
                                    outTradeNo = data.getString("noncestr");
                                    sign = data.getString("sign");
                                    timestamp = data.getString("timestamp");
                                    packa = data.getString("package");
                                    wxPay();
                                } else {
                                    ToastUtils.showToast(context, "获取数据失败！");
                                }
                                // Closed after wxPay has sent the request, and also after the
                                // failure toast.
                                loadingDialog.cancel();
                            } catch (JSONException e) {
                                // A parse error only logs and closes the dialog; the user sees no
                                // toast.
                                Log.d("lzb", "e" + e);
                                loadingDialog.cancel();
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingDialog.cancel();
                        ToastUtils.showToast(context, "获取数据失败！" + response);
                        Log.d("lzb", "//" + response);
                    }
                });
    }

    public void wxPay() {
        // Registers the appid from the server response, which may differ from the one the IWXAPI
        // was created with.
        msgApi.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packa;
        req.nonceStr = outTradeNo;
        req.timeStamp = timestamp;
        req.sign = sign;
        // sendReq hands the request to the WeChat app; no payment result comes back to this
        // method.
        msgApi.sendReq(req);
    }

}
