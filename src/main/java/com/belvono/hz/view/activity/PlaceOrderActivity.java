/*
 * Shows an order confirmation screen for a quote passed in the launching Intent, lets the user
 * pick a settlement way and a payment channel, and submits the order. The click listeners set
 * groups of string flag fields together, and each change runs getTotal, which rebuilds totlMoney
 * and payAmt from the Price, the typed insured value and amounts held as static strings on
 * PlaceOrderFragment. placeOrder posts all of that state. A wallet order completes in its own
 * callback, while an Alipay or WeChat order completes when an RxBus "user" event of "pay" arrives.
 * intView must run before any total is recomputed, and onDestroy unregisters the bus subscription.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.common.interfaces.OnPasswordInputFinish;
import com.belvono.common.util.RxBus;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.common.view.popup.PasswordPop;
import com.belvono.hz.R;
import com.belvono.hz.model.Price;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.ServiceCharge;
import com.belvono.hz.utils.AlipayPayParamsUtils;
import com.belvono.hz.utils.AppPayParamsUtils;
import com.belvono.hz.utils.ScreenUtil;
import com.belvono.hz.utils.ToastUtils;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.customview.LoadingDialog;
import com.belvono.hz.view.customview.SecuritiesrShow;
import com.belvono.hz.view.customview.TimePickerPopupwindows;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;

/**
 * 下单页面
 */

public class PlaceOrderActivity extends BaseActivity {

    /**
     * Both request codes are matched in onActivityResult, which reacts to the request code alone.
     */
    public static final int SETREGION_SERVICE = 103;//辅助费用请求码
    public static final int SETREGION_SECURITES = 106;//优惠劵请求码

    Price price;//报价信息
    ServiceCharge serviceCharge;//代收费用
    String payType = "1";  // 付款方式（"1"：钱包、"2"：支付宝、"3"：微信）
    String xf_pay_type  = "0";   // 是否使用交割金，1：使用交割金
    String df_pay_type  = "0";  // 是否使用智能货柜到付
    String paykindStore = "钱包支付";   // 支付方式文字描述
    String payWay = "现付";     // 现付、月结、到付（含智能货柜到付）

    /**
     * Empty until a third-party-channel order succeeds. It then holds the server's order number,
     * is sent back as orderNo on later submissions and appears in the success toast.
     */
    String orderNo = "";

    /**
     * Set by intView, getTotal and onActivityResult from totlMoney minus any coupon. It is sent as
     * total_amt and compared with the wallet balance before the password is asked for.
     */
    float payAmt;//最终实际需要支付金额
    float totlMoney;//总金额

    /**
     * Taken from each successful order response. When it is non-empty, success shows a coupon
     * popup for it instead of finishing the activity.
     */
    String couponUrl = "";

