/*
 * Exercises the wallet screens from end to end under Robolectric: logging in, clicking and typing,
 * then checking toasts, next started activities and the records left in the server's JSON state,
 * which are read through State.str. Screens that the app starts are built from the captured intent
 * by the start helper. Screens started for a result are built from
 * getNextStartedActivityForResult, and their answer is fed back with receiveResult, which is how a
 * chosen bank or a finished payment reaches the screen that asked for it. Payment SDK outcomes are
 * set per call through PayTask.setNextResultForTest and WXAPIFactory.setNextPayResultForTest. The
 * amounts asserted follow from user 1 starting with a balance of 1250.50, of which 800.00 is
 * cashable.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belvono.common.util.RxBus;
import com.belvono.hz.ActivityManager;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.hz.view.fragment.PlaceOrderFragment;
import com.belvono.hz.view.fragment.WalletFragment;
import com.belvono.hz.wxapi.WXPayEntryActivity;
import com.belvono.stubserver.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet's screens: recharge and its result, withdraw, the bank card, transfer, bills and bill detail. */
public class WalletScreensTest extends AppTestBase {

    // ---- recharge and its result ----------------------------------------------------------------

    @Test
    public void rechargeFromTheWalletTabByAlipayWeChatAndUnionPay() throws Exception {
        // The main screen is built before login() runs, so the wallet tab is opened only after the
        // user is logged in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login();
        // The recharge button on the wallet tab starts RechargeActivity, which start then builds
        // from the captured intent.
        openTab(main, R.id.rb_tab_wallet, WalletFragment.class).findViewById(R.id.btn_recharge).performClick();
        RechargeActivity recharge = start(main, RechargeActivity.class);
        assertEquals("我要充值", text(recharge, R.id.tv_title));
        // Pressing next with no amount is refused locally with a toast, before any trade exists.
        click(recharge, R.id.bnt_next);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        // Alipay, the way chosen at first: the server starts a trade, the stand-in answers unpaid
        ((EditText) recharge.findViewById(R.id.et_money)).setText("100");
        // With Alipay still selected, an amount of 100 creates a trade on the server; the payment
        // comes back unpaid, so the result screen reports failure.
        click(recharge, R.id.bnt_next);
        assertEquals("充值失败了！", text(start(recharge, RechargerResultAcitivity.class), R.id.tv_result));
        // The newest trade carries channel, user id 1, style 1 and the amount to two decimals;
        // joining them with spaces lets a single assertion show all four values when it fails.
        JsonObject trade = lastOf("trades");
        assertEquals("alipay 1 1 100.00", State.str(trade, "channel") + " " + State.str(trade, "uid") + " "
                + State.str(trade, "style") + " " + State.str(trade, "amount"));

        // WeChat, made paid by the test: the answer comes back through the app's WXPayEntryActivity
        WXAPIFactory.setNextPayResultForTest(0);
        // Choosing WeChat and pressing next hands the outcome to WXPayEntryActivity; with the 0
        // set above it opens a success result screen and finishes itself.
        click(recharge, R.id.bnt_wxpay);
        click(recharge, R.id.bnt_next);
        WXPayEntryActivity entry = start(recharge, WXPayEntryActivity.class);
        assertEquals("充值成功！", text(start(entry, RechargerResultAcitivity.class), R.id.tv_result));
        assertTrue(entry.isFinishing());

        // UnionPay: the plug-in pays the transaction number the server gave and answers unpaid
        click(recharge, R.id.bnt_ylpay);
        click(recharge, R.id.bnt_next);
        // The plug-in starts only once the server has returned the transaction number, so the test
        // waits for that start before taking the intent.
        awaitStarted(recharge);
        ShadowActivity.IntentForResult plugIn = shadowOf(recharge).getNextStartedActivityForResult();
        // The plug-in is built from the captured intent, and its result code and data are passed
        // back through receiveResult, the same path a real return takes.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, plugIn.intent).setup().get();
        shadowOf(recharge).receiveResult(plugIn.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("充值失败了！", text(start(recharge, RechargerResultAcitivity.class), R.id.tv_result));
        // The newest trade is now the UnionPay one, so each channel created its own trade.
        assertEquals("union", State.str(lastOf("trades"), "channel"));
    }

    @Test
    public void rechargeRefusedByTheServerOrCancelledShowsOnlyAToast() throws Exception {
        login();
        // Opened directly with the type extra "1", not through the wallet tab.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) recharge.findViewById(R.id.et_money)).setText("0");
        // An amount of 0 reaches the server, and its refusal shows only as the data-failure toast.
        click(recharge, R.id.bnt_next);
        await(toastIs("获取数据失败！"));

        // Sets the result for the next Alipay call to one the app treats as cancelled, as the
        // toast asserted below shows.
        PayTask.setNextResultForTest("6001");
        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        click(recharge, R.id.bnt_next);
        await(toastIs("你已取消了本次订单的支付！"));
        // Neither the refusal nor the cancel opens the result screen.
        assertEquals(null, shadowOf(recharge).getNextStartedActivity());
    }

    /**
     * Runs each pair of pay kind and result through the result screen and checks the text shown,
     * the last RxBus event posted by the next button, that the screen finishes, and what becomes
     * of securitiesAmt.
     */
    @Test
    public void theResultScreenNamesEachKindOfPaymentAndTellsItsScreen() throws Exception {
        // kind (PlaceOrderFragment.pay), result, text shown, event posted on "完成" (tag:value) or none
        String[][] cases = {
                {"0", "1", "支付成功！", "user:pay"}, {"0", "0", "支付失败了！", "user:pay_cancel"},
                {"1", "1", "充值成功！", ""}, {"1", "0", "充值失败了！", ""},
                {"3", "1", "支付成功！", "user:pay2"}, {"3", "0", "支付失败了！", "user:pay_cancel2"},
                {"4", "1", "支付成功！", "qianshou:qianshou_finish"}, {"4", "0", "支付失败了！", "qianshou:qianshou_cancel"},
                {"5", "1", "支付成功！", ""}};
        // Events from both tags are collected as "tag:value", so one list shows which tag the next
        // button used and with what value.
        final List<String> posted = new ArrayList<String>();
        String[] tags = {"user", "qianshou"};
        List<Observable<String>> heard = new ArrayList<Observable<String>>();
        for (final String tag : tags) {
            // RxBus.get() is shared between tests, so each registration is kept and removed at the
            // end; otherwise later tests would keep feeding this list.
            heard.add(RxBus.get().register(tag, String.class));
            heard.get(heard.size() - 1).subscribe(new Action1<String>() {
                public void call(String s) {
                    posted.add(tag + ":" + s);
                }
            });
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String[] c : cases) {
            // The kind is a static field that the result screen reads, so each case sets it before
            // the screen starts; securitiesAmt is reset to "10" so the last check can see whether
            // this case cleared it.
            PlaceOrderFragment.pay = c[0];
            PlaceOrderFragment.securitiesAmt = "10";
            // c[1] is the result handed to the result screen: "1" means paid and "0" means not
            // paid.
            ActivityManager.toRechargerResultAcitivity(main, c[1]);
            RechargerResultAcitivity result = start(main, RechargerResultAcitivity.class);
            assertEquals("支付结果", text(result, R.id.tv_title));
            // The kind and result joined together, for example "01", label the failing case in the
            // assertion message.
            assertEquals(c[0] + c[1], c[2], text(result, R.id.tv_result));
            // Cleared before the click so only events from this click count; when nothing is
            // posted, the empty string is compared against the expected value.
            posted.clear();
            click(result, R.id.btn_next);
            assertEquals(c[0] + c[1], c[3], posted.isEmpty() ? "" : posted.get(posted.size() - 1));
            assertTrue(result.isFinishing());
            // Only kind "0" with result "1" sets securitiesAmt to "0"; for example {"3","1"} still
            // expects "10".
            assertEquals("0".equals(c[0]) && "1".equals(c[1]) ? "0" : "10", PlaceOrderFragment.securitiesAmt);
        }
        // Unregisters in the same order as tags, pairing each tag with the observable it returned.
        for (int i = 0; i < tags.length; i++) {
            RxBus.get().unregister(tags[i], heard.get(i));
        }
    }

    // ---- withdraw and the bank card ---------------------------------------------------------------

    @Test
    public void withdrawToTheBoundCardTakesTheMoneyAndTheWalletTabShowsIt() throws Exception {
        // The wallet tab view is kept so that its balance text can be checked after the
        // withdrawal.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login();
        View wallet = openTab(main, R.id.rb_tab_wallet, WalletFragment.class);
        wallet.findViewById(R.id.btn_withdraw_cash).performClick();
        final WithDrawCashActivity withdraw = start(main, WithDrawCashActivity.class);
        // The tip is filled from the server's reply, so the test waits for it before going on.
        await(textIs(withdraw, R.id.tv_tip, "当前余额：1250.50元，可提现金额：800.00元"));
        assertEquals("工商银行 6222 **** **** 3334 预计1-2个工作日到账", text(withdraw, R.id.tv_bank_name) + " "
                + text(withdraw, R.id.tv_card_des) + " " + text(withdraw, R.id.tv_bankmsg));

        ((EditText) withdraw.findViewById(R.id.et_money)).setText("300");
        click(withdraw, R.id.btn_next);
        // Next opens a password popup, and typing the right wallet password submits the request.
        typePassword(awaitPopup(), "123456");
        await(toastIs("提现申请已提交，预计1-2个工作日到账"));
        assertTrue(withdraw.isFinishing());
        // The wallet tab refreshes to 1250.50 - 300 = 950.50.
        await(textIs((TextView) wallet.findViewById(R.id.tv_mymoney), "950.50"));
        JsonObject me = server.state().user("1");
        // The cashable amount drops from 800.00 to 500.00, and a bill of pay_type 1 for 300.00 is
        // added.
        assertEquals("500.00", State.str(me, "canCashMoney"));
        JsonObject bill = lastOf("bills");
        assertEquals("1 300.00 运费提现", State.str(bill, "pay_type") + " " + State.str(bill, "amount") + " "
                + State.str(bill, "remark"));
    }

    @Test
    public void withdrawChecksTheAmountAndTheServerRefusesAWrongPassword() throws Exception {
        login();
        WithDrawCashActivity withdraw = Robolectric.buildActivity(WithDrawCashActivity.class).setup().get();
        await(textIs(withdraw, R.id.tv_tip, "当前余额：1250.50元，可提现金额：800.00元"));
        // An empty amount, ".", and an amount over the cashable sum are each refused locally, in
        // that order.
        click(withdraw, R.id.btn_next);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_money)).setText(".");
        // "." gives the same message as the empty case, so the toast is reset first; without the
        // reset the old toast would pass the check even if no new one were shown.
        ShadowToast.reset();
        click(withdraw, R.id.btn_next);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("800.01");
        // 800.01 is one cent over the 800.00 cashable amount, the smallest value that is refused.
        click(withdraw, R.id.btn_next);
        assertEquals("提现金额不能超过您的可提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) withdraw.findViewById(R.id.et_money)).setText("800");
        // 800, exactly the limit, passes the local check and reaches the server, which refuses the
        // wrong password.
        click(withdraw, R.id.btn_next);
        typePassword(awaitPopup(), "654321");
        await(toastIs("钱包密码错误"));
        // The server's balance is unchanged after the refusal.
        assertEquals("1250.50", State.str(server.state().user("1"), "my_money"));
    }

