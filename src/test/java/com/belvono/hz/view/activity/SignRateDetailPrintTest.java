/*
 * Exercises the orders tab of MainActivity end to end against the stub server: signing for the
 * in-transit order 1003 with photo, coupon and payment choices; rating finished orders and the
 * platform; reading an order's ratings and detail; and printing through a shadowed Bluetooth
 * adapter. Every test that touches the tab first calls openOrdersTab, which builds a fresh
 * MainActivity into the field main and waits until the in-transit and finished pages both have
 * rows. The list and row helpers read those pages through main, so they only work after that call.
 * Results from the picker and coupon screens are handed back by hand with receiveResult, and
 * assertions read server.state() to see what each action changed.
 */
package com.belvono.hz.view.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.stubserver.State;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the orders tab: signing for an order in transit, rating a signed order and viewing its rating, an
 * order's detail (stops, dialling, navigation, the driver's ratings) and printing it.
 */
public class SignRateDetailPrintTest extends AppTestBase {

    /**
     * Page indexes in the orders tab's ViewPager vp_pick, passed to list and row.
     */
    private static final int INTRANSIT = 2, FINISH = 3;

    /**
     * Set by openOrdersTab and replaced on every call, so later row and openSignScreen calls work
     * on the newest main screen.
     */
    private MainActivity main;

