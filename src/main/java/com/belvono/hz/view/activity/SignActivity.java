/*
 * Drives the signing screen for a handed-over order: it shows the order and amount, optionally
 * collects and uploads return-slip photos, then signs the order with or without payment. The order
 * object from the intent decides which sections appear and whether the next button only signs or
 * starts a payment. Signing, wallet checks, photo upload and payment-parameter requests each go
 * through OkGo callbacks that re-enable the next button and close the loading dialog. Coupon state
 * lives in static fields on PlaceOrderFragment, is read when signing, and is reset to "0" on every
 * exit path. A successful sign without online payment is broadcast on the RxBus tag "qianshou",
 * and the subscriber registered in onCreate closes this screen.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.belvono.common.http.HttpResult;
import com.belvono.common.http.ResponseResult;
import com.belvono.common.interfaces.OnPasswordInputFinish;
import com.belvono.common.model.DHandingOverNewHz;
import com.belvono.common.util.GlideImageLoader;
import com.belvono.common.util.ImageUtils;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.ToastUtils;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.common.view.popup.PasswordPop;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.R;
import com.belvono.hz.adapters.ImagePickerAdapter;
import com.belvono.hz.utils.PayResult;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.LoadingDialog;
import com.belvono.hz.view.fragment.GoodsIntransitPager;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

/**
 * The adapter reports taps on image tiles back through onItemClick, which either opens the picker
 * or opens a preview of the tapped image.
 */