    @Test
    public void unbindTheCardFromTheNavigationBar() throws Exception {
        // While logged out, the navigation bar's unbind item is handled without a popup and only
        // asks the user to log in.
        WithDrawCashActivity loggedOut = Robolectric.buildActivity(WithDrawCashActivity.class).setup().get();
        assertTrue(clickText(loggedOut.findViewById(R.id.navi), "解绑"));
        assertEquals("您还没登录，请先去登录！", ShadowToast.getTextOfLatestToast());

        login();
        WithDrawCashActivity withdraw = Robolectric.buildActivity(WithDrawCashActivity.class).setup().get();
        // Waits for the bound bank's name so the card is loaded before unbinding.
        await(textIs(withdraw, R.id.tv_bank_name, "工商银行"));
        // Unbinds twice: the first answer confirms removal, and the second says no card is bound;
        // the answers are checked in that order.
        for (String answer : new String[]{"解绑成功！", "还没有绑定银行卡"}) {
            assertTrue(clickText(withdraw.findViewById(R.id.navi), "解绑"));
            // The confirm view sits in the latest popup window, which is reached through the
            // application's shadow.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_remove).performClick();
            await(toastIs(answer));
        }
        // After unbinding, both bank fields show the no-card text and the server's bank_no is
        // empty.
        assertEquals("还没有绑定银行卡 还没有绑定银行卡", text(withdraw, R.id.tv_bank_name) + " " + text(withdraw, R.id.tv_card_des));
        assertEquals("", State.str(server.state().user("1"), "bank_no"));

        assertTrue(clickText(withdraw.findViewById(R.id.navi), "解绑"));
        // A third unbind popup is dismissed with a back key sent as a down event and then an up
        // event, as a real key press sends both.
        View popup = awaitPopup().getRootView();
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Once the popup is closed, the window alpha must be back at 1.
        assertEquals(1f, withdraw.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void bindACardPickedFromTheBankListAndTheWithdrawScreenShowsIt() throws Exception {
        // User 2 has no bound card and 300.00 in the wallet, of which 100.00 can be cashed.
        login("13800000001", "654321");
        WithDrawCashActivity withdraw = Robolectric.buildActivity(WithDrawCashActivity.class).setup().get();
        await(textIs(withdraw, R.id.tv_tip, "当前余额：300.00元，可提现金额：100.00元"));
        assertEquals("", text(withdraw, R.id.tv_bank_name));
        // Binding is started for a result, so the withdraw screen learns about the new card only
        // through receiveResult further down.
        click(withdraw, R.id.btn_bankcard_bind);
        ShadowActivity.IntentForResult toBind = shadowOf(withdraw).getNextStartedActivityForResult();
        BankcardBindActivity bind = Robolectric.buildActivity(BankcardBindActivity.class, toBind.intent).setup().get();
        // Binding with no bank chosen is refused locally.
        click(bind, R.id.tv_bind);
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        click(bind, R.id.btn_choose);
        ShadowActivity.IntentForResult toChoose = shadowOf(bind).getNextStartedActivityForResult();
        BankChooseActivity choose = Robolectric.buildActivity(BankChooseActivity.class, toChoose.intent).setup().get();
        final ListView banks = (ListView) choose.findViewById(R.id.list_bank);
        // The bank list loads asynchronously, and all five entries must be there before one can be
        // picked by its text.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return banks.getAdapter().getCount() == 5;
            }
        });
        // Picking a bank finishes the chooser, and its result then fills in the bind screen's bank
        // name.
        shadowOf(banks).performItemClick(shadowOf(banks).findIndexOfItemContainingText("建设银行"));
        assertTrue(choose.isFinishing());
        shadowOf(bind).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("建设银行", text(bind, R.id.tv_bankname));

