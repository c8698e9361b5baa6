/*
 * Static navigation helpers for the app's screens. Each method builds an explicit Intent for one
 * screen, adds the extras that screen reads, and starts it from the caller's Context. Every method
 * assigns the shared static intent field before using it, so nothing carries over from an earlier
 * call. Methods that set FLAG_ACTIVITY_NEW_TASK can be called with a non-Activity Context such as
 * the application. The rest need an Activity Context, because Android rejects a plain start from
 * outside an Activity. Extra keys are string literals that each target screen must read back with
 * exactly the same spelling.
 */
package com.belvono.hz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belvono.common.model.Bill;
import com.belvono.hz.model.Profit;
import com.belvono.hz.view.activity.AboutUsActivity;
import com.belvono.hz.view.activity.AddressInfoActivity;
import com.belvono.hz.view.activity.BankChooseActivity;
import com.belvono.hz.view.activity.BankcardBindActivity;
import com.belvono.hz.view.activity.BillDetailActivity;
import com.belvono.hz.view.activity.Complain2Activity;
import com.belvono.hz.view.activity.DealActivity;
import com.belvono.hz.view.activity.EvaluationActivity;
import com.belvono.hz.view.activity.ForgetPwdActivity;
import com.belvono.hz.view.activity.GetAddrActivity;
import com.belvono.hz.view.activity.ItemsRecordedActivity;
import com.belvono.hz.view.activity.LoginActivity;
import com.belvono.hz.view.activity.MainActivity;
import com.belvono.hz.view.activity.MyInfoActivity;
import com.belvono.hz.view.activity.MybillActivity;
import com.belvono.hz.view.activity.MygoodsActivity;
import com.belvono.hz.view.activity.MynewsActivity;
import com.belvono.hz.view.activity.NegotiateContentActivity;
import com.belvono.hz.view.activity.NegotiationActivity;
import com.belvono.hz.view.activity.NegotiationAddActivity;
import com.belvono.hz.view.activity.OrderDetail2Activity;
import com.belvono.hz.view.activity.OrderSearchActivity;
import com.belvono.hz.view.activity.PayPwdModifyActivity;
import com.belvono.hz.view.activity.QueryAddressActivity;
import com.belvono.hz.view.activity.RechargeActivity;
import com.belvono.hz.view.activity.RechargerResultAcitivity;
import com.belvono.hz.view.activity.RegisterActivity;
import com.belvono.hz.view.activity.ServiceChargeActivity;
import com.belvono.hz.view.activity.ShareActivity;
import com.belvono.hz.view.activity.StatisticsActivity;
import com.belvono.hz.view.activity.StockSearchActivity;
import com.belvono.hz.view.activity.TheFormulaActivity;
import com.belvono.hz.view.activity.TransferMoneyActivity;
import com.belvono.hz.view.activity.UsualAddressActivity;
import com.belvono.hz.view.activity.WebActivity;
import com.belvono.hz.view.activity.WithDrawCashActivity;

/**
 * Has the same simple name as android.app.ActivityManager, so a file that needs both must fully
 * qualify one of them.
 */
public class ActivityManager {

    /**
     * Scratch holder for the Intent being built; each method overwrites it first, so it never
     * keeps a value a later call depends on.
     */
    private static Intent intent;

