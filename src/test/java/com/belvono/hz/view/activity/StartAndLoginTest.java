/*
 * Drives the launch and login screens under Robolectric and checks both what the user sees and
 * what ends up saved through UserInfoUtilt and UserUtil. The launcher tests first store a mobile
 * and an MD5 password, then build LauncherActivity. They assert that it always moves on to
 * MainActivity, logged in or logged out depending on the password. The two LoginActivity tests
 * click through the empty-field checks, then a refused attempt, then a good one, and each step
 * relies on the field text left by the step before it. The last test opens the login prompt on
 * MainActivity and follows its confirm button.
 */
package com.belvono.hz.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvono.common.util.UserInfoUtilt;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.JApplication;
import com.belvono.hz.R;
import com.belvono.hz.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start with its silent auto-login, both ways of logging in, and the "please log in" prompt. */
public class StartAndLoginTest extends AppTestBase {

    /**
     * Logging in with this number and password 123456 gives user id 1 and the real name asserted
     * below, so these tests rely on that account being present in the server's data.
     */
    private static final String MOBILE = "13800000000";

    @Test
    public void launcherLogsInWithTheSavedAccountAndOpensTheMainScreen() throws Exception {
        // The number and the MD5 of the right password must be stored before the activity is
        // built, because setup runs onCreate and the launcher reads the saved pair from there.
        UserInfoUtilt.saveProUserInfo(JApplication.getInstance(), MOBILE, Md5Utils.md5("123456"));
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The login finishes asynchronously, so the test first waits until UserUtil reports the
        // user as logged in.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return UserUtil.isLogin();
            }
        });
        // Advances the main looper clock by 3 seconds so that any work the launcher posted with a
        // delay runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // The real name comes from the account's record, so the saved pair produced a full user
        // and not just a logged-in flag.
        assertEquals("张三", UserUtil.getRealName());
    }

    @Test
    public void launcherWithAStalePasswordStillOpensTheMainScreenLoggedOut() throws Exception {
        // The MD5 of a password the server refuses; the launcher must still move on instead of
        // staying open.
        UserInfoUtilt.saveProUserInfo(JApplication.getInstance(), MOBILE, Md5Utils.md5("wrong"));
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Each time the condition is evaluated it idles 200 ms of main-looper time, so
                // delayed main-thread work can run between checks; here there is no login to wait
                // for, only the launcher finishing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return launcher.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The refused silent login leaves the user logged out even though MainActivity was opened.
        assertFalse(UserUtil.isLogin());
    }

    @Test
    public void passwordLoginChecksItsInputsShowsTheServersRefusalAndSavesTheUser() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = (EditText) login.findViewById(R.id.et_mobile);
        EditText pwd = (EditText) login.findViewById(R.id.et_pwd);
        // Password mode is the one shown on open: its mobile field and its login button are
        // visible.
        assertTrue(mobile.isShown() && login.findViewById(R.id.btn_login).isShown());

        // The empty checks run in field order and the toasts are read straight away, so they are
        // local and make no request: with both fields empty only the account message shows, and
        // filling the mobile brings up the password message.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        mobile.setText(MOBILE);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        pwd.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password does reach the server; its refusal comes back asynchronously as a toast
        // and leaves the user logged out.
        await(toastIs("用户名或密码错误"));
        assertFalse(UserUtil.isLogin());

        pwd.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // A correct password closes the login screen; the saved username and MD5 password checked
        // next are the same pair the launcher reads on its next start.
        await(finishing(login));
        assertEquals("1", UserUtil.getUserId());
        Properties saved = UserInfoUtilt.getProObject(JApplication.getInstance());
        assertEquals(MOBILE, saved.getProperty("username"));
        assertEquals(Md5Utils.md5("123456"), saved.getProperty("password"));
    }

    @Test
    public void smsLoginSendsACodeAndLogsInWithIt() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to SMS mode, whose own mobile field takes the place of the password mode's
        // field.
        login.findViewById(R.id.btn_next_one).performClick();
        EditText mobile = (EditText) login.findViewById(R.id.et_mobile_rt);
        assertTrue(mobile.isShown() && !login.findViewById(R.id.et_mobile).isShown());
        TextView send = (TextView) login.findViewById(R.id.tv_authcode);

        // A seven-digit number is refused locally, before any code is requested.
        mobile.setText("1380000");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        mobile.setText(MOBILE);
        send.performClick();
        await(toastIs("验证码已发送"));
        // Reads the code the server recorded for this number, so the test never has to guess it.
        String code = server.lastSmsCode(MOBILE);
        assertNotNull(code);

        ((EditText) login.findViewById(R.id.et_authcode)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed before this click is chosen to differ from the real one ("111111" when
        // the real code is "000000", otherwise "000000"), so the server must answer that the code
        // is wrong.
        login.findViewById(R.id.btn_modify).performClick();
        await(toastIs("验证码错误"));

        ((EditText) login.findViewById(R.id.et_authcode)).setText(code);
        // With the real code the login completes and the screen finishes.
        login.findViewById(R.id.btn_modify).performClick();
        await(finishing(login));
        assertTrue(UserUtil.isLogin());
        // After an SMS login the saved password property holds the MD5 of the account password and
        // nothing taken from the SMS code, so a later silent login can still use it.
        assertEquals(Md5Utils.md5("123456"),
                UserInfoUtilt.getProObject(JApplication.getInstance()).getProperty("password"));
    }

    @Test
    public void pleaseLogInPromptLeadsToTheLoginScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The prompt is opened directly; the latest dialog is the SweetAlert one it shows, and its
        // confirm button must start LoginActivity.
        main.showUnLoginWarnningDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
