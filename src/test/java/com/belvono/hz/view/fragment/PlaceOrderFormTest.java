/*
 * Runs the order form tab of MainActivity end to end under Robolectric against the StubServer, and
 * checks what the form sent by reading the quotes the server keeps. openForm builds the main
 * screen, finds its PlaceOrderFragment and waits for the vehicle catalogue; view, text and row
 * then read that fragment's views. Each screen the form opens is built with started, which records
 * its start intent. back hands the finished screen's result to its caller, so a chain of screens
 * is closed innermost first. The static destination list is cleared before each test, since it
 * outlives the activities.
 */
package com.belvono.hz.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.services.core.PoiItem;
import com.belvono.common.model.AddressInfo;
import com.belvono.common.model.ReceiveAddressInfo;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.hz.model.Price;
import com.belvono.hz.utils.AddressInfoUtils;
import com.belvono.hz.view.activity.AddressInfoActivity;
import com.belvono.hz.view.activity.GetAddrActivity;
import com.belvono.hz.view.activity.ItemsRecordedActivity;
import com.belvono.hz.view.activity.LineActivity;
import com.belvono.hz.view.activity.LoginActivity;
import com.belvono.hz.view.activity.MainActivity;
import com.belvono.hz.view.activity.PayPwdModifyActivity;
import com.belvono.hz.view.activity.PlaceOrderActivity;
import com.belvono.hz.view.activity.ServiceChargeActivity;
import com.belvono.hz.view.activity.TheDetailActivity;
import com.belvono.hz.view.activity.UsualAddressActivity;
import com.belvono.stubserver.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the order form tab and the screens it opens, from the main screen as a new user finds it. */
public class PlaceOrderFormTest extends AppTestBase {

    /**
     * Set by openForm; the view helpers below read through form and fail before it runs.
     */
    private MainActivity main;
    private PlaceOrderFragment form;

    @Before
    public void newProcess() {
        // A new app process starts with no destinations (the form keeps them in a static list).
        PlaceOrderFragment.mList.clear();
    }

