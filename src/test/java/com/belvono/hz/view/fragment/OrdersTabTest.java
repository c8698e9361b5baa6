/*
 * Drives the orders tab of MainActivity end to end under Robolectric against the StubServer, whose
 * JSON state each test reads and edits directly. A test logs in through the base class, then
 * builds MainActivity with openOrdersTab. It reaches rows through the chain page, ptrrv, list and
 * row, keyed by the page indexes UNROD to CANCEL. The fields main and pager are shared state set
 * by openOrdersTab, so every row helper needs that call first. The app answers asynchronously, so
 * most checks wait on a condition rather than read once.
 */
package com.belvono.hz.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belvono.common.util.RxBus;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.activity.CostofSubsidiesActivity;
import com.belvono.hz.view.activity.MainActivity;
import com.belvono.hz.view.activity.QueryAddressActivity;
import com.belvono.hz.view.activity.RechargerResultAcitivity;
import com.belvono.hz.view.activity.SignActivity;
import com.belvono.hz.wxapi.WXPayEntryActivity;
import com.belvono.stubserver.State;
import com.belvono.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders tab as the user reaches it from the main screen: the five state pages, withdrawing and sharing an
 * order waiting for a driver, paying the freight of a taken order, the driver's position and the fee subsidy.
 */
public class OrdersTabTest extends AppTestBase {

    /**
     * Page indexes of the pager, in the same order as the state buttons in TABS, so TABS[i] is the
     * button that shows page i.
     */
    private static final int UNROD = 0, UNPICK = 1, INTRANSIT = 2, FINISH = 3, CANCEL = 4;
    private static final int[] TABS = {R.id.rb_btn_0, R.id.rb_btn_1, R.id.rb_btn_2, R.id.rb_btn_3, R.id.rb_btn_4};

    /**
     * Set by openOrdersTab; every page helper below reads through main and pager, so they are null
     * until a test has called it.
     */
    private MainActivity main;
    private ViewPager pager;

    @Test
    public void eachStatePageListsTheUsersOrdersFollowsLoginAndShowsANewlyPlacedOrder() throws Exception {
        // Before any login the tab opens on INTRANSIT (page 2), not on the first page.
        openOrdersTab();
        assertEquals(INTRANSIT, pager.getCurrentItem());
        main.findViewById(R.id.rb_btn_4).performClick();
        assertEquals(CANCEL, pager.getCurrentItem());
        // Once page 4 is chosen, rz5_l shows and rz3_l hides, so the marker follows the chosen
        // button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rz5_l).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.rz3_l).getVisibility());
        assertEquals(0, count(INTRANSIT));
        // A logged-out empty list answers a tap with the login toast instead of loading anything.
        emptyView(INTRANSIT).performClick();
        assertEquals("您还没登录，请先去登录再来", ShadowToast.getTextOfLatestToast());

        // Logging in, with no tap on the tab, refills every page: 1, 2, 1, 2 and 1 orders for
        // UNROD to CANCEL.
        login();
        awaitCounts(pager, 1, 2, 1, 2, 1);
        assertEquals("HZ202405030003", text(INTRANSIT, 0, R.id.tv_no));
        assertEquals("佛山市顺德区大良街道德和路8号", text(INTRANSIT, 0, R.id.tv_client_address));
        assertEquals("广州市黄埔区开发大道200号", text(INTRANSIT, 0, R.id.tv_receive_address));
        assertEquals("HZ202404150006", text(CANCEL, 0, R.id.tv_no));

        // placeOrder calls the server API directly, so the list shows the order only after a pull.
        // UNROD then grows from 1 to 2, with the new order at row 0, the top.
        String placed = placeOrder();
        pull(UNROD);
        awaitCounts(pager, 2, 2, 1, 2, 1);
        assertEquals(placed, text(UNROD, 0, R.id.tv_no));

        UserUtil.clearUserInfo(); // as the Mine tab's logout does
        // The loginout event on the user channel must empty all five pages.
        RxBus.get().post("user", "loginout");
        awaitCounts(pager, 0, 0, 0, 0, 0);
    }

