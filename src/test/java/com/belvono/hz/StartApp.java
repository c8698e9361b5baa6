/*
 * Runs the app's start-up path as one Robolectric test, printing what it reaches. Robolectric
 * never launches a started activity by itself, so each screen is built from the intent its
 * predecessor started: first the launcher from the package's launch intent, then whatever the
 * splash started next. Between the steps, settle lets server answers arrive, and idleFor advances
 * the looper clock for delayed tasks.
 */
package com.belvono.hz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.common.util.UserInfoUtilt;
import com.belvono.common.util.myprinter.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: `mvn test -Dtest=StartApp`. Starts the stub server, points the app at
 * it, launches the manifest's launcher activity, lets the splash run its auto-login (with the account
 * of -Dstart.account / -Dstart.password saved as an earlier login would have), follows it to the main
 * screen, prints the texts on the screen and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // With no start.account, nothing is saved and the splash runs with no stored account. The
        // password defaults to empty and is stored hashed.
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            UserInfoUtilt.saveProUserInfo(JApplication.getInstance(), account,
                    Md5Utils.md5(System.getProperty("start.password", "")));
        }
        JApplication app = JApplication.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("launched " + splash.getClass().getSimpleName() + " (stub server " + server.url() + ")");
        // settle gives the splash 1 s of real time for its requests. idleFor then moves the looper
        // clock 3 s ahead, so its delayed tasks run without waiting.
        settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // If the splash started nothing, next is null and the build below throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        settle(2000);
        System.out.println("now on " + main.getClass().getSimpleName() + ", logged in: "
                + com.belvono.hz.utils.UserUtil.isLogin());
        View root = main.getWindow().getDecorView();
        printTexts(root);
        // Sized to the decor view as setup laid it out. NATIVE graphics mode makes root.draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private void printTexts(View view) {
        // An invisible or gone view hides everything under it, so the whole branch is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, in tree order, each indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
