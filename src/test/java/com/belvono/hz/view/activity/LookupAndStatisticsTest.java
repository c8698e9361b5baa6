/*
 * Tests three screens reached from the Mine tab of MainActivity: order lookup, stock search, and
 * the statistics screen with its per-state order lists. fromMineTab() logs in, opens the tab, taps
 * a button and builds the screen it started. The search screens take their input from the EditText
 * in their title bar and react to typing alone. Results come back asynchronously from the test
 * server, so every check waits for them first.
 */
package com.belvono.hz.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** From the Mine tab: order lookup by number, stock search by partner number, today's platform statistics. */
public class LookupAndStatisticsTest extends AppTestBase {

    @Test
    public void lookAnOrderUpByItsNumber() throws Exception {
        // No search button is pressed; setting the text alone starts the lookup.
        final OrderSearchActivity screen = fromMineTab(R.id.btn_order_search, OrderSearchActivity.class);
        searchBox(screen).setText("HZ202405030003");
        // The order panel stays hidden until an order is found, so its becoming visible marks the
        // answer as arrived.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.frame_order).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("HZ202405030003", text(screen, R.id.tv_code));
        assertEquals("五金", text(screen, R.id.tv_goodname));
        assertEquals("420.00", text(screen, R.id.tv_total));
        assertEquals("郑先生", text(screen, R.id.tv_receive_name));
        assertEquals("广州市", text(screen, R.id.tv_receive_cityname));
        assertEquals("张三", text(screen, R.id.tv_client_name));

        searchBox(screen).setText("HZ209901010000");
        // An unknown number shows only a toast, not the panel.
        await(toastIs("未找到该订单"));
    }

    @Test
    public void searchStockByPartnerNumber() throws Exception {
        StockSearchActivity screen = fromMineTab(R.id.btn_kucun_search, StockSearchActivity.class);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        searchBox(screen).setText("P1001");
        await(countIs(list, 2));
        // Row 1 is the second stock item found for the partner.
        View row = row(list, 1);
        assertEquals("SP002", text(row, R.id.tv_code));
        assertEquals("布艺沙发", text(row, R.id.tv_goodname));
        assertEquals("30", text(row, R.id.tv_account_num));
        assertEquals("28", text(row, R.id.tv_num));

        searchBox(screen).setText("P9999");
        // A partner with no stock replaces the previous results with an empty list.
        await(countIs(list, 0));
    }

    @Test
    public void todaysPlatformCountsOpenTheOrdersOfEachState() throws Exception {
        // The order is changed before the screen opens, so the counts it loads already include the
        // order's new state.
        server.state().find("orders", "order_no", "HZ202405050007").addProperty("state", "2");
        final StatisticsActivity screen = fromMineTab(R.id.btn_more, StatisticsActivity.class);
        // The counts arrive asynchronously; the total label reading 8 marks that loading is done.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "订单总数（8）".equals(text(screen, R.id.tv_all));
            }
        });
        assertEquals("待抢单票数（1）", text(screen, R.id.tv_wait));
        assertEquals("待提货票数（3）", text(screen, R.id.tv_waitfor));
        assertEquals("运输中票数（1）", text(screen, R.id.tv_for));
        assertEquals("已完成票数（2）", text(screen, R.id.tv_complete));

        // With a page size of 2, the three waiting-for-pickup orders span two pages. The first
        // load shows 2, one swipe up adds the third, and the next swipe finds nothing more.
        server.state().root().getAsJsonObject("settings").addProperty("page_size", 2);
        // The tappable row is the label's parent, not the label itself.
        click(countRow(screen, R.id.tv_waitfor));
        DataTotalQueryActivity orders = start(screen, DataTotalQueryActivity.class);
        assertEquals("待提货票数", text(orders, R.id.tv_title));
        PullToRefreshRecyclerView ptrrv = (PullToRefreshRecyclerView) orders.findViewById(R.id.ptrrv);
        RecyclerView list = ptrrv.getRecyclerView();
        await(countIs(list, 2));
        assertEquals("HZ202405060008", ((TextView) row(list, 0).findViewById(R.id.tv_no)).getText().toString());
        swipeUp(ptrrv);
        await(countIs(list, 3));
        assertEquals("HZ202405020002", ((TextView) row(list, 2).findViewById(R.id.tv_no)).getText().toString());
        swipeUp(ptrrv);
        await(toastIs("没有更多的数据"));

        // The statistics screen is still open and starts the next list itself, so start() reads
        // its next started activity.
        click(countRow(screen, R.id.tv_complete));
        DataTotalQueryActivity signed = start(screen, DataTotalQueryActivity.class);
        assertEquals("已完成票数", text(signed, R.id.tv_title));
        await(countIs(ptrList(signed), 2));
    }

    private <T extends Activity> T fromMineTab(int button, Class<T> screen) throws Exception {
        // Logs in before the main screen is built, so the tab opens for a logged-in user.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_tab_mine);
        click(main, button);
        return start(main, screen);
    }

    /** The row the user taps to see the orders of a count. */
    private static View countRow(Activity statistics, int count) {
        // Goes up exactly one level. If the label were nested deeper, this would return an inner
        // container instead of the row.
        return (View) statistics.findViewById(count).getParent();
    }

    /** The search box of the screen's title bar. */
    private EditText searchBox(Activity screen) {
        // Searches only inside the navi view, so the screen's other EditTexts are not picked up.
        return find(screen.findViewById(R.id.navi), EditText.class, null);
    }
}
