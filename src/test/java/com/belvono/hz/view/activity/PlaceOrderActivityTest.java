/*
 * Tests the order confirmation screen with a real quote. open() logs in, posts a form to the
 * server's price endpoint the way the order form does, and resets PlaceOrderFragment's static
 * amounts. It then launches PlaceOrderActivity with the Price and an empty ServiceCharge. The
 * tests tap settlement and payment buttons and run the child screens, handing their results back
 * with receiveResult. They then check the amounts shown and the orders, bills, coupons and trades
 * the server recorded. The payment classes' static test setters decide what the next payment
 * attempt returns.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.belvono.common.util.GsonUtil;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.hz.model.Price;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.ServiceCharge;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.belvono.hz.wxapi.WXPayEntryActivity;
import com.belvono.stubserver.Op;
import com.belvono.stubserver.Reply;
import com.belvono.stubserver.Req;
import com.belvono.stubserver.State;
import com.google.gson.JsonObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order confirmation screen: settlement, insurance, added charges, coupon, and placing the order. */
public class PlaceOrderActivityTest extends AppTestBase {

    /**
     * Set by the latest open(). Expected totals are derived from its total_amt, and the screen
     * writes the chosen pickup time back into this same object.
     */
    private Price price;

    /** Gets a quote for a whole 4.2 m truck from Foshan to Guangzhou as the order form does, and opens the
     *  confirmation screen with it as the form's next button does. */
    private PlaceOrderActivity open() throws Exception {
        // The tests read this account's server record as user "1".
        return open("13800000000", "123456");
    }

    private PlaceOrderActivity open(String mobile, String password) throws Exception {
        login(mobile, password);
        // Two stops, origin then destination, each with contact and coordinates. The form asks for
        // a whole truck (orderCarType=1) with every optional service off, and the body is
        // URL-encoded because it travels inside the form.
        String body = "[{\"client_name\":\"张三\",\"client_mobile\":\"13800000000\",\"lat\":\"23.0215\",\"lot\":\"113.1214\","
                + "\"address\":\"佛山市禅城区季华五路\",\"address_add\":\"\"},{\"client_name\":\"王五\",\"client_mobile\":\"13700000000\","
                + "\"lat\":\"23.1291\",\"lot\":\"113.2644\",\"address\":\"广州市越秀区中山五路\",\"address_add\":\"\"}]";
        String form = "userid=" + UserUtil.getUserId() + "&uid=&orderCarType=1&BDVehicleTypeval=25&car_spec_id=&is_carriage=0&qty=0&custom_cost=0&wgt=0"
                + "&cube=0&form_qty=0&upload=0&atypia=0&agent_amt=0&goodsnameval=&is_rtn_origin_form=0&is_load_amt=0"
                + "&is_unload_amt=0&goods_insure_amt=&goods_type_id=&is_build_in=0&is_lift=0&floor_qty=0&build_in_qty=0"
                + "&build_in_goods_id=&is_pickup_return=0&body=" + URLEncoder.encode(body, "UTF-8");
        // The raw reply is parsed into a ResponseResult, and its data string is parsed into a
        // Price.
        price = GsonUtil.parseJsonWithGson(ResponseResult.build(post("/Api/GetPriceNew02", form)).getStringData(),
                Price.class);
        // The pickup time starts empty, so the time check can only pass if the time picker writes
        // it.
        price.setThetime("");
        // These static amounts feed the screen's totals, so they are set to "0" before each
        // launch.
        PlaceOrderFragment.transferinAmt = "0";
        PlaceOrderFragment.sends = "0";
        PlaceOrderFragment.share = "0";
        PlaceOrderFragment.total = "0";
        PlaceOrderFragment.securitiesAmt = "0";
        PlaceOrderFragment.securitiesId = "0";
        PlaceOrderFragment.securitiesTxt = "0";
        Bundle b = new Bundle();
        b.putSerializable("Price", price);
        // An empty ServiceCharge means no added charges when the screen opens.
        b.putSerializable("ServiceCharge", new ServiceCharge());
        return Robolectric.buildActivity(PlaceOrderActivity.class, new Intent().putExtras(b)).setup().get();
    }

    /**
     * Parses amounts as float so expected strings match the screen's float text; for example,
     * "300.00" becomes 300.0 and "300.0元".
     */
    private static float amt(String s) {
        return Float.parseFloat(s);
    }

    private JsonObject user() {
        return server.state().user("1");
    }