    @Test
    public void searchClearLoadMoreAndAnEmptyResult() throws Exception {
        loginAndOpenOrdersTab();
        // Typing into the box is enough to search, with no button press; "天河" narrows FINISH to
        // one order.
        EditText search = (EditText) page(pager, FINISH).findViewById(R.id.et_yssearch);
        search.setText("天河");
        await(countIs(pager, FINISH, 1));
        assertEquals("HZ202404200005", text(FINISH, 0, R.id.tv_no));
        assertEquals(View.VISIBLE, page(pager, FINISH).findViewById(R.id.btn_clear).getVisibility());
        // A keyword with no match empties the list and toasts, rather than keeping the previous
        // result.
        search.setText("上海");
        await(countIs(pager, FINISH, 0));
        assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        // The clear button, shown while the box has text, brings back the full list of 2.
        page(pager, FINISH).findViewById(R.id.btn_clear).performClick();
        await(countIs(pager, FINISH, 2));

        // page_size lives in the server settings and applies from the next request, so the 2
        // finished orders now come one per page.
        server.state().root().getAsJsonObject("settings").addProperty("page_size", 1);
        pull(FINISH);
        await(countIs(pager, FINISH, 1));
        // Each swipe up appends the next page, so the count goes from 1 to 2. The third swipe
        // finds nothing, toasts and leaves the list at 2.
        swipeUp(FINISH);
        await(countIs(pager, FINISH, 2));
        assertEquals("HZ202404200005", text(FINISH, 1, R.id.tv_no));
        swipeUp(FINISH);
        await(toastIs("没有更多的数据"));
        assertEquals(2, count(FINISH));
    }

    @Test
    public void withdrawAnOrderWaitingForADriver() throws Exception {
        loginAndOpenOrdersTab();
        // Only an order waiting for a driver offers withdrawal on tv_control.
        assertEquals("撤销该单", text(UNROD, 0, R.id.tv_control));
        row(UNROD, 0).findViewById(R.id.tv_control).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定要撤销该单？", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        // Confirming sets order 1001 to state "0" and refunds the freight: 1250.50 + 280.00 =
        // 1530.50 in user 1's wallet.
        confirm.findViewById(R.id.dialog_ok).performClick();
        await(toastIs("撤单成功，运费280.00元已退回钱包"));
        await(countIs(pager, UNROD, 0));
        assertEquals("0", State.str(server.state().find("orders", "order_id", "1001"), "state"));
        assertEquals("1530.50", State.str(server.state().user("1"), "my_money"));
        // The cancel page keeps its old list until pulled, then shows 1 + 1 = 2.
        pull(CANCEL);
        await(countIs(pager, CANCEL, 2));
    }

    @Test
    public void shareAnOrderWaitingForADriver() throws Exception {
        loginAndOpenOrdersTab();
        assertEquals("分享", text(UNROD, 0, R.id.tv_look));
        row(UNROD, 0).findViewById(R.id.tv_look).performClick();
        // The share sheet appears asynchronously after the tap, so the test waits for the alert
        // dialog before reading it.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        ShadowAlertDialog sheet = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享: 货源：佛山市→广州市 家具", sheet.getTitle().toString());
        String message = sheet.getMessage().toString();
        // The link is built from the server's base URL and the order id 1001.
        assertTrue(message, message.contains("链接: " + server.url() + "/share/order.html?id=1001"));
        // The image path is the rest of the line after the four-character label "图片: ". The file
        // must exist and be non-empty.
        String image = message.substring(message.indexOf("图片: ") + 4).split("\n")[0];
        assertTrue(new File(image).length() > 0);
    }

