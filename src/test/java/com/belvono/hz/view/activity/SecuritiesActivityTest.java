/*
 * Drives the coupon screen as a logged-in user reaches it from the Mine tab of MainActivity,
 * against stub server state seeded with ten extra unused coupons. The intent that the Mine tab
 * starts is reused to build SecuritiesActivity, so the "tepy" extra checked here is the one the
 * coupon screen really receives. The helper list finds a page's fragment by its class in PAGES and
 * reads the list inside it. The helper listed turns that into a condition that await polls until
 * the page has bound exactly the expected number of rows.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.hz.view.fragment.SecuritiesFinishPager;
import com.belvono.hz.view.fragment.SecuritiesNotPager;
import com.belvono.hz.view.fragment.SecuritiesPager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My coupons from the Mine tab: three pages, paging, the refusal on tap, and the rules page. */
public class SecuritiesActivityTest extends AppTestBase {

    /**
     * Indexed by page number: page 0 is shown first, and rb_btn_1 and rb_btn_2 select pages 1 and
     * 2, so list and listed depend on this order.
     */
    private static final Class<?>[] PAGES = {SecuritiesPager.class, SecuritiesFinishPager.class, SecuritiesNotPager.class};

    /** The list of a page (0 usable, 1 used, 2 expired), or null while the page has no view. */
    private static RecyclerView list(SecuritiesActivity c, int page) {
        // A fragment counts only when it has the wanted class and already has a view, so a page
        // that has not been created yet gives null instead of throwing.
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (PAGES[page].isInstance(f) && f.getView() != null) {
                return ptrList(f.getView());
            }
        }
        return null;
    }

    private Callable<Boolean> listed(final SecuritiesActivity c, final int page, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The null check must come first because a page's fragment may not exist until its
                // button is pressed. The count is read from the adapter, so rows outside the
                // laid-out area are counted too.
                return list(c, page) != null && list(c, page).getAdapter().getItemCount() == count;
            }
        };
    }

    @Test
    public void myCouponsFromTheMineTabPageThroughTheThreeListsAndShowTheRules() throws Exception {
        login();
        for (int i = 0; i < 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("coupon_mx_id", String.valueOf(100 + i));
            c.addProperty("user_id", "1");
            c.addProperty("coupon_amt", "8");
            c.addProperty("coupon_type", "4");
            c.addProperty("start_date", "2024-05-01");
            c.addProperty("end_date", "2099-12-31");
            c.addProperty("used", "0");
            server.state().add("coupons", c);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_tab_mine);
        main.findViewById(R.id.btn_yhq).performClick();
        Intent toCoupons = shadowOf(main).getNextStartedActivity();
        assertEquals("0", toCoupons.getStringExtra("tepy"));
        final SecuritiesActivity c = Robolectric.buildActivity(SecuritiesActivity.class, toCoupons).setup().get();
        assertEquals(View.GONE, c.findViewById(R.id.bnt_next).getVisibility());

        // The first load gives 10 rows, and its first row is a 20-yuan coupon rather than one of
        // the seeded 8-yuan ones, so the state already holds other usable coupons that are listed
        // before them.
        await(listed(c, 0, 10));
        RecyclerView usable = list(c, 0);
        assertEquals("20元优惠券", text(usable.getChildAt(0), R.id.tv_m));
        assertEquals("新用户注册", text(usable.getChildAt(0), R.id.tv_tepy));
        // On this entry, tapping a usable coupon's state label is refused with a toast.
        usable.getChildAt(0).findViewById(R.id.tv_sate).performClick();
        assertEquals("下单和签收时才可以用", ShadowToast.getTextOfLatestToast());

        // Scrolling far past the end loads more rows and takes the count from 10 to 12. The second
        // scroll finds nothing new, so the toast arrives and the count stays at 12.
        usable.scrollBy(0, 100000);
        await(listed(c, 0, 12));
        usable.scrollBy(0, 100000);
        await(toastIs("没有更多的数据"));
        assertEquals(12, usable.getAdapter().getItemCount());

        c.findViewById(R.id.rb_btn_1).performClick();
        await(listed(c, 1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15元优惠券", text(list(c, 1).getChildAt(0), R.id.tv_m));
        assertEquals("已使用  ", text(list(c, 1).getChildAt(0), R.id.tv_sate));
        c.findViewById(R.id.rb_btn_2).performClick();
        await(listed(c, 2, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已过期  ", text(list(c, 2).getChildAt(0), R.id.tv_sate));
        assertEquals("有效时间：2023-01-01--2023-12-31", text(list(c, 2).getChildAt(0), R.id.tv_time));

        // The top bar's right action opens the rules page in WebActivity, loaded from the stub
        // server's base URL.
        c.findViewById(R.id.tv_topbar_right).performClick();
        WebActivity web = start(c, WebActivity.class);
        assertEquals(server.url() + "/app/registered/OperationInfo.html",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
