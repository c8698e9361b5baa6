/*
 * Tests the negotiation screens against records that the test seeds in the server's confers and
 * orders lists. NegotiationActivity has two pager pages, received requests and the user's own
 * requests. Their list fragments are looked up by the tag FragmentPagerAdapter gives them. Rows
 * are checked by their text, and the stored records through sate(). The last tests go through
 * NegotiationAddActivity and NegotiateContentActivity to create a new request.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My negotiations: the two lists and what each row does, and starting a negotiation on an order. */
public class NegotiationTest extends AppTestBase {

    /** The view of page 0 (商洽收到) or 1 (商洽请求). */
    private static View page(NegotiationActivity a, int page) {
        // FragmentPagerAdapter tags each fragment as android:switcher:<pager id>:<position>; a
        // page not yet created yields null here, and getView then throws.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_negotiation + ":" + page);
        return f.getView();
    }

    private static RecyclerView list(NegotiationActivity a, int page) {
        return ptrList(page(a, page));
    }

    /** The user scrolls the list, on a screen 800 high, to its end, which asks for more rows. */
    private static void scrollToEnd(RecyclerView rv) {
        // An unmeasured RecyclerView has no laid-out rows to scroll past, so it is sized and laid
        // out first. The large scrollBy then reaches the last row, which is what triggers loading
        // more.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.scrollBy(0, 100000);
    }

