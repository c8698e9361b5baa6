/*
 * Gets a signed Alipay order string from the server, then starts the Alipay SDK payment with it.
 * getAlipayPayParams posts the order fields, stores the returned data in orderInfo and calls
 * alipayPay. alipayPay runs PayTask.payV2 on a new thread, and the result map comes back through
 * mHandler to the thread that built this object. There, resultStatus chooses between the recharge
 * result screen and a cancel toast. orderInfo is shared between the network callback and the pay
 * thread, so alipayPay only has an order to pay once it has been set.
 */
package com.belvono.hz.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.view.customview.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AlipayPayParamsUtils {

    public Activity context;
    /**
     * Message what value that marks a payment result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    public AlipayPayParamsUtils(Activity context) {
        this.context = context;
    }

    /**
     * Order string from the server; onSuccess writes it and the pay thread reads it.
     */
    String orderInfo;


    public void getAlipayPayParams(String type, String orderNo, String style, String totlMoney, final LoadingDialog loadingDialog) throws UnsupportedEncodingException {
        // The subject is URL-encoded as UTF-8, which is why the method declares
        // UnsupportedEncodingException; uid is the id stored by UserUtil.
        OkGo.<String>post("http://203.0.113.1:8088/JHDTradingSys/alipay/getAppPayParams")
                .tag(this)
                .params("type", type)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style", style)
                .params("amount", totlMoney)
                .params("subject", java.net.URLEncoder.encode("钱包充值", "UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a non-empty body is parsed; ResponseResult.build turns it into a
                        // success flag plus data.
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult responseResult = ResponseResult.build(s);
                            if(responseResult.isSuccess()){
                                String data = responseResult.getStringData();
                                // Stored before alipayPay is called so the pay thread reads this
                                // order rather than an earlier one.
                                orderInfo = data;
                                alipayPay();
                            }else{
                                ToastUtils.showToast(context, "获取数据失败！");
                            }

                            // Runs after the pay thread has been started on success, and after the
                            // failure toast otherwise.
                            loadingDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network failure: close the dialog and show the failure toast with the
                        // response appended.
                        loadingDialog.cancel();
                        ToastUtils.showToast(context, "获取数据失败！" + response);
                        Log.d("lzb", "//" + response);
                    }
                });
    }

    public void alipayPay(){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                // payV2 returns the result map only when the payment flow ends, which is why it
                // runs on its own thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // A Handler created with no arguments is bound to the looper of the thread that
                // built this object, so the result is handled on that thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // "9000" opens the result screen with "1", "6001" only shows the cancel
                        // toast and stays put, and any other status opens the screen with "0".
                        ActivityManager.toRechargerResultAcitivity(context, "1");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(context, "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityManager.toRechargerResultAcitivity(context, "0");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