    @BindView(R.id.tv_title)
    TextView titleView;
    @BindView(R.id.view)
    View view;
    /**
     * 代收费用，辅助费用，保险费用
     * */
    //代收费用
    @BindView(R.id.tv_agent)
    TextView agentTv;
    //辅助费用
    @BindView(R.id.tv_raisea)
    TextView raiseaTv;
    /**
     * Created once at the end of onCreate; placeOrder shows it and hands it to the payment
     * helpers.
     */
    LoadingDialog loadingDialog;
    //保险费用
    @BindView(R.id.tv_issure_rate)
    TextView issureRateTv;
    //保险费用 输入框
    @BindView(R.id.et_goods_insure_amt)
    EditText insureAmtEt;
    /**
     * 选择配送
     * */
    //选择配送时间
    @BindView(R.id.tv_th_time)
    TextView timeTv;
    /**
     * 选择支付方式
     * */
    @BindView(R.id.view_pay)
    View payView;
    //现金
    @BindView(R.id.btn_xian)
    View xianBnt;
    //交割金按钮
    @BindView(R.id.btn_jiao)
    View jiaoBtn;
    //到付按钮
    @BindView(R.id.btn_dao)
    View daoBnt;
    //智能货柜到付按钮
    @BindView(R.id.btn_daof)
    View daofBnt;
    //月结按钮
    @BindView(R.id.btn_yue)
    View yueBnt;
    //支付宝支付方式
    @BindView(R.id.bnt_alipay)
    View alipayBnt;
    //微信支付方式
    @BindView(R.id.bnt_wxpay)
    View wxpayBnt;
    //钱包支付方式
    @BindView(R.id.bnt_qianbao)
    View qianbaoBnt;
    //现金按钮图标
    @BindView(R.id.imae_xian)
    ImageButton imaeXian;
    //交割金支付图标
    @BindView(R.id.imae_jiao)
    ImageButton imaeJiao;
    //月结付款图标
    @BindView(R.id.imae_yue)
    ImageButton imaeYue;
    //智能货柜到付图标
    @BindView(R.id.imae_daof)
    ImageButton imaefDao;
    //到付付款图标
    @BindView(R.id.imae_dao)
    ImageButton imaeDao;
    //支付宝支付图标
    @BindView(R.id.imae_bnt1)
    ImageButton imaeBnt1;
    //微信支付图标
    @BindView(R.id.imae_bnt2)
    ImageButton imaeBnt2;
    //钱包支付图标
    @BindView(R.id.imae_bnt3)
    ImageButton imaeBnt3;
    /**
     * 金额展示
     * */
    //金额
    @BindView(R.id.tv_payamt)
    TextView payAmtTv;
    //优惠卷
    @BindView(R.id.telt)
    TextView teltTv;
    //优惠卷
    @BindView(R.id.tv_chese)
    TextView cheseTv;
    //立即下单按钮
    @BindView(R.id.btn_next)
    TextView nextTv;
    /**
     * Coupon picker row, hidden by intView when the quote's is_coupon is false.
     */
    @BindView(R.id.btn_chese)
    View cheseBtn;
    /**
     * Shows the current total and the discount against the original price, rewritten by intView
     * and getTotal.
     */
    @BindView(R.id.tv_total)
    TextView totalTv;
    /**
     * Visible only while no coupon is applied.
     */
    @BindView(R.id.tv_txt)
    TextView txtTv;