    /**
     * No flags are set, so the main screen goes onto the caller's task and Back returns to the
     * caller.
     */
    public static void toMainActivity(Context context) {
        intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void toLoginActivity(Context context) {
        intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this start from a non-Activity Context, and EXCLUDE_FROM_RECENTS keeps the
        // resulting task out of the recent-apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static void toRegisterActivity(Context context) {
        intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public static void toForgetPwdActivity(Context context) {
        intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    public static void toPayPwdModifyActivity(Context context) {
        intent = new Intent(context, PayPwdModifyActivity.class);
        // Same flag pair as toLoginActivity, so this can also be started from a non-Activity
        // Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    public static void toShareActivity(Context context) {
        intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
    }

    public static void toAboutUsActivity(Context context) {
        intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    public static void call(Context context, String number) {
        intent = new Intent(Intent.ACTION_DIAL);
        // The number is appended unchanged after the tel: scheme, for example "12345" becomes
        // "tel:12345".
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static void toMyInfoActivity(Context context) {
        intent = new Intent(context, MyInfoActivity.class);
        context.startActivity(intent);
    }

    public static void toRechargeActivity(Context context) {
        intent = new Intent(context, RechargeActivity.class);
        // Always sends the fixed value "1" under "type"; this helper cannot send any other value.
        intent.putExtra("type", "1");
        context.startActivity(intent);
    }

    public static void toWithDrawActivity(Context context) {
        intent = new Intent(context, WithDrawCashActivity.class);
        context.startActivity(intent);
    }


    /**
     * Takes an Activity rather than a Context because startActivityForResult exists only on
     * Activity; the bind screen's result returns to that Activity's onActivityResult with the same
     * requestCode.
     */
    public static void toBankcardBindActivity(Activity context, int requestCode) {
        intent = new Intent(context, BankcardBindActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void toMygoodsActivity(Context context) {
        intent = new Intent(context, MygoodsActivity.class);
        context.startActivity(intent);
    }

    public static void toLogisticsConsultationActivity(Context context) {
        intent = new Intent(context, NegotiationActivity.class);
        context.startActivity(intent);
    }

    public static void toTransferMoneyActivity(Context context) {
        intent = new Intent(context, TransferMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void toMynewsActivity(Context context) {
        intent = new Intent(context, MynewsActivity.class);
        context.startActivity(intent);
    }

    public static void toMybillActivity(Context context) {
        intent = new Intent(context, MybillActivity.class);
        context.startActivity(intent);
    }


    public static void toRechargerResultAcitivity(Context context, String resultStatusm) {
        intent = new Intent(context, RechargerResultAcitivity.class);
        // The status string is passed through unchanged under "result" for the result screen to
        // interpret.
        intent.putExtra("result", resultStatusm);
        context.startActivity(intent);
    }


    /**
     * 进入发布物流货源
     */
    public static void toNegotiationAddActivity(Context context) {
        intent = new Intent(context, NegotiationAddActivity.class);
        // NEW_TASK lets the publish screen open from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * 进入常用地址
     */
    public static void toGetAddrActivity(Context context, String type) {
        intent = new Intent(context, GetAddrActivity.class);
        // The caller's type string is forwarded unchanged; GetAddrActivity decides what each value
        // means.
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * 进入订单详情
     */
    public static void toOrderDetailActivity(Context context, String orderNO) {
        intent = new Intent(context, OrderDetail2Activity.class);
        // The order number goes under "orderNo", and the flags allow opening from a non-Activity
        // Context.
        intent.putExtra("orderNo",orderNO);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }



    /**
     * 评价
     */
    public static void toEvaluationActivity(Context context, String orderNo) {
        intent = new Intent(context, EvaluationActivity.class);
        // This sends the order number under "code", not "orderNo" as toOrderDetailActivity and
        // toComplainActivity do, so the receiving screen must read "code".
        intent.putExtra("code", orderNo);
        context.startActivity(intent);
    }



    /**
     * 进入账单详情
     */
    public static void toBillDetailActivity(Context context, Bill bill) {
        intent = new Intent(context, BillDetailActivity.class);
        Bundle bundle = new Bundle();
        // Bill travels as a Serializable in the bundle under "Bill", so BillDetailActivity gets a
        // deserialized copy and not the caller's object.
        bundle.putSerializable("Bill", bill);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 进入协商内容
     */
    public static void toNegotiateContentActivity(Context context, String orderNo) {
        intent = new Intent(context, NegotiateContentActivity.class);
        // Like toEvaluationActivity, this passes the order number under "code".
        intent.putExtra("code", orderNo);
        context.startActivity(intent);
    }

    /**
     * 进入银行
     */
    public static void toBankChooseActivity(Context context) {
        intent = new Intent(context, BankChooseActivity.class);
        context.startActivity(intent);
    }


    /**
     * 进入服务费页面
     */
    public static void toServiceChargeActivity(Context context, String placeType) {
        intent = new Intent(context, ServiceChargeActivity.class);
        // The placeType string is forwarded unchanged for ServiceChargeActivity to interpret.
        intent.putExtra("placeType", placeType);
        context.startActivity(intent);
    }

    /**
     * 提货类型
     */
    public static void toItemsRecordedActivity(Context context) {
        intent = new Intent(context, ItemsRecordedActivity.class);
        context.startActivity(intent);
    }

    /**
     * 地址保存
     */
    public static void toAddressActivity(Context context) {
        intent = new Intent(context, AddressInfoActivity.class);
        context.startActivity(intent);
    }

    public static void toComplainActivity(Context context, String orderNo) {
        intent = new Intent(context, Complain2Activity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    /**
     * 查询地址
     */
    public static void toQueryAddressActivity(Context context, String driverId, String tag) {
        intent = new Intent(context, QueryAddressActivity.class);
        // Both strings are forwarded unchanged; a null value is still stored under its key.
        intent.putExtra("driverId", driverId);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    /**
     * 余额详情
     */
    public static void toTheFormulaActivity(Context context, Profit mProfit) {
        intent = new Intent(context, TheFormulaActivity.class);
        Bundle bundle = new Bundle();
        // Profit is serialized under "Profit", so changes the target screen makes do not reach the
        // caller's instance.
        bundle.putSerializable("Profit", mProfit);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 显示网页
     */
    public static void toWebActivity(Context context, String url) {
        intent = new Intent(context, WebActivity.class);
        // The URL is passed as given; WebActivity is responsible for loading it.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 订单查询
     */
    public static void toOrderSearchActivity(Context context) {
        intent = new Intent(context, OrderSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 货源查询
     */
    public static void toStackSearchActivity(Context context) {
        intent = new Intent(context, StockSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 已成交货源查询
     */
    public static void toDealActivity(Context context) {
        intent = new Intent(context, DealActivity.class);
        context.startActivity(intent);
    }

    /**
     * 常用地址
     */
    public static void toUsualAddressActivity(Context context, String type) {
        intent = new Intent(context, UsualAddressActivity.class);
        // Uses the same "type" key as toGetAddrActivity, but the value goes to a different screen.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void toStatisticsActivity(Context context) {
        intent = new Intent(context, StatisticsActivity.class);
        // NEW_TASK lets the statistics screen open from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
