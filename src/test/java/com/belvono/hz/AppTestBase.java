/*
 * Base for Robolectric tests that drive the app against a StubServer. Before each test, a new
 * server starts on a free port, its url goes into api.server, and ButterKnife's static debounce
 * flag and the RxBus singleton are reset. After each test, the main looper is drained before the
 * server stops. Tests act through click, clickText, swipeUp and pull, and wait with await or
 * settle. Both waits keep running the main looper, so callbacks from the app's requests take
 * effect while the test thread waits.
 */
package com.belvono.hz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvono.common.util.RxBus;
import com.belvono.common.util.myprinter.Md5Utils;
import com.belvono.hz.model.ResponseResult;
import com.belvono.hz.model.User;
import com.belvono.hz.utils.UserUtil;
import com.belvono.hz.view.activity.MainActivity;
import com.belvono.stubserver.StubServer;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server on a free port, with the app pointed at it through
 * the api.server setting, and holds the steps the tests take as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port, so separate runs do not clash over one.
        server = StubServer.start(0);
        System.setProperty("api.server", server.url());
        // As in a new app process: ButterKnife's click debounce (a static flag) open, and a new RxBus, as the
        // screens of earlier tests are never destroyed and stay listening on the old one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // Both fields are static, so they are set with a null receiver.
        enabled.set(null, true);
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks in a posted task: let it run so no later test starts with clicks off.
        shadowOf(Looper.getMainLooper()).idle();
        // The server stops before api.server is cleared, after the looper has finished any tasks
        // the test left.
        server.stop();
        System.clearProperty("api.server");
    }

    /** Logs the seed shipper in as LoginActivity does: the server's user saved, RxBus "user"/"login" posted. */
    protected void login() throws Exception {
        login("13800000000", "123456");
    }

    protected void login(String mobile, String password) throws Exception {
        // Sends the same form shape as the app: the mobile URL-encoded and the password hashed
        // with Md5Utils.md5.
        String body = post("/Api/Login", "type=0&name=" + URLEncoder.encode(mobile, "UTF-8") + "&password="
                + Md5Utils.md5(password));
        // The server's answer becomes the saved user, so UserUtil reports a login before the RxBus
        // post reaches any listener.
        UserUtil.saveUserInfo(User.build(ResponseResult.build(body).getJSONData()));
        RxBus.get().post("user", "login");
    }

    /** Posts the form to the stub server as the app does and answers the body of the answer. */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form as the body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // getInputStream throws on an HTTP error status, which fails the calling test.
        InputStream in = c.getInputStream();
        // The \A delimiter matches only at the start of input, so next() returns the whole body.
        // An empty body throws NoSuchElementException.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return body;
    }

    /** Lets the main looper run until the condition holds, as the answers of the server arrive. */
    protected void await(Callable<Boolean> condition) throws Exception {
        // Gives up after 8 s of wall time, checking about every 20 ms.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            // Runs the queued main-looper tasks before each check, so answers that arrived since
            // the last poll are applied.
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
        // Unlike await, this always runs for the full time. It is used where nothing visible marks
        // the end of the requests.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // ---- what the user does ---------------------------------------------------------------------

    /** A tap as the user gives it: ButterKnife takes the next tap only once the main looper has run after this one. */
    protected static void click(View v) {
        // Idling first lets ButterKnife's posted re-enable run, so this tap is not swallowed by
        // the debounce. Idling after runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view of the id under root. */
    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("no view " + id, v);
        click(v);
    }

    /** A tap on the view of the id on the activity's screen. */
    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Taps the first clickable text view under root that shows the text; answers whether there was one. */
    protected static boolean clickText(View root, String text) {
        // Searches depth-first, taking the first clickable TextView in child order whose text
        // matches exactly. A false result from performClick means no listener ran, and the search
        // goes on.
        if (root instanceof TextView && root.isClickable() && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the digits on the pay password pop-up's own number pad. */
    protected static void typePassword(View pad, String digits) {
        for (char c : digits.toCharArray()) {
            // Each digit must be found as its own key. A missing key fails the test and names the
            // character.
            assertTrue("no key " + c, clickText(pad, String.valueOf(c)));
        }
    }

    /** A finger pushing the list up past its last row (the list laid out first, as on a screen). */
    protected static void swipeUp(PullToRefreshRecyclerView v) {
        // The list is laid out first so it has a size and row views when the touches arrive.
        layOut(v.getRecyclerView());
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 240, moves to 130, and lifts at 20 within 100 ms: a 220 px
        // push upward.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 240, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 130, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 60, 20, 0));
    }

    /**
     * A finger pulling the list down from its top, then the wait for the reload; the host runs no spinner
     * animation, so its end is delivered here.
     */
    protected void pull(final PullToRefreshRecyclerView v) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 10, 0));
        // Ten moves 23 px apart, 10 ms each, carry the finger from y 10 to 240.
        for (int s = 1; s <= 10; s++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE, 60, 10 + 23 * s, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 60, 240, 0));
        // The pull must have started a refresh, or the wait below could never end.
        assertTrue(v.isRefreshing());
        // mCircleView and View.onAnimationEnd are not public, so both are reached by reflection.
        // circle.get(v) reads the field from the pull-to-refresh view itself.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(v));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !v.isRefreshing();
            }
        });
    }

    /** Clicks the main screen's tab button and answers the view of the tab's fragment. */
    protected static View openTab(MainActivity main, int button, Class<? extends Fragment> tab) {
        click(main, button);
        // Looks through the fragments after the tap, and the first of the class wins. Its getView
        // is null if its view was never created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    // ---- what the user sees ---------------------------------------------------------------------

    /** The first view of the type under root (a text view showing the label, when one is given). */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type, String label) {
        // A label only works with TextView types, since the match casts root to TextView. The
        // search runs root first, then children in order, and gives null when nothing matches.
        if (type.isInstance(root) && (label == null || label.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the text view of the id under root. */
    protected static String text(View root, int id) {
        // Throws NullPointerException when no view has the id, and ClassCastException when it is
        // not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the text view of the id on the activity's screen. */
    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A condition: the text view shows the text. */
    protected static Callable<Boolean> textIs(final TextView view, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(view.getText().toString());
            }
        };
    }

    /** A condition: the text view of the id on the activity's screen shows the text. */
    protected static Callable<Boolean> textIs(final Activity a, final int id, final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(a, id));
            }
        };
    }

    /** A condition: the latest toast shows the text. */
    protected static Callable<Boolean> toastIs(final String expected) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts. An earlier toast with the same text does not
                // satisfy the condition.
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** A condition: the activity is finishing. */
    protected static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }

    /** A condition: the list holds n rows. */
    protected static Callable<Boolean> countIs(final RecyclerView rv, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // A list with no adapter yet counts as not matching, so the condition can be
                // polled before the screen fills the list.
                return rv.getAdapter() != null && rv.getAdapter().getItemCount() == n;
            }
        };
    }

    /** Lays the list out tall enough to hold every row, as a screen shows it. */
    protected static void layOut(RecyclerView rv) {
        // An exact 480 by 20000 px is far taller than any test list, so every row gets a view
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
    }

    /** The row at the position, the list laid out. */
    protected static View row(RecyclerView rv, int position) {
        layOut(rv);
        // The position must be within the adapter. Otherwise findViewHolderForAdapterPosition
        // gives null and this throws.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list in the pull-to-refresh view (R.id.ptrrv) under root. */
    protected static RecyclerView ptrList(View root) {
        return ((PullToRefreshRecyclerView) root.findViewById(R.id.ptrrv)).getRecyclerView();
    }

    /** The list in the pull-to-refresh view (R.id.ptrrv) on the activity's screen. */
    protected static RecyclerView ptrList(Activity a) {
        return ptrList(a.getWindow().getDecorView());
    }

    /** The view of the pager's page i (a fragment of its FragmentPagerAdapter). */
    protected static View page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** A condition: the list of the pager's page i holds n rows. */
    protected static Callable<Boolean> countIs(final ViewPager pager, final int i, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ptrList(page(pager, i)).getAdapter().getItemCount() == n;
            }
        };
    }

    /** Waits until the list of each page i of the pager holds n[i] rows. */
    protected void awaitCounts(final ViewPager pager, final int... n) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Every page from 0 to n.length - 1 must match in the same poll. A later page past
                // n's length is not checked.
                for (int i = 0; i < n.length; i++) {
                    if (!countIs(pager, i, n[i]).call()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Waits for a pop-up window on screen and answers its content. */
    protected View awaitPopup() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                // Only the latest pop-up counts, and only while it is showing, so one already
                // dismissed does not satisfy the wait.
                return p != null && p.isShowing();
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for the next activity started (from this one or any) and takes its intent. */
    protected Intent awaitStarted(final Activity from) throws Exception {
        // The one-element array lets the callable hand out the intent it found, since a captured
        // local must be final.
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns. The start found here is
                // used up, and the next call sees the following one.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits for the next activity started, checks it is of the class and builds it as Android would. */
    protected <T extends Activity> T start(Activity from, Class<T> cls) throws Exception {
        Intent next = awaitStarted(from);
        // Compares class names, so a different activity started next fails here.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, as a
        // launch would.
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
