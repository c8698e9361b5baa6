/*
 * Drives a Robolectric-built MainActivity through its wallet tab in two states. When logged out,
 * the balance reads 0, a shortcut only raises a prompt dialog, and the hotline still dials. When
 * logged in, the balance fills in and each shortcut starts its own activity. The second test then
 * logs out from the mine tab and expects the same balance view to return to 0.
 */
package com.belvono.hz.view.fragment;

import android.app.Dialog;
import android.content.Intent;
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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The wallet tab: the balance as login and logout change it, its shortcuts, the login prompt and the hotline. */
public class WalletTabTest extends AppTestBase {

    @Test
    public void loggedOutTheTabShowsZeroAsksToLogInAndStillDialsTheHotline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wallet = openTab(main, R.id.rb_tab_wallet, WalletFragment.class);
        assertEquals("0", text(wallet, R.id.tv_mymoney));

        // When logged out, the shortcut must show a dialog and start nothing; the assertNull below
        // checks that no activity intent was queued.
        wallet.findViewById(R.id.btn_withdraw_cash).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请先登录", ((TextView) prompt.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The hotline is not gated by login: the click yields an ACTION_DIAL intent carrying the
        // number as a tel: URI.
        click(wallet, R.id.btn_service_call);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void theBalanceComesWithLoginEachShortcutOpensItsScreenAndLogoutClearsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wallet = openTab(main, R.id.rb_tab_wallet, WalletFragment.class);
        // The view is held before login so the same TextView can be checked after both login and
        // logout; the text changes later, hence the await.
        TextView balance = (TextView) wallet.findViewById(R.id.tv_mymoney);
        login();
        await(textIs(balance, "1250.50"));

        // buttons and screens are parallel arrays, so index i pairs a button with the activity it
        // opens; a new shortcut needs entries at the same position in both.
        int[] buttons = {R.id.btn_recharge, R.id.btn_withdraw_cash, R.id.btn_bill, R.id.btn_order_search,
                R.id.btn_kucun_search, R.id.btn_pay_pwd_modify, R.id.btn_info_manager};
        Class<?>[] screens = {RechargeActivity.class, WithDrawCashActivity.class, MybillActivity.class,
                OrderSearchActivity.class, StockSearchActivity.class, PayPwdModifyActivity.class, MyInfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(wallet, buttons[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        click(main, R.id.rb_tab_mine);
        click(main, R.id.btn_login);
        // Logout takes effect only once the confirm button of the SweetAlert dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        await(textIs(balance, "0"));
    }
}
