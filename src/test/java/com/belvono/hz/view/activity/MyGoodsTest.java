/*
 * Robolectric tests of the goods screen reached from the home tab, run against a StubServer whose
 * state each test edits before or between taps. open() must run first: it logs in, walks from
 * MainActivity to MygoodsActivity, and stores screen and pager, which every row and text helper
 * reads. It then waits until the three pager pages hold the expected row counts. Each test then
 * taps row buttons, waits for toasts, dialogs or list counts, and checks both what the rows show
 * and what the server's records now hold.
 */
package com.belvono.hz.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.stubserver.State;
import com.belvono.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My goods (我的货源) from the home tab: the three state pages and what each row's buttons do. */
public class MyGoodsTest extends AppTestBase {

    /**
     * Page positions in the ViewPager, in the same order as the counts given to open(): pending
     * pickup, in transit, finished.
     */
    private static final int UNPICK = 0, INTRANSIT = 1, FINISH = 2;

    /**
     * Assigned by open(); the row and text helpers read this field and pager, so calling them
     * before open() fails.
     */
    private MygoodsActivity screen;
    private ViewPager pager;

    @Test
    public void pagesListTheUsersOrdersWithSearchAndLoadMore() throws Exception {
        // Clones the in-transit order 12 times with new ids, numbers and times. That makes 13
        // in-transit rows, more than the 10 the first page holds. Clone i gets the order number
        // ending in 10 + i, so i = 12 ends in 22.
        for (int i = 1; i <= 12; i++) {
            JsonObject o = server.state().find("orders", "order_no", "HZ202405030003").deepCopy();
            o.addProperty("order_id", String.valueOf(3000 + i));
            o.addProperty("order_no", "HZ2024030100" + (10 + i));
            o.addProperty("create_time", "2024-03-01 08:" + (10 + i) + ":00");
            server.state().add("orders", o);
        }
        // Only 10 of the 13 in-transit orders arrive on the first page; the two other pages hold 2
        // each.
        open(2, 10, 2);
        assertEquals("HZ202405030003", text(INTRANSIT, 0, R.id.tv_code));
        assertEquals("运输中", text(INTRANSIT, 0, R.id.tv_state));
        assertEquals("王师傅", text(INTRANSIT, 0, R.id.tv_incept_user));
        assertEquals("粤E12345", text(INTRANSIT, 0, R.id.tv_carno));
        assertEquals("查看位置", text(INTRANSIT, 0, R.id.tv_undo));
        assertEquals("撤销单", text(UNPICK, 0, R.id.tv_undo));
        assertEquals("评分", text(FINISH, 0, R.id.tv_undo));

        PullToRefreshRecyclerView transit = (PullToRefreshRecyclerView) page(pager, INTRANSIT).findViewById(R.id.ptrrv);
        // Swiping up loads the next page, giving 10 + 3 = 13 rows.
        swipeUp(transit);
        await(countIs(pager, INTRANSIT, 13));
        ((EditText) page(pager, INTRANSIT).findViewById(R.id.et_yssearch)).setText("HZ20240301");
        // The key matches only the 12 clones, and the list restarts from its first page of 10.
        await(countIs(pager, INTRANSIT, 10));
        swipeUp(transit);
        // Loading more keeps the key: it stops at the 12 clones and does not return to 13.
        await(countIs(pager, INTRANSIT, 12));
        // Scrolls back to the top so the pull gesture triggers a refresh; the key is still in the
        // box, so the top row is clone i = 12.
        transit.getRecyclerView().scrollBy(0, -100000);
        pull(transit);
        assertEquals("HZ202403010022", text(INTRANSIT, 0, R.id.tv_code));

        EditText search = (EditText) page(pager, UNPICK).findViewById(R.id.et_yssearch);
        // A goods keyword that only one of the two pending orders matches.
        search.setText("五金");
        await(countIs(pager, UNPICK, 1));
        assertEquals("HZ202405060008", text(UNPICK, 0, R.id.tv_code));
        // Clearing the box reloads the page without a key, bringing back both pending orders.
        click(page(pager, UNPICK).findViewById(R.id.btn_clear));
        await(countIs(pager, UNPICK, 2));
    }

