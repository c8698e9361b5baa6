package com.belvono.hz.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.stubserver.State;
import com.google.gson.JsonObject;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing for an order in transit, rating a signed order and viewing its rating, from the orders tab. */
public class SignAndRateTest extends AppTestBase {

    private static final int INTRANSIT = 2, FINISH = 3;

    private MainActivity main;

    @Test
    public void signWithAReceiptPhotoACouponAndTheWalletThenTheCouponWonAndTheRatingScreen() throws Exception {
        JsonObject order = server.state().find("orders", "order_id", "1003");
        order.addProperty("paid", "0");        // the freight is paid on delivery
        order.addProperty("form_qty", "1");    // and a signed receipt is to be sent back
        login();
        SignActivity sign = openSignScreen();
        assertEquals("HZ202405030003", text(sign, R.id.tv_no));
        assertEquals("420.0元", text(sign, R.id.tv_payamt));
        assertEquals("1.签收拍照", text(sign, R.id.tv_title1));
        assertEquals("支付", text(sign, R.id.btn_next));

        sign.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择照片上传回单", ShadowToast.getTextOfLatestToast());
        pickPhoto(sign);
        sign.findViewById(R.id.tv_udate).performClick();
        await(textIs(sign, R.id.tv_udate, "完成"));
        assertEquals(1, order.getAsJsonArray("return_imgs").size());

        pickFirstCoupon(sign);
        assertEquals("400.0元(优惠劵已抵扣20元)", text(sign, R.id.tv_payamt));
        sign.findViewById(R.id.btn_next).performClick();
        typePassword(awaitPopup(), "123456");
        await(toastIs("签收成功！"));
        assertTrue(sign.isFinishing());
        assertEquals("4", State.str(order, "state"));
        assertEquals("850.50", State.str(server.state().user("1"), "my_money"));
        assertEquals("1", State.str(server.state().find("coupons", "coupon_mx_id", "1"), "used"));

        View won = awaitPopup();
        assertEquals("恭喜获得5元优惠券", ((TextView) won.findViewById(R.id.tv_view)).getText().toString());
        won.findViewById(R.id.tv_cancel).performClick();
        Intent toRate = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("1003", toRate.getStringExtra("orderId"));
        EvaluationActivity rate = openRating(toRate);
        assertEquals("HZ202405030003", text(rate, R.id.tv_code));
    }

    // ---- the screens as the user reaches them -------------------------------------------------

    private View page(int i) {
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_pick);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    private RecyclerView list(int i) {
        return ((PullToRefreshRecyclerView) page(i).findViewById(R.id.ptrrv)).getRecyclerView();
    }

    private View row(int i, int position) {
        RecyclerView rv = list(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The orders tab of a new main screen, once its pages have loaded. */
    private void openOrdersTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_tab_goods).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list(INTRANSIT).getAdapter().getItemCount() > 0 && list(FINISH).getAdapter().getItemCount() > 0;
            }
        });
    }

    /** "签收" on the order in transit, confirmed. */
    private SignActivity openSignScreen() throws Exception {
        openOrdersTab();
        TextView signBtn = (TextView) row(INTRANSIT, 0).findViewById(R.id.tv_complain);
        assertEquals("签收", signBtn.getText().toString());
        signBtn.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定要签收该单？", ((TextView) confirm.findViewById(R.id.dialog_content)).getText().toString());
        confirm.findViewById(R.id.dialog_ok).performClick();
        Intent next = awaitStarted(main);
        return Robolectric.buildActivity(SignActivity.class, next).setup().get();
    }

    /** A photo on the phone, picked in the image picker from the receipt grid's add cell. */
    private void pickPhoto(SignActivity sign) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(new File(dir, "receipt.png"));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        RecyclerView grid = (RecyclerView) sign.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toPicker = shadowOf(sign).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker).setup().get();
        GridView cells = find(picker.getWindow().getDecorView(), GridView.class, null);
        cells.performItemClick(null, 1, 1);          // cell 0 is the camera
        find(picker.getWindow().getDecorView(), TextView.class, "完成(1/9)").performClick();
        shadowOf(sign).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The coupon list ("1": for signing), its first usable coupon (20 yuan) taken. */
    private void pickFirstCoupon(SignActivity sign) throws Exception {
        sign.findViewById(R.id.btn_chese).performClick();
        Intent toCoupons = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals("1", toCoupons.getStringExtra("tepy"));
        final SecuritiesActivity coupons = Robolectric.buildActivity(SecuritiesActivity.class, toCoupons).setup().get();
        final View page = coupons.getSupportFragmentManager().getFragments().get(0).getView();
        final RecyclerView rv = ((PullToRefreshRecyclerView) page.findViewById(R.id.ptrrv)).getRecyclerView();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getChildCount() > 0;
            }
        });
        rv.getChildAt(0).findViewById(R.id.tv_sate).performClick();
        shadowOf(sign).receiveResult(toCoupons, 106, shadowOf(coupons).getResultIntent());
    }

    /** ComplainActivity (the order's id) hands on to the rating screen with the order's number. */
    private EvaluationActivity openRating(Intent toComplain) throws Exception {
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class, toComplain).setup().get();
        Intent toEvaluation = awaitStarted(complain);
        assertEquals(EvaluationActivity.class.getName(), toEvaluation.getComponent().getClassName());
        return Robolectric.buildActivity(EvaluationActivity.class, toEvaluation).setup().get();
    }

    private Intent awaitStarted(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    private View awaitPopup() throws Exception {
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        await(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p != before && p.isShowing();
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private void typePassword(View pad, String digits) {
        for (char c : digits.toCharArray()) {
            find(pad, TextView.class, String.valueOf(c)).performClick();
        }
    }

    /** The first view of the type (showing the text, when one is given) in the tree. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String label) {
        if (type.isInstance(v) && (label == null || label.equals(((TextView) v).getText().toString()))) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> textIs(final Activity a, final int id, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        };
    }

    private static Callable<Boolean> toastIs(final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
