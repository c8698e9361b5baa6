/*
 * Drives the account screens end to end against the stub server. Each test builds its first
 * activity with Robolectric, follows every start with start(), types into fields, taps, and checks
 * toasts, pop-ups and the server's stored records. Input the screen rejects on its own is checked
 * straight after the click. Outcomes that need a server answer are waited for with await. Tests
 * that need a logged-in user call login first, so MainActivity and its tabs find a saved user.
 */
package com.belvono.hz.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.common.util.UserInfoUtilt;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.hz.AppTestBase;
import com.belvono.hz.JApplication;
import com.belvono.hz.R;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.fragment.MineFragment;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;
import java.util.zip.ZipFile;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, reset a forgotten login password, reset the wallet password. */
public class AccountJobsTest extends AppTestBase {

    private static final String MOBILE = "13800000000";

    @Test
    public void registerWithAnSmsCodeLogsTheNewUserInAndShowsTheSignUpCoupon() throws Exception {
        // The latitude set here is the one later checked on the new user's server record. The
        // finally block clears it, so later tests do not see it.
        System.setProperty("amap.lat", "23.05");
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            click(login, R.id.btn_register);
            final RegisterActivity register = start(login, RegisterActivity.class);
            settle(100);

            // The agreement link must open DealActivity. start also takes that intent, so later
            // waits on register see only newer starts.
            click(register, R.id.tv_xy);
            DealActivity deal = start(register, DealActivity.class);
            assertTrue(deal.findViewById(R.id.navi) != null);

            EditText mobile = (EditText) register.findViewById(R.id.et_mobile_rt);
            mobile.setText("1390000");
            // A short number is refused on the screen before any request, so the toast is read at
            // once.
            click(register, R.id.tv_authcode);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
            mobile.setText(MOBILE);
            click(register, R.id.btn_modify);
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            ((EditText) register.findViewById(R.id.et_authcode)).setText("1234");
            click(register, R.id.btn_modify);
            // The seed mobile already exists on the server, so the refusal comes back from a
            // request and needs await.
            await(toastIs("该手机号已注册"));

            String newMobile = "13912345678";
            mobile.setText(newMobile);
            click(register, R.id.tv_authcode);
            await(toastIs("验证码已发送"));
            ((EditText) register.findViewById(R.id.et_authcode)).setText(server.lastSmsCode(newMobile));
            click(register, R.id.btn_modify);
            // Registration ends logged in. The wait polls until the saved user appears.
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return UserUtil.isLogin();
                }
            });
            assertEquals(newMobile, UserUtil.getUserPhone());
            JsonObject user = server.state().userByName(newMobile);
            assertEquals(23.05, user.get("lat").getAsDouble(), 1e-6);
            // The password saved on the device must equal the one the server stored for the new
            // user.
            assertEquals(user.get("password").getAsString(),
                    UserInfoUtilt.getProObject(JApplication.getInstance()).getProperty("password"));
            // The sign-up coupon shows as a pop-up with its amount, and the server holds exactly
            // one coupon for the new user's ID.
            PopupWindow coupon = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(coupon.isShowing());
            assertEquals("20元", text(coupon.getContentView(), R.id.tv_money));
            assertEquals(1, server.state().where("coupons", "user_id", user.get("ID").getAsString()).size());
            click(coupon.getContentView(), R.id.tv_cancel);
            // Dismissing the coupon pop-up closes registration.
            assertTrue(register.isFinishing());
        } finally {
            System.clearProperty("amap.lat");
        }
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheNextLoginUsesTheNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_pwd_forget);
        ForgetPwdActivity forget = start(login, ForgetPwdActivity.class);
        EditText mobile = (EditText) forget.findViewById(R.id.et_mobile_for);
        EditText code = (EditText) forget.findViewById(R.id.et_authcode_for);
        EditText pwd = (EditText) forget.findViewById(R.id.et_pwd_new);
        EditText pwd2 = (EditText) forget.findViewById(R.id.et_pwd_new2);
        // Each row holds the mobile, code, password, repeat and expected toast. Each row corrects
        // the field the row before failed on, in the order the screen checks them.
        Object[][] checks = {
                {"", "", "", "", "请输入手机号"},
                {"1380000", "", "", "", "请输入正确的手机号码"},
                {MOBILE, "", "", "", "请输入验证码"},
                {MOBILE, "123", "", "", "验证码输入错误"},
                {MOBILE, "1234", "", "", "请输入密码"},
                {MOBILE, "1234", "12345", "", "密码要6位以上"},
                {MOBILE, "1234", "654321", "", "请再次输入密码"},
                {MOBILE, "1234", "654321", "654322", "两次输入的密码不一致"},
        };
        for (Object[] c : checks) {
            mobile.setText((String) c[0]);
            code.setText((String) c[1]);
            pwd.setText((String) c[2]);
            pwd2.setText((String) c[3]);
            click(forget, R.id.btn_modify);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }

        click(forget, R.id.tv_sendcode);
        await(toastIs("验证码已发送"));
        String sent = server.lastSmsCode(MOBILE);
        // The wrong code surely differs from the one sent: 1111 when the sent code is 0000,
        // otherwise 0000.
        code.setText(sent.equals("0000") ? "1111" : "0000");
        // The new password is still 654321 from the last row, so after this only the code is
        // wrong.
        pwd2.setText("654321");
        click(forget, R.id.btn_modify);
        await(toastIs("验证码错误"));
        // A code the server refuses keeps the screen open.
        assertFalse(forget.isFinishing());

        code.setText(sent);
        click(forget, R.id.btn_modify);
        await(toastIs("密码修改成功"));
        assertTrue(forget.isFinishing());
        // The server stores the MD5 of the new password.
        assertEquals(Md5Utils.md5("654321"), server.state().userByName(MOBILE).get("password").getAsString());
        // A real login with the new password proves the reset reached the server.
        login(MOBILE, "654321");
        assertTrue(UserUtil.isLogin());
    }

    @Test
    public void walletPasswordNeedsTheSmsCodeAndTheLoginPassword() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(openTab(main, R.id.rb_tab_mine, MineFragment.class), R.id.btn_pay_pwd_modify);
        PayPwdModifyActivity pay = start(main, PayPwdModifyActivity.class);
        // The mobile field is filled from the logged-in user.
        assertEquals(MOBILE, text(pay, R.id.et_mobile));

        click(pay, R.id.btn_modify);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.tv_sendcode);
        await(toastIs("验证码已发送"));
        ((EditText) pay.findViewById(R.id.et_authcode)).setText(server.lastSmsCode(MOBILE));
        ((EditText) pay.findViewById(R.id.et_pwd_new)).setText("888888");
        ((EditText) pay.findViewById(R.id.et_pwd_new2)).setText("888889");
        click(pay, R.id.btn_modify);
        // The mismatch here, and the missing login password below, are caught on the screen, so
        // their toasts are read at once.
        assertEquals("两次密码不一致，请重新输入钱包密码", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.et_pwd_new2)).setText("888888");
        click(pay, R.id.btn_modify);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.et_pwd)).setText("wrong1");
        click(pay, R.id.btn_modify);
        // A wrong login password is refused by the server, so this needs await.
        await(toastIs("登录密码错误"));
        ((EditText) pay.findViewById(R.id.et_pwd)).setText("123456");
        click(pay, R.id.btn_modify);
        await(toastIs("钱包密码修改成功"));
        assertTrue(pay.isFinishing());
        // The wallet password is stored as MD5 in pay_password.
        assertEquals(Md5Utils.md5("888888"), server.state().userByName(MOBILE).get("pay_password").getAsString());
    }

    @Test
    public void profileShowsTheUserSavesTheNameAndUploadsTheAvatarFromThePicker() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = openTab(main, R.id.rb_tab_mine, MineFragment.class);
        // Lets the Mine tab's requests finish before its header is tapped.
        settle(200);
        click(mine, R.id.frame_mine_top);
        final MyInfoActivity info = start(main, MyInfoActivity.class);
        final TextView name = (TextView) info.findViewById(R.id.tv_name);
        // The name comes from the server, so the wait must end before the other fields are read.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "张三".equals(name.getText().toString());
            }
        });
        assertEquals(MOBILE, text(info, R.id.tv_userphone));
        assertEquals("2023-03-01 10:00:00", text(info, R.id.tv_time));

        // The name changes between two taps of the top-bar button. The save is confirmed by the
        // toast, on the server and in UserUtil.
        click(info, R.id.tv_topbar_right);
        name.setText("张三丰");
        click(info, R.id.tv_topbar_right);
        await(toastIs("资料修改成功"));
        assertEquals("张三丰", server.state().userByName(MOBILE).get("REAL_NAME").getAsString());
        assertEquals("张三丰", UserUtil.getRealName());

        // An 800x600 red PNG in the app's external pictures folder gives the picker's grid a real
        // image to offer.
        File picture = new File(info.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        click(info, R.id.iv_avatar);
        // Keeps the intent the avatar tap started for a result, used both to build the picker and
        // to route its result back.
        Intent pickIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pickIntent).setup().get();
        GridView cells = find(grid.getWindow().getDecorView(), GridView.class, null);
        // Tapping grid position 1 must end the picker with RESULT_CODE_ITEMS.
        cells.performItemClick(null, 1, 1);
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to info here.
        shadowOf(info).receiveResult(pickIntent, ImagePicker.RESULT_CODE_ITEMS, shadowOf(grid).getResultIntent());
        await(toastIs("上传成功"));
        String avatar = server.state().userByName(MOBILE).get("avatar").getAsString();
        // The stored avatar name must match a file the server received.
        assertTrue(server.hasFile(avatar));
        settle(200);
        click(mine, R.id.btn_score);
        // The score button's start carries the avatar's url: the server's /files/ path plus the
        // stored name.
        assertEquals(server.url() + "/files/" + avatar, shadowOf(main).getNextStartedActivity().getStringExtra("URL"));
    }

    @Test
    public void versionCheckOffersTheNewerPackageAndHandsTheDownloadToTheInstaller() throws Exception {
        login();
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        settle(200);
        click(info, R.id.btn_check_new);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        Dialog latest = ShadowDialog.getLatestDialog();
        // With the seed version, the check reports that the app is already up to date.
        assertEquals("当前版本已是最新版本！", ((TextView) latest.findViewById(R.id.dialog_content)).getText().toString());
        click(latest.findViewById(R.id.dialog_ok));

        // Edits the server's version record in place, so the next check finds a newer version with
        // this description.
        JsonObject version = server.state().find("appVersions", "app_type", "2");
        version.addProperty("internalVersion", 2);
        version.addProperty("versionName", "1.1");
        version.addProperty("fParaDescription", "新增运单打印");
        click(info, R.id.btn_check_new);
        // The wait needs a dialog that is showing and has a content view. The latest dialog may
        // still be the one just closed.
        await(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d.isShowing() && d.findViewById(R.id.dialog_content) != null;
            }
        });
        latest = ShadowDialog.getLatestDialog();
        assertEquals("新增运单打印", ((TextView) latest.findViewById(R.id.dialog_content)).getText().toString());
        click(latest.findViewById(R.id.dialog_ok));
        final ShadowActivity shadow = shadowOf(info);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // peek leaves the intent queued so it can be taken right after. Only an
                // ACTION_VIEW start counts.
                Intent next = shadow.peekNextStartedActivity();
                return next != null && Intent.ACTION_VIEW.equals(next.getAction());
            }
        });
        Intent install = shadow.getNextStartedActivity();
        // The installer start carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is saved as update.apk in the cache. Its README must name version 1.1 (2),
        // showing the offered package is what arrived.
        File apk = new File(info.getCacheDir(), "update.apk");
        ZipFile zip = new ZipFile(apk);
        String readme = new Scanner(zip.getInputStream(zip.getEntry("README.txt")), "UTF-8").useDelimiter("\\A").next();
        zip.close();
        assertTrue(readme, readme.contains("version 1.1 (2)"));
    }
}