    @Test
    public void cancelAnOrderNotYetPickedUpReloadsThePages() throws Exception {
        open(2, 1, 2);
        assertEquals("HZ202405060008", text(UNPICK, 0, R.id.tv_code));
        // On a pending row this button reads 撤销单 and asks for confirmation before anything is
        // sent.
        click(row(UNPICK, 0).findViewById(R.id.tv_undo));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要撤单么？", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        click(confirm.findViewById(R.id.dialog_ok));
        await(toastIs("撤单成功!"));
        // The cancelled order leaves the pending page, 2 → 1, and its server state becomes "0".
        await(countIs(pager, UNPICK, 1));
        assertEquals("0", State.str(server.state().find("orders", "order_no", "HZ202405060008"), "state"));
        // the driver has picked the other order up meanwhile: it cannot be withdrawn any more
        server.state().find("orders", "order_no", "HZ202405020002").addProperty("state", "3");
        // The remaining order is now in row 0; with its state set to "3" the server refuses, and
        // only the failure toast appears.
        click(row(UNPICK, 0).findViewById(R.id.tv_undo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        await(toastIs("撤单失败!"));
    }

    @Test
    public void convertASharedLoadToAWholeTruck() throws Exception {
        open(2, 1, 2);
        // HZ202405020002 is already a whole truck
        assertEquals("HZ202405020002", text(UNPICK, 1, R.id.tv_code));
        // The refusal comes as a toast straight after the tap, with no confirm dialog to answer.
        click(row(UNPICK, 1).findViewById(R.id.tv_change));
        await(toastIs("该订单不能转整车！"));

        // The test edits the balance on this user record directly, between taps, to steer the
        // server's answer.
        JsonObject user = server.state().user("1");
        // With a zero balance the conversion is refused after confirming, and the order keeps its
        // type.
        user.addProperty("my_money", "0.00");
        click(row(UNPICK, 0).findViewById(R.id.tv_change));
        await(dialogSays("您确定要转整车？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        await(toastIs("您的余额不足请去充值再来！"));

        user.addProperty("my_money", "1000.00");
        click(row(UNPICK, 0).findViewById(R.id.tv_change));
        await(dialogSays("您确定要转整车？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        await(toastIs("转整车成功！"));
        JsonObject order = server.state().find("orders", "order_no", "HZ202405060008");
        assertEquals("1", State.str(order, "order_car_type"));
        // The extra charge is the new total minus the earlier 150.00. For example, a new total of
        // 230.00 gives paidMore 80.00, so the balance must fall from 1000.00 to 920.00.
        BigDecimal paidMore = State.money(order, "total_amt").subtract(new BigDecimal("150.00"));
        assertEquals(State.fmt(new BigDecimal("1000.00").subtract(paidMore)), State.str(user, "my_money"));
    }

    @Test
    public void aConversionLostOnTheNetworkIsAskedForAgain() throws Exception {
        open(2, 1, 2);
        click(row(UNPICK, 0).findViewById(R.id.tv_change));
        await(dialogSays("您确定要转整车？"));
        // Stopping the server before the confirm makes that request fail on the network.
        server.stop();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok));
        // Gives the failed request time to finish before the new server replaces the old one.
        settle(500);
        // Port 0 lets the server pick any free port; api.server then points the app at the new
        // server's URL, whose state starts over.
        server = StubServer.start(0);
        System.setProperty("api.server", server.url());
        server.state().user("1").addProperty("my_money", "1000.00");
        click(row(UNPICK, 0).findViewById(R.id.tv_change));
        await(dialogSays("您确定要转整车？"));
        // Tapping again brings up the same confirm dialog, and the new server's record is still
        // unconverted, so nothing from the lost request was applied.
        assertEquals("0", State.str(server.state().find("orders", "order_no", "HZ202405060008"), "order_car_type"));
    }

    @Test
    public void seeWhereTheTruckInTransitIs() throws Exception {
        open(2, 1, 2);
        // On an in-transit row the same button reads 查看位置 and opens the position screen.
        click(row(INTRANSIT, 0).findViewById(R.id.tv_undo));
        QueryAddressActivity where = start(screen, QueryAddressActivity.class);
        // The plate appears only after the position screen's own request returns.
        await(textIs(where, R.id.tv_carno, "粤E12345"));
        where.mTimer.cancel();
        assertEquals("王师傅", text(where, R.id.tv_incept_user));
        assertEquals("13900000001", text(where, R.id.tv_phone));

        // a driver the server knows no position of
        server.state().remove("vehicles", server.state().find("vehicles", "driver_id", "3"));
        click(row(INTRANSIT, 0).findViewById(R.id.tv_undo));
        await(toastIs("没有该司机的位置信息"));
        // With no position, the toast is all that happens: no screen is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void callTheDriverOrTheReceiver() throws Exception {
        open(2, 1, 2);
        // Tapping a phone number starts an ACTION_DIAL intent with a tel: URI, not a call.
        click(row(INTRANSIT, 0).findViewById(R.id.tv_incept_usermobile));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        click(row(INTRANSIT, 0).findViewById(R.id.tv_receive_mobile));
        assertEquals("tel:13700000004", shadowOf(screen).getNextStartedActivity().getDataString());

        // Index 1 of the order's body array is the stop whose receiver number the row shows.
        JsonObject stop = server.state().find("orders", "order_no", "HZ202405030003").getAsJsonArray("body").get(1).getAsJsonObject();
        stop.addProperty("receive_mobile", "0757-2233");
        ((EditText) page(pager, INTRANSIT).findViewById(R.id.et_yssearch)).setText("HZ202405030003");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "0757-2233".equals(text(INTRANSIT, 0, R.id.tv_receive_mobile));
            }
        });
        click(row(INTRANSIT, 0).findViewById(R.id.tv_receive_mobile));
        // For this number, tapping starts no activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rateAFinishedOrder() throws Exception {
        open(2, 1, 2);
        assertEquals("HZ202404250004", text(FINISH, 0, R.id.tv_code));
        // On a finished row the button reads 评分 and opens the rating screen for that order.
        click(row(FINISH, 0).findViewById(R.id.tv_undo));
        EvaluationActivity rate = start(screen, EvaluationActivity.class);
        assertEquals("HZ202404250004", text(rate, R.id.tv_code));
        // Submitting with no star, and then with no remark, is refused locally with a toast each
        // time, so no await is needed.
        click(rate.findViewById(R.id.tv_do));
        assertEquals("请选择星星评价等级", ShadowToast.getTextOfLatestToast());
        click(rate.findViewById(R.id.tv_star4));
        click(rate.findViewById(R.id.tv_do));
        assertEquals("评论请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_remark)).setText("司机很准时");
        click(rate.findViewById(R.id.tv_do));
        await(toastIs("评价成功"));
        List<JsonObject> grades = server.state().where("grades", "order_no", "HZ202404250004");
        assertEquals(1, grades.size());
        // The grade goes to user "5", with the fourth star stored as score "4".
        assertEquals("5", State.str(grades.get(0), "target_userid"));
        assertEquals("4", State.str(grades.get(0), "score"));
        assertEquals("司机很准时", State.str(grades.get(0), "score_content"));
    }

    @Test
    public void complainAboutAnOrderOnlyOnceADriverHasTakenIt() throws Exception {
        // Blanks the driver field, kept as diver_id, on the second pending order, so nobody has
        // taken it yet.
        server.state().find("orders", "order_no", "HZ202405020002").addProperty("diver_id", "");
        open(2, 1, 2);
        assertEquals("HZ202405020002", text(UNPICK, 1, R.id.tv_code));
        // The complaint is refused with a toast and no screen opens.
        click(row(UNPICK, 1).findViewById(R.id.tv_complain));
        assertEquals("还没有人抢单，您不能投诉", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(row(INTRANSIT, 0).findViewById(R.id.tv_complain));
        Complain2Activity complain = start(screen, Complain2Activity.class);
        click(complain.findViewById(R.id.tv_do));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Choosing tv_receive is stored on the complaint as checkture "2", next to the typed
        // content.
        click(complain.findViewById(R.id.tv_receive));
        ((EditText) complain.findViewById(R.id.et_remark)).setText("收货人联系不上");
        click(complain.findViewById(R.id.tv_do));
        await(toastIs("投诉已提交，我们会尽快处理"));
        JsonObject c = server.state().find("complaints", "order_no", "HZ202405030003");
        assertEquals("2", State.str(c, "checkture"));
        assertEquals("收货人联系不上", State.str(c, "content"));
    }

    /** Logs in, opens 我的货源 from the home tab and waits for the pages to hold so many rows. */
    private void open(int... counts) throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab has to be selected first, so that the 我的货源 button is on screen.
        click(main.findViewById(R.id.rb_tab_home));
        click(main.findViewById(R.id.btn_mygoods));
        // Takes the activity launched from main by the tap as a running MygoodsActivity.
        screen = start(main, MygoodsActivity.class);
        pager = (ViewPager) screen.findViewById(R.id.vp_orders);
        // The counts are in page order, UNPICK, INTRANSIT, FINISH, and open() returns only once
        // every page holds its count.
        awaitCounts(pager, counts);
    }

    private RecyclerView list(int i) {
        return ptrList(page(pager, i));
    }

    private View row(int i, int position) {
        return row(list(i), position);
    }

    private String text(int i, int position, int id) {
        return text(row(i, position), id);
    }

    /**
     * Polls the latest dialog and answers false rather than throwing while there is none, while it
     * is not showing, or while its text differs. The isShowing check stops an earlier dismissed
     * dialog with the same question from counting.
     */
    private Callable<Boolean> dialogSays(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                TextView content = d == null ? null : (TextView) d.findViewById(R.id.dialog_content);
                return d != null && d.isShowing() && content != null && text.equals(content.getText().toString());
            }
        };
    }
}
