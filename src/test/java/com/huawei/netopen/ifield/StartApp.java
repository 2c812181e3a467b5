package com.huawei.netopen.ifield;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * Starts the app under Robolectric as Android does (the application from the manifest, then the launcher, following
 * the activities it starts) on a phone-sized screen, its package signed with a test certificate, prints the texts of
 * the screen that shows and writes target/screen.png. Not part of the test suite: run it with
 * {@code mvn test -Dtest=StartApp} and, to begin behind the launcher (where its passing checks leave the app),
 * {@code -Dstart.activity=<class> -Dstart.extras=k=v,... -Dstart.prefs=<file>:k=v,...;<file>:...}. Values true/false are
 * booleans, {@code i:5} an int, {@code l:5} a long, anything else a string. {@code -Dstart.standin=false} runs without
 * the stand-in server; {@code -Dstart.seconds=N} is how long the screen runs before it is shown (default 3).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class StartApp {
    /**
     * Set by startServer only when start.standin is not false; it stays null otherwise, which is
     * why stopServer checks it.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Any value other than the literal false, including an unset property, starts the server.
        if (!"false".equals(System.getProperty("start.standin"))) {
            server = StandInServer.start();
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package is signed before any preference is written or activity built, so the whole
        // start path sees a signed package.
        CloudSession.signApp();
        // Each ;-separated entry is file:pairs. An entry with no colon, or with the colon first
        // (empty file name), is skipped, so the empty default writes nothing. For example,
        // prefs:a=true,b=i:5 stores boolean a and int b in file prefs.
        for (String file : System.getProperty("start.prefs", "").split(";")) {
            int colon = file.indexOf(':');
            if (colon > 0) {
                SharedPreferences.Editor editor = context.getSharedPreferences(file.substring(0, colon),
                        Context.MODE_PRIVATE).edit();
                for (String pair : file.substring(colon + 1).split(",")) {
                    // The split limit of 2 keeps any further = signs inside the value.
                    String[] kv = pair.split("=", 2);
                    Object value = value(kv[1]);
                    if (value instanceof Boolean) {
                        editor.putBoolean(kv[0], (Boolean) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(kv[0], (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(kv[0], (Long) value);
                    } else {
                        editor.putString(kv[0], (String) value);
                    }
                }
                // commit writes synchronously, so the values are stored before the first activity
                // can read them.
                editor.commit();
            }
        }
        String name = System.getProperty("start.activity", "");
        Intent intent;
        // An empty name starts from the manifest's launcher. Otherwise the named class is started
        // directly, after the launcher's own setup has been reproduced.
        if (name.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, name);
            startBehindLauncher();
        }
        // Extras follow the same typing rules as preferences. Pairs without =, including the empty
        // default, are ignored here.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                Object value = value(kv[1]);
                if (value instanceof Boolean) {
                    intent.putExtra(kv[0], (Boolean) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(kv[0], (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(kv[0], (Long) value);
                } else {
                    intent.putExtra(kv[0], (String) value);
                }
            }
        }
        // Run time per activity in seconds. The wait loop steps through it in 100 ms slices, so
        // the default 3 gives 30 slices.
        long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));
        Activity activity = null;
        // At most five activities are followed. The loop stops early when an activity starts
        // nothing, which leaves activity as the last one built.
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("== starting " + cls.getName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (long waited = 0; waited < seconds * 10; waited++) {
                // Moves the main looper's clock on by 100 ms so delayed posts run, then sleeps as
                // long in real time so background threads can post their results.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            // Whatever this activity asked to start becomes the next hop; null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "");
        draw(root, new File("target/screen.png"));
        // Only the most recent dialog is checked, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            View dialogRoot = dialog.getWindow().getDecorView();
            printTexts(dialogRoot, "");
            draw(dialogRoot, new File("target/screen-dialog.png"));
        }
    }

    /** Where the launcher leaves the app when its checks pass: its network state set and the bundled plugins copied. */
    private static void startBehindLauncher() {
        NetworkStateHelper.getInstance().setValue(2);
        CloudSession.copyBundledPlugins();
    }

    /**
     * Exactly true or false gives a Boolean. The prefixes i: and l: give an Integer or Long parsed
     * from the rest, and a malformed number throws NumberFormatException. Anything else stays a
     * String, so i:5 becomes 5 while TRUE stays text.
     */
    private static Object value(String text) {
        if ("true".equals(text) || "false".equals(text)) {
            return Boolean.valueOf(text);
        }
        if (text.startsWith("i:")) {
            return Integer.valueOf(text.substring(2));
        }
        if (text.startsWith("l:")) {
            return Long.valueOf(text.substring(2));
        }
        return text;
    }

    /**
     * Walks the tree depth first and prints each non-empty TextView text, indented two spaces per
     * level. An invisible or gone view is skipped together with its whole subtree.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Renders the view into an ARGB bitmap of its laid-out size and writes it as a PNG. Width and
     * height are at least 1 because createBitmap rejects zero, so a view that was never laid out
     * gives a 1x1 image.
     */
    private static void draw(View view, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + file);
    }
}
