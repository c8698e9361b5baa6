/*
 * Checks the home tab of MainActivity: the banner pager, the freight-price tips and the shortcut
 * buttons. Tabs are found by idling the main looper and then searching the attached fragments for
 * one of the given class. The tips test steers location through the amap.city and amap.fail system
 * properties, and clearLocation removes both after every test so they don't carry over. The
 * shortcut test runs logged out first and then logged in on the same screen, so the login prompts
 * have to be checked before login().
 */
package com.belvono.hz.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.hz.view.activity.MainActivity;
import com.belvono.hz.view.activity.MygoodsActivity;
import com.belvono.hz.view.activity.MynewsActivity;
import com.belvono.hz.view.activity.NegotiationActivity;
import com.belvono.hz.view.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the banner, the current freight-price tips and the shortcuts. */
public class HomeTabTest extends AppTestBase {

    /**
     * The text colour of the chosen order kind on the order form; the kind not chosen is expected
     * in black.
     */
    private static final int BLUE = Color.parseColor("#478ae6");

    @After
    public void clearLocation() {
        System.clearProperty("amap.city");
        System.clearProperty("amap.fail");
    }

    /** The home tab of a new main screen, as the app opens it. */
    private static View openHome(MainActivity main) {
        return tab(main, LogisticsFragment.class);
    }

    /** The view of the main screen's tab of the class. */
    private static View tab(MainActivity main, Class<? extends Fragment> tab) {
        // Idles first so that fragment transactions committed during setup or by a tab click have
        // run before the list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        // Fails the test when no attached fragment is of the class.
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void theBannerShowsItsSlidesAdvancesAndOpensTheSlidesPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = openHome(main);
        final ViewPager pager = (ViewPager) home.findViewById(R.id.vp_news);
        // Child 0 is the first slide at creation, before the banner has turned.
        ImageView slide = (ImageView) pager.getChildAt(0);
        assertEquals(R.drawable.in_01, shadowOf(slide.getDrawable()).getCreatedFromResId());

        // The banner advances on its own; once page 1 is current, dot 1 must be focused and dot 0
        // normal.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getCurrentItem() == 1;
            }
        });
        assertEquals(R.drawable.dot_focused, shadowOf(home.findViewById(R.id.dot_1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_normal, shadowOf(home.findViewById(R.id.dot_0).getBackground()).getCreatedFromResId());

        // After turning, child order need not follow page order, so the slide for page 1 is found
        // by its Integer tag.
        ImageView second = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (Integer.valueOf(1).equals(pager.getChildAt(i).getTag())) {
                second = (ImageView) pager.getChildAt(i);
            }
        }
        assertEquals(R.drawable.in_02, shadowOf(second.getDrawable()).getCreatedFromResId());
        second.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // The slide's page is passed as the url extra; WebActivity must load it from a URL under
        // the server's URL, and the page fetched there is checked for its title.
        assertEquals("http://www.freight.example/wap/m-cgzs.html", page.getStringExtra("url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url()));
        InputStream in = new URL(url).openStream();
        assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>成功之道</title>"));
        in.close();
    }

    @Test
    public void theBannerStopsTurningOnceTheMainScreenIsClosed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = (ViewPager) openHome(controller.get()).findViewById(R.id.vp_news);
        // After destroy, 3.5 seconds of settling would have turned a still-running banner at least
        // once, so page 0 shows it has stopped.
        controller.pause().stop().destroy();
        settle(3500);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theTipsAreThoseOfTheLocatedCityOrOfFoshanWhenTheFixFails() throws Exception {
        // When a city is located, the tips route starts from that city.
        System.setProperty("amap.city", "广州市");
        final TextView tips = (TextView) openHome(Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.tip_view);
        await(textIs(tips, "广州市→佛山市 4.2米厢式货车 参考价260元"));

        // amap.city is still set from above, but setting amap.fail makes the fix fail, so the fail
        // property wins: the tips fall back to Foshan as the origin and a toast asks for location
        // permission.
        System.setProperty("amap.fail", "12");
        final TextView tips2 = (TextView) openHome(Robolectric.buildActivity(MainActivity.class).setup().get())
                .findViewById(R.id.tip_view);
        await(textIs(tips2, "佛山市→广州市 4.2米厢式货车 参考价280元"));
        assertEquals("定位失败，请在授权管理授权定位权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShortcutsAskANewUserToLogInAndOpenTheirScreensOnceLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = openHome(main);
        // These three shortcuts open screens of their own; the other three switch tabs and are
        // checked further down.
        int[] buttons = {R.id.btn_mygoods, R.id.btn_negotiation, R.id.btn_news};
        Dialog before = null;
        // Every click while logged out must show a fresh login dialog, different from the one
        // before.
        for (int button : new int[] {R.id.btn_mygoods, R.id.btn_negotiation, R.id.btn_news, R.id.btn_layouts,
                R.id.btn_layoutz, R.id.btn_layouth}) {
            click(home, button);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt != before && prompt.isShowing());
            assertEquals("请先登录", ((TextView) prompt.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
            before = prompt;
        }
        // No shortcut started an activity while the user was logged out.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Login happens on the same screen, and the shortcuts now open their screens, so each
        // click checks the login state when it is made.
        login();
        Class<?>[] screens = {MygoodsActivity.class, NegotiationActivity.class, MynewsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // 散货下单 and 整车下单: the order tab with that kind chosen; 货源列表: the orders tab
        click(home, R.id.btn_layouts);
        // btn_layouts checks the order tab, highlights the bulk kind in blue and shows btn_good.
        View form = tab(main, PlaceOrderFragment.class);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_place)).isChecked());
        assertEquals(BLUE, ((TextView) form.findViewById(R.id.tv_cars)).getCurrentTextColor());
        assertEquals(View.VISIBLE, form.findViewById(R.id.btn_good).getVisibility());
        // Goes back to the home tab so each shortcut is clicked from there.
        click(main, R.id.rb_tab_home);
        // btn_layoutz reuses the same form, moving the highlight to tv_carz and turning tv_cars
        // back to black.
        click(home, R.id.btn_layoutz);
        assertTrue(form.isShown());
        assertEquals(BLUE, ((TextView) form.findViewById(R.id.tv_carz)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) form.findViewById(R.id.tv_cars)).getCurrentTextColor());
        click(main, R.id.rb_tab_home);
        // btn_layouth checks the goods tab, which shows GoodsFragment and hides the order form.
        click(home, R.id.btn_layouth);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_goods)).isChecked());
        assertTrue(tab(main, GoodsFragment.class).isShown() && !form.isShown());
    }
}
