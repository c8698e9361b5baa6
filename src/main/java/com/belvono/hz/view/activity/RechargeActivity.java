/*
 * Lets the user top up a wallet or pay an existing order through one of three providers chosen by
 * radio rows. A tap on next posts the amount and order number to the server endpoint for the
 * chosen provider. The response supplies provider parameters, which are stored in fields and
 * passed to the Alipay, WeChat or UnionPay SDK. Outcomes come back through a Handler message from
 * the Alipay worker thread or through onActivityResult from the UnionPay activity; no WeChat
 * result is handled here. Success or failure opens the result screen with "1" or "0", and an RxBus
 * "pay" event on "user" closes this screen.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belvono.common.util.RxBus;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.utils.PayResult;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Expects the starting intent to carry a "type" extra. "1" opens it as a recharge with an editable
 * amount; any other value opens it as payment of the order in "oderNo", with the amount fixed to
 * "payMoney".
 */
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.et_money)
    EditText moneyEt;
    @BindView(R.id.imae_bnt1)
    ImageButton imaeBnt1;
    @BindView(R.id.imae_bnt2)
    ImageButton imaeBnt2;
    @BindView(R.id.imae_bnt3)
    ImageButton imaeBnt3;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.bnt_alipay)
    View alipayBnt;
    @BindView(R.id.bnt_wxpay)
    View wxpayBnt;
    @BindView(R.id.bnt_ylpay)
    View ylpayBnt;

    /**
     * Created in onCreate with the initial appid, then registered again in wxPay with whatever
     * appid the server returned.
     */
    IWXAPI msgApi;
    /**
     * Replaced by the server's appid in getAppPayParams before each WeChat payment, so the request
     * carries the server value.
     */
    String appid = "YOUR_WECHAT_APP_ID";
    /**
     * partnerid through sign are filled from the WeChat parameter response and read only by wxPay.
     * outTradeNo holds the server's noncestr, not an order number.
     */
    String partnerid;
    String prepayid;
    String timestamp;
    String packa;
    String outTradeNo;
    String sign;
    /**
     * Signed order string from the Alipay endpoint, handed unchanged to PayTask.payV2.
     */
    String orderInfo;
    /**
     * Selected provider: "1" Alipay (the default), "2" WeChat, "3" UnionPay. Only the three row
     * listeners change it.
     */
    String payType = "1";
    /**
     * Sent to every endpoint as "style"; overwritten from the intent in onCreate.
     */
    String type = "1";
    /**
     * Transaction number from the UnionPay endpoint, passed to UPPayAssistEx.
     */
    String tn;

    /**
     * Stays empty in recharge mode, so all three endpoints then receive an empty orderNo.
     */
    String orderNo="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);

        msgApi = WXAPIFactory.createWXAPI(this, appid);
        type = getIntent().getStringExtra("type");
        // Static flag that RechargerResultAcitivity reads as its mode. Setting "1" here makes that
        // screen use recharge wording unless something sets the flag again before it opens.
        PlaceOrderFragment.pay = "1";

        // type.equals needs the extra to be present, so every caller must pass "type".
        if (type.equals("1")) {

            titleTv.setText("我要充值");

        }else {

            orderNo = getIntent().getStringExtra("oderNo");
            String payMoney=getIntent().getStringExtra("payMoney");

            titleTv.setText("我要支付");

            //输入框不可编辑
           moneyEt.setFocusable(false);

            // The amount comes from the caller and the field cannot take focus, so the user cannot
            // change what the order charges.
            moneyEt.setText(payMoney);

        }

        // payType always starts as "1", so Alipay shows as selected on open. The three listeners
        // below keep exactly one radio image highlighted.
        if (payType.equals("1")) {

            imaeBnt1.setImageResource(R.drawable.icon_radio_h);
            imaeBnt2.setImageResource(R.drawable.icon_radio_n);
            imaeBnt3.setImageResource(R.drawable.icon_radio_n);

        }

        alipayBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imaeBnt1.setImageResource(R.drawable.icon_radio_h);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_n);

                payType = "1";
            }
        });

        wxpayBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_h);
                imaeBnt3.setImageResource(R.drawable.icon_radio_n);

                payType = "2";
            }
        });

        ylpayBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_h);

                payType = "3";

            }
        });

        // Finishes this screen when "pay" is posted on the "user" channel. RechargeActivity's
        // result screen posts that when its mode is "0" and the result is "1"; other strings such
        // as "pay_cancel" are ignored.
        nNotify = RxBus.get().register("user", String.class);
        nNotify.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
               if (s.equals("pay")){
                   finish();
               }
            }
        });
    }

    /**
     * Kept so onDestroy can unregister the same observable from RxBus.
     */
    private Observable<String> nNotify;

    @OnClick({R.id.btn_back, R.id.bnt_next})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bnt_next:

                try {
                    // An empty amount only shows a toast and sends no request. Otherwise the
                    // amount is sent exactly as typed, with no further check here.
                    if (!TextUtils.isEmpty(moneyEt.getText().toString())){
                        // Each request callback hides this dialog once it has launched the SDK or
                        // shown a failure.
                        showProgressDialog("请稍候...");

                        if (payType.equals("1")){

                            getAlipayPayParams();

                        }else if (payType.equals("2")){

                            getAppPayParams();

                        }else if (payType.equals("3")){

                            getAppPayTN();

                        }

                    }else {
                        ToastUtils.showToast(RechargeActivity.this,"请输入充值金额");
                    }



                } catch (UnsupportedEncodingException e) {
                    // Only getAlipayPayParams can throw this, when it URL-encodes its subject. The
                    // dialog is hidden because no request went out.
                    e.printStackTrace();
                    hideProgressDialog();
                }

                break;

            case R.id.btn_back:

                finish();

                break;
        }

    }


    /**
     * Needs getAppPayParams to have filled the fields first. The server's noncestr travels in
     * outTradeNo.
     */
    public void wxPay() {


        msgApi.registerApp(appid);

        PayReq req = new PayReq();

        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packa;
        req.nonceStr = outTradeNo;
        req.timeStamp = timestamp;
        req.sign = sign;

        msgApi.sendReq(req);

    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a fresh thread. The result map is
     * handed to mHandler and read on the main thread.
     */
    public void alipayPay() {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Log.i("msp", result.toString());

                // The result map travels as msg.obj, tagged with SDK_PAY_FLAG so handleMessage can
                // cast it back.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread, so handleMessage runs there and may start activities and show
     * toasts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    // Status 9000 opens the result screen with "1". Status 6001 only shows a
                    // cancellation toast and keeps the user here. Any other status opens the
                    // result screen with "0".
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ActivityManager.toRechargerResultAcitivity(RechargeActivity.this, "1");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(RechargeActivity.this, "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();


                    } else {

                        ActivityManager.toRechargerResultAcitivity(RechargeActivity.this, "0");
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    /**
     * Fetches WeChat payment parameters; if the response holds an appid, it stores them and calls
     * wxPay. A body missing message, status, data or any required key lands in the catch, which
     * only hides the dialog.
     */
    public void getAppPayParams() throws UnsupportedEncodingException {

        OkGo.post("http://203.0.113.1:8088/JHDTradingSys/wx/getAppPayParams")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("type", 1)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style", type)
                .params("amount", moneyEt.getText().toString())
                .params("subject", "钱包充值")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d("lzb", s + "//" + response);
                        if (!TextUtils.isEmpty(s)) {
                            try {

                                JSONObject sJob = new JSONObject(s);

                                // Both values are read and discarded, but getString still throws
                                // when either key is missing, which aborts the payment.
                                sJob.getString("message");
                                sJob.getString("status");
                                JSONObject data = sJob.getJSONObject("data");

                                // optString gives an empty string when appid is absent, which
                                // leads to the failure toast below.
                                appid = data.optString("appid");

                                if (!TextUtils.isEmpty(appid)) {

                                    partnerid = data.getString("partnerid");
                                    prepayid = data.getString("prepayid");
                                    outTradeNo = data.getString("noncestr");
                                    sign = data.getString("sign");
                                    timestamp = data.getString("timestamp");
                                    packa = data.getString("package");

                                    wxPay();

                                    hideProgressDialog();

                                }else {

                                    ToastUtils.showToast(RechargeActivity.this, "获取数据失败！");
                                    hideProgressDialog();

                                }


                            } catch (JSONException e) {
                                Log.d("lzb", "e"+e);
                                hideProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    }
                });


    }


    /**
     * Builds the same request as the WeChat call, but URL-encodes the subject as UTF-8 and reads
     * the response through ResponseResult. On success the data string becomes orderInfo and
     * alipayPay starts.
     */
    public void getAlipayPayParams() throws UnsupportedEncodingException {

        OkGo.post("http://203.0.113.1:8088/JHDTradingSys/alipay/getAppPayParams")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("type", 1)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style",type)
                .params("amount", moneyEt.getText().toString())
                .params("subject", URLEncoder.encode("钱包充值", "utf-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        if (!TextUtils.isEmpty(s)) {


                            ResponseResult result = ResponseResult.build(s);

                            if (result.isSuccess()) {

                                String data = result.getStringData();

                                orderInfo = data;

                                alipayPay();

                                hideProgressDialog();

                            }else {

                                ToastUtils.showToast(RechargeActivity.this, "获取数据失败！");
                                hideProgressDialog();
                            }

                        }
                    }
                });


    }


    /**
     * Requests a UnionPay transaction number. A non-empty tn from a successful response starts the
     * UnionPay activity, and its outcome returns through onActivityResult.
     */
    public void getAppPayTN() throws UnsupportedEncodingException {

        OkGo.post("http://203.0.113.1:8088/JHDTradingSys/union/getAppPayTN")     // 请求方式和请求url
                .tag(this)                       // 请求的 tag, 主要用于取消对应的请求
                .params("type", 1)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style",type)
                .params("amount", moneyEt.getText().toString())
                .params("subject", "钱包充值")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {

                            ResponseResult result = ResponseResult.build(s);

                            if (result.isSuccess()) {


                                String data = result.getStringData();

                                tn = data;

                                if (!TextUtils.isEmpty(tn)) {

                                    String serverMode = "00";

                                    // Launches PayActivity from the UnionPay library with tn; the
                                    // outcome comes back as a "pay_result" extra.
                                    UPPayAssistEx.startPayByJAR(RechargeActivity.this, PayActivity.class,
                                            null, null, tn, serverMode);

                                    hideProgressDialog();

                                }else {

                                    ToastUtils.showToast(RechargeActivity.this, "获取数据失败！");
                                    hideProgressDialog();

                                }
                            }
                        }
                    }
                });


    }


    /**
     * Values of the "pay_result" extra, compared ignoring case.
     */
    private static final String R_SUCCESS = "success";
    private static final String R_FAIL = "fail";
    private static final String R_CANCEL = "cancel";
    /**
     * requestCode and resultCode are not checked, so any returning intent that carries
     * "pay_result" is treated as a UnionPay outcome. A null intent is ignored, and a value
     * matching none of the three constants does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String result = bundle.getString("pay_result");
        if (result.equalsIgnoreCase(R_SUCCESS)) {
            //如果想对结果 进行自已的处理 可以 进行result的处理
            ActivityManager.toRechargerResultAcitivity(RechargeActivity.this, "1");

        } else if (result.equalsIgnoreCase(R_FAIL)) {

            ActivityManager.toRechargerResultAcitivity(RechargeActivity.this, "0");

        } else if (result.equalsIgnoreCase(R_CANCEL)) {

            Toast.makeText(RechargeActivity.this, "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no later "pay" event reaches this destroyed
        // instance.
        RxBus.get().unregister("user", nNotify);
    }

}