    /**
     * Checks the item count first, so row() is never asked for a missing position. The Callable
     * stays false until the row has been reloaded with both the expected code and state text.
     */
    private Callable<Boolean> rowShows(final RecyclerView rv, final int position, final String code, final String sate) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() > position && code.equals(text(row(rv, position), R.id.tv_code))
                        && sate.equals(text(row(rv, position), R.id.tv_sate));
            }
        };
    }

    /** Taps "确定" in the confirm dialog and checks its question. */
    private static void confirm(String question) {
        // This must be the dialog that the tap just opened; the question is checked before 确定 is
        // tapped.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) d.findViewById(R.id.dialog_content)).getText().toString());
        click(d.findViewById(R.id.dialog_ok));
    }

    /**
     * Reads a request record's sate field; if no record has that confer_id, find returns nothing
     * and this throws.
     */
    private String sate(String conferId) {
        return server.state().find("confers", "confer_id", conferId).get("sate").getAsString();
    }

    /**
     * A new request from user "from" to user "to", stored with sate 0, the value it has before
     * either side acts. A request sent to the logged-in user appears on the received page.
     */
    private void addConfer(int id, String orderNo, String from, String to, String time) {
        JsonObject c = new JsonObject();
        c.addProperty("confer_id", id);
        c.addProperty("order_no", orderNo);
        c.addProperty("apply_userid", from);
        c.addProperty("incept_userid", to);
        c.addProperty("applyTime", time);
        c.addProperty("sate", 0);
        c.addProperty("confer_content", "提前提货");
        server.state().add("confers", c);
    }

    @Test
    public void receivedOnesAreAgreedOrReturnedMyRequestIsWithdrawnAndTheOtherSideCalled() throws Exception {
        login();
        // Request 10 goes from user 5 to user 1, so the received page holds the 2 seeded requests
        // plus this one.
        addConfer(10, "HZ202405060008", "5", "1", "2024-05-06 10:00:00");
        NegotiationActivity a = Robolectric.buildActivity(NegotiationActivity.class).setup().get();
        RecyclerView received = list(a, 0), asked = list(a, 1);
        await(countIs(received, 3));
        await(countIs(asked, 1));

        // The agreed request shows 已确认 and hides its agree button, so it cannot be agreed again.
        View agreed = row(received, 2);
        assertEquals("HZ202404250004", text(agreed, R.id.tv_code));
        assertEquals("已确认", text(agreed, R.id.tv_sate));
        assertEquals(View.INVISIBLE, agreed.findViewById(R.id.tv_consent).getVisibility());

        View open = row(received, 1);
        assertEquals("赵师傅", text(open, R.id.tv_applyname));
        assertEquals("退单", text(open, R.id.tv_undo));
        // Agreeing reloads the row as 已确认 and sets the record's sate to 1.
        click(open.findViewById(R.id.tv_consent));
        confirm("您确定要同意么？");
        await(rowShows(received, 1, "HZ202405020002", "已确认"));
        assertEquals("1", sate("2"));
        assertEquals("已同意该协商", ShadowToast.getTextOfLatestToast());

        // Row 0 is the new request 10; returning it sets sate 2 and the row shows 已退单.
        click(row(received, 0).findViewById(R.id.tv_undo));
        confirm("您确定要撤单么？");
        await(rowShows(received, 0, "HZ202405060008", "已退单"));
        assertEquals("2", sate("10"));

        await(countIs(asked, 1));
        View mine = row(asked, 0);
        assertEquals("撤销协商", text(mine, R.id.tv_undo));
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_consent).getVisibility());
        // On the user's own request the button reads 撤销协商 and the agree button is hidden;
        // withdrawing sets sate 3.
        click(mine.findViewById(R.id.tv_undo));
        confirm("您确定要撤销协商么？");
        await(rowShows(asked, 0, "HZ202405030003", "已撤单"));
        assertEquals("3", sate("1"));
        assertEquals("撤销成功！", ShadowToast.getTextOfLatestToast());

        // Tapping the other side's number dials it through an ACTION_DIAL intent.
        click(row(asked, 0).findViewById(R.id.tv_applymobile));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void bothListsPageOnWithoutRepeatsAndKeepTheSearchWhenLoadingMore() throws Exception {
        login();
        JsonObject model = server.state().find("orders", "order_no", "HZ202405060008");
        // Adds 12 received requests on order numbers ending 10 to 21, with applyTime minutes 10 to
        // 21. It also adds 12 order copies under other numbers, used later by the add screen.
        for (int i = 10; i < 22; i++) {
            addConfer(i, "HZ2024060100" + i, "5", "1", "2024-06-01 10:" + i + ":00");
            JsonObject o = model.deepCopy();
            o.addProperty("order_no", "HZ2024070100" + i);
            server.state().add("orders", o);
        }
        NegotiationActivity a = Robolectric.buildActivity(NegotiationActivity.class).setup().get();
        RecyclerView received = list(a, 0);
        await(countIs(received, 10));
        scrollToEnd(received);
        // 2 seeded + 12 added = 14 requests. The oldest seeded one comes last, after the second
        // page is loaded.
        await(countIs(received, 14));
        assertEquals("HZ202404250004", text(row(received, 13), R.id.tv_code));

        EditText search = (EditText) a.findViewById(R.id.et_xsearch);
        search.setText("HZ20240601");
        await(countIs(received, 10));
        scrollToEnd(received);
        // The key matches only the 12 added requests, and the second page keeps it: 10 + 2 = 12
        // and no more. The last row is i = 10, the earliest applyTime.
        await(countIs(received, 12));
        assertEquals("HZ2024060100" + 10, text(row(received, 11), R.id.tv_code));

        // the add screen: 13 orders with a driver and no open negotiation, 10 at first
        NegotiationAddActivity add = Robolectric.buildActivity(NegotiationAddActivity.class).setup().get();
        // 1 seeded order + 12 copies = 13, of which the first page shows 10.
        RecyclerView orders = ptrList(add);
        await(countIs(orders, 10));
        scrollToEnd(orders);
        await(countIs(orders, 13));
        assertEquals("HZ2024070100" + 21, text(row(orders, 12), R.id.tv_code));
        ((EditText) add.findViewById(R.id.et_yssearch)).setText("HZ20240701");
        // The key keeps only the 12 copies, and the first row is the copy with i = 10.
        await(countIs(orders, 12));
        assertEquals("HZ2024070100" + 10, text(row(orders, 0), R.id.tv_code));
    }

    @Test
    public void theListsKeepToTheKeyInTheBoxWhenTypedFastOrPulledDown() throws Exception {
        login();
        // Two copies of a pending order, so the add screen starts with 3 rows.
        for (int i = 10; i < 12; i++) {
            JsonObject o = server.state().find("orders", "order_no", "HZ202405060008").deepCopy();
            o.addProperty("order_no", "HZ2024070100" + i);
            server.state().add("orders", o);
        }
        NegotiationActivity a = Robolectric.buildActivity(NegotiationActivity.class).setup().get();
        RecyclerView received = list(a, 0);
        await(countIs(received, 2));
        EditText search = (EditText) page(a, 0).findViewById(R.id.et_xsearch);
        synchronized (server.state()) {// the server answers neither key until both are typed
            // Both keys are typed while the state lock is held. The list must end up matching the
            // second key, not the broader first one, which would match more.
            search.setText("HZ2024");
            search.setText("HZ202405020002");
        }
        await(countIs(received, 1));
        settle(500);
        // After the replies have settled, the count is still 1, so no later reply for the first
        // key replaced the list.
        assertEquals(1, received.getAdapter().getItemCount());
        // Refreshing by pulling reloads with the key still in the box, and the count stays at 1.
        pull((PullToRefreshRecyclerView) page(a, 0).findViewById(R.id.ptrrv));
        assertEquals(1, received.getAdapter().getItemCount());

        NegotiationAddActivity add = Robolectric.buildActivity(NegotiationAddActivity.class).setup().get();
        RecyclerView orders = ptrList(add);
        await(countIs(orders, 3));
        EditText box = (EditText) add.findViewById(R.id.et_yssearch);
        synchronized (server.state()) {
            box.setText("HZ2024");
            box.setText("HZ20240701");
        }
        // Same check on the add screen: the second key keeps the 2 copies out of 3.
        await(countIs(orders, 2));
        settle(500);
        assertEquals(2, orders.getAdapter().getItemCount());
        pull((PullToRefreshRecyclerView) add.findViewById(R.id.ptrrv));
        assertEquals(2, orders.getAdapter().getItemCount());
    }

    @Test
    public void aProposalOnAnOrderIsStoredUnconfirmedAndListedAsMyRequest() throws Exception {
        login();
        NegotiationActivity a = Robolectric.buildActivity(NegotiationActivity.class).setup().get();
        final RecyclerView asked = list(a, 1);
        await(countIs(asked, 1));

        View navi = a.findViewById(R.id.navi);
        // The third child of the navi bar launches the add screen. The test reads that launch from
        // the application's shadow.
        click(((android.view.ViewGroup) navi).getChildAt(2));
        Intent toAdd = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NegotiationAddActivity add = Robolectric.buildActivity(NegotiationAddActivity.class, toAdd).setup().get();
        RecyclerView orders = ptrList(add);
        // Only one order qualifies here.
        await(countIs(orders, 1));
        View order = row(orders, 0);
        assertEquals("HZ202405060008", text(order, R.id.tv_code));
        assertEquals("陈师傅", text(order, R.id.tv_incept_user));
        click(order.findViewById(R.id.tv_add));

        NegotiateContentActivity content = start(add, NegotiateContentActivity.class);
        // The count and amount come from the order, so the test waits for them to load.
        await(textIs(content, R.id.tv_num, "10"));
        assertEquals("150.00", text(content, R.id.tv_amount));
        click(content.findViewById(R.id.btn_next));
        // Submitting with nothing changed is refused with a toast.
        assertEquals("请填写协商内容", ShadowToast.getTextOfLatestToast());

        ((EditText) content.findViewById(R.id.et_num)).setText("12");
        // Once 上楼 is toggled on, the fee becomes required, and submitting without it is refused.
        click(content.findViewById(R.id.tv_upfloor));
        click(content.findViewById(R.id.btn_next));
        assertEquals("请输入上楼费", ShadowToast.getTextOfLatestToast());
        ((EditText) content.findViewById(R.id.et_foor_amt)).setText("30");
        click(content.findViewById(R.id.btn_next));
        // On success the content screen finishes, and the new request is added at the top of the
        // user's own list, 1 → 2, as unconfirmed.
        await(finishing(content));
        await(countIs(asked, 2));
        View sent = row(asked, 0);
        assertEquals("HZ202405060008", text(sent, R.id.tv_code));
        assertEquals("未确认", text(sent, R.id.tv_sate));
        JsonObject stored = server.state().find("confers", "order_no", "HZ202405060008");
        // The request is stored as one joined text of the changed fields, addressed to user "5".
        assertEquals("件数:12,上楼费:30", stored.get("confer_content").getAsString());
        assertEquals("5", stored.get("incept_userid").getAsString());
    }
}