    /** Logs in (unless told not to), opens the main screen and its 下单 tab, and waits for the catalogue. */
    private void openForm(boolean logIn) throws Exception {
        // openForm(false) leaves the shipper logged out, for the checks that need it.
        if (logIn) {
            login();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rb_tab_place));
        // The form is found among the fragments the manager holds after the tab tap; if several
        // match, the last one listed is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlaceOrderFragment) {
                form = (PlaceOrderFragment) f;
            }
        }
        // The first vehicle type's name showing is the sign that the catalogue has arrived.
        await(textIs(R.id.car_name, "4.2米厢式货车"));
    }

    private View view(int id) {
        return form.getView().findViewById(id);
    }

    private String text(int id) {
        return text(form.getView(), id);
    }

    /** The view of the given id in the destination row. */
    private View row(int index, int id) {
        // getChildAt counts laid-out children, not adapter positions, so this works only while the
        // wanted row is on screen.
        return ((RecyclerView) view(R.id.recycler)).getChildAt(index).findViewById(id);
    }

    private Callable<Boolean> textIs(final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text(id).equals(text);
            }
        };
    }

    private Callable<Boolean> quoted() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // The "总金额：" prefix appears only once a price is shown; before that the line holds
                // a prompt.
                return text(R.id.tv_totalb).startsWith("总金额：");
            }
        };
    }

    /** The form shows the total of the latest quote the server made (followed by tail). */
    private Callable<Boolean> showsLastQuote(final String tail) {
        return new Callable<Boolean>() {
            public Boolean call() {
                String total = text(R.id.tv_totalb);
                // With total_amt 280.00 and tail "（送货费：30.00元）", the form must read
                // 总金额：280.00元（送货费：30.00元）.
                return total.startsWith("总金额：") // (no quote yet before a total is shown)
                        && total.equals("总金额：" + State.str(lastQuote().getAsJsonObject("price"), "total_amt") + "元" + tail);
            }
        };
    }

    /** The screen the form asked for, as Android would start it. */
    private <T extends Activity> T started(Class<T> cls, Activity from) {
        // getNextStartedActivity takes the intent off the queue, so each start is read once, and
        // the class check fails if another screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        // Keyed by identity, so two screens of the same class keep their own intents.
        requests.put(screen, intent);
        return screen;
    }

    private final Map<Activity, Intent> requests = new IdentityHashMap<Activity, Intent>();

    /** Hands the result the screen finished with back to the screen that started it. */
    private void back(Activity from, Activity to) {
        // Only a finishing screen has a result to hand back.
        assertTrue(to.isFinishing());
        // The original intent lets receiveResult match its request code. Idling the main looper
        // then runs whatever the result handler posted.
        shadowOf(from).receiveResult(requests.get(to), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest quote the server keeps (its inputs and the price it answered). */
    private JsonObject lastQuote() {
        JsonArray quotes = server.state().list("quotes");
        // With no quote kept yet, the index is −1 and the get throws.
        return quotes.get(quotes.size() - 1).getAsJsonObject();
    }

    private PopupWindow popup() {
        // Null before any pop-up has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Saves a route to Beijing for the shipper (beyond the tariff's reach); returns its row. */
    private int addFarRoute() {
        server.state().add("routes", JsonParser.parseString("{'common_route_id':'90','user_id':'1','route_name':'佛山-北京',"
                + "'bas_common_route_mx':[{'address':'佛山市禅城区季华五路10号','latitude':'23.0166','longitude':'113.1127'},"
                + "{'address':'北京市东城区天安门','latitude':'39.9087','longitude':'116.3975'}]}").getAsJsonObject());
        // The route is appended, and the row counts only user 1's routes, so it matches the
        // LineActivity row while that screen lists them in stored order.
        return server.state().where("routes", "user_id", "1").size() - 1;
    }

    /** Types a keyword into the map's search box and picks the first suggestion. */
    private void search(GetAddrActivity map, String keyword) throws Exception {
        ((EditText) map.findViewById(R.id.input_edittext)).setText(keyword);
        final ListView suggestions = (ListView) map.findViewById(R.id.inputlist);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the clock by 100 ms, so delayed work posted after the text
                // change can fill the suggestions.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return suggestions.getCount() > 0;
            }
        });
        suggestions.performItemClick(null, 0, 0);
    }

    /** A view of the pop-up on screen. */
    private View inPopup(int id) {
        // Fails at once if the latest pop-up is not on screen.
        assertTrue(popup().isShowing());
        return popup().getContentView().findViewById(id);
    }

    /** Taps the view until the picker it opens is on screen: a tap before its list arrived asks for it again. */
    private void openPicker(final View v) throws Exception {
        final PopupWindow before = popup();
        final int[] turns = {0};
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Taps on polls 0, 10, 20 and so on, and only while no new pop-up has appeared;
                // the polls in between only check, so requests do not pile up.
                if (turns[0]++ % 10 == 0 && popup() == before) {
                    click(v);
                }
                // Done once a pop-up other than the earlier one is showing.
                return popup() != before && popup().isShowing();
            }
        });
    }

    /** The back key pressed while the pop-up is on screen. */
    private static void pressBack(PopupWindow p) {
        View root = p.getContentView().getRootView();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The idle lets the dismiss handlers run before the caller checks alpha.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String popupText(int id) {
        return ((TextView) inPopup(id)).getText().toString();
    }

    /** 常用路线: picks the saved route at the given row. */
    private void pickRoute(final int row) throws Exception {
        // tv_xl opens LineActivity, the saved routes.
        click(view(R.id.tv_xl));
        LineActivity line = started(LineActivity.class, main);
        final RecyclerView routes = (RecyclerView) line.findViewById(R.id.recycler);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Scrolling on each poll gives the row a view holder even when it starts off
                // screen.
                routes.scrollToPosition(row);
                return routes.findViewHolderForAdapterPosition(row) != null;
            }
        });
        // Tapping line_detail picks the route and finishes LineActivity, and back hands the route
        // to the form.
        click(routes.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.line_detail));
        back(main, line);
    }

    @Test
    public void theFormOpensWithTheCatalogueTheAdvertTheNearbyCountsAndTheSavedOrigin() throws Exception {
        login();
        AddressInfo saved = new AddressInfo();
        saved.setClient_name("张三");
        saved.setClient_mobile("13800000000");
        saved.setAddress("佛山祖庙");
        saved.setLat("23.0317");
        saved.setLot("113.1137");
        // The origin is saved for user "1" before the form opens, so the form starts from it.
        AddressInfoUtils.saveAddressInfo(RuntimeEnvironment.getApplication(), "1", saved);
        // One more idle vehicle near the origin is added, so the counts include it.
        server.state().add("vehicles", JsonParser.parseString("{'driver_id':'9','latitude':'23.03','longitude':'113.12','state':'1'}")
                .getAsJsonObject());

        openForm(false);
        assertEquals("2吨", text(R.id.text_zl));
        assertEquals("16立方", text(R.id.text_kg));
        assertEquals(View.VISIBLE, view(R.id.view_cartg).getVisibility());
        assertEquals("佛山祖庙", text(R.id.tv_location));
        assertEquals("13800000000", text(R.id.tv_fphone));
        // With no destination yet, the total line asks for one.
        assertEquals("请选择目的地", text(R.id.tv_totalb));

        await(new Callable<Boolean>() {
            public Boolean call() {
                // The pop-up is awaited together with carInfo, so the checks below run once the
                // form has its vehicle data.
                return popup() != null && popup().isShowing() && form.carInfo != null;
            }
        });
        PopupWindow advert = popup();
        // One advert: the register advert is not shown to a logged-in shipper.
        assertEquals(1, ((ViewPager) inPopup(R.id.vp_news)).getAdapter().getCount());
        // Closing the advert brings up the vehicle count pop-up.
        click(inPopup(R.id.tv_cancel));
        assertFalse(advert.isShowing());
        PopupWindow counts = popup();
        // 整车: the idle and moving vehicles within reach of the fix, the added one included.
        assertEquals("空闲车3辆", popupText(R.id.tv_zxys));
        assertEquals("运输车1辆", popupText(R.id.tv_fccys));
        // Five seconds of clock pass and the counts pop-up closes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(counts.isShowing());
    }

    @Test
    public void theVehicleCountsClosedWithTheBackKeyLeaveTheFormUndimmed() throws Exception {
        openForm(true);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return popup() != null && popup().isShowing() && form.carInfo != null;
            }
        });
        click(inPopup(R.id.tv_cancel));
        PopupWindow counts = popup();
        // The counts pop-up dims the window to 0.8, and the back key must restore 1.
        assertEquals(0.8f, main.getWindow().getAttributes().alpha, 0f);
        pressBack(counts);
        assertFalse(counts.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void fiveAdvertsPageThroughAndStopPagingOnceOneIsTapped() throws Exception {
        // Three more adverts; opened logged out, the pager holds five pages, 0 to 4.
        for (int i = 0; i < 3; i++) {
            server.state().add("adverts", JsonParser.parseString("{'url':'advert_2.png','coupon_type':'3','tranferUrl':''}")
                    .getAsJsonObject());
        }
        openForm(false);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.vp_news) != null;
            }
        });
        PopupWindow adverts = popup();
        ViewPager pager = (ViewPager) inPopup(R.id.vp_news);
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Each page view is tagged with its position, so tag 4 is the last advert.
        click(pager.findViewWithTag(4));
        assertFalse(adverts.isShowing());
        // After 3.5 s the pager still shows page 4, so the tap stopped the paging, and the window
        // is back to full alpha.
        settle(3500);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void theFormOpensWhenTheServerHasNoVehicleTypes() throws Exception {
        JsonArray types = server.state().list("vehicleTypes");
        // Emptied in place, so the server keeps the same array object.
        while (types.size() > 0) {
            types.remove(0);
        }
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View place = openTab(main, R.id.rb_tab_place, PlaceOrderFragment.class);
        settle(1000);
        // With no types, the name keeps its loading text while the form still opens.
        assertEquals("正在加载车型...", text(place, R.id.car_name));
    }

    @Test
    public void originAndDestinationArePickedOnTheMapWithAContactFromTheUsualAddresses() throws Exception {
        openForm(true);
        // btn_location opens the map screen for the origin.
        click(view(R.id.btn_location));
        final GetAddrActivity origin = started(GetAddrActivity.class, main);
        final ListView nearby = (ListView) origin.findViewById(R.id.inlist);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for more than two nearby places, since item 2 is picked, and for the
                // vehicle count line.
                return nearby.getCount() > 2 && origin.findViewById(R.id.tv_type).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("始发地", text(origin, R.id.tv_title));
        // The vehicles around the fix, from the server's positions.
        assertEquals("空闲车2辆", text(origin, R.id.tv_type));
        String place = ((PoiItem) nearby.getItemAtPosition(2)).getTitle();
        nearby.performItemClick(null, 2, 2);
        // The item tap finishes the map screen, which is awaited before the result is handed back.
        await(finishing(origin));
        back(main, origin);
        assertEquals(place, text(R.id.tv_location));
        // The picked origin is also kept in user 1's preferences under faddress.
        assertEquals(place, AddressInfoUtils.getPreferences(main, "1").getString("faddress", ""));
        assertEquals("请选择目的地", text(R.id.tv_totalb));

        click(row(0, R.id.tv_location1));
        final GetAddrActivity destination = started(GetAddrActivity.class, main);
        search(destination, "广州塔");
        assertEquals("广州塔", text(destination, R.id.poi_ad));
        // Each search is put first in history as name:lat,lng followed by a semicolon.
        assertTrue(destination.getSharedPreferences("search_history", 0).getString("history", "").startsWith("广州塔:23.1066,113.3245;"));

        click(destination.findViewById(R.id.tv_location));
        AddressInfoActivity contact = started(AddressInfoActivity.class, destination);
        // Child 2 of navi opens the usual addresses.
        click(((ViewGroup) contact.findViewById(R.id.navi)).getChildAt(2));
        UsualAddressActivity usual = started(UsualAddressActivity.class, contact);
        final ListView records = (ListView) usual.findViewById(R.id.list_address);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return records.getCount() > 0;
            }
        });
        ReceiveAddressInfo record = (ReceiveAddressInfo) records.getItemAtPosition(0);
        records.performItemClick(null, 0, 0);
        back(contact, usual);
        assertEquals(record.getReceive_name(), text(contact, R.id.et_name));
        click(contact.findViewById(R.id.btn_next));
        // Results travel back one screen at a time: usual to contact, contact to map, map to form.
        back(destination, contact);
        click(destination.findViewById(R.id.btn_next));
        back(main, destination);
        await(quoted());
        assertEquals(record.getReceive_address(), ((TextView) row(0, R.id.tv_location1)).getText().toString());
        JsonObject quote = lastQuote();
        // In the quote body, index 0 is the origin and index 1 the destination, which carries the
        // record's mobile.
        assertEquals(record.getReceive_mobile(), State.str(quote.getAsJsonArray("body").get(1).getAsJsonObject(), "client_mobile"));
        assertEquals(place, State.str(quote.getAsJsonArray("body").get(0).getAsJsonObject(), "address"));
    }

    @Test
    public void aSavedRouteFillsOriginAndDestinationsAndIsQuoted() throws Exception {
        openForm(false);
        // Logged out, the saved-route button only toasts.
        click(view(R.id.tv_xl));
        assertEquals("您还没登录", ShadowToast.getTextOfLatestToast());
        login();
        // After logging in, the same form opens the saved routes with no reload.
        pickRoute(0);
        assertEquals("佛山市禅城区季华五路10号", text(R.id.tv_location));
        await(showsLastQuote(""));
        assertEquals("广州市天河区天河路385号", ((TextView) row(0, R.id.tv_location1)).getText().toString());
    }

    @Test
    public void theServiceTypesSwitchTheFormAndAWholeVehicleIsQuotedWithItsPageAndSpec() throws Exception {
        openForm(true);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return form.carInfo != null;
            }
        });
        // tv_cars shows the goods button, hides the vehicle name and pops up the shared-load
        // count; tv_carz switches back.
        click(view(R.id.tv_cars));
        assertEquals(View.VISIBLE, view(R.id.btn_good).getVisibility());
        assertEquals(View.GONE, view(R.id.view_carname).getVisibility());
        assertEquals("可拼车1辆", popupText(R.id.tv_zxdc));
        click(view(R.id.tv_carz));
        assertEquals(View.GONE, view(R.id.btn_good).getVisibility());
        assertEquals("空闲车2辆", popupText(R.id.tv_zxys));

        // right_button steps to the next vehicle type in the catalogue.
        click(view(R.id.right_button));
        assertEquals("6.8米高栏货车", text(R.id.car_name));
        assertEquals("8吨", text(R.id.text_zl));
        // tv_choose shows the spec list, where child 1 is 飞翼.
        click(view(R.id.tv_choose));
        assertEquals(View.VISIBLE, view(R.id.view_cars).getVisibility());
        ViewGroup specs = (ViewGroup) view(R.id.flowlayout_car_type);
        assertEquals("飞翼", ((TextView) specs.getChildAt(1)).getText().toString());
        click(specs.getChildAt(1));
        assertTrue(specs.getChildAt(1).isSelected());
        pickRoute(0);
        await(quoted());
        JsonObject quote = lastQuote();
        // The quote records orderCarType 1, vehicle type 30 and spec 4.
        assertEquals("1", State.str(quote, "orderCarType"));
        assertEquals("30", State.str(quote, "BDVehicleTypeval"));
        assertEquals("4", State.str(quote, "car_spec_id"));
    }

    @Test
    public void goodsArePickedOnTheWheelsCheckedAndQuotedForASharedLoad() throws Exception {
        openForm(true);
        pickRoute(0);
        await(quoted());
        // Switching with tv_cars needs goods first, so the total line asks for them.
        click(view(R.id.tv_cars));
        assertEquals("请输入物品信息", text(R.id.tv_totalb));
        assertEquals("请选择输入物品信息", ShadowToast.getTextOfLatestToast());

        click(view(R.id.btn_good));
        Activity goods = started(ItemsRecordedActivity.class, main);
        openPicker(goods.findViewById(R.id.btn_goodsname));
        View wheel = inPopup(R.id.pickerscrlllview);
        // One wheel row is 40 dp in pixels, and a drag up by one row moves the wheel to the next
        // name.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 - row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 - row, 0));
        click(inPopup(R.id.tv_timeok));
        openPicker(goods.findViewById(R.id.btn_numtepy));
        // The second picker is accepted at its default.
        click(inPopup(R.id.tv_timeok));
        click(goods.findViewById(R.id.btn_itemsnext));
        // Checks run in order: piece count, then volume.
        assertEquals("请输入商品件数", ShadowToast.getTextOfLatestToast());
        ((EditText) goods.findViewById(R.id.et_qty)).setText("3");
        ((EditText) goods.findViewById(R.id.et_wgt)).setText("100");
        click(goods.findViewById(R.id.btn_itemsnext));
        assertEquals("请输入体积", ShadowToast.getTextOfLatestToast());
        ((EditText) goods.findViewById(R.id.et_cube)).setText("1");
        click(goods.findViewById(R.id.btn_itemsnext));
        back(main, goods);
        assertEquals("建材/纸箱/3件/100kg/1立方", text(R.id.tv_itemsrecorded));
        await(quoted());
        JsonObject quote = lastQuote();
        // The shared-load quote has orderCarType 0, goods name 2 and goods type 1.
        assertEquals("0", State.str(quote, "orderCarType"));
        assertEquals("2", State.str(quote, "goodsnameval"));
        assertEquals("1", State.str(quote, "goods_type_id"));
        assertEquals("100", State.str(quote, "wgt"));

        click(view(R.id.btn_good));
        goods = started(ItemsRecordedActivity.class, main);
        // Child 2 of navi gives a form without name or type, so the summary below drops them.
        click(((ViewGroup) goods.findViewById(R.id.navi)).getChildAt(2));
        ((EditText) goods.findViewById(R.id.et_qty)).setText("3");
        ((EditText) goods.findViewById(R.id.et_wgt)).setText("100");
        ((EditText) goods.findViewById(R.id.et_cube)).setText("1");
        click(goods.findViewById(R.id.btn_itemsnext));
        back(main, goods);
        assertEquals("3件/100kg/1立方", text(R.id.tv_itemsrecorded));
        // The wait is for the new quote, since the one before would not match.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return State.str(lastQuote(), "goodsnameval").equals("0");
            }
        });
        assertEquals("", State.str(lastQuote(), "goods_type_id"));
    }

    @Test
    public void extraServicesAreCheckedSummedUpAndPriced() throws Exception {
        openForm(true);
        pickRoute(0);
        await(quoted());
        click(view(R.id.btn_service));
        final Activity services = started(ServiceChargeActivity.class, main);
        // Waits until the insurance rate has loaded.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(services, R.id.tv_issure_rate).equals("0.3%保险费率");
            }
        });
        // Upstairs and installation are checked. Next then asks in turn for weight, floor, install
        // type and install count.
        click(services.findViewById(R.id.tv_upstairs));
        click(services.findViewById(R.id.tv_anz));
        click(services.findViewById(R.id.btn_next));
        assertEquals("请输入重量", ShadowToast.getTextOfLatestToast());
        ((EditText) services.findViewById(R.id.et_wgt)).setText("500");
        ((EditText) services.findViewById(R.id.et_cube)).setText("3");
        click(services.findViewById(R.id.btn_next));
        assertEquals("请输入楼层", ShadowToast.getTextOfLatestToast());
        ((EditText) services.findViewById(R.id.et_floor)).setText("3");
        click(services.findViewById(R.id.btn_next));
        assertEquals("请输入安装类型", ShadowToast.getTextOfLatestToast());
        openPicker(services.findViewById(R.id.tv_size));
        click(inPopup(R.id.tv_timeok));
        click(services.findViewById(R.id.btn_next));
        assertEquals("请输入安装件数", ShadowToast.getTextOfLatestToast());
        ((EditText) services.findViewById(R.id.et_annum)).setText("2");
        click(services.findViewById(R.id.btn_next));
        back(main, services);
        assertEquals("上楼费、3楼、安装、床、件数2、", text(R.id.tv_servicefree));
        // Waits for the quote that includes installation.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return State.str(lastQuote(), "is_build_in").equals("1");
            }
        });
        JsonObject price = lastQuote().getAsJsonObject("price");
        // 3 floors at 5 yuan, 2 beds installed at 80 yuan.
        assertEquals("15.00", State.str(price, "up_floor_amt"));
        assertEquals("160.00", State.str(price, "build_in_amt"));
        await(showsLastQuote(""));
    }

    @Test
    public void theQuoteWaitsForOriginAndDestinationAndIsAskedAgainUnderItsUidAfterAChange() throws Exception {
        openForm(true);
        // Before any fix, the total line asks for an origin.
        assertEquals("请选择始发地", text(R.id.tv_totalb));
        // tv_arrow takes the current fix as the origin.
        click(view(R.id.tv_arrow));
        await(textIs(R.id.tv_totalb, "请选择目的地"));
        assertTrue(text(R.id.tv_location).startsWith("广东省佛山市禅城区"));
        pickRoute(0);
        await(quoted());
        // Count and uid are taken before the change, for comparison.
        final int quotes = server.state().list("quotes").size();
        final String uid = State.str(lastQuote(), "uid");
        String wholeTruck = text(R.id.tv_totalb);
        // tv_carf re-prices the same quote: the count and uid stay, and orderCarType becomes "2".
        click(view(R.id.tv_carf));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return State.str(lastQuote(), "orderCarType").equals("2");
            }
        });
        // The same quote, re-priced for a return-trip vehicle.
        assertEquals(quotes, server.state().list("quotes").size());
        assertEquals(uid, State.str(lastQuote(), "uid"));
        await(showsLastQuote(""));
        assertFalse(wholeTruck.equals(text(R.id.tv_totalb)));
    }

    @Test
    public void aDedicatedLineIsDeliveredOrPickedUpAndAnUnpricedRouteTakesTheShippersPrice() throws Exception {
        openForm(true);
        pickRoute(0);
        await(quoted());
        // tv_carzx shows the choice between delivery and pickup.
        click(view(R.id.tv_carzx));
        assertEquals(View.VISIBLE, view(R.id.view_zxway).getVisibility());
        click(view(R.id.btn_good));
        Activity goods = started(ItemsRecordedActivity.class, main);
        ((EditText) goods.findViewById(R.id.et_qty)).setText("2");
        ((EditText) goods.findViewById(R.id.et_wgt)).setText("50");
        ((EditText) goods.findViewById(R.id.et_cube)).setText("0.5");
        click(goods.findViewById(R.id.btn_itemsnext));
        back(main, goods);
        // Delivery adds 30.00. With tv_zt, pickup, the fee is 0.00 and is_carriage is "0".
        await(showsLastQuote("（送货费：30.00元）"));
        click(view(R.id.tv_zt));
        await(showsLastQuote("（送货费：0.00元）"));
        assertEquals("0", State.str(lastQuote(), "is_carriage"));

        // Back to a whole vehicle before the route beyond the tariff is picked.
        click(view(R.id.tv_carz));
        await(showsLastQuote(""));
        pickRoute(addFarRoute());
        // An unpriced route asks for an expected freight and shows tv_th.
        await(textIs(R.id.tv_totalb, "输入期望运费"));
        assertEquals(View.VISIBLE, view(R.id.tv_th).getVisibility());
        click(view(R.id.tv_th));
        PopupWindow offer = popup();
        EditText amount = (EditText) offer.getContentView().findViewById(R.id.et_paypwt);
        // Empty, 0, 100000 and 12.5 all get the same refusal, while 2600 is accepted.
        for (String wrong : new String[]{"", "0", "100000", "12.5"}) {
            amount.setText(wrong);
            click(offer.getContentView().findViewById(R.id.btn_next));
            assertEquals("金额要大于0小于10万", ShadowToast.getTextOfLatestToast());
        }
        amount.setText("2600");
        click(offer.getContentView().findViewById(R.id.btn_next));
        assertFalse(offer.isShowing());
        // The form shows 2600.00, and the quote records custom_cost 2600.
        await(textIs(R.id.tv_totalb, "总金额：2600.00元"));
        assertEquals("2600", State.str(lastQuote(), "custom_cost"));
    }

    @Test
    public void thePickupTimeIsChosenOnThePickerAndKeptWithTheQuote() throws Exception {
        openForm(true);
        pickRoute(0);
        await(quoted());
        click(view(R.id.btn_time));
        PopupWindow picker = popup();
        // The time picker dims the window to 0.5.
        assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0f);
        // Tomorrow, so the chosen time lies in the future.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) picker.getContentView().findViewById(R.id.dp_date)).updateDate(tomorrow.get(Calendar.YEAR),
                tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        TimePicker time = (TimePicker) picker.getContentView().findViewById(R.id.tp_time);
        time.setCurrentHour(9);
        time.setCurrentMinute(30);
        click(picker.getContentView().findViewById(R.id.tv_timeok));
        // Date as yyyy-MM-dd plus hour and minute, for example 09:30.
        String chosen = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime()) + " 09:30";
        assertEquals(chosen, text(R.id.tv_th_time));
        assertFalse(picker.isShowing());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
        click(view(R.id.tv_thedetail));
        // The detail screen shows the same time.
        assertEquals(chosen, text(started(TheDetailActivity.class, main), R.id.tv_th_time));
    }

    @Test
    public void theFeeBreakdownShowsTheQuotesParts() throws Exception {
        openForm(true);
        pickRoute(0);
        await(quoted());
        JsonObject price = lastQuote().getAsJsonObject("price");
        click(view(R.id.tv_thedetail));
        Activity detail = started(TheDetailActivity.class, main);
        // Each line of the detail comes straight from the quote's price.
        assertEquals(State.str(price, "kilometre") + "公里", text(detail, R.id.tv_kilometre));
        assertEquals(State.str(price, "trans_amt") + "元", text(detail, R.id.tv_transamt));
        assertEquals(State.str(price, "plat_amt") + "元", text(detail, R.id.tv_service));
        assertEquals("4.2米厢式货车", text(detail, R.id.tv_cartepy));
        // With total_amtb 300 and total_amt 280, the line reads 原价：300.0元优惠了20.0元, since
        // floatValue prints ".0".
        BigDecimal full = new BigDecimal(State.str(price, "total_amtb"));
        BigDecimal off = full.subtract(new BigDecimal(State.str(price, "total_amt")));
        assertEquals("原价：" + full.floatValue() + "元优惠了" + off.floatValue() + "元",
                text(detail, R.id.tv_totalb));
    }

    @Test
    public void theDeviceIsRegisteredForPushOnceLoggedIn() throws Exception {
        openForm(true);
        final JsonObject user = server.state().user("1");
        // 10.5 s of clock, then a wait until the server holds the device's registration id for
        // user 1.
        settle(10500);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return JPushInterface.getRegistrationID(main).equals(State.str(user, "registration_id"));
            }
        });
    }

    @Test
    public void nextStepAsksForLoginAndAPayPasswordRefusesAZeroFreightAndOpensTheConfirmation() throws Exception {
        openForm(false);
        // Logged out, next starts LoginActivity.
        click(view(R.id.btn_placenext));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Next sends this user to PayPwdModifyActivity.
        login("13800000001", "654321");
        click(view(R.id.btn_placenext));
        await(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(PayPwdModifyActivity.class.getName());
            }
        });
        // Taken off the queue, so the later checks see only new starts.
        shadowOf(main).getNextStartedActivity();

        // The seed user logs in on the same form, with no rebuild.
        login();
        pickRoute(addFarRoute());
        await(textIs(R.id.tv_totalb, "输入期望运费"));
        // On an unpriced route with no freight given, next refuses a zero freight.
        click(view(R.id.btn_placenext));
        await(toastIs("运费不能为 0元"));

        pickRoute(0);
        await(quoted());
        click(view(R.id.btn_placenext));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        // PlaceOrderActivity gets a Price extra carrying the quote's uid, its total and place type
        // 整车.
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), confirm.getComponent().getClassName());
        Price price = (Price) confirm.getSerializableExtra("Price");
        assertEquals(State.str(lastQuote(), "uid"), price.getUid());
        assertEquals(State.str(lastQuote().getAsJsonObject("price"), "total_amt"), price.getTotal_amt());
        assertEquals("整车", price.getPlaceType());
    }

    @Test
    public void destinationsAreLimitedToEightAndToOneForSharedLoadsLinesAndCityDelivery() throws Exception {
        openForm(true);
        // Route 1 has two destinations.
        pickRoute(1);
        await(quoted());
        RecyclerView rows = (RecyclerView) view(R.id.recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Six taps on row 0's arrow add rows: 2 to 8.
        for (int i = 2; i < 8; i++) {
            click(row(0, R.id.tv_arrow1));
        }
        assertEquals(8, rows.getAdapter().getItemCount());
        // A ninth destination is refused.
        click(row(0, R.id.tv_arrow1));
        assertEquals("只能添加8个目的地", ShadowToast.getTextOfLatestToast());
        assertEquals(8, rows.getAdapter().getItemCount());
        // Row 1's arrow removes a row, giving 7, and the total line asks for a destination again.
        click(row(1, R.id.tv_arrow1));
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("请选择目的地", text(R.id.tv_totalb));

        int[] tabs = {R.id.tv_cars, R.id.tv_carzx, R.id.tv_carp};
        String[] refusals = {"拼车只能有一个目的地", "专线只能有一个目的地", "城配只能有一个目的地"};
        for (int i = 0; i < tabs.length; i++) {
            // Each of the three types cuts the list to 1 row and refuses another.
            click(view(tabs[i]));
            assertEquals(1, rows.getAdapter().getItemCount());
            click(row(0, R.id.tv_arrow1));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aLocationFixRefusedForWantOfPermissionIsToldOnTheFormAndOnTheMap() throws Exception {
        // Cleared in finally, so later tests get a fix again.
        System.setProperty("amap.fail", "12");
        try {
            openForm(true);
            // Both the form and the map screen report the refused fix, each with its own message.
            await(toastIs("定位失败，请在授权管理授权定位权限"));
            click(view(R.id.btn_location));
            started(GetAddrActivity.class, main);
            await(toastIs("定位失败,12: 缺少定位权限"));
        } finally {
            System.clearProperty("amap.fail");
        }
    }

    @Test
    public void theAddressCardReturnsTheSearchedOrRememberedPlace() throws Exception {
        openForm(true);
        click(view(R.id.btn_location));
        GetAddrActivity origin = started(GetAddrActivity.class, main);
        search(origin, "千灯湖");
        // The address card returns the searched place as the origin.
        click(origin.findViewById(R.id.rt_adrreview));
        await(finishing(origin));
        back(main, origin);
        assertEquals("千灯湖公园", text(R.id.tv_location));

        click(row(0, R.id.tv_location1));
        GetAddrActivity destination = started(GetAddrActivity.class, main);
        // A tap on the box shows the history, whose first entry is the place just searched.
        click(destination.findViewById(R.id.input_edittext));
        assertEquals(View.VISIBLE, destination.findViewById(R.id.historyview).getVisibility());
        ((ListView) destination.findViewById(R.id.historylist)).performItemClick(null, 0, 0);
        assertEquals("千灯湖公园", text(destination, R.id.poi_ad));
        click(destination.findViewById(R.id.rt_adrreview));
        await(finishing(destination));
        back(main, destination);
        await(quoted());
        // The destination keeps the searched place's coordinates, lat 23.0437.
        JsonObject to = lastQuote().getAsJsonArray("body").get(1).getAsJsonObject();
        assertEquals("千灯湖公园", State.str(to, "address"));
        assertEquals("23.0437", State.str(to, "lat"));
    }

    @Test
    public void theContactScreenPicksItsAddressOnTheMap() throws Exception {
        openForm(true);
        click(view(R.id.btn_location));
        GetAddrActivity origin = started(GetAddrActivity.class, main);
        // Origin map to contact screen to a second map; only the last step is handed back here.
        click(origin.findViewById(R.id.tv_location));
        AddressInfoActivity contact = started(AddressInfoActivity.class, origin);
        click(contact.findViewById(R.id.btn_location));
        final GetAddrActivity map = started(GetAddrActivity.class, contact);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return map.findViewById(R.id.tv_type).getVisibility() == View.VISIBLE;
            }
        });
        search(map, "千灯湖");
        click(map.findViewById(R.id.rt_adrreview));
        await(finishing(map));
        back(contact, map);
        assertEquals("千灯湖公园", text(contact, R.id.tv_location));
    }
}