    /**
     * Bus subscription for the "user" tag. It must be kept so that onDestroy can unregister the
     * same observable.
     */
    private Observable<String> nNotify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeorder);
        // Binding must follow setContentView and precede any use of a bound view below; every
        // @BindView field is null until this runs.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        titleView.setText("订单详情");
        //初始化数据
        Intent intent = getIntent();
        // Price and ServiceCharge must both be present as extras, because intView, getTotal and
        // placeOrder call into them directly.
        price = (Price) intent.getSerializableExtra("Price");
        PlaceOrderFragment.pay = "0";
        serviceCharge = (ServiceCharge) intent.getSerializableExtra("ServiceCharge");
        // Both default branches always run here because payType and payWay still hold their
        // initial values. They sync the radio icons with the wallet channel and the cash-on-order
        // way.
        if (payType.equals("1")){
            imaeBnt1.setImageResource(R.drawable.icon_radio_n);
            imaeBnt2.setImageResource(R.drawable.icon_radio_n);
            imaeBnt3.setImageResource(R.drawable.icon_radio_h);
            paykindStore = "钱包支付";
        }
        if (payWay.equals("现付")){
            imaeXian.setImageResource(R.drawable.icon_radio_h);
            imaeDao.setImageResource(R.drawable.icon_radio_n);
            imaeYue.setImageResource(R.drawable.icon_radio_n);
            imaeJiao.setImageResource(R.drawable.icon_radio_n);
            xf_pay_type = "0";
        }
        // Each settlement-way listener acts as a hand-made radio group. It lights one icon, clears
        // the other four, sets payWay and the two flags, then calls getTotal so the shown totals
        // follow the choice.
        xianBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeXian.setImageResource(R.drawable.icon_radio_h);
                imaeDao.setImageResource(R.drawable.icon_radio_n);
                imaeYue.setImageResource(R.drawable.icon_radio_n);
                imaeJiao.setImageResource(R.drawable.icon_radio_n);
                imaefDao.setImageResource(R.drawable.icon_radio_n);
                payWay = "现付";
                // Only this way shows the channel picker; every other settlement way hides it and
                // forces the wallet channel.
                payView.setVisibility(View.VISIBLE);
                xf_pay_type  = "0";
                df_pay_type  = "0";
                // Clearing transferinAmt to "0" drops that amount from the sum getTotal builds
                // next. The two 到付 listeners leave it as it is.
                PlaceOrderFragment.transferinAmt = "0";
                getTotal();
            }
        });
        jiaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeXian.setImageResource(R.drawable.icon_radio_n);
                imaeDao.setImageResource(R.drawable.icon_radio_n);
                imaeYue.setImageResource(R.drawable.icon_radio_n);
                imaeJiao.setImageResource(R.drawable.icon_radio_h);
                imaefDao.setImageResource(R.drawable.icon_radio_n);
                payWay = "现付";
                payView.setVisibility(View.GONE);
                // The deposit option keeps payWay as 现付 and is told apart only by xf_pay_type "1".
                // With this flag the submit button skips the wallet balance check and the
                // password.
                xf_pay_type  = "1";
                df_pay_type  = "0";
                PlaceOrderFragment.transferinAmt = "0";
                // The wallet channel is forced while the picker is hidden, so payType cannot stay
                // on a third-party value the user can no longer see.
                payType = "1";
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_h);
                paykindStore = "钱包支付";
                getTotal();
            }
        });
        daoBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeXian.setImageResource(R.drawable.icon_radio_n);
                imaeDao.setImageResource(R.drawable.icon_radio_h);
                imaeYue.setImageResource(R.drawable.icon_radio_n);
                imaeJiao.setImageResource(R.drawable.icon_radio_n);
                imaefDao.setImageResource(R.drawable.icon_radio_n);
                payWay = "到付";
                payView.setVisibility(View.GONE);
                xf_pay_type  = "0";
                df_pay_type  = "0";
                payType = "1";
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_h);
                paykindStore = "钱包支付";
                getTotal();
            }
        });
        daofBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeXian.setImageResource(R.drawable.icon_radio_n);
                imaefDao.setImageResource(R.drawable.icon_radio_h);
                imaeDao.setImageResource(R.drawable.icon_radio_n);
                imaeYue.setImageResource(R.drawable.icon_radio_n);
                imaeJiao.setImageResource(R.drawable.icon_radio_n);
                payWay = "到付";
                payView.setVisibility(View.GONE);
                xf_pay_type  = "0";
                // Smart-locker collect-on-delivery shares payWay 到付 with the plain option and
                // differs only in df_pay_type "1", which is posted with the order.
                df_pay_type  = "1";
                payType = "1";
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_h);
                paykindStore = "钱包支付";
                getTotal();
            }
        });
        yueBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeXian.setImageResource(R.drawable.icon_radio_n);
                imaeDao.setImageResource(R.drawable.icon_radio_n);
                imaeYue.setImageResource(R.drawable.icon_radio_h);
                imaeJiao.setImageResource(R.drawable.icon_radio_n);
                imaefDao.setImageResource(R.drawable.icon_radio_n);
                // The month-end button is visible only when the quote's is_arrear_amt is not "0"
                // (set in intView).
                payWay = "月结";
                payView.setVisibility(View.GONE);
                xf_pay_type  = "0";
                df_pay_type  = "0";
                PlaceOrderFragment.transferinAmt = "0";
                payType = "1";
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_h);
                paykindStore = "钱包支付";
                getTotal();
            }
        });
        // The channel listeners change only payType and paykindStore, never the totals. Icons map
        // as imaeBnt1 for Alipay, imaeBnt2 for WeChat and imaeBnt3 for the wallet.
        qianbaoBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_h);
                payType = "1";
                paykindStore = "钱包支付";
            }
        });
        alipayBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeBnt1.setImageResource(R.drawable.icon_radio_h);
                imaeBnt2.setImageResource(R.drawable.icon_radio_n);
                imaeBnt3.setImageResource(R.drawable.icon_radio_n);
                payType = "2";
                // "其他支付" is the value placeOrder checks to decide whether to start a third-party
                // payment after the order is created.
                paykindStore = "其他支付";
            }
        });
        wxpayBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imaeBnt1.setImageResource(R.drawable.icon_radio_n);
                imaeBnt2.setImageResource(R.drawable.icon_radio_h);
                imaeBnt3.setImageResource(R.drawable.icon_radio_n);
                payType = "3";
                paykindStore = "其他支付";
            }
        });
        // intView must run before the watcher is attached, because getTotal and the watcher both
        // rely on the quote values it has already checked and shown.
        intView();
        insureAmtEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String amt = insureAmtEt.getText().toString();
                // A lone "." becomes "0." so that parseDouble never sees it. Editing s from inside
                // afterTextChanged re-enters this watcher with the new text, so this pass just
                // returns.
                if (amt.equals(".")){
                    s.insert(0, "0");
                    return;
                }
                if (!TextUtils.isEmpty(amt)){
                    double d = Double.parseDouble(amt) ;
                    // The insurance fee is the insured value times insure_rate percent. For
                    // example, 2000 at a rate of 0.5 gives 2000*0.5/100 = 10.0.
                    double dAmt = (d*price.getInsure_rate())/100;
                    // BigDecimal rounds the double half-up to two decimals before it is shown as a
                    // float.
                    float f1 = new BigDecimal(dAmt).setScale( 2 , BigDecimal.ROUND_HALF_UP ).floatValue();
                    issureRateTv.setText("保险费率：" + price.getInsure_rate() + "%，保险费：" + f1 +"元");
                    // Both branches end in getTotal, so clearing the field removes the fee from
                    // the totals as well.
                    getTotal();
                }else {
                    issureRateTv.setText("保险费率：" + price.getInsure_rate() + "%，保险费：0.0元");
                    getTotal();
                }
            }
        });
        // This subscription completes a third-party payment. placeOrder only launches Alipay or
        // WeChat, and a later "pay" string on this tag runs the success path here.
        nNotify = RxBus.get().register("user", String.class);
        nNotify.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("pay")){
                    ToastUtils.showToast(PlaceOrderActivity.this,"下单成功！单号：" + orderNo);
                    // The coupon statics are reset to "0" so that the next order starts without
                    // this coupon.
                    PlaceOrderFragment.securitiesAmt = "0";
                    PlaceOrderFragment.securitiesId = "0";
                    PlaceOrderFragment.securitiesTxt = "0";
                    // With a couponUrl from the order response, the coupon popup is shown instead
                    // of closing the screen.
                    if (!TextUtils.isEmpty(couponUrl)){
                        SecuritiesrShow securitiesrShow = new SecuritiesrShow();
                        securitiesrShow.showSecurities(PlaceOrderActivity.this,couponUrl);
                    }else {
                        finish();
                    }
                }
                if (s.equals("pay_cancel")){
                    ToastUtils.showToast(PlaceOrderActivity.this,"支付失败，请重新支付");
                }
            }
        });
        // Created after the listeners are set up. No listener can reach placeOrder before onCreate
        // returns, so the dialog always exists by then.
        if (loadingDialog==null){
            loadingDialog = new LoadingDialog();
        }
    }

    //初始化数据
    private void intView() {
        // The insurance row is shown only for a positive rate. With rate 0 it is hidden, but its
        // text is still written with a zero fee.
        if (0.0 < price.getInsure_rate()){
            view.setVisibility(View.VISIBLE);
            issureRateTv.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
            issureRateTv.setVisibility(View.GONE);
        }
        issureRateTv.setText("保险费率：" + price.getInsure_rate() + "%，保险费：0.0元");
        //打折后金额
        totlMoney = Float.parseFloat(price.getTotal_amt());
        //原金额
        float totlMoneyb = Float.parseFloat(price.getTotal_amtb());

        //优惠了的金额
        float yh = totlMoneyb - totlMoney;
        // The discount shown is the original total minus the discounted total. For example,
        // total_amtb 120 and total_amt 100 give 20.0, rounded half-up to two decimals.
        float f1 = new BigDecimal(yh).setScale( 2 , BigDecimal.ROUND_HALF_UP ).floatValue();
        totalTv.setText(totlMoney + "元打折优惠了" + f1 + "元");
        // A missing agent amount is stored as "0" on the ServiceCharge object itself, so the label
        // never reads null.
        if (serviceCharge.getAgent_amt()==null){
            serviceCharge.setAgent_amt("0");
        }
        agentTv.setText(serviceCharge.getAgent_amt() + "元");
        if (price.getIs_arrear_amt().equals("0")){
            yueBnt.setVisibility(View.GONE);
        }else {
            yueBnt.setVisibility(View.VISIBLE);
        }
        // payAmt starts at the discounted total. Any coupon already chosen on PlaceOrderFragment
        // (a value other than "0") is subtracted and rounded; for example, 100 - 15 gives 85.0.
        payAmt = totlMoney;
        String securitiesAmt = PlaceOrderFragment.securitiesAmt;
        String securitiesTxt = PlaceOrderFragment.securitiesTxt;
        if (!securitiesAmt.equals("0")){
            payAmt = totlMoney -  Float.parseFloat(securitiesAmt);
            payAmt = new BigDecimal(payAmt).setScale( 2 , BigDecimal.ROUND_HALF_UP ).floatValue();
            payAmtTv.setText(payAmt +"元（优惠劵已抵扣"+securitiesAmt+"元）");
            teltTv.setText("优惠劵 (" + securitiesTxt + ")");
            cheseTv.setText(securitiesAmt + "元");
            txtTv.setVisibility(View.GONE);
        }else {
            teltTv.setText("优惠劵");
            cheseTv.setText("使用优惠劵");
            txtTv.setVisibility(View.VISIBLE);
            payAmtTv.setText(payAmt +"元");
        }
        // The coupon row is offered only when the quote allows coupons.
        if (!price.is_coupon()){
            cheseBtn.setVisibility(View.GONE);
        }else {
            cheseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新获取总价格金额
     * */
    private void getTotal() {
        // The extra amounts are parsed from PlaceOrderFragment statics with Float.parseFloat, so
        // each must hold a numeric string, with "0" meaning none.
        String trans = PlaceOrderFragment.transferinAmt;
        String sends = PlaceOrderFragment.sends;
        String share = PlaceOrderFragment.share;
        String total = PlaceOrderFragment.total;
        // A total of "0" means no overridden total, so the quote's total_amt is the base. Any
        // other value replaces it as the discounted base, while total_amtb stays the original
        // base.
        if (total.equals("0")){
            String amt = insureAmtEt.getText().toString();
            float totlMoneyb;
            if (!TextUtils.isEmpty(amt)){
                double d = Double.parseDouble(amt) ;
                double dAmt = (d*price.getInsure_rate())/100;
                BigDecimal b = new BigDecimal(dAmt);
                float f1 = b.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
                // Example: total_amt 100, trans 5, sends 10, share 0 and insurance 10 give
                // totlMoney 125. With total_amtb 120, totlMoneyb is 145.
                totlMoney = Float.parseFloat(price.getTotal_amt()) + Float.parseFloat(trans) + Float.parseFloat(sends)  + Float.parseFloat(share)  + f1;
                totlMoneyb = Float.parseFloat(price.getTotal_amtb()) + Float.parseFloat(trans) + Float.parseFloat(sends)  + Float.parseFloat(share) + f1;
            }else {
                totlMoney = Float.parseFloat(price.getTotal_amt()) + Float.parseFloat(trans) + Float.parseFloat(sends) + Float.parseFloat(share) ;
                totlMoneyb = Float.parseFloat(price.getTotal_amtb()) + Float.parseFloat(trans) + Float.parseFloat(sends)  + Float.parseFloat(share);
            }
            // Extras and insurance are added to both totals, so they cancel out here; the discount
            // stays the base difference, 145 - 125 = 20 in the example.
            float yh = totlMoneyb - totlMoney;
            BigDecimal b = new BigDecimal(yh);
            float f1 = b.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
            totalTv.setText(totlMoney + "元打折优惠了" + f1 + "元");
        }else {
            String amt = insureAmtEt.getText().toString();
            float totlMoneyb;
            if (!TextUtils.isEmpty(amt)){
                double d = Double.parseDouble(amt) ;
                double dAmt = (d*price.getInsure_rate())/100;
                BigDecimal b = new BigDecimal(dAmt);
                float f1 = b.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
                // An overridden total changes the discount. For example, total "90" against
                // total_amtb 120 yields 30 before extras.
                totlMoney = Float.parseFloat(total) + Float.parseFloat(trans) + Float.parseFloat(sends)  + Float.parseFloat(share)  + f1;
                totlMoneyb = Float.parseFloat(price.getTotal_amtb()) + Float.parseFloat(trans) + Float.parseFloat(sends)  + Float.parseFloat(share) + f1;
            }else {
                totlMoney = Float.parseFloat(total) + Float.parseFloat(trans) + Float.parseFloat(sends) + Float.parseFloat(share) ;
                totlMoneyb = Float.parseFloat(price.getTotal_amtb()) + Float.parseFloat(trans) + Float.parseFloat(sends)  + Float.parseFloat(share);
            }
            float yh = totlMoneyb - totlMoney;
            BigDecimal b = new BigDecimal(yh);
            float f1 = b.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
            totalTv.setText(totlMoney + "元打折优惠了" + f1 + "元");
        }

        // payAmt is always rebuilt from the new totlMoney, so a coupon chosen earlier is applied
        // again after any change. For example, 125 with a coupon of 15 gives 110.0.
        String securitiesAmt = PlaceOrderFragment.securitiesAmt;
        if (!securitiesAmt.equals("0")){
            payAmt = totlMoney -  Float.parseFloat(securitiesAmt);
            BigDecimal bD = new BigDecimal(payAmt);
            payAmt = bD.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
            payAmtTv.setText(payAmt +"元(优惠劵已抵扣"+securitiesAmt+"元)");
        }else {
            payAmt = totlMoney;
            BigDecimal bD = new BigDecimal(payAmt);
            payAmt = bD.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
            payAmtTv.setText(payAmt +"元");
        }
    }

    /**
     * Handles the ButterKnife-bound clicks; the settlement and channel views use the listeners set
     * in onCreate instead.
     */
    @OnClick({R.id.btn_time, R.id.tv_raisea, R.id.btn_chese, R.id.btn_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next://立即下单按钮
                // The button is disabled before anything is sent, and the request callbacks turn
                // it back on. This keeps one submission in flight at a time.
                nextTv.setClickable(false);
                // Only a wallet payment under 现付 without the deposit flag needs the balance check
                // and the password. Third-party channels, the deposit flag and the 到付 or 月结 ways
                // all submit with an empty password.
                if (payWay.equals("现付")){
                    if (!payType.equals("1")){
                        placeOrder("");
                    }else {
                        if (xf_pay_type.equals("1")){
                            placeOrder("");
                        }else {
                            // Fetches the current user's wallet balance before the password popup
                            // is offered.
                            OkGo.<String>get("http://www.logistics.example:9091/OrderApi/GetMyMoney")//
                                    .tag(this)//
                                    .params("userId", UserUtil.getUserId())
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            if (!TextUtils.isEmpty(s)) {
                                                ResponseResult result = ResponseResult.build(s);
                                                if (result.isSuccess()) {
                                                    String myMoney = result.getStringData();
                                                    // The balance arrives as a numeric string and payAmt
                                                    // must not exceed it. For example, payAmt 110.0
                                                    // against a balance of 100 shows the top-up toast
                                                    // instead of the popup.
                                                    float totlMyMoney = Float.parseFloat(myMoney);
                                                    nextTv.setClickable(true);
                                                    if (payAmt <= totlMyMoney){
                                                        final PasswordPop pwdView = new PasswordPop();
                                                        pwdView.showPasswordPop(PlaceOrderActivity.this,myMoney);
                                                        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
                                                            @Override
                                                            public void inputFinish() {
                                                                // The password is sent only as its MD5 hash, and
                                                                // only once the popup reports that input is
                                                                // finished.
                                                                placeOrder(Md5Utils.md5(pwdView.getStrPassword()));
                                                                pwdView.dismissPop();
                                                            }
                                                        });
                                                    }else {
                                                        nextTv.setClickable(true);
                                                        ToastUtils.showToast(PlaceOrderActivity.this,"你的钱包余额不够支付，请去充值或换其他支付方式。");
                                                    }
                                                } else {
                                                    nextTv.setClickable(true);
                                                    ToastUtils.showToast(PlaceOrderActivity.this, result.getMessage() + "");
                                                }
                                            }
                                        }
                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            // A failed balance request restores the button so the
                                            // user can try again.
                                            nextTv.setClickable(true);
                                            ToastUtils.showToast(PlaceOrderActivity.this,"获取数据失败！" + response);
                                            Log.d("PlaceOrder","//" + response);
                                        }
                                    });
                        }
                    }
                }else {
                    placeOrder("");
                }

                break;
            case R.id.btn_time://选择时间
                final TimePickerPopupwindows tP = new TimePickerPopupwindows(this);
                // The popup is placed using the bottom status bar height, so it sits above the
                // navigation area.
                tP.showTime(timeTv,ScreenUtil.getBottomStatusHeight(PlaceOrderActivity.this));
                tP.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full window opacity after the popup closes, then copies the
                        // chosen time into price so that placeOrder posts it as th_time.
                        tP.backgroundAlpha(1.0f);
                        if (price!=null){
                            String time = timeTv.getText().toString().trim();
                            price.setThetime(time);
                        }
                    }
                });
                break;
            case R.id.tv_raisea:
                // Passes payWay and the quote's modify flag. On return, onActivityResult calls
                // getTotal whatever the result code.
                Intent intent = new Intent(this,RaiseApriceActivity.class);
                intent.putExtra("payWay",payWay);
                intent.putExtra("modify",price.getIs_modify_total_amt());
                startActivityForResult(intent, SETREGION_SERVICE);
                break;
            case R.id.btn_chese:
                Intent intent1 = new Intent(PlaceOrderActivity.this, SecuritiesActivity.class);
                // The chosen coupon comes back through the PlaceOrderFragment statics, read in
                // onActivityResult, not through the result Intent.
                intent1.putExtra("tepy","1");
                startActivityForResult(intent1, SETREGION_SECURITES);
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     *下单
     * */
    private void placeOrder(String passwd) {
        // A missing ServiceCharge or remark is posted as an empty remark.
        String getRemark = "";
        if (serviceCharge!=null){
            if (serviceCharge.getRemark()!=null){
                getRemark = serviceCharge.getRemark();
            }
        }
        String securitiesId = PlaceOrderFragment.securitiesId;
        String trans = PlaceOrderFragment.transferinAmt;
        String sends = PlaceOrderFragment.sends;
        String share = PlaceOrderFragment.share;
        // The insurance fee is recomputed here with the same formula and rounding as the watcher,
        // so the posted insure_amt matches the shown fee; with no insured value it stays 0.
        float f1 = 0;
        String amt = insureAmtEt.getText().toString();
        if (!TextUtils.isEmpty(amt)){
            double d = Double.parseDouble(amt) ;
            double dAmt = (d*price.getInsure_rate())/100;
            f1 = new BigDecimal(dAmt).setScale( 2 , BigDecimal.ROUND_HALF_UP ).floatValue();
        }
        // Posts the whole order state. payAmt goes out as total_amt after the coupon is taken off,
        // while the original total, each extra amount, the coupon id and the raw insured value are
        // sent separately.
        OkGo.<String>post("http://www.logistics.example:9091/OrderApi/PlaceOrderNew01")//
                .tag(this)//
                .params("userid", UserUtil.getUserId())
                .params("remark",getRemark)
                .params("xf_pay_type",xf_pay_type)
                .params("df_pay_type",df_pay_type)
                .params("payment_type",payWay)
                .params("total_amt",payAmt)
                .params("th_time",price.getThetime())
                .params("type","0")
                .params("paykindStore",paykindStore)
                .params("pay_pwd",passwd)
                .params("total_amtb",price.getTotal_amtb())
                .params("orderNo",orderNo)
                .params("rebateAmt",share)
                .params("more_receive_addr_amt",sends)
                .params("transfer_in_amt",trans)
                .params("coupon_mx_id",securitiesId)
                .params("uid",price.getUid())
                .params("goods_insure_amt",insureAmtEt.getText().toString())
                .params("insure_amt",f1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseResult result = ResponseResult.build(s);
                            if (result.isSuccess()) {
                                nextTv.setClickable(true);
                                try {
                                    // couponUrl is read before branching. A JSONException leaves
                                    // the previous value, which is "" on a first order.
                                    couponUrl = result.getJSONData().getString("couponUrl");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (paykindStore.equals("其他支付")){
                                    try {
                                        // The order number is stored only once, so a retry after a
                                        // failed third-party payment sends the same number back
                                        // through orderNo.
                                        if (TextUtils.isEmpty(orderNo)){
                                            orderNo = result.getJSONData().getString("orderNo");
                                        }
                                        loadingDialog.show();
                                        nextTv.setClickable(true);
                                        try {
                                            // payType "2" requests Alipay parameters and "3"
                                            // requests WeChat parameters, both for payAmt as a
                                            // string. The outcome arrives later on the RxBus
                                            // subscription.
                                            if (payType.equals("2")){
                                                AlipayPayParamsUtils alipayPayParamsUtils = new AlipayPayParamsUtils(PlaceOrderActivity.this);
                                                alipayPayParamsUtils.getAlipayPayParams("1",orderNo,"2",payAmt + "",loadingDialog);
                                            }else if (payType.equals("3")){
                                                AppPayParamsUtils appPayParamsUtils = new AppPayParamsUtils(PlaceOrderActivity.this);
                                                appPayParamsUtils.getAppPayParams("1",orderNo,"2",payAmt + "",loadingDialog);
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    // With the wallet channel, a successful response means the
                                    // order is already settled, so the success handling runs here
                                    // rather than on the bus.
                                    ToastUtils.showToast(PlaceOrderActivity.this,result.getMessage() + "");
                                    PlaceOrderFragment.securitiesAmt = "0";
                                    PlaceOrderFragment.securitiesId = "0";
                                    PlaceOrderFragment.securitiesTxt = "0";
                                    if (!TextUtils.isEmpty(couponUrl)){
                                        SecuritiesrShow securitiesrShow = new SecuritiesrShow();
                                        securitiesrShow.showSecurities(PlaceOrderActivity.this,couponUrl);
                                    }else {
                                        finish();
                                    }
                                }
                            } else {
                                // A server-side rejection shows its message and re-enables the
                                // button for another attempt.
                                nextTv.setClickable(true);
                                ToastUtils.showToast(PlaceOrderActivity.this, result.getMessage() + "");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        nextTv.setClickable(true);
                        ToastUtils.showToast(PlaceOrderActivity.this,"获取数据失败！" + response);
                        Log.d("PlaceOrder","//" + response);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored. Both cases read the shared statics, so returning with
        // the back key also refreshes the screen.
        switch (requestCode) {
            case SETREGION_SERVICE:
                getTotal();
                break;
            case SETREGION_SECURITES:
                String securitiesAmt = PlaceOrderFragment.securitiesAmt;
                String securitiesId = PlaceOrderFragment.securitiesId;
                String securitiesTxt = PlaceOrderFragment.securitiesTxt;
                //选择优惠劵之后
                if (!securitiesAmt.equals("0")){
                    // Unlike getTotal, this subtracts the coupon from the totlMoney last computed
                    // and does not rebuild it. For example, 125 with a coupon of 20 gives 105.0.
                    payAmt = totlMoney -  Float.parseFloat(securitiesAmt);
                    BigDecimal bD = new BigDecimal(payAmt);
                    payAmt = bD.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
                    teltTv.setText("优惠劵 (" + securitiesTxt + ")");
                    cheseTv.setText(securitiesAmt + "元");
                    txtTv.setVisibility(View.GONE);
                    payAmtTv.setText(payAmt +"元（优惠劵已抵扣"+securitiesAmt+"元）");
                }else {
                    // A coupon amount of "0" means none was chosen. All three statics are reset
                    // together, so placeOrder then posts coupon_mx_id "0".
                    PlaceOrderFragment.securitiesAmt = "0";
                    PlaceOrderFragment.securitiesId = "0";
                    PlaceOrderFragment.securitiesTxt = "0";
                    teltTv.setText("优惠劵");
                    cheseTv.setText("使用优惠劵");
                    txtTv.setVisibility(View.VISIBLE);
                    payAmt = totlMoney;
                    BigDecimal bD = new BigDecimal(payAmt);
                    payAmt = bD.setScale( 2,BigDecimal.ROUND_HALF_UP ).floatValue();
                    payAmtTv.setText(payAmt +"元");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, using the same tag and the same observable.
        RxBus.get().unregister("user", nNotify);
    }
}