    @Test
    public void confirmShowsTheQuoteTheInsuranceTheSettlementsAndThePickupTime() throws Exception {
        PlaceOrderActivity a = open();
        float total = amt(price.getTotal_amt());
        assertTrue(text(a, R.id.tv_total).startsWith(total + "元打折优惠了"));
        assertEquals(total + "元", text(a, R.id.tv_payamt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_yue).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_chese).getVisibility());

        ((EditText) a.findViewById(R.id.et_goods_insure_amt)).setText(".");
        assertEquals("保险费率：0.3%，保险费：0.0元", text(a, R.id.tv_issure_rate));
        ((EditText) a.findViewById(R.id.et_goods_insure_amt)).setText("2000");
        assertEquals("保险费率：0.3%，保险费：6.0元", text(a, R.id.tv_issure_rate));
        assertEquals((total + 6.0f) + "元", text(a, R.id.tv_payamt));

        // 到付 hides the payment block, and 现付 shows it again.
        click(a, R.id.btn_dao);
        assertEquals(View.GONE, a.findViewById(R.id.view_pay).getVisibility());
        click(a, R.id.btn_xian);
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_pay).getVisibility());

        click(a, R.id.btn_time);
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without changing the picker writes a yyyy-MM-dd HH:mm time to the screen and
        // into price.
        time.getContentView().findViewById(R.id.tv_timeok).performClick();
        String chosen = text(a, R.id.tv_th_time);
        assertTrue(chosen.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(chosen, price.getThetime());
    }

    @Test
    public void aSettlementSwitchedAwayFromDeliveryGoldOrTheLockerSendsNeitherFlag() throws Exception {
        PlaceOrderActivity a = open();
        final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
        // Records the parameters of every place-order call and answers with a failure, so the
        // screen stays open for the second try.
        server.on(new Op() {
            public Reply handle(Req r) {
                sent.add(r.params);
                return Reply.fail("下单失败");
            }
        }, "/OrderApi/PlaceOrderNew01");
        // Switching from one settlement to 到付 must send xf_pay_type "0".
        click(a, R.id.btn_jiao);
        click(a, R.id.btn_dao);
        click(a, R.id.btn_next);
        await(toastIs("下单失败"));
        // Switching away from btn_daof to 月结 must send df_pay_type "0", and imae_daof goes back to
        // the unselected icon.
        click(a, R.id.btn_daof);
        click(a, R.id.btn_yue);
        click(a, R.id.btn_next);
        // The second call follows a tap with no toast to wait on, so the test waits until both
        // parameter maps are recorded.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return sent.size() == 2;
            }
        });
        assertEquals("到付", sent.get(0).get("payment_type"));
        assertEquals("0", sent.get(0).get("xf_pay_type"));
        assertEquals("月结", sent.get(1).get("payment_type"));
        assertEquals("0", sent.get(1).get("df_pay_type"));
        assertEquals(R.drawable.icon_radio_n, shadowOf(((ImageButton) a.findViewById(R.id.imae_daof)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addedChargesAreCheckedAndCountedInTheTotal() throws Exception {
        PlaceOrderActivity a = open();
        click(a, R.id.btn_dao);
        click(a, R.id.tv_raisea);
        Intent toRaise = shadowOf(a).getNextStartedActivity();
        // The added-charges screen receives the chosen settlement, and under 到付 it shows both the
        // transfer and the to buttons.
        assertEquals("到付", toRaise.getStringExtra("payWay"));
        RaiseApriceActivity r = Robolectric.buildActivity(RaiseApriceActivity.class, toRaise).setup().get();
        assertEquals(View.VISIBLE, r.findViewById(R.id.btn_transfer).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.btn_to).getVisibility());

        ((EditText) r.findViewById(R.id.et_transfer_in)).setText("20");
        ((EditText) r.findViewById(R.id.et_share)).setText("5.5");
        ((EditText) r.findViewById(R.id.et_sends)).setText("012");
        // A leading zero ("012") is refused, and so is a price with three decimals.
        click(r, R.id.btn_next);
        assertEquals("您输入的一票多送费不正确，请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_sends)).setText("8");
        ((EditText) r.findViewById(R.id.et_totl)).setText("300.123");
        click(r, R.id.btn_next);
        assertEquals("您输入的总价格不正确，请输入正确的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.et_totl)).setText("300");
        click(r, R.id.btn_next);
        assertTrue(r.isFinishing());

        // The result data is null, so the 333.5 shown (300 + 20 + 5.5 + 8) cannot come from the
        // result intent.
        shadowOf(a).receiveResult(toRaise, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("333.5元", text(a, R.id.tv_payamt));
    }

    /** Opens the coupon list from the confirmation screen and waits for its first page of usable coupons. */
    private SecuritiesActivity openCoupons(PlaceOrderActivity a) throws Exception {
        click(a, R.id.btn_chese);
        Intent toCoupons = shadowOf(a).getNextStartedActivity();
        // The coupon list is opened with tepy "1".
        assertEquals("1", toCoupons.getStringExtra("tepy"));
        final SecuritiesActivity c = Robolectric.buildActivity(SecuritiesActivity.class, toCoupons).setup().get();
        // Waits until rows are laid out, not just counted, so getChildAt(0) has a view.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return usable(c).getChildCount() > 0;
            }
        });
        return c;
    }

    private static RecyclerView usable(SecuritiesActivity c) {
        // The first fragment is the page of usable coupons.
        View page = c.getSupportFragmentManager().getFragments().get(0).getView();
        return ptrList(page);
    }

    /** Taps "立即使用" on the first usable coupon (20 yuan, 新用户注册) and hands the result back. */
    private void pickFirstCoupon(PlaceOrderActivity a) throws Exception {
        SecuritiesActivity c = openCoupons(a);
        View row = usable(c).getChildAt(0);
        assertEquals("20元优惠券", text(row, R.id.tv_m));
        // tv_sate is the row's 立即使用 button; tapping it finishes the list with the chosen coupon.
        row.findViewById(R.id.tv_sate).performClick();
        assertTrue(c.isFinishing());
        // Hands back the list's own result intent under request code 106, as the confirmation
        // screen expects.
        shadowOf(a).receiveResult(c.getIntent(), 106, shadowOf(c).getResultIntent());
    }

    @Test
    public void aCouponIsTakenOffTheTotalOrNoneIsUsed() throws Exception {
        PlaceOrderActivity a = open();
        float total = amt(price.getTotal_amt());
        pickFirstCoupon(a);
        assertEquals("优惠劵 (新用户注册)", text(a, R.id.telt));
        assertEquals((total - 20) + "元（优惠劵已抵扣20元）", text(a, R.id.tv_payamt));

        SecuritiesActivity c = openCoupons(a);
        // bnt_next leaves without a coupon, which resets the label and restores the full total.
        click(c, R.id.bnt_next);
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(c.getIntent(), 106, shadowOf(c).getResultIntent());
        assertEquals("使用优惠劵", text(a, R.id.tv_chese));
        assertEquals(total + "元", text(a, R.id.tv_payamt));
    }

    @Test
    public void walletPaymentPlacesTheOrderWithThePayPasswordTakesTheMoneyAndUsesTheCoupon() throws Exception {
        final PlaceOrderActivity a = open();
        pickFirstCoupon(a);
        int orders = server.state().list("orders").size();
        click(a, R.id.btn_next);
        // Wallet payment asks for the pay password in a popup before placing the order.
        typePassword(awaitPopup(), "123456");
        await(finishing(a));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(orders + 1, server.state().list("orders").size());
        // The new order is appended, so it sits at the old count's index.
        JsonObject o = server.state().list("orders").get(orders).getAsJsonObject();
        // The paid amount is the quote minus the 20-yuan coupon; this is also what the balance
        // drops by from 1250.50.
        String paid = State.fmt(new java.math.BigDecimal(price.getTotal_amt()).subtract(new java.math.BigDecimal(20)));
        assertEquals("1", State.str(o, "state"));
        assertEquals("1", State.str(o, "paid"));
        assertEquals(paid, State.str(o, "total_amt"));
        assertEquals("广州市越秀区中山五路", State.str(o.getAsJsonArray("body").get(0).getAsJsonObject(), "receive_address"));
        assertEquals(State.fmt(new java.math.BigDecimal("1250.50").subtract(new java.math.BigDecimal(paid))),
                State.str(user(), "my_money"));
        // Exactly one bill refers to the new order, and coupon 1 is marked used.
        assertEquals(1, server.state().where("bills", "source_no", State.str(o, "order_no")).size());
        assertEquals("1", State.str(server.state().find("coupons", "coupon_mx_id", "1"), "used"));
    }

    @Test
    public void walletPaymentIsRefusedForAWrongPasswordOrAShortBalanceAndNothingIsTaken() throws Exception {
        PlaceOrderActivity a = open();
        int orders = server.state().list("orders").size();
        click(a, R.id.btn_next);
        typePassword(awaitPopup(), "654321");
        await(toastIs("钱包密码错误"));
        // After the wrong password the balance and order count are unchanged.
        assertEquals("1250.50", State.str(user(), "my_money"));
        assertEquals(orders, server.state().list("orders").size());

        // No password is typed after this tap: a balance of 10.00 is refused straight away.
        State.setMoney(user(), "my_money", new java.math.BigDecimal("10.00"));
        click(a, R.id.btn_next);
        await(toastIs("你的钱包余额不够支付，请去充值或换其他支付方式。"));
        assertEquals(orders, server.state().list("orders").size());
    }

    @Test
    public void cashOnDeliveryPlacesTheOrderWithoutPasswordAndShowsTheFirstOrderCoupon() throws Exception {
        // The second account is user "2". Its orders are removed so that this one is its first
        // order.
        final PlaceOrderActivity a = open("13800000001", "654321");
        for (JsonObject o : server.state().where("orders", "user_id", "2")) server.state().remove("orders", o);
        click(a, R.id.btn_dao);
        click(a, R.id.btn_next);
        await(toastIs("下单成功"));
        JsonObject o = server.state().where("orders", "user_id", "2").get(0);
        assertEquals("到付", State.str(o, "payment_type"));
        assertEquals("0", State.str(o, "paid"));
        // Cash on delivery leaves the balance untouched and stores the order unpaid.
        assertEquals("300.00", State.str(server.state().user("2"), "my_money"));
        // The account now holds two coupons, and the gift popup is showing; cancelling it closes
        // the confirmation screen.
        assertEquals(2, server.state().where("coupons", "user_id", "2").size());

        PopupWindow gift = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gift.isShowing());
        gift.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    /** Closes the result screen with its button, which tells the confirmation screen the outcome. */
    private RechargerResultAcitivity result(Intent toResult) {
        // Fails early if the payment flow launched some other screen.
        assertEquals(RechargerResultAcitivity.class.getName(), toResult.getComponent().getClassName());
        return Robolectric.buildActivity(RechargerResultAcitivity.class, toResult).setup().get();
    }

    @Test
    public void alipayPaymentIsUnpaidUntilTheStandInAnswersPaid() throws Exception {
        final PlaceOrderActivity a = open();
        int orders = server.state().list("orders").size();
        // With no pay result set, the first attempt reaches the failure screen. The order is still
        // stored, with paid "0".
        click(a, R.id.bnt_alipay);
        click(a, R.id.btn_next);
        RechargerResultAcitivity failed = result(awaitStarted(a));
        assertEquals("支付失败了！", text(failed, R.id.tv_result));
        click(failed, R.id.btn_next);
        assertEquals("支付失败，请重新支付", ShadowToast.getTextOfLatestToast());
        String orderNo = State.str(server.state().list("orders").get(orders).getAsJsonObject(), "order_no");
        assertEquals("0", State.str(server.state().find("orders", "order_no", orderNo), "paid"));

        // Sets what the next Alipay attempt returns. The retry pays the same order, since the
        // count grows by only one.
        PayTask.setNextResultForTest("9000");
        click(a, R.id.btn_next);
        RechargerResultAcitivity paid = result(awaitStarted(a));
        assertEquals("支付成功！", text(paid, R.id.tv_result));
        click(paid, R.id.btn_next);
        assertEquals("下单成功！单号：" + orderNo, ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(orders + 1, server.state().list("orders").size());
        // Both attempts leave a trade on the order; the second carries the full quote amount.
        assertEquals(2, server.state().where("trades", "orderNo", orderNo).size());
        assertEquals(State.fmt(new java.math.BigDecimal(price.getTotal_amt())),
                State.str(server.state().where("trades", "orderNo", orderNo).get(1), "amount"));
    }

    @Test
    public void weChatPaymentAnswersThroughItsEntryScreenToTheResultScreen() throws Exception {
        final PlaceOrderActivity a = open();
        click(a, R.id.bnt_wxpay);
        click(a, R.id.btn_next);
        // The WeChat entry screen finishes at once and launches the result screen itself.
        WXPayEntryActivity wx = start(a, WXPayEntryActivity.class);
        assertTrue(wx.isFinishing());
        assertEquals("支付失败了！", text(result(shadowOf(wx).getNextStartedActivity()), R.id.tv_result));

        // Sets what the next WeChat attempt returns; with it, the retry reaches the success screen
        // and the order number starts with HZ.
        WXAPIFactory.setNextPayResultForTest(0);
        click(a, R.id.btn_next);
        wx = start(a, WXPayEntryActivity.class);
        RechargerResultAcitivity paid = result(shadowOf(wx).getNextStartedActivity());
        assertEquals("支付成功！", text(paid, R.id.tv_result));
        click(paid, R.id.btn_next);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下单成功！单号：HZ"));
        assertTrue(a.isFinishing());
    }
}
