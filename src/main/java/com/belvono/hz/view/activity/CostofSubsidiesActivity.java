/*
 * Lets a user put an amount toward a fleet cost subsidy on one transport order and, when the
 * server says payment is needed, pay it by wallet, Alipay or WeChat Pay. onCreate takes the order
 * from the intent, and subsidiesQuery loads the current Subsidies into info, which the next button
 * needs before it does anything else. Each payment route first asks a server for data. The wallet
 * route checks the balance and takes a password before calling subsidy; the Alipay route stores
 * orderInfo and runs the SDK on a worker thread that reports back through mHandler; the WeChat
 * route fills the fields that wxPay sends. The amount is read fresh from mEt whenever a request is
 * built.
 */
package com.belvono.hz.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belvono.common.http.ResponseResult;
import com.belvono.common.interfaces.OnPasswordInputFinish;
import com.belvono.common.model.GoodsOrder;
import com.belvono.common.model.Subsidies;
import com.belvono.common.util.GsonUtil;
import com.belvono.common.util.ToastUtils;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.common.view.popup.PasswordPop;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.utils.PayResult;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.LoadingDialog;
import com.belvono.hz.view.customview.PayWayPopupwindows;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/***车队费用补贴***/
public class CostofSubsidiesActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.tv_no)
    TextView noTv;
    @BindView(R.id.et_m)
    EditText mEt;
    @BindView(R.id.tv_content)
    TextView contentTv;
    /**
     * Order passed in under the extra "TransportNew"; its order_no and order_id key every request,
     * so the activity needs that extra to be present.
     */
    GoodsOrder transport;
    /**
     * Created in onCreate with the initial appid; wxPay registers it again with the appid the
     * server returns.
     */
    IWXAPI msgApi;
    /**
     * Replaced by the "appid" value from the WeChat pay-parameter response, so wxPay uses the
     * server's value rather than this initial one.
     */
    String appid = "YOUR_WECHAT_APP_ID";
    /**
     * These WeChat fields are written only by getAppPayParams and read only by wxPay, so wxPay is
     * valid only after a successful parameter response.
     */
    String partnerid;
    String prepayid;
    String outTradeNo;
    String sign;
    String timestamp;
    String packa;
    /**
     * Signed order string from the Alipay parameter endpoint, read by the payment thread in
     * alipayPay.
     */
    String orderInfo;
    /**
     * Created lazily on the first paid tap and reused; each payment button shows it and the
     * matching network callback cancels it.
     */
    LoadingDialog loadingDialog;
    /**
     * Null until subsidiesQuery succeeds; while it is null the next button re-runs the query
     * instead of paying, so the user has to tap again once it loads.
     */
    Subsidies info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_costofsubsidies);
        ButterKnife.bind(this);
        msgApi = WXAPIFactory.createWXAPI(this, appid);
        transport = (GoodsOrder) getIntent().getSerializableExtra("TransportNew");
        titleView.setText("费用补贴");
        noTv.setText(transport.getOrder_no());
        // Loads info up front so the next button can decide whether payment is required.
        subsidiesQuery();
    }

    /**
     * Fetches the subsidy state for this user and order. On success it stores info and shows the
     * amount already subsidised; on a server failure it shows the server message; an empty body is
     * ignored with no feedback.
     */
    public void subsidiesQuery() {
        OkGo.<String>get("http://www.freight-app.example:9091/J56Api/SubsidiesQuery")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("order_id", transport.getOrder_id())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (!TextUtils.isEmpty(body)) {
                            ResponseResult result = ResponseResult.build(body);
                            if (result.isSuccess()) {
                                info = GsonUtil.parseJsonWithGson(result.getStringData(), Subsidies.class);
                                contentTv.setText("已补贴金额：" + info.getSubsidy_amt() + "元");
                                // With subsidy_amt 12.5 the text is "已补贴金额：12.5元" (11 chars), so
                                // the red span covers indices 6 to 10, exactly "12.5".
                                SpannableString spannableString = new SpannableString(contentTv.getText());
                                //6 是“已补贴金额：”之后的起始位置，spannableString.length()-1 去掉末尾的“元”，
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 6, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                contentTv.setText(spannableString);
                            } else {
                                ToastUtils.showToast(CostofSubsidiesActivity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(CostofSubsidiesActivity.this, "网络出错");

                    }
                });

    }

    /**
     * The detail view, back and next buttons share this handler; only next starts the subsidy or
     * payment flow.
     */
    @OnClick({R.id.view, R.id.btn_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Checks run in order: empty field, amount format, loaded info, then whether
                // payment is needed; the first failing check stops the tap.
                if (TextUtils.isEmpty(mEt.getText())) {
                    ToastUtils.showToast(CostofSubsidiesActivity.this, "请输入金额");
                } else if (!isNumber(mEt.getText().toString().trim())) {
                    ToastUtils.showToast(CostofSubsidiesActivity.this, "您输入的价格不正确，请输入正确的金额");

                } else if (info == null) {
                    subsidiesQuery();
                } else {
                    // is_pay from the server picks between a paid subsidy through the pay-way
                    // popup and a direct subsidy call with no password.
                    if (info.is_pay()) {
                        // Sets a static field on PlaceOrderFragment to "5", the same style value
                        // sent to both pay-parameter endpoints.
                        PlaceOrderFragment.pay = "5";
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog();
                        }
                        final PayWayPopupwindows pwPop = new PayWayPopupwindows();

                        pwPop.showPayWay(this, 0);
                        // The label shows the trimmed amount exactly as typed, with no
                        // reformatting.
                        pwPop.getTepyTv().setText("需要支付：" + mEt.getText().toString().trim());
                        pwPop.getQianbaoBnt().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                loadingDialog.show();
                                pwPop.dismissPopu();
                                //钱包余额支付
                                OkGo.<String>get("http://www.freight-app.example:9091/J56Api/GetMyMoney")
                                        .tag(this)
                                        .params("userId", UserUtil.getUserId())
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(String body, Call call, Response response) {
                                                if (!TextUtils.isEmpty(body)) {
                                                    final ResponseResult result = ResponseResult.build(body);
                                                    if (result.isSuccess()) {
                                                        String myMoney = result.getStringData();
                                                        // The balance data must be numeric text for
                                                        // parseFloat; with balance "100.00" and amount
                                                        // "99.5", 99.5 <= 100 so the password popup opens,
                                                        // and an amount equal to the balance also passes.
                                                        float totlMyMoney = Float.parseFloat(myMoney);
                                                        float totlMoney = Float.parseFloat(mEt.getText().toString().trim());
                                                        if (totlMoney <= totlMyMoney) {
                                                            PasswordPop pwdView = new PasswordPop();
                                                            // The popup is given the balance text; subsidy runs
                                                            // only when password entry completes.
                                                            pwdView.showPasswordPop(CostofSubsidiesActivity.this, myMoney);
                                                            pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                                                                @Override
                                                                public void inputFinish() {
                                                                    // Only the MD5 hash of the entered password is
                                                                    // passed to subsidy as pay_pwd, then the popup
                                                                    // closes.
                                                                    subsidy(Md5Utils.md5(pwdView.getStrPassword()));
                                                                    pwdView.dismissPop();
                                                                }
                                                            });


                                                        } else {
                                                            ToastUtils.showToast(CostofSubsidiesActivity.this, "你的钱包余额不够支付，请去充值或换其他支付方式。");
                                                        }
                                                        // The dialog is cancelled whether the balance was
                                                        // enough or not, because the password popup now
                                                        // takes over or the toast ends the flow.
                                                        loadingDialog.cancel();
                                                    } else {
                                                        loadingDialog.cancel();
                                                        ToastUtils.showToast(CostofSubsidiesActivity.this, result.getMessage() + "");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                loadingDialog.cancel();
                                                ToastUtils.showToast(CostofSubsidiesActivity.this, "获取数据失败！");
                                                Log.d("lzb", "//" + response);
                                            }

                                        });
                            }

                        });//钱包支付结束

                        pwPop.getAlipayBnt().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                loadingDialog.show();
                                pwPop.dismissPopu();
                                try {
                                    // Sends the order number and typed amount; the server's reply
                                    // becomes orderInfo, which starts the Alipay SDK.
                                    getAlipayPayParams(transport.getOrder_no(), mEt.getText().toString().trim());
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }); //支付宝支付结束
                        pwPop.getWxpayBnt().setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                loadingDialog.show();
                                pwPop.dismissPopu();

                                try {
                                    // Sends the order number and typed amount; the reply fills the
                                    // WeChat fields and, if it has an appid, triggers wxPay.
                                    getAppPayParams(transport.getOrder_no(), mEt.getText().toString().trim());
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        });//微信支付结束
                    } else {
                        // No payment is needed, so the subsidy is posted directly with an empty
                        // password.
                        subsidy("");
                    }
                }
                break;

            case R.id.view:
                // Opens the order detail screen for the same order number this screen shows.
                ActivityManager.toOrderDetailActivity(getBaseContext(), transport.getOrder_no());
                break;

            case R.id.btn_back:

                finish();
                break;
        }
    }


    /**
     * Accepts a non-negative amount with no leading zero and at most two decimals: "0", "12" and
     * "12.50" match, while "012", "1.", ".5", "1.234" and "-1" do not. The pattern is compiled on
     * every call.
     */
    public static boolean isNumber(String value) {
        Pattern p = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,2})?$"); //判断小数点后2位的数字的正则表达式
        Matcher match = p.matcher(value);
        return match.matches();
    }


    //车队费用补贴
    public void subsidy(String pwd) {

        // Posts the subsidy with the trimmed amount from mEt; pay_pwd is an MD5 hash from the
        // wallet route or empty when no payment is needed.
        OkGo.<String>post("http://www.freight-app.example:9091/J56Api/Subsidy")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("orderNo", transport.getOrder_no())
                .params("money", mEt.getText().toString().trim())
                .params("pay_pwd", pwd)
                .execute(new StringCallback() {
                    public void onSuccess(String body, Call call, Response response) {
                        if (!TextUtils.isEmpty(body)) {
                            ResponseResult result = ResponseResult.build(body);
                            if (result.isSuccess()) {
                                ToastUtils.showToast(CostofSubsidiesActivity.this, result.getMessage());
                                // Closes the screen only on success; a failure leaves it open with
                                // the server message so the user can retry.
                                finish();
                            } else {
                                ToastUtils.showToast(CostofSubsidiesActivity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(CostofSubsidiesActivity.this, "网络出错");
                    }
                });

    }

    //微信支付
    public void getAppPayParams(String orderNo, String totlMoney) throws UnsupportedEncodingException {
        // Asks the server for WeChat Pay parameters for this order and amount, with style "5" and
        // type 1, and hands the reply to wxPay.
        OkGo.<String>post("http://203.0.113.10:8088/JHDTradingSys/wx/getAppPayParams")
                .tag(this)
                .params("type", 1)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style", "5")
                .params("amount", totlMoney)
                .params("subject", "钱包充值")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (!TextUtils.isEmpty(body)) {
                            try {

                                //转换成json
                                JSONObject jsonObject = new JSONObject(body);
                                // Reads the nested "data" object; getJSONObject and each getString
                                // throw JSONException when a key is missing, which the catch turns
                                // into cancelling the dialog.
                                JSONObject json = jsonObject.getJSONObject("data");
                                // optString yields an empty string when "appid" is missing, so
                                // that case takes the toast branch instead of throwing.
                                appid = json.optString("appid");
                                if (!TextUtils.isEmpty(appid)) {
                                    partnerid = json.getString("partnerid");
                                    prepayid = json.getString("prepayid");
                                    // The server's noncestr is kept in outTradeNo and later sent
                                    // as the request nonceStr.
                                    outTradeNo = json.getString("noncestr");
                                    sign = json.getString("sign");
                                    timestamp = json.getString("timestamp");
                                    packa = json.getString("package");
                                    wxPay();
                                } else {
                                    ToastUtils.showToast(CostofSubsidiesActivity.this, "获取数据失败！" + response);
                                }
                                // Cancelled after wxPay is sent or the error toast is shown, so
                                // the dialog never stays up on a parsed reply.
                                loadingDialog.cancel();

                            } catch (JSONException e) {
                                loadingDialog.cancel();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingDialog.cancel();
                        ToastUtils.showToast(CostofSubsidiesActivity.this, "获取数据失败！");
                        Log.d("lzb", "//" + response);
                    }

                });
    }

    public void wxPay() {
        // Registers with the appid just taken from the server before sending, so the request and
        // the registration use the same app id.
        msgApi.registerApp(appid);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packa;
        req.nonceStr = outTradeNo;
        req.timeStamp = timestamp;
        req.sign = sign;
        // Hands the request to the WeChat app; no result for it is handled in this class.
        msgApi.sendReq(req);
    }

    //支付宝支付
    public void getAlipayPayParams(String orderNo, String totlMoney) throws UnsupportedEncodingException {

        // Asks the server for the Alipay order string for this order and amount, with the same
        // type and style as the WeChat request.
        OkGo.<String>post("http://203.0.113.10:8088/JHDTradingSys/alipay/getAppPayParams")
                .tag(this)
                .params("type", 1)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style", "5")
                .params("amount", totlMoney)
                .params("subject", URLEncoder.encode("钱包充值", "UTF-8"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        if (!TextUtils.isEmpty(body)) {
                            ResponseResult result = ResponseResult.build(body);
                            if (result.isSuccess()) {
                                String data = result.getStringData();
                                // Stored in a field because the payment Runnable reads it later on
                                // another thread.
                                orderInfo = data;
                                alipayPay();
                            } else {
                                ToastUtils.showToast(CostofSubsidiesActivity.this, "获取数据失败！");
                            }
                            loadingDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        loadingDialog.cancel();
                        ToastUtils.showToast(CostofSubsidiesActivity.this, "获取数据失败！");
                        Log.d("lzb", "//" + response);
                    }

                });
    }
    /**
     * Message code that mHandler uses to recognise the Alipay result posted by the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 调用支付宝支付
     */
    public void alipayPay() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(CostofSubsidiesActivity.this);
                // payV2 blocks until the Alipay flow ends, which is why this runs on a new thread
                // and not on the UI thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels in msg.obj, and handleMessage casts it back to
                // Map<String, String>.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Created when the activity object is constructed on the main thread, so handleMessage runs
     * there and may start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Status "9000" opens the recharge result screen with "1"; any status
                        // other than "9000" or "6001" opens it with "0".
                        ActivityManager.toRechargerResultAcitivity(CostofSubsidiesActivity.this, "1");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // Status "6001" only shows the cancel toast and leaves this screen as
                            // it is, without opening a result screen.
                            Toast.makeText(CostofSubsidiesActivity.this, "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();
                        } else {
                            ActivityManager.toRechargerResultAcitivity(CostofSubsidiesActivity.this, "0");
                        }

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