public class SignActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    /**
     * Message.what value that alipayPay uses to tag the payment result it hands to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Position value that onItemClick treats as the add-image tile rather than an existing image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for the multi-select picker; onActivityResult appends its results to the
     * current selection.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * Request code for the preview screen; onActivityResult replaces the whole selection with what
     * it returns, so deletions there take effect.
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.imae_bnt1)
    ImageButton imaeBnt1;
    @BindView(R.id.imae_bnt2)
    ImageButton imaeBnt2;
    @BindView(R.id.imae_bnt3)
    ImageButton imaeBnt3;
    @BindView(R.id.btn_chese)
    View cheseBtn;
    @BindView(R.id.tv_chese)
    TextView cheseTv;
    @BindView(R.id.view_image)
    View imageView;
    @BindView(R.id.view_pay)
    View payView;
    @BindView(R.id.order_detail)
    View order_detail;//订单详情
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bnt_qianbao)
    View qianbaoBnt;
    @BindView(R.id.bnt_alipay)
    View alipayBnt;
    @BindView(R.id.bnt_wxpay)
    View wxpayBnt;
    @BindView(R.id.btn_next)
    TextView nextTv;
    @BindView(R.id.tv_total_amt)
    TextView totalAmtTv;
    @BindView(R.id.tv_payamt)
    TextView payAmtTv;
    @BindView(R.id.tv_agent_amt)
    TextView agentAmtTv;
    @BindView(R.id.tv_no)
    TextView noTv;
    @BindView(R.id.tv_udate)
    TextView udateTv;
    @BindView(R.id.tv_title1)
    TextView title1Tv;
    @BindView(R.id.tv_title2)
    TextView title2Tv;
    @BindView(R.id.telt)
    TextView teltTv;
    @BindView(R.id.tv_txt)
    TextView txtTv;

    // 支付宝等部分参数
    String orderInfo;
    // 微信部分参数
    String appid = "YOUR_WX_APP_ID"; // 微信APPID
    /**
     * The fields from timestamp down to outTradeNo are filled by getAppPayParams from the server's
     * data object and then read by wxPay to build the request.
     */
    String timestamp;
    String sign;
    String partnerid;
    String prepayid;
    String packa;
    /**
     * Holds the server's noncestr value, which wxPay sends as nonceStr.
     */
    String outTradeNo;
    /**
     * Subscription to the "qianshou" RxBus tag; it is kept in a field so onDestroy can unregister
     * the same observable.
     */
    private Observable<String> nNotify;
    /**
     * Source of truth for the selected images; files is rebuilt from it after every picker or
     * preview result.
     */
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private ImagePickerAdapter adapter;
    /**
     * Files actually uploaded by uploadReturnImgs, one saved copy per entry in selImageList, in
     * the same order.
     */
    List<File> files = new ArrayList<>();
    private int maxImgCount = 9;               //允许选择图片最大数
    /**
     * Amount due before any coupon, parsed from the order's payMoney; coupon math always starts
     * again from this value.
     */
    float tota;
    /**
     * Sent as payMoney when signing and as amount to the payment-parameter endpoints, so it must
     * be updated before either request runs.
     */
    float payAmt;//付款金额(用券后的金额)
    private DHandingOverNewHz newHz;
    /**
     * Selected payment option: "1" wallet, "2" Alipay, "3" WeChat. It defaults to wallet and is
     * changed only by the three radio rows below.
     */
    String payType = "1";
    LoadingDialog loadingDialog;

    /**
     * WeChat API handle created in onCreate; wxPay registers it with the app id returned by the
     * server before sending a request.
     */
    IWXAPI msgApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        // Uses the appid field as it is set at construction; getAppPayParams later overwrites
        // appid with the server's value.
        msgApi = WXAPIFactory.createWXAPI(this, appid);
        titleTv.setText("签收");
        // Sets shared static state for the fragment-side flow before anything else on this screen
        // runs.
        PlaceOrderFragment.pay = "4";//货权单据签收
        loadingDialog = new LoadingDialog();
        //初始化参数
        newHz = (DHandingOverNewHz) getIntent().getSerializableExtra("DHandingOverNewHz");
        // Float.parseFloat throws if payMoney is null or not numeric, so the intent must carry a
        // parseable amount.
        tota = Float.parseFloat(newHz.getPayMoney());
        totalAmtTv.setText((newHz.getTotal_amt()) + "元" + newHz.getCoupon_msg());
        agentAmtTv.setText("代收货款：" + newHz.getAgent_amt() + "元  ");
        noTv.setText(newHz.getOrderNo());
        // With no coupon chosen yet, the payable amount equals the order total; onActivityResult
        // recomputes it when a coupon comes back.
        payAmt = tota;
        payAmtTv.setText(payAmt + "元");
        //判断是否有券
        if (newHz.is_coupon()) {
            cheseBtn.setVisibility(View.VISIBLE);
        } else {
            cheseBtn.setVisibility(View.GONE);
        }
        // The upload label doubles as state: "上传" means a return slip is required and not yet
        // sent, and btn_next refuses to continue while it shows that text.
        if (!newHz.is_rtn_form()) {
            imageView.setVisibility(View.GONE);
            title1Tv.setText("1.没有回单");
            udateTv.setText("完成");
        } else {
            imageView.setVisibility(View.VISIBLE);
            title1Tv.setText("1.签收拍照");
            udateTv.setText("上传");
        }
        // When no payment is due the pay section is hidden and btn_next only signs; otherwise it
        // starts the payment chosen in payType.
        if (!newHz.is_pay()) {
            payView.setVisibility(View.GONE);
            title2Tv.setText("2.已支付");
            nextTv.setText("确认签收");
        } else {
            payView.setVisibility(View.VISIBLE);
            title2Tv.setText("2.支付方式");
            nextTv.setText("支付");

        }
        //初始化控件
        initImagePicker();
        // The adapter gets the same list instance, so later edits to selImageList are followed by
        // setImages to refresh the grid.
        selImageList = new ArrayList<>();
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Each row lights its own radio icon and clears the other two; the wallet row highlights
        // imaeBnt3, Alipay imaeBnt1 and WeChat imaeBnt2.
        qianbaoBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_h);
                payType = "1";
            }
        });
        alipayBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeBnt1.setImageResource(R.drawable.icon_radio_h);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_n);
                payType = "2";
            }
        });
        wxpayBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_h);
                imaeBnt3.setImageResource(R.drawable.icon_radio_n);
                payType = "3";
            }
        });
        order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单详情
                ActivityManager.toOrderDetailActivity(SignActivity.this, newHz.getOrderNo());
            }
        });
        // Publishes the current order id through a static field on GoodsIntransitPager.
        GoodsIntransitPager.order = newHz.getOrder_id();
        // Any component posting "qianshou_finish" on this tag clears the coupon statics and closes
        // the screen; dHandingOverNewHz posts it itself after a plain sign.
        nNotify = RxBus.get().register("qianshou", String.class);
        nNotify.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("qianshou_finish")) {
                    PlaceOrderFragment.securitiesAmt = "0";
                    PlaceOrderFragment.securitiesId = "0";
                    PlaceOrderFragment.securitiesTxt = "0";
                    finish();
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_next, R.id.btn_chese, R.id.tv_udate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                PlaceOrderFragment.securitiesAmt = "0";
                PlaceOrderFragment.securitiesId = "0";
                PlaceOrderFragment.securitiesTxt = "0";
                finish();
                break;
            case R.id.btn_next:
                // Blocks signing until the photos are uploaded; uploadReturnImgs switches the
                // label to "完成" on success, and orders without a return slip start with "完成".
                if (udateTv.getText().equals("上传")) {
                    showToast("请选择照片上传回单");
                    return;
                } else {
                    loadingDialog.showLoading(SignActivity.this);
                    // Disabling the button stops a second tap from sending a duplicate sign or
                    // payment; every callback path below sets it clickable again.
                    nextTv.setClickable(false);
                    // Without payment the order is signed directly with payment_method "1" and an
                    // empty password.
                    if (!(newHz.is_pay())) {
                        //货权单据签收准备-G
                        dHandingOverNewHz(newHz.getOrder_id(), "1", "");//签收货物
                        return;
                    } else {
                        //货权单据签收支付-在线
                        if (payType.equals("1")) {
                            //判断钱包余额是否够货款支付
                            OkGo.get("http://www.app.example:9091/J56Api/GetMyMoney")
                                    .tag(this)
                                    .params("userId", UserUtil.getUserId())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            // Wallet flow: fetch the balance first and only ask
                                            // for the payment password when the balance covers
                                            // payAmt.
                                            if (!TextUtils.isEmpty(s)) {
                                                ResponseResult result = ResponseResult.build(s);
                                                if (result.isSuccess()) {
                                                    String myMoney = result.getStringData();
                                                    // The balance arrives as a string; for example, a
                                                    // balance of "120.50" with payAmt 80.0 opens the
                                                    // password popup, while 50.00 shows the top-up
                                                    // toast.
                                                    float totlMyMoney = Float.parseFloat(myMoney);
                                                    loadingDialog.cancel();
                                                    nextTv.setClickable(true);
                                                    if (payAmt <= totlMyMoney) {
                                                        PasswordPop pwdView = new PasswordPop();
                                                        pwdView.showPasswordPop(SignActivity.this, myMoney);
                                                        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                                                            @Override
                                                            public void inputFinish() {
                                                                // The password is sent only as its MD5 digest, and
                                                                // the sign request carries payment_method "1"
                                                                // because the wallet pays inside that same call.
                                                                dHandingOverNewHz(newHz.getOrder_id(), "1", Md5Utils.md5(pwdView.getStrPassword()));
                                                                pwdView.dismissPop();
                                                            }
                                                        });
                                                    } else {
                                                        loadingDialog.cancel();
                                                        nextTv.setClickable(true);
                                                        ToastUtils.showToast(SignActivity.this, "你的钱包余额不够支付，请去充值或换其他支付方式。");
                                                    }
                                                    // The button and dialog are released here for every
                                                    // successful balance response, whether or not the
                                                    // popup opened; the sign request then shows its own
                                                    // state.
                                                    nextTv.setClickable(true);
                                                    loadingDialog.cancel();
                                                } else {
                                                    nextTv.setClickable(true);
                                                    loadingDialog.cancel();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            nextTv.setClickable(true);
                                            loadingDialog.cancel();
                                            ToastUtils.showToast(SignActivity.this, "获取数据失败！" + response);
                                            Log.d("lzb", "//" + response);
                                        }
                                    });
                        } else {
                            //签收准备
                            dHandingOverNewHz(newHz.getOrder_id(), "2", "");//签收走充值流程
                            // Alipay and WeChat first sign with payment_method "2"; on success
                            // dHandingOverNewHz requests payment parameters based on payType.
                            return;
                        }
                    }
                }
                break;
            case R.id.btn_chese:
                // Opens the coupon list; that screen writes its choice into the PlaceOrderFragment
                // statics and returns SETREGION_SECURITES as the result code.
                Intent btn_intent = new Intent(SignActivity.this, SecuritiesActivity.class);
                btn_intent.putExtra("tepy", "1");//1货权单据签收
                startActivityForResult(btn_intent, SETREGION_SECURITES);
                break;
            case R.id.tv_udate:
                // The upload needs at least one saved file; files is empty until a picker or
                // preview result has been processed.
                if (files.size() == 0) {
                    showToast("请选择照片上传");
                    return;
                } else {
                    loadingDialog.showLoading(SignActivity.this);
                    uploadReturnImgs();
                }
                break;
        }
    }

    //上传回单照片
    public void uploadReturnImgs() {
        // Sends all saved files under one multipart key with the order number; on success it
        // clears the selection and marks the step done so btn_next can proceed.
        OkGo.post("http://www.app.example:9091/J56Api/UploadReturnImgs")
                .tag(this)
                .params("orderNo", newHz.getOrderNo())
                .addFileParams("returnImgs", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                selImageList.clear();
                                adapter.setImages(selImageList);
                                files.clear();
                                // Switching to "完成" is what lets the btn_next check pass.
                                udateTv.setText("完成");
                            } else {
                                ToastUtils.showToast(SignActivity.this, result.getMessage());
                            }
                            loadingDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtils.showToast(SignActivity.this, "" + response);
                        loadingDialog.cancel();
                    }
                });
    }

    //签收收网络
    public void dHandingOverNewHz(final String order_id, final String payment_method, final String password) {
        // Reads the coupon detail id left by the coupon screen; it stays "0" when no coupon was
        // chosen or it was cleared.
        String securitiesId = PlaceOrderFragment.securitiesId;
        // One endpoint serves both modes: payment_method "1" signs (with wallet payment when a
        // password is given), "2" prepares the order for an external payment.
        OkGo.post("http://www.app.example:9091/J56Api/DHandingOverNewHz")
                .tag(this)
                .params("userId", UserUtil.getUserId())
                .params("payment_method", payment_method)//1:货物签收(表示不用支付)，2表示 可以进一步做支付
                .params("order_id", order_id)
                .params("payMoney", payAmt)//付款金额
                .params("coupon_mx_id", securitiesId)
                .params("payPwd", password)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    HttpResult result = new HttpResult(s);
                    if (result.isSuccess()) {
                        // Only the "2" path goes on to fetch payment parameters; payType picks
                        // Alipay ("2") or WeChat ("3").
                        if (payment_method.equals("2")) {
                            if (payType.equals("2")) {
                                try {
                                    getAlipayPayParams(newHz.getOrderNo());
                                } catch (UnsupportedEncodingException e) {
                                    nextTv.setClickable(true);
                                    loadingDialog.cancel();
                                    e.printStackTrace();
                                }
                            }
                            if (payType.equals("3")) {
                                try {
                                    getAppPayParams(newHz.getOrderNo());
                                } catch (UnsupportedEncodingException e) {
                                    nextTv.setClickable(true);
                                    loadingDialog.cancel();
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            nextTv.setClickable(true);
                            // Posting on the bus also reaches this screen's own subscriber, which
                            // resets the same statics and calls finish.
                            RxBus.get().post("qianshou", "qianshou_finish");
                            PlaceOrderFragment.securitiesAmt = "0";
                            PlaceOrderFragment.securitiesId = "0";
                            PlaceOrderFragment.securitiesTxt = "0";
                            finish();
                        }
                    } else {
                        nextTv.setClickable(true);
                        ToastUtils.showToast(SignActivity.this, result.getMessage());
                    }
                    // The dialog closes here even while a follow-up payment-parameter request is
                    // still running, because that request manages the button and dialog itself.
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                Log.d("lzb", "//" + response);
                nextTv.setClickable(true);
                loadingDialog.cancel();
                ToastUtils.showToast(SignActivity.this, "" + response);
            }
        });
    }

    /**
     * 支付宝充值
     */
    public void getAlipayPayParams(String orderNo) throws UnsupportedEncodingException {
        // Requests a signed Alipay order string for payAmt with style "4"; the subject is
        // URL-encoded before sending, which is the only source of the declared exception.
        OkGo.post("http://203.0.113.10:8088/JHDTradingSys/alipay/getAppPayParams")
                .tag(this)
                .params("type", 1)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style", "4")//签收
                .params("amount", payAmt)
                .params("subject", URLEncoder.encode("钱包充值", "UTF-8"))//参数进行编码
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            com.belvono.hz.model.ResponseResult result = com.belvono.hz.model.ResponseResult.build(s);
                            if (result.isSuccess()) {
                                String data = result.getStringData();
                                // Stored in a field because alipayPay runs on another thread and
                                // reads orderInfo from there.
                                orderInfo = data;
                                alipayPay();
                            } else {
                                ToastUtils.showToast(SignActivity.this, "获取数据失败！");
                            }
                            nextTv.setClickable(true);
                            loadingDialog.cancel();

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        nextTv.setClickable(true);
                        loadingDialog.cancel();
                        com.belvono.hz.utils.ToastUtils.showToast(SignActivity.this, "获取数据失败！" + response);
                        Log.d("lzb", "//" + response);
                    }
                });
    }

    /**
     * Receives the Alipay result from the payment thread on the thread that created the activity,
     * so the toast and the activity start run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both success and failure open the same result screen, passing "1" or
                        // "0"; only user cancellation ("6001") stays here with a toast.
                        ActivityManager.toRechargerResultAcitivity(SignActivity.this, "1");
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(SignActivity.this, "你已取消了本次订单的支付！", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            ActivityManager.toRechargerResultAcitivity(SignActivity.this, "0");
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void alipayPay() {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to mHandler tagged with SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SignActivity.this);
                // The second argument asks the SDK to show its loading UI while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Returns at once; the outcome arrives later through mHandler.handleMessage.
        payThread.start();
    }

    /**
     * //微信支付-签收
     */
    public void getAppPayParams(String orderNo) throws UnsupportedEncodingException {
        // Requests WeChat prepay parameters for payAmt with the same style and order number as the
        // Alipay request; the subject is sent unencoded here.
        OkGo.post("http://203.0.113.10:8088/JHDTradingSys/wx/getAppPayParams")
                .tag(this)
                .params("type", 1)
                .params("uid", UserUtil.getUserId())
                .params("orderNo", orderNo)
                .params("style", "4")//签收
                .params("amount", payAmt)
                .params("subject", "钱包充值")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject sJob = new JSONObject(s);
                                // Neither value is kept; the calls only throw JSONException when
                                // "message" or "status" is missing, which sends control to the
                                // catch block.
                                sJob.getString("message");
                                sJob.getString("status");
                                JSONObject data = sJob.getJSONObject("data");
                                //{"data":{"appid":"string","partnerid":"string","timestamp":"string","prepayid":"string","noncestr":"string","package":"string","sign":"string"},"message":"string","status":"string"}
                                appid = data.optString("appid");
                                // An empty or missing appid counts as failure; otherwise every
                                // other field must be present, or getString throws and the catch
                                // restores the button.
                                if (!TextUtils.isEmpty(appid)) {
                                    partnerid = data.getString("partnerid");
                                    prepayid = data.getString("prepayid");
                                    outTradeNo = data.getString("noncestr");
                                    sign = data.getString("sign");
                                    timestamp = data.getString("timestamp");
                                    packa = data.getString("package");
                                    // Called only after all seven fields are set, since wxPay
                                    // reads them straight from the instance fields.
                                    wxPay();
                                } else {
                                    ToastUtils.showToast(SignActivity.this, "获取数据失败！" + response);
                                }
                                nextTv.setClickable(true);
                                loadingDialog.cancel();
                            } catch (JSONException e) {
                                Log.d("lzb", "e" + e);
                                nextTv.setClickable(true);
                                loadingDialog.cancel();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        nextTv.setClickable(true);
                        loadingDialog.cancel();
                        ToastUtils.showToast(SignActivity.this, "获取数据失败！" + response);
                        Log.d("lzb", "//" + response);
                    }
                });
    }

    /**
     * 微信支付
     */
    public void wxPay() {
        // Registers with the app id the server just returned, so the request below goes out under
        // that id.
        msgApi.registerApp(appid);
        PayReq req = new PayReq();//调用支付
        req.appId = appid;
        req.partnerId = partnerid;//商户号
        req.prepayId = prepayid;//预支付交易会话ID
        req.packageValue = packa;
        req.nonceStr = outTradeNo;
        req.timeStamp = timestamp;
        req.sign = sign;
        msgApi.sendReq(req);
    }

    private void initImagePicker() {
        // Configures the shared picker singleton; onItemClick later narrows its select limit to
        // the remaining slots.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(false);                           //不允许裁剪
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case IMAGE_ITEM_ADD:
                // Limits the next pick to the free slots, for example 9 minus 3 already selected
                // leaves 6.
                ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
                // Passes the adapter's current list so the preview shows exactly the grid contents
                // and can return an edited list.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    /**
     * Result code the coupon screen returns; onActivityResult checks it against resultCode, not
     * requestCode.
     */
    public static final int SETREGION_SECURITES = 106;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and preview results are told apart by resultCode and then confirmed with the
        // matching request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // New picks are appended, and the file list is rebuilt from the whole selection,
                // not only from the new images.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                selImageList.addAll(images);
                adapter.setImages(selImageList);
                // Clearing first keeps files in step with selImageList; each image is saved again
                // under a name based on the current time in milliseconds.
                files.clear();
                for (ImageItem imageItem : selImageList) {
                    File file = new File(ImageUtils.saveMyBitmap(this, System.currentTimeMillis() + ".png", imageItem.path));
                    files.add(file);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                // The preview returns the full list after any deletions, so it replaces the
                // selection instead of adding to it.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
                files.clear();
                for (ImageItem imageItem : selImageList) {
                    File file = new File(ImageUtils.saveMyBitmap(this, System.currentTimeMillis() + ".png", imageItem.path));
                    files.add(file);
                }
            }
        } else if (resultCode == SETREGION_SECURITES) {
            //优惠券返回
            String securitiesAmt = PlaceOrderFragment.securitiesAmt;//优惠券的 金额
            String securitiesTxt = PlaceOrderFragment.securitiesTxt;//优惠券说明
            // A nonzero amount means a coupon was chosen; for example a total of 100.0 with a
            // coupon of "20" gives a payAmt of 80.0.
            if (!securitiesAmt.equals("0")) {
                payAmt = tota - Float.parseFloat(securitiesAmt);//付款
                teltTv.setText("优惠劵 (" + securitiesTxt + ")");
                cheseTv.setText(securitiesAmt + "元");
                txtTv.setVisibility(View.GONE);
            } else {
                // A "0" amount means no coupon; all statics are reset together so the sign request
                // sends coupon id "0" and payAmt returns to the full total.
                PlaceOrderFragment.securitiesAmt = "0";
                PlaceOrderFragment.securitiesId = "0";
                PlaceOrderFragment.securitiesTxt = "0";
                payAmt = tota;
                teltTv.setText("优惠劵");
                cheseTv.setText("使用优惠劵");
                txtTv.setVisibility(View.VISIBLE);
            }
            // Rounds to two decimals, half up, so float subtraction noise does not reach the
            // display or the payMoney and amount parameters.
            payAmt = new BigDecimal(payAmt).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            if (securitiesAmt.equals("0")) {
                payAmtTv.setText(payAmt + "元");
            } else {
                payAmtTv.setText(payAmt + "元(优惠劵已抵扣" + securitiesAmt + "元)");
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's observable from the "qianshou" tag so later posts no longer reach
        // a destroyed activity.
        RxBus.get().unregister("qianshou", nNotify);
    }
}