        ((EditText) bind.findViewById(R.id.et_bankno)).setText("6217000010001234567");
        // A card number alone is not enough; the holder's name is asked for next.
        click(bind, R.id.tv_bind);
        assertEquals("请输入开户人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.et_bankholder)).setText("李四");
        click(bind, R.id.tv_bind);
        await(toastIs("绑定成功"));
        assertTrue(bind.isFinishing());
        // No log message may contain the full card number just bound.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("6217000010001234567"));
        }
        // Feeding the bind result back makes the withdraw screen show the bank and the full
        // number.
        shadowOf(withdraw).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("建设银行 6217000010001234567", text(withdraw, R.id.tv_bank_name) + " " + text(withdraw, R.id.tv_card_des));
        // Choosing the bank by name stored its code on the server for user 2.
        assertEquals("CCB", State.str(server.state().user("2"), "bank_code"));
    }

    // ---- transfer ---------------------------------------------------------------------------------

    @Test
    public void transferToADriverWithTheCodeSentToMyOwnPhone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login();
        // The transfer button sits on the mine tab, so that tab is selected first.
        click(main, R.id.rb_tab_mine);
        main.findViewById(R.id.btn_transfer).performClick();
        TransferMoneyActivity transfer = start(main, TransferMoneyActivity.class);
        // The balance line comes from the server and has to arrive before the inputs are checked.
        await(textIs(transfer, R.id.tv_money, "钱包余额:1250.50"));

        // Each row holds mobile, code, amount and the expected toast; together they show the
        // checks run in order: mobile present, the ten-digit number refused, code, amount, then
        // amount format, where 1.234 with three decimals is refused.
        String[][] inputs = {{"", "", "", "请输入手机号"}, {"1390000000", "", "", "请输入正确的手机号码"},
                {"13900000001", "", "", "请输入验证码"}, {"13900000001", "1", "", "请输入转账金额"},
                {"13900000001", "1", "1.234", "您输入的价格不正确，请输入正确的金额"}};
        for (String[] in : inputs) {
            fill(transfer, in[0], in[1], in[2]);
            click(transfer, R.id.btn_next);
            assertEquals(in[3], ShadowToast.getTextOfLatestToast());
        }

        // The code goes to the logged-in user's own phone, 13800000000, not to the receiver, as
        // the lastSmsCode lookup below shows.
        click(transfer, R.id.tv_send);
        await(toastIs("验证码已发送"));
        click(transfer, R.id.tv_cz);
        fill(transfer, "13900000001", server.lastSmsCode("13800000000"), "50");
        click(transfer, R.id.btn_next);
        typePassword(awaitPopup(), "123456");
        await(toastIs("转账成功"));
        assertTrue(transfer.isFinishing());
        // The sender goes from 1250.50 - 50 to 1200.50, and the receiver, user 3, ends at 570.00.
        assertEquals("1200.50 570.00", State.str(server.state().user("1"), "my_money") + " "
                + State.str(server.state().user("3"), "my_money"));
        // The newest bill belongs to the receiver, user 3, with pay_type 0 and an amount of 50.00.
        JsonArray bills = server.state().list("bills");
        assertEquals("3 0 50.00", State.str(bills.get(bills.size() - 1).getAsJsonObject(), "user_id") + " "
                + State.str(bills.get(bills.size() - 1).getAsJsonObject(), "pay_type") + " "
                + State.str(bills.get(bills.size() - 1).getAsJsonObject(), "amount"));
    }

    @Test
    public void transferRefusalsTheShortBalanceTheWrongKindOfReceiverAndTheWrongCode() throws Exception {
        login();
        TransferMoneyActivity transfer = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        // 5000 is more than the 1250.50 balance and is refused with the short-balance toast; no
        // popup is handled for it.
        fill(transfer, "13900000001", "000000", "5000");
        click(transfer, R.id.btn_next);
        await(toastIs("你的钱包余额不够支付，请去充值或换其他支付方式。"));

        click(transfer, R.id.tv_send);
        await(toastIs("验证码已发送"));
        String code = server.lastSmsCode("13800000000");
        // A code that is sure to differ from the real one, chosen the same way as in the SMS login
        // test.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // Here tv_cz is not clicked as it is in the successful transfer, so the right code gets
        // the receiver refused for the same number, while a wrong code gets the code refused.
        String[][] tries = {{code, "收款货主不存在"}, {wrong, "验证码错误"}};
        for (String[] t : tries) {
            fill(transfer, "13900000001", t[0], "50");
            click(transfer, R.id.btn_next);
            typePassword(awaitPopup(), "123456");
            await(toastIs(t[1]));
        }
        // Neither refusal moved any money.
        assertEquals("1250.50", State.str(server.state().user("1"), "my_money"));
    }

    // ---- bills and bill detail --------------------------------------------------------------------

    @Test
    public void myBillsRecentAndHistoryWithLoadMoreAndSearch() throws Exception {
        // Eight extra bills push the history list past its first page.
        MybillActivity bills = openBills(8);
        PullToRefreshRecyclerView recent = (PullToRefreshRecyclerView) page(bills, 0).findViewById(R.id.ptrrv);
        final PullToRefreshRecyclerView history = (PullToRefreshRecyclerView) page(bills, 1).findViewById(R.id.ptrrv);
        // History fills its first 10 rows while the recent page stays empty.
        await(rows(history, 10));
        assertEquals(0, recent.getRecyclerView().getAdapter().getItemCount());

        click(bills, R.id.rb_btn_2);
        assertEquals(1, ((ViewPager) bills.findViewById(R.id.vp_mybill)).getCurrentItem());
        // Row 0 is the newest bill, an income of 120.00 on waybill HZ202404250004.
        View first = history.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("运单号   HZ202404250004 收入 +120.00 2024-04-28 12:00:00", text(first, R.id.tv_code) + " "
                + text(first, R.id.tv_type) + " " + text(first, R.id.tv_amount) + " " + text(first, R.id.tv_time));

        // Scrolling far past the end triggers load more, which adds the remaining 2 rows for 12 in
        // all.
        history.getRecyclerView().scrollBy(0, 100000);
        await(rows(history, 12));

        EditText search = (EditText) page(bills, 1).findViewById(R.id.et_xisearch);
        // Searching by waybill number narrows the list to that waybill's 2 bills, and clearing the
        // search brings back the first page of 10.
        search.setText("HZ202404250004");
        await(rows(history, 2));
        click(page(bills, 1), R.id.btn_clear);
        await(rows(history, 10));
    }

    @Test
    public void billDetailShowsTheWaybillsIncomeOutcomeAndDifferenceAndItsFormula() throws Exception {
        // With no extra bills, history holds only the four that are already there.
        MybillActivity bills = openBills(0);
        PullToRefreshRecyclerView history = (PullToRefreshRecyclerView) page(bills, 1).findViewById(R.id.ptrrv);
        await(rows(history, 4));
        // Row 1 is the 85.00 payment on the same waybill as the 120.00 income.
        history.getRecyclerView().getLayoutManager().findViewByPosition(1).performClick();
        final BillDetailActivity detail = start(bills, BillDetailActivity.class);
        assertEquals("HZ202404250004 运费支付 -85.00 支出", text(detail, R.id.tv_oderno) + " "
                + text(detail, R.id.tv_sourcetype) + " " + text(detail, R.id.tv_money) + " " + text(detail, R.id.tv_moneyType));
        // The difference is loaded separately and has to be waited for: 120.00 - 85.00 = 35.00.
        await(textIs(detail, R.id.tv_profit, "差额：35.00"));
        assertEquals("收入：120.00 支出：85.00 张三", text(detail, R.id.tv_income) + " " + text(detail, R.id.tv_outcome)
                + " " + text(detail, R.id.tv_username));

        // The navigation bar's formula item opens TheFormulaActivity for this waybill, which
        // spells out the same subtraction.
        assertTrue(clickText(detail.findViewById(R.id.navi), "利润公式"));
        TheFormulaActivity formula = start(detail, TheFormulaActivity.class);
        assertEquals("运单HZ202404250004的利润计算公式", text(formula, R.id.tv_thetitle));
        assertEquals("差额 = 收入 - 支出 = 120.00 - 85.00 = 35.00", text(formula, R.id.tv_lirunmath));
    }

    /** Logs in, gives the user this many more bills of March 2024 and opens the bills from the wallet tab. */
    private MybillActivity openBills(int olderBills) throws Exception {
        // Bill i gets account id 100+i, and i is appended as one digit to its number and its date
        // string, so those strings stay well formed only for i up to 9; for example i=8 gives
        // LS20240308.
        for (int i = 1; i <= olderBills; i++) {
            JsonObject b = new JsonObject();
            b.addProperty("account_id", String.valueOf(100 + i));
            b.addProperty("user_id", "1");
            b.addProperty("account_no", "LS2024030" + i);
            b.addProperty("source_no", "");
            b.addProperty("source_type", "钱包充值");
            b.addProperty("amountName", "充值金额");
            b.addProperty("pay_type", 2);
            b.addProperty("amount", "10.00");
            b.addProperty("remark", "支付宝充值");
            b.addProperty("create_time", "2024-03-0" + i + " 10:00:00");
            // The bills are added to the server state before login and before the screen opens, so
            // the first load already sees them.
            server.state().add("bills", b);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login();
        openTab(main, R.id.rb_tab_wallet, WalletFragment.class).findViewById(R.id.btn_bill).performClick();
        return start(main, MybillActivity.class);
    }

    /**
     * Relies on the fragment manager listing the pager's pages in order, with recent at index 0
     * and history at index 1.
     */
    private static View page(MybillActivity bills, int index) {
        List<Fragment> pages = bills.getSupportFragmentManager().getFragments();
        return pages.get(index).getView();
    }

    /**
     * Holds once the adapter exists, has exactly count items and no load more is running, so a
     * partly loaded page is never taken for the final count.
     */
    private static Callable<Boolean> rows(final PullToRefreshRecyclerView list, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView.Adapter a = list.getRecyclerView().getAdapter();
                return a != null && a.getItemCount() == count && !list.isLoadingMore();
            }
        };
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static void fill(TransferMoneyActivity t, String mobile, String code, String money) {
        ((EditText) t.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) t.findViewById(R.id.et_code)).setText(code);
        ((EditText) t.findViewById(R.id.et_money)).setText(money);
    }

    /**
     * Returns the newest record of a server list; an empty list throws instead of returning null.
     */
    private JsonObject lastOf(String list) {
        JsonArray all = server.state().list(list);
        return all.get(all.size() - 1).getAsJsonObject();
    }
}
