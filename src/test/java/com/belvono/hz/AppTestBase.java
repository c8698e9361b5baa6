package com.belvono.hz;

import android.os.Looper;

import com.belvono.common.util.RxBus;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.User;
import com.belvono.hz.utils.UserUtil;
import com.belvono.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server on a free port, with the app pointed at it through
 * the api.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks in a posted task: let it run so no later test starts with clicks off.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("api.server");
    }

    /** Logs the seed shipper in as LoginActivity does: the server's user saved, RxBus "user"/"login" posted. */
    protected void login() throws Exception {
        login("13800000000", "123456");
    }

    protected void login(String mobile, String password) throws Exception {
        String form = "type=0&name=" + URLEncoder.encode(mobile, "UTF-8") + "&password=" + Md5Utils.md5(password);
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/Api/Login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        UserUtil.saveUserInfo(User.build(ResponseResult.build(body).getJSONData()));
        RxBus.get().post("user", "login");
    }

    /** Lets the main looper run until the condition holds, as the answers of the server arrive. */
    protected void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** Waits for the app's requests of the given number of milliseconds to come back. */
    protected void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