    @Test
    public void payTheFreightOfATakenOrderFromTheWallet() throws Exception {
        loginAndOpenOrdersTab();
        // In UNPICK only the second order shows the pay button; the first keeps tv_complain
        // invisible.
        assertEquals("HZ202405020002", text(UNPICK, 1, R.id.tv_no));
        assertEquals(View.INVISIBLE, row(UNPICK, 0).findViewById(R.id.tv_complain).getVisibility());
        View pay = row(UNPICK, 1).findViewById(R.id.tv_complain);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        // The payment choice pop-up shows the freight with two decimals.
        View ways = awaitPopup();
        assertEquals("需要支付：560.00", text(ways, R.id.tv_tepy));
        ways.findViewById(R.id.bnt_qianbao).performClick();
        // Paying from the wallet goes through the password pop-up: 1250.50 − 560.00 = 690.50, and
        // order 1002 gets paid "1".
        typePassword(awaitPopup(), "123456");
        await(toastIs("支付成功！"));
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The holder is looked up on each poll, since the rebound row may sit in a new
                // holder.
                RecyclerView.ViewHolder paid = list(UNPICK).findViewHolderForAdapterPosition(1);
                return paid != null && paid.itemView.findViewById(R.id.tv_complain).getVisibility() == View.INVISIBLE;
            }
        });
        assertEquals("690.50", State.str(server.state().user("1"), "my_money"));
        assertEquals("1", State.str(server.state().find("orders", "order_id", "1002"), "paid"));
    }

    @Test
    public void freightPaymentRefusalsAndTheOnlinePaymentResults() throws Exception {
        loginAndOpenOrdersTab();
        row(UNPICK, 1).findViewById(R.id.tv_complain).performClick();
        awaitPopup().findViewById(R.id.bnt_qianbao).performClick();
        // A wrong wallet password is refused with a toast and takes no money; the balance check at
        // the end still reads 1250.50.
        typePassword(awaitPopup(), "111111");
        await(toastIs("钱包密码错误"));

        // Alipay: unpaid by default, then paid when the test says so; the result screen reloads the list
        row(UNPICK, 1).findViewById(R.id.tv_complain).performClick();
        awaitPopup().findViewById(R.id.bnt_alipay).performClick();
        // With no result set for PayTask, the Alipay path opens the result screen with the failure
        // text.
        assertEquals("支付失败了！", resultText(main));
        // The result is set before the tap, so this second Alipay attempt reports success.
        PayTask.setNextResultForTest("9000");
        row(UNPICK, 1).findViewById(R.id.tv_complain).performClick();
        awaitPopup().findViewById(R.id.bnt_alipay).performClick();
        RechargerResultAcitivity result = start(main, RechargerResultAcitivity.class);
        assertEquals("支付成功！", text(result, R.id.tv_result));
        // Reset so the toast checked next can only come from btn_next on the result screen.
        ShadowToast.reset();
        result.findViewById(R.id.btn_next).performClick();
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());

        // WeChat: the answer comes back through WXPayEntryActivity
        row(UNPICK, 1).findViewById(R.id.tv_complain).performClick();
        awaitPopup().findViewById(R.id.bnt_wxpay).performClick();
        // The WeChat path reports failure too, so no payment in this test takes money and the
        // wallet keeps 1250.50.
        assertEquals("支付失败了！", resultText(start(main, WXPayEntryActivity.class)));
        assertEquals("1250.50", State.str(server.state().user("1"), "my_money"));
    }

    @Test
    public void seeWhereTheDriverIsWhileTheScreenIsOpen() throws Exception {
        loginAndOpenOrdersTab();
        // Only the order in transit shows "查看位置" on tv_look.
        assertEquals("查看位置", text(INTRANSIT, 0, R.id.tv_look));
        row(INTRANSIT, 0).findViewById(R.id.tv_look).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen is built from the very intent the tab started, so it sees the extras the tab
        // put in.
        ActivityController<QueryAddressActivity> controller = Robolectric.buildActivity(QueryAddressActivity.class, intent).setup();
        final QueryAddressActivity where = controller.get();
        final TextView address = (TextView) where.findViewById(R.id.tv_address);
        // The address arrives after a lookup, so the test waits for non-empty text before reading
        // the driver's details.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return address.getText().length() > 0;
            }
        });
        assertEquals("王师傅", text(where, R.id.tv_incept_user));
        assertEquals("粤E12345", text(where, R.id.tv_carno));
        assertEquals("13900000001", text(where, R.id.tv_phone));
        assertEquals("佛山市禅城区祖庙街道岭南大道北", address.getText().toString());

        // Moving driver 3 in server state and advancing 10 s lets the open screen ask again, and
        // the address follows the new coordinates.
        moveDriver("3", "23.1325", "113.3227");
        settle(10000);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return address.getText().toString().equals("广州市天河区天河南街道天河路");
            }
        });
        // After destroy, a second move and 11 s of clock leave the address unchanged: the screen
        // stops asking once closed.
        controller.pause().stop().destroy();
        moveDriver("3", "23.0215", "113.1214");
        settle(11000);
        assertEquals("广州市天河区天河南街道天河路", address.getText().toString());
    }

    @Test
    public void aMissingDriverOrPositionGivesTheAppsMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryAddressActivity.class);
        // The one intent is reused, and each putExtra replaces the earlier value. An empty
        // driverId is refused with the missing-driver toast.
        Robolectric.buildActivity(QueryAddressActivity.class, intent.putExtra("driverId", "").putExtra("tag", "1")).setup();
        await(toastIs("请提供送货司机资料"));
        // driverId "1" reaches the server, which holds no position for it, and the screen shows
        // that message.
        Robolectric.buildActivity(QueryAddressActivity.class, intent.putExtra("driverId", "1").putExtra("tag", "0")).setup();
        await(toastIs("没有该司机的位置信息"));
    }

    @Test
    public void addAFeeSubsidyPaidFromTheWallet() throws Exception {
        loginAndOpenOrdersTab();
        // tv_derate on the order in transit opens CostofSubsidiesActivity for order 1003,
        // HZ202405030003.
        row(INTRANSIT, 0).findViewById(R.id.tv_derate).performClick();
        CostofSubsidiesActivity subsidy = start(main, CostofSubsidiesActivity.class);
        assertEquals("HZ202405030003", text(subsidy, R.id.tv_no));
        // The amount already given, 20.00 for this order, is loaded from the server.
        await(textIs(subsidy, R.id.tv_content, "已补贴金额：20.00元"));
        EditText amount = (EditText) subsidy.findViewById(R.id.et_m);
        // An empty amount is refused before any request is made.
        click(subsidy.findViewById(R.id.btn_next));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // 12.345 has three decimals and is refused as a price, while 30 below is accepted.
        amount.setText("12.345");
        click(subsidy.findViewById(R.id.btn_next));
        assertEquals("您输入的价格不正确，请输入正确的金额", ShadowToast.getTextOfLatestToast());

        amount.setText("30");
        click(subsidy.findViewById(R.id.btn_next));
        View ways = awaitPopup();
        // The pop-up shows the amount as typed, "30", not formatted to two decimals.
        assertEquals("需要支付：30", text(ways, R.id.tv_tepy));
        ways.findViewById(R.id.bnt_wxpay).performClick();
        assertEquals("支付失败了！", resultText(start(subsidy, WXPayEntryActivity.class)));
        // The failed WeChat payment leaves subsidy_amt at 20.00.
        assertEquals("20.00", State.str(server.state().find("orders", "order_id", "1003"), "subsidy_amt"));

        // Paid from the wallet: subsidy 20.00 + 30 = 50.00, wallet 1250.50 − 30 = 1220.50, and the
        // screen finishes.
        click(subsidy.findViewById(R.id.btn_next));
        awaitPopup().findViewById(R.id.bnt_qianbao).performClick();
        typePassword(awaitPopup(), "123456");
        await(toastIs("补贴成功"));
        assertTrue(subsidy.isFinishing());
        assertEquals("50.00", State.str(server.state().find("orders", "order_id", "1003"), "subsidy_amt"));
        assertEquals("1220.50", State.str(server.state().user("1"), "my_money"));
    }

    @Test
    public void aSubsidyTheServerDoesNotAskToPayIsAddedDirectly() throws Exception {
        // The second seed user, whose only order waits for a driver; for this user the subsidy is
        // added with no payment step.
        login("13800000001", "654321");
        openOrdersTab();
        awaitCounts(pager, 1, 0, 0, 0, 0);
        row(UNROD, 0).findViewById(R.id.tv_derate).performClick();
        CostofSubsidiesActivity subsidy = start(main, CostofSubsidiesActivity.class);
        await(textIs(subsidy, R.id.tv_content, "已补贴金额：0.00元"));
        ((EditText) subsidy.findViewById(R.id.et_m)).setText("15");
        // The latest pop-up before the tap must still be the latest after it, which shows that no
        // payment pop-up opened.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        subsidy.findViewById(R.id.btn_next).performClick();
        await(toastIs("补贴成功"));
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Order 1007 records 15.00, and user 2's wallet reads 300.00 afterwards.
        assertEquals("15.00", State.str(server.state().find("orders", "order_id", "1007"), "subsidy_amt"));
        assertEquals("300.00", State.str(server.state().user("2"), "my_money"));
    }

    @Test
    public void aLoadMoreCutOffKeepsTheOrdersShownAndTakesThatPageOnceTheNetworkIsBack() throws Exception {
        loginAndOpenOrdersTab();
        // One order per page, so the two pages holding 2 orders show 1 after the pulls below.
        server.state().root().getAsJsonObject("settings").addProperty("page_size", 1);
        pull(UNPICK);
        pull(FINISH);
        // awaitCounts reads the counts from page 0 on, so these four values check UNROD to FINISH
        // and leave CANCEL unchecked.
        awaitCounts(pager, 1, 1, 1, 1);
        // With the server down, every load-more request fails.
        server.stop();
        for (int i : new int[] {UNROD, UNPICK, INTRANSIT, FINISH}) {
            // Reset so a toast left from the previous page cannot satisfy networkErrorShown.
            ShadowToast.reset();
            main.findViewById(TABS[i]).performClick();
            swipeUp(i);
            await(networkErrorShown());
            // The failed page request keeps the row already shown.
            assertEquals(1, count(i));
        }
        // The restarted server starts from its seed with the default page size, so page_size is
        // set to 1 again before the next swipe.
        restartServer();
        server.state().root().getAsJsonObject("settings").addProperty("page_size", 1);
        // The failed page was not counted as loaded, so this swipe fetches page 2 and appends
        // HZ202404200005.
        swipeUp(FINISH);
        await(countIs(pager, FINISH, 2));
        assertEquals("HZ202404200005", text(FINISH, 1, R.id.tv_no));
    }

    @Test
    public void theOrdersTabBuiltAgainAfterARotationShowsItsOrders() throws Exception {
        login();
        // Built through a controller so recreate can rebuild the activity as a rotation does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_tab_goods).performClick();
        settle(100);
        // recreate builds new fragments, and each GoodsFragment left in the manager must show
        // HZ202405030003 in its pager.
        controller.recreate();
        settle(1000);
        int tabs = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsFragment) {
                tabs++;
                assertNotNull(find(f.getView().findViewById(R.id.vp_pick), TextView.class, "HZ202405030003"));
            }
        }
        // At least one GoodsFragment is required, so the check in the loop really ran.
        assertTrue(tabs > 0);
    }

    @Test
    public void theCouponWonBySigningClosedWithTheBackKeyLeavesTheScreenUndimmed() throws Exception {
        loginAndOpenOrdersTab();
        signTheOrderInTransit();
        // Signing the order in transit brings up a coupon pop-up.
        View won = awaitPopup();
        assertEquals("恭喜获得5元优惠券", text(won, R.id.tv_view));
        // While the coupon pop-up shows, the window is dimmed to alpha 0.8.
        assertEquals(0.8f, main.getWindow().getAttributes().alpha, 0f);
        // Down and up of the back key both go to the pop-up root, as a real press sends them. Once
        // the pop-up closes, alpha must be back to 1.
        won.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        won.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void aSubsidyNotYetKnownIsAskedForAgainOnNext() throws Exception {
        loginAndOpenOrdersTab();
        row(INTRANSIT, 0).findViewById(R.id.tv_derate).performClick();
        // With the server stopped, the subsidy screen's first load of the amount already given
        // fails.
        server.stop();
        CostofSubsidiesActivity subsidy = start(main, CostofSubsidiesActivity.class);
        await(toastIs("网络出错"));
        ((EditText) subsidy.findViewById(R.id.et_m)).setText("30");
        restartServer();
        // Since that amount is still unknown, the first tap on next reloads it instead of opening
        // payment, and only the second tap opens the pop-up.
        click(subsidy.findViewById(R.id.btn_next));
        await(textIs(subsidy, R.id.tv_content, "已补贴金额：20.00元"));
        click(subsidy.findViewById(R.id.btn_next));
        assertEquals("需要支付：30", text(awaitPopup(), R.id.tv_tepy));
    }

    @Test
    public void aMainScreenClosedEarlierTakesNoPartInTheOrdersOfTheNewOne() throws Exception {
        login();
        // A first main screen; its four lists are captured before it is destroyed.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        closed.get().findViewById(R.id.rb_tab_goods).performClick();
        settle(100);
        ViewPager closedPager = (ViewPager) closed.get().findViewById(R.id.vp_pick);
        // Counts for UNROD to FINISH only.
        int[] counts = {1, 2, 1, 2};
        awaitCounts(closedPager, counts);
        RecyclerView[] closedLists = new RecyclerView[counts.length];
        for (int i = 0; i < counts.length; i++) {
            closedLists[i] = ptrList(page(closedPager, i));
        }
        closed.pause().stop().destroy();

        // Payment, signing and logout in the new screen change its lists. The lists captured from
        // the destroyed screen must keep 1, 2, 1 and 2.
        openOrdersTab();
        awaitCounts(pager, 1, 2, 1, 2, 1);
        PayTask.setNextResultForTest("9000");
        row(UNPICK, 1).findViewById(R.id.tv_complain).performClick();
        awaitPopup().findViewById(R.id.bnt_alipay).performClick();
        start(main, RechargerResultAcitivity.class).findViewById(R.id.btn_next).performClick();
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        signTheOrderInTransit();
        UserUtil.clearUserInfo();
        RxBus.get().post("user", "loginout");
        awaitCounts(pager, 0, 0, 0, 0, 0);
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i], closedLists[i].getAdapter().getItemCount());
        }
    }

    // ---- the screen as the user reaches it --------------------------------------------------

    private void openOrdersTab() throws Exception {
        // setup creates, starts and resumes the activity. The tab button switches to the orders
        // fragment, and settle(100) lets it lay out before the pager is read.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_goods).performClick();
        settle(100);
        pager = (ViewPager) main.findViewById(R.id.vp_pick);
    }

    /** The seed shipper logged in, the orders tab open with his orders of each state. */
    private void loginAndOpenOrdersTab() throws Exception {
        login();
        openOrdersTab();
        // Waits until all five pages have loaded, so callers can read rows at once.
        awaitCounts(pager, 1, 2, 1, 2, 1);
    }

    private PullToRefreshRecyclerView ptrrv(int i) {
        // Each pager page holds one PullToRefreshRecyclerView under R.id.ptrrv.
        return (PullToRefreshRecyclerView) page(pager, i).findViewById(R.id.ptrrv);
    }

    private RecyclerView list(int i) {
        return ptrrv(i).getRecyclerView();
    }

    private View emptyView(int i) {
        // The list's parent holds the list at child 0 and the empty view at child 1; this returns
        // the second child.
        ViewGroup container = (ViewGroup) list(i).getParent();
        return container.getChildAt(1);
    }

    private int count(int i) {
        return list(i).getAdapter().getItemCount();
    }

    private View row(int i, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // throws for such a row.
        return list(i).findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int i, int position, int id) {
        return text(row(i, position), id);
    }

    /** A finger pulling the list down from its top, on the page shown. */
    private void pull(int i) throws Exception {
        // The page must be current before the drag, hence the tab click and settle.
        main.findViewById(TABS[i]).performClick();
        settle(100);
        pull(ptrrv(i));
    }

    /** A finger pushing the list up past its last row. */
    private void swipeUp(int i) throws Exception {
        // From y 240 to y 20, an upward drag long enough to go past the last row.
        drag(ptrrv(i), 240, 20);
    }

    private void drag(View v, float fromY, float toY) {
        // All events share down time t, and event times step by 10 ms. Ten moves sit at fromY +
        // (toY − fromY) * s / 10: for 240 to 20 that is 218, 196 and so on to 20, and the up comes
        // at t + 120 on toY.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, fromY, 0));
        for (int s = 1; s <= 10; s++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, 60,
                    fromY + (toY - fromY) * s / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 60, toY, 0));
    }

    /** "签收" on the order in transit, confirmed, and the order signed on the sign screen, its freight paid. */
    private void signTheOrderInTransit() throws Exception {
        // Written into server state before the tap, so the sign flow finds order 1003 already
        // paid.
        server.state().find("orders", "order_id", "1003").addProperty("paid", "1");
        // On the in-transit row tv_complain is the sign button. The dialog's ok leads to
        // SignActivity, whose btn_next signs.
        row(INTRANSIT, 0).findViewById(R.id.tv_complain).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        start(main, SignActivity.class).findViewById(R.id.btn_next).performClick();
        await(toastIs("签收成功！"));
    }

    /** The stub server started again on its port, from its seed, as when the network comes back. */
    private void restartServer() throws Exception {
        // The same port keeps the base URL the app already holds valid. The new instance has none
        // of the state edits the test made before.
        server = StubServer.start(new URL(server.url()).getPort());
    }

    /** A condition: the latest toast reports a network error. */
    private static Callable<Boolean> networkErrorShown() {
        return new Callable<Boolean>() {
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                // Matched by prefix, so any text after the message still counts; null until a
                // toast has shown.
                return toast != null && toast.startsWith("网络出错");
            }
        };
    }

    /** The text of the payment result screen the activity opens. */
    private String resultText(Activity from) throws Exception {
        return text(start(from, RechargerResultAcitivity.class), R.id.tv_result);
    }

    private void moveDriver(String driverId, String lat, String lng) {
        // The vehicle is found by driver_id, and positions are stored as strings.
        JsonObject car = server.state().find("vehicles", "driver_id", driverId);
        car.addProperty("latitude", lat);
        car.addProperty("longitude", lng);
    }

    /** Places an order as the order screens do (a quote, then the order), paid on delivery. */
    private String placeOrder() throws Exception {
        // Two stops, origin then destination, using the lat and lot keys that the price API reads.
        String stops = "[{\"address\":\"佛山市禅城区祖庙路21号\",\"lat\":\"23.03\",\"lot\":\"113.108\","
                + "\"client_name\":\"张三\",\"client_mobile\":\"13800000000\"},"
                + "{\"address\":\"广州市天河区天河路385号\",\"lat\":\"23.1325\",\"lot\":\"113.327\","
                + "\"client_name\":\"黄先生\",\"client_mobile\":\"13700000001\"}]";
        // The quote answers with a uid, which the order call names so the order is placed against
        // that quote, with total 300 and payment type 到付.
        JsonObject quote = JsonParser.parseString(post("/Api/GetPriceNew02", "userid=1&orderCarType=1&BDVehicleTypeval=25&body="
                + URLEncoder.encode(stops, "UTF-8"))).getAsJsonObject();
        JsonObject order = JsonParser.parseString(post("/OrderApi/PlaceOrderNew01", "userid=1&uid="
                + quote.getAsJsonObject("data").get("uid").getAsString() + "&total_amt=300&payment_type="
                + URLEncoder.encode("到付", "UTF-8"))).getAsJsonObject();
        return order.getAsJsonObject("data").get("orderNo").getAsString();
    }
}
