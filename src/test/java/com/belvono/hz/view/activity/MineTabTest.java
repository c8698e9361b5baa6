/*
 * Tests the Mine tab of MainActivity, the screens started from it, and the home banner's web page.
 * openMine() builds MainActivity, stores it in main and shows the Mine fragment; tests that later
 * call start(main, ...) therefore must call openMine() first. The first test logs in and out while
 * the tab is open, which shows the tab updates itself without being rebuilt. Expected values are
 * seeded into or read from server.state(), so the assertions compare screens with what the server
 * holds.
 */
package com.belvono.hz.view.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.common.util.UserInfoUtilt;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.JApplication;
import com.belvono.hz.R;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab and the screens only it opens: messages, share, about us, the rating profile; and the web page screen. */
public class MineTabTest extends AppTestBase {

    /**
     * Set by openMine() and read by later start() calls. Each test that calls openMine() gets a
     * fresh activity.
     */
    private MainActivity main;

    /** Opens the main screen on the Mine tab and answers the tab's view. */
    private View openMine() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return openTab(main, R.id.rb_tab_mine, MineFragment.class);
    }

    @Test
    public void mineTabShowsTheLoggedInUserReachesEveryScreenDialsAndLogsOut() throws Exception {
        View tab = openMine();
        // Logged out, the tab prompts for login, shows a balance of 0.0 and hides its logout
        // button. Entries such as messages start LoginActivity instead of their own screen.
        assertEquals("点击登录", text(tab, R.id.tv_username));
        assertEquals("余额：0.0", text(tab, R.id.tv_mymoney));
        assertEquals(View.GONE, tab.findViewById(R.id.btn_login).getVisibility());
        click(tab, R.id.btn_news);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        // The login happens while the tab is already shown; waiting for the balance text proves
        // the tab refreshes itself.
        await(textIs((TextView) tab.findViewById(R.id.tv_mymoney), "余额：1250.50"));
        assertEquals("姓名：张三", text(tab, R.id.tv_username));
        // buttons and screens are parallel arrays: button i must start screens[i], so entries must
        // be added to both at the same index.
        int[] buttons = {R.id.frame_mine_top, R.id.btn_recharge, R.id.btn_withdraw_cash, R.id.btn_bill, R.id.btn_transfer,
                R.id.btn_order_search, R.id.btn_kucun_search, R.id.btn_score, R.id.btn_pay_pwd_modify, R.id.btn_yhq,
                R.id.btn_news, R.id.btn_share, R.id.btn_negotiation, R.id.btn_pwd_forget, R.id.btn_about_us, R.id.btn_more};
        Class<?>[] screens = {MyInfoActivity.class, RechargeActivity.class, WithDrawCashActivity.class, MybillActivity.class,
                TransferMoneyActivity.class, OrderSearchActivity.class, StockSearchActivity.class, ComplainMyActivity.class,
                PayPwdModifyActivity.class, SecuritiesActivity.class, MynewsActivity.class, ShareActivity.class,
                NegotiationActivity.class, ForgetPwdActivity.class, AboutUsActivity.class, StatisticsActivity.class};
        // getNextStartedActivity consumes each intent, so every iteration sees only the one its
        // own click started. resolveActivity also requires the screen to be declared in the
        // manifest.
        for (int i = 0; i < buttons.length; i++) {
            click(tab, buttons[i]);
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertNotNull(screens[i].getName(), main.getPackageManager().resolveActivity(next, 0));
        }
        click(tab, R.id.btn_service_call);
        Intent dial = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // While logged in, btn_login is the logout control. It asks for confirmation in a dialog,
        // and only that dialog's confirm button logs out.
        click(tab, R.id.btn_login);
        click(ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        // Logout completes asynchronously, so the check waits until no user is logged in.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !UserUtil.isLogin();
            }
        });
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The stored username is cleared to an empty value, not removed.
        assertEquals("", UserInfoUtilt.getProObject(JApplication.getInstance()).getProperty("username"));
        assertEquals("点击登录", text(tab, R.id.tv_username));
        assertEquals(View.GONE, tab.findViewById(R.id.btn_login).getVisibility());
    }

    @Test
    public void messagesAreSearchedPagedAndBothTabsShow() throws Exception {
        login();
        // Adds twelve messages for user "1", with ids 110 to 121 and order numbers built from i.
        // The one with i = 21 is expected first in the list.
        for (int i = 10; i < 22; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("message_id", String.valueOf(100 + i));
            m.addProperty("receiver_userid", "1");
            m.addProperty("create_time", "2024-06-" + i + " 09:00:00");
            m.addProperty("orderNo", "HZ202406" + i + "0001");
            m.addProperty("message", "运单已签收");
            m.addProperty("msg_from", "订单消息");
            m.addProperty("mess_type", "1");
            server.state().add("messages", m);
        }
        View mine = openMine();
        click(mine, R.id.btn_news);
        final MynewsActivity news = start(main, MynewsActivity.class);
        final RecyclerView list = ptrList(news);
        // The first page holds 10 messages; the next page brings the list to 15 in all.
        await(itemCount(list, 10));
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("运单号：HZ202406210001", text(first, R.id.tv_code));

        // The list is scrolled to its end first, so the pull-up gesture asks for the next page.
        list.scrollBy(0, 100000);
        swipeUp((PullToRefreshRecyclerView) news.findViewById(R.id.ptrrv));
        await(itemCount(list, 15));

        synchronized (server.state()) {// the server answers neither key until both are typed
            ((EditText) news.findViewById(R.id.et_xisearch)).setText("运单");
            ((EditText) news.findViewById(R.id.et_xisearch)).setText("赵师傅");
        }
        // Once a single result has appeared, the list is left to settle and then checked again, so
        // a late answer could not have changed it.
        await(itemCount(list, 1));
        settle(500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("您的订单已被司机赵师傅接单", text(list.getLayoutManager().findViewByPosition(0), R.id.tv_message));

        click(news, R.id.rb_btn_2);
        // The second radio button moves the pager to page index 1.
        assertEquals(1, ((ViewPager) news.findViewById(R.id.vp_mynews)).getCurrentItem());
    }

    @Test
    public void shareShowsTheUsersInvitationCodeAndItsPicture() throws Exception {
        login();
        View mine = openMine();
        click(mine, R.id.btn_share);
        final ShareActivity share = start(main, ShareActivity.class);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(share, R.id.tv_code).length() > 0;
            }
        });
        // The code must match the invitation code stored for the logged-in user.
        assertEquals(server.state().userByName("13800000000").get("invite_code").getAsString(),
                text(share, R.id.tv_code));
        final ImageView qrcode = (ImageView) share.findViewById(R.id.iv_qrcode);
        // The picture is filled in asynchronously; a BitmapDrawable in the view marks it as ready.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return qrcode.getDrawable() instanceof BitmapDrawable;
            }
        });
    }

    @Test
    public void aboutUsAndMyRatingsAreReachedFromTheTab() throws Exception {
        // The about screen is reached before login. The ratings screen is opened only after login
        // and a short settle, so the tab has refreshed first.
        View mine = openMine();
        click(mine, R.id.btn_about_us);
        AboutUsActivity about = start(main, AboutUsActivity.class);
        assertEquals("版本 1.0", text(about, R.id.tv_version));

        login();
        settle(200);
        click(mine, R.id.btn_score);
        final ComplainMyActivity ratings = start(main, ComplainMyActivity.class);
        final RecyclerView list = (RecyclerView) ratings.findViewById(R.id.recycler);
        await(itemCount(list, 1));
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("货主很守时，装货顺利", text(row, R.id.tv_content));
        assertEquals("张三", text(ratings, R.id.tv_name));
    }

    @Test
    public void homeBannerOpensItsPageFromTheServerInTheWebScreen() throws Exception {
        // Uses a local activity rather than the field, and no login, because the banner is on the
        // home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_news);
        banner.getChildAt(0).performClick();
        WebActivity web = start(main, WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page must come from the test server. A real HTTP request then checks that the server
        // returns 200 with HTML.
        assertTrue(url, url.startsWith(server.url() + "/"));
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
    }

    private static Callable<Boolean> itemCount(final RecyclerView list, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Requires both the adapter count and at least one laid-out child, so rows read
                // right after exist as views.
                return list.getAdapter().getItemCount() == n && list.getChildCount() > 0;
            }
        };
    }
}
