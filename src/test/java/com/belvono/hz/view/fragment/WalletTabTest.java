package com.belvono.hz.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belvono.hz.AppTestBase;
import com.belvono.hz.R;
import com.belvono.hz.view.activity.MainActivity;
import com.belvono.hz.view.activity.MyInfoActivity;
import com.belvono.hz.view.activity.MybillActivity;
import com.belvono.hz.view.activity.OrderSearchActivity;
import com.belvono.hz.view.activity.PayPwdModifyActivity;
import com.belvono.hz.view.activity.RechargeActivity;
import com.belvono.hz.view.activity.StockSearchActivity;
import com.belvono.hz.view.activity.WithDrawCashActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet tab: the balance as login and logout change it, its shortcuts, the login prompt and the hotline. */
public class WalletTabTest extends AppTestBase {

    /** Lets ButterKnife's click debouncing (shared by all views) take clicks again before the next test. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen's wallet tab as the user does and answers the tab's view. */
    public static View openWallet(MainActivity main) {
        main.findViewById(R.id.rb_tab_wallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WalletFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no wallet tab");
    }

    public static Callable<Boolean> balanceIs(final View wallet, final String balance) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return balance.equals(((TextView) wallet.findViewById(R.id.tv_mymoney)).getText().toString());
            }
        };
    }

    @Test
    public void loggedOutTheTabShowsZeroAsksToLogInAndStillDialsTheHotline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wallet = openWallet(main);
        assertEquals("0", ((TextView) wallet.findViewById(R.id.tv_mymoney)).getText().toString());

        wallet.findViewById(R.id.btn_withdraw_cash).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) prompt.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        wallet.findViewById(R.id.btn_service_call).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void theBalanceComesWithLoginEachShortcutOpensItsScreenAndLogoutClearsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wallet = openWallet(main);
        login();
        await(balanceIs(wallet, "1250.50"));

        int[] buttons = {R.id.btn_recharge, R.id.btn_withdraw_cash, R.id.btn_bill, R.id.btn_order_search,
                R.id.btn_kucun_search, R.id.btn_pay_pwd_modify, R.id.btn_info_manager};
        Class<?>[] screens = {RechargeActivity.class, WithDrawCashActivity.class, MybillActivity.class,
                OrderSearchActivity.class, StockSearchActivity.class, PayPwdModifyActivity.class, MyInfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            wallet.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.rb_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        await(balanceIs(wallet, "0"));
    }
}