    @Test
    public void signWithAReceiptPhotoACouponAndTheWalletThenTheCouponWonAndTheRatingScreen() throws Exception {
        JsonObject order = server.state().find("orders", "order_id", "1003");
        order.addProperty("paid", "0");        // the freight is paid on delivery
        order.addProperty("form_qty", "1");    // and a signed receipt is to be sent back
        login();
        openOrdersTab();
        SignActivity sign = openSignScreen();
        assertEquals("HZ202405030003", text(sign, R.id.tv_no));
        assertEquals("420.0元", text(sign, R.id.tv_payamt));
        assertEquals("1.签收拍照", text(sign, R.id.tv_title1));
        assertEquals("支付", text(sign, R.id.btn_next));

        // Paying is refused until a receipt photo is uploaded, because form_qty "1" makes a
        // receipt required.
        sign.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择照片上传回单", ShadowToast.getTextOfLatestToast());
        pickPhoto(sign);
        // tv_udate uploads the picked photo. Its text turning to "完成" marks the end of the upload,
        // after which the order holds exactly one return image.
        sign.findViewById(R.id.tv_udate).performClick();
        await(textIs(sign, R.id.tv_udate, "完成"));
        assertEquals(1, order.getAsJsonArray("return_imgs").size());

        pickFirstCoupon(sign);
        // Worked: 420.0 due minus the 20-yuan coupon gives 400.0.
        assertEquals("400.0元(优惠劵已抵扣20元)", text(sign, R.id.tv_payamt));
        sign.findViewById(R.id.btn_next).performClick();
        // The default payment goes through the wallet password popup; "123456" is accepted here,
        // while "111111" in the next test is refused.
        typePassword(awaitPopup(), "123456");
        await(toastIs("签收成功！"));
        // Signing finishes the screen and moves the order from state 3 to 4.
        assertTrue(sign.isFinishing());
        assertEquals("4", State.str(order, "state"));
        // 400 paid, the 200 collected on delivery credited
        assertEquals("1050.50", State.str(server.state().user("1"), "my_money"));
        // The coupon picked by pickFirstCoupon is the one with id 1, and it is now marked used.
        assertEquals("1", State.str(server.state().find("coupons", "coupon_mx_id", "1"), "used"));

        // After signing, a second popup announces the coupon won.
        View won = awaitPopup();
        assertEquals("恭喜获得5元优惠券", text(won, R.id.tv_view));
        // the picker and coupon screens started above stay in the host's list of started activities
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Draining the list means the next started activity read after the cancel tap is the
            // one that tap starts.
            continue;
        }
        // Dismissing the popup starts the rating route with orderId "1003", which openRating
        // follows through ComplainActivity.
        won.findViewById(R.id.tv_cancel).performClick();
        Intent toRate = shadowOf(main).getNextStartedActivity();
        assertEquals("1003", toRate.getStringExtra("orderId"));
        EvaluationActivity rate = openRating(toRate);
        assertEquals("HZ202405030003", text(rate, R.id.tv_code));
    }

    @Test
    public void signingRefusalsAnUnpaidOnlinePaymentAndAnOrderAlreadyPaid() throws Exception {
        JsonObject order = server.state().find("orders", "order_id", "1003");
        order.addProperty("paid", "0");
        login();
        openOrdersTab();
        SignActivity sign = openSignScreen();
        // Without form_qty set no receipt is needed, so the photo step reads "没有回单" and the upload
        // label already shows "完成".
        assertEquals("1.没有回单", text(sign, R.id.tv_title1));
        assertEquals("完成", text(sign, R.id.tv_udate));
        sign.findViewById(R.id.btn_next).performClick();
        typePassword(awaitPopup(), "111111");
        await(toastIs("钱包密码错误"));

        // bnt_alipay selects online payment. The stub's payment does not complete, so the result
        // screen built from the started intent reports failure.
        sign.findViewById(R.id.bnt_alipay).performClick();
        sign.findViewById(R.id.btn_next).performClick();
        Intent result = awaitStarted(sign);
        RechargerResultAcitivity paid = Robolectric.buildActivity(RechargerResultAcitivity.class, result).setup().get();
        assertEquals("支付失败了！", text(paid, R.id.tv_result));

        // With the wallet cut to 100.00, the 420.0 due exceeds it and the payment is refused, so
        // the order stays at state 3.
        server.state().user("1").addProperty("my_money", "100.00");
        sign.findViewById(R.id.bnt_qianbao).performClick();
        sign.findViewById(R.id.btn_next).performClick();
        await(toastIs("你的钱包余额不够支付，请去充值或换其他支付方式。"));
        assertEquals("3", State.str(order, "state"));

        // Marking the order paid and reopening the sign screen from the same main skips payment:
        // the button becomes a plain confirm, and only the 200 collected is credited, so 100.00 +
        // 200 = 300.00.
        order.addProperty("paid", "1");
        sign = openSignScreen();
        assertEquals("2.已支付", text(sign, R.id.tv_title2));
        assertEquals("确认签收", text(sign, R.id.btn_next));
        sign.findViewById(R.id.btn_next).performClick();
        await(toastIs("签收成功！"));
        assertEquals("4", State.str(order, "state"));
        assertEquals("300.00", State.str(server.state().user("1"), "my_money"));   // nothing paid, 200 collected
    }

    @Test
    public void rateASignedOrderThenItsButtonSaysView() throws Exception {
        login();
        openOrdersTab();
        // The first finished order is still unrated, so its control reads "评分" and leads through
        // ComplainActivity to the rating screen.
        TextView rateBtn = (TextView) row(FINISH, 0).findViewById(R.id.tv_control);
        assertEquals("HZ202404250004", ((TextView) row(FINISH, 0).findViewById(R.id.tv_no)).getText().toString());
        assertEquals("评分", rateBtn.getText().toString());
        rateBtn.performClick();
        EvaluationActivity rate = openRating(awaitStarted(main));
        assertEquals("HZ202404250004", text(rate, R.id.tv_code));
        // An incomplete rating is refused in two steps, first for missing stars and then for
        // missing text; only with both is the grade posted.
        click(rate.findViewById(R.id.tv_do));
        assertEquals("请选择星星评价等级", ShadowToast.getTextOfLatestToast());
        rate.findViewById(R.id.tv_star4).performClick();
        click(rate.findViewById(R.id.tv_do));
        assertEquals("评论请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) rate.findViewById(R.id.et_remark)).setText("司机很准时");
        click(rate.findViewById(R.id.tv_do));
        await(toastIs("评价成功"));
        // The posted grade is read back from the server's grades list by its order number.
        JsonObject grade = server.state().where("grades", "order_no", "HZ202404250004").get(0);
        assertEquals("5", State.str(grade, "target_userid"));     // the driver ("司机" is preselected)
        assertEquals("4", State.str(grade, "score"));
        assertEquals("司机很准时", State.str(grade, "score_content"));

        // Reopening the tab builds a new main screen, so the row is read from fresh data and its
        // control now offers "查看".
        openOrdersTab();
        assertEquals("查看", ((TextView) row(FINISH, 0).findViewById(R.id.tv_control)).getText().toString());
    }

    @Test
    public void rateThePlatformWithoutAnOrder() throws Exception {
        login();
        // Started without extras, the rating screen has no order, so the order code is hidden and
        // the grade is posted without one.
        EvaluationActivity rate = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.tv_code).getVisibility());
        rate.findViewById(R.id.tv_star5).performClick();
        ((EditText) rate.findViewById(R.id.et_remark)).setText("下单很方便");
        click(rate.findViewById(R.id.tv_do));
        await(toastIs("评价成功"));
        assertEquals("3", State.str(server.state().where("grades", "score_content", "下单很方便").get(0), "checkture"));
    }

    @Test
    public void viewTheRatingsOfARatedOrder() throws Exception {
        // Adds five 1-star grades from user 3 on the second finished order, so with the two it
        // already has, its rating list holds seven rows.
        for (int i = 0; i < 5; i++) {
            JsonObject low = new JsonObject();
            low.addProperty("order_no", "HZ202404200005");
            low.addProperty("user_id", "3");
            low.addProperty("score", 1);
            low.addProperty("score_content", "等了很久");
            low.addProperty("create_time", "2024-04-20 13:0" + i + ":00");
            server.state().add("grades", low);
        }
        login();
        openOrdersTab();
        // The second finished order is already rated, so its control reads "查看" and opens the
        // ratings list.
        TextView viewBtn = (TextView) row(FINISH, 1).findViewById(R.id.tv_control);
        assertEquals("查看", viewBtn.getText().toString());
        viewBtn.performClick();
        ComplainDetailActivity detail = start(main, ComplainDetailActivity.class);
        assertEquals("订单号：HZ202404200005", text(detail, R.id.tv_code));
        RecyclerView ratings = (RecyclerView) detail.findViewById(R.id.recycler);
        // Waits until all seven ratings are bound. The first two rows shown come from the grades
        // already in the state, not from the ones added above.
        await(countIs(ratings, 7));
        layOut(ratings);
        View newest = ratings.getChildAt(0);
        assertEquals("王师傅", text(newest, R.id.tv_name));
        assertEquals("货主很守时，装货顺利", text(newest, R.id.tv_content));
        assertEquals("准时送达，服务很好",
                text(ratings.getChildAt(1), R.id.tv_content));

        // one row high and scrolled a row at a time, the rows of higher ratings are used again for 1-star ones
        int rowHeight = newest.getHeight();
        // Laid out one row high, the list keeps only one or two children, so each scroll rebinds
        // holders that last showed other, higher ratings.
        layOut(ratings, rowHeight);
        for (int i = 0; i < 7; i++) {
            ratings.scrollBy(0, rowHeight);
            for (int c = 0; c < ratings.getChildCount(); c++) {
                View shown = ratings.getChildAt(c);
                // Each row that shows 1-star content must have its first star lit and its second
                // dark, so the stars are set on every bind and not carried over from the holder's
                // earlier row.
                if (text(shown, R.id.tv_content).equals("等了很久")) {
                    assertEquals("true false", lit(shown, R.id.tv_start) + " " + lit(shown, R.id.tv_start2));
                }
            }
        }
    }

    @Test
    public void theDetailOfAnOrderInTransitWithItsStopsAndTheDriversRatings() throws Exception {
        OrderDetail2Activity detail = openDetail();
        assertEquals("运输中", text(detail, R.id.tv_state));
        assertEquals("司机   王师傅", text(detail, R.id.tv_driver));
        assertEquals("车牌号   粤E12345", text(detail, R.id.tv_carno));
        assertEquals("440.00", text(detail, R.id.tv_total));       // freight and subsidy
        assertEquals("58.0km", text(detail, R.id.tv_kilometre));
        assertEquals("200.00元", text(detail, R.id.tv_agent));
        RecyclerView stops = (RecyclerView) detail.findViewById(R.id.recycler);
        // The three stops come in order, with the pickup point first and the receiver last.
        layOut(stops);
        assertEquals(3, stops.getChildCount());
        assertEquals("提货地", text(stops.getChildAt(0), R.id.tv_the));
        assertEquals("发货人  张三", text(stops.getChildAt(0), R.id.tv_name));
        assertEquals("收货人  郑先生", text(stops.getChildAt(2), R.id.tv_name));

        // Tapping the middle stop's phone number opens the dialer with that number instead of
        // placing a call.
        stops.getChildAt(1).findViewById(R.id.tv_mobile).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000003", dial.getDataString());

        // The last stop's destination starts a map view intent, which is awaited because it starts
        // later. Its geo URI begins with the stop's latitude and ends with the encoded address as
        // the label.
        stops.getChildAt(2).findViewById(R.id.tv_bourn).performClick();
        Intent map = awaitStarted(detail);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:23.1"));
        assertTrue(map.getDataString(), map.getDataString().endsWith("(" + android.net.Uri.encode("广州市黄埔区开发大道200号") + ")"));

        // The driver's avatar opens ComplainMyActivity, whose score line loads later, so the test
        // waits until it is non-empty.
        detail.findViewById(R.id.iv_avatar).performClick();
        final ComplainMyActivity ratings = start(detail, ComplainMyActivity.class);
        assertEquals("王师傅", text(ratings, R.id.tv_name));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text(ratings, R.id.tv_score).length() > 0;
            }
        });
        // Worked: one grade of 5 gives a count of 1 and an average of 5.0.
        assertEquals("共1条评价，平均5.0星", text(ratings, R.id.tv_score));
        RecyclerView list = (RecyclerView) ratings.findViewById(R.id.recycler);
        layOut(list);
        assertEquals("准时送达，服务很好", text(list.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void printTheOrderSlipAndTheLabelOnABluetoothPrinterThenDisconnect() throws Exception {
        OrderDetail2Activity detail = openDetail();
        click(detail.findViewById(R.id.tv_print));
        final SearchBLEActivity print = start(detail, SearchBLEActivity.class);
        // buttonSearch starts an LE scan. The test then plays the printer's advertisement into
        // every callback registered on the shadow adapter, with an RSSI of -50 and an empty scan
        // record.
        click(print.findViewById(R.id.buttonSearch));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(printer).setName("Printer001");
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            scan.onLeScan(printer, -50, new byte[0]);
        }
        // The found device's button is added through the main looper, which is drained before the
        // first child of linearlayoutdevices is read.
        shadowOf(Looper.getMainLooper()).idle();
        Button device = (Button) ((LinearLayout) print.findViewById(R.id.linearlayoutdevices)).getChildAt(0);
        assertEquals("Printer001: 00:11:22:AA:BB:CC", device.getText().toString());
        device.performClick();
        await(toastIs("连接成功"));

        EditText copies = (EditText) print.findViewById(R.id.et_num);
        // A copy count of 0 is refused with a toast before any popup opens.
        copies.setText("0");
        click(print.findViewById(R.id.tv_printoder));
        assertEquals("打印数量必须大于0", ShadowToast.getTextOfLatestToast());
        copies.setText("2");
        click(print.findViewById(R.id.tv_printoder));
        // The first attempt with 2 copies is dismissed by a back key down and up on the popup's
        // root. The window alpha going back to 1 shows the dimming was undone.
        View back = awaitPopup().getRootView();
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1f, print.getWindow().getAttributes().alpha, 0f);
        // The second attempt opens the preview in the latest popup window, and dialog_ok prints
        // it.
        click(print.findViewById(R.id.tv_printoder));
        View preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("运单号：HZ202405030003", text(preview, R.id.tv_oderno));
        preview.findViewById(R.id.dialog_ok).performClick();
        await(toastIs(print.getString(R.string.printsuccess)));
        // Each copy writes the order-number line once to mBt's print log, so 2 copies give 2
        // matches.
        List<String> printed = print.mBt.getPrintLog();
        int slips = 0;
        for (String line : printed) {
            if (line.equals("TEXT 运单号：HZ202405030003")) {
                slips++;
            }
        }
        assertEquals(2, slips);
        assertTrue(printed.contains("TEXT 收货人地址：广州市黄埔区开发大道200号"));
        assertTrue(printed.contains("TEXT 运费合计：420.00（元）"));

        // Clearing toasts keeps the wait below from being met by the first print's success toast.
        ShadowToast.reset();
        copies.setText("1");
        click(print.findViewById(R.id.tv_printtitl));
        View label = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("线路：佛山市→广州市", text(label, R.id.tv_fcity));
        label.findViewById(R.id.dialog_ok).performClick();
        await(toastIs(print.getString(R.string.printsuccess)));
        assertTrue(print.mBt.getPrintLog().contains("TEXT 线路：佛山市→广州市"));
        assertTrue(print.mBt.getPrintLog().contains("TEXT 客服电话:4000000000"));

        // The disconnect toast comes at once, but the closing happens later, so the test waits
        // until mBt is closed and the print button is disabled.
        click(print.findViewById(R.id.disconnect));
        assertEquals("断开成功", ShadowToast.getTextOfLatestToast());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !print.mBt.IsOpened() && !print.findViewById(R.id.tv_printoder).isEnabled();
            }
        });
        assertTrue(print.findViewById(R.id.buttonSearch).isEnabled());
    }

    @Test
    @Config(shadows = AdapterThatStaysOff.class)
    public void thePrintScreenClosesQuietlyWhenBluetoothCannotBeTurnedOn() throws Exception {
        // With AdapterThatStaysOff refusing to turn the adapter on, the screen finishes during
        // setup; destroy ends its lifecycle.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<SearchBLEActivity> print = Robolectric.buildActivity(SearchBLEActivity.class).setup();
        assertTrue(print.get().isFinishing());
        print.destroy();
    }

    @Implements(BluetoothAdapter.class)
    public static class AdapterThatStaysOff extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean enable() {
            return false;
        }
    }

    // ---- the screens as the user reaches them -------------------------------------------------

    /** Lays the list out this many pixels high, as a small screen shows it. */
    private static void layOut(RecyclerView rv, int height) {
        // Exactly 480 pixels wide and the given height, so the rows fit that area and no more.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, height);
    }

    /** Whether the rating star of the id on the row is lit. */
    private static boolean lit(View row, int star) {
        Drawable d = row.findViewById(star).getBackground();
        // A star counts as lit only when its background is a GradientDrawable of exactly this
        // colour; any other background counts as unlit.
        return d instanceof GradientDrawable && ((GradientDrawable) d).getColor().getDefaultColor() == 0xFFF5B301;
    }

    private RecyclerView list(int i) {
        // Reads the list from page i of main's vp_pick, so main must already be set by
        // openOrdersTab.
        return ptrList(page((ViewPager) main.findViewById(R.id.vp_pick), i));
    }

    private View row(int i, int position) {
        return row(list(i), position);
    }

    /** The orders tab of a new main screen, once its pages have loaded. */
    private void openOrdersTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_goods).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Both pages must have rows before a test reads them, because the pages fill in
                // asynchronously after the tab is shown.
                return list(INTRANSIT).getAdapter().getItemCount() > 0 && list(FINISH).getAdapter().getItemCount() > 0;
            }
        });
    }

    /** The detail screen of the order in transit, opened from its row on the orders tab. */
    private OrderDetail2Activity openDetail() throws Exception {
        login();
        openOrdersTab();
        row(INTRANSIT, 0).findViewById(R.id.order_detail).performClick();
        OrderDetail2Activity detail = start(main, OrderDetail2Activity.class);
        // The detail screen fills in asynchronously, so it is returned only once the order number
        // has arrived.
        await(textIs(detail, R.id.tv_no, "HZ202405030003"));
        return detail;
    }

    /** "签收" on the order in transit, confirmed. */
    private SignActivity openSignScreen() throws Exception {
        // The in-transit row's tv_complain offers signing. After the confirm dialog is accepted,
        // SignActivity is taken from main.
        TextView signBtn = (TextView) row(INTRANSIT, 0).findViewById(R.id.tv_complain);
        assertEquals("签收", signBtn.getText().toString());
        signBtn.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定要签收该单？", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        confirm.findViewById(R.id.dialog_ok).performClick();
        return start(main, SignActivity.class);
    }

    /** A photo on the phone, picked in the image picker from the receipt grid's add cell. */
    private void pickPhoto(SignActivity sign) throws Exception {
        // Writes a 40×30 PNG into the app's external pictures folder so the image picker finds one
        // photo to offer.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(new File(dir, "receipt.png"));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        RecyclerView grid = (RecyclerView) sign.findViewById(R.id.recyclerView);
        // Cell 0 of the receipt grid is the add cell, which opens the picker for a result.
        row(grid, 0).performClick();
        Intent toPicker = shadowOf(sign).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker).setup().get();
        GridView cells = find(picker.getWindow().getDecorView(), GridView.class, null);
        cells.performItemClick(null, 1, 1);          // cell 0 is the camera
        // The done button's label counts one photo chosen out of nine allowed.
        find(picker.getWindow().getDecorView(), TextView.class, "完成(1/9)").performClick();
        // The picker's result is passed back by hand under the intent the sign screen started.
        shadowOf(sign).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The coupon list ("1": for signing), its first usable coupon (20 yuan) taken. */
    private void pickFirstCoupon(SignActivity sign) throws Exception {
        sign.findViewById(R.id.btn_chese).performClick();
        // The sign screen opens the coupon list for a result with "tepy" "1".
        Intent toCoupons = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals("1", toCoupons.getStringExtra("tepy"));
        final SecuritiesActivity coupons = Robolectric.buildActivity(SecuritiesActivity.class, toCoupons).setup().get();
        // The first fragment is the usable-coupon page, the only one taken here.
        final View page = coupons.getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView rv = ptrList(page);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getChildCount() > 0;
            }
        });
        // Tapping the first coupon's state label chooses it and sets the coupon screen's result,
        // which is then passed back to the sign screen with request code 106.
        rv.getChildAt(0).findViewById(R.id.tv_sate).performClick();
        shadowOf(sign).receiveResult(toCoupons, 106, shadowOf(coupons).getResultIntent());
    }

    /** ComplainActivity (the order's id) hands on to the rating screen with the order's number. */
    private EvaluationActivity openRating(Intent toComplain) throws Exception {
        // The incoming intent carries the order id to ComplainActivity, which then starts
        // EvaluationActivity.
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, toComplain).setup().get();
        return start(complain, EvaluationActivity.class);
    }
}
