/*
 * Walks the app from the splash screen to the channel list, one screen at a time. Each step
 * advances the main looper by 100 ms of simulated time and sleeps 20 ms of real time. After each
 * step, a newly started activity, if any, replaces the one being followed, and the old one is
 * captured first. The loop ends when every channel logo has a drawable or after 60 s, then runs
 * 2.5 s more before the last capture. The server is stopped in finally even when a step throws.
 */
package info.tv.italia.online.m3u.m3u8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import info.tv.italia.online.m3u.m3u8.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import tvserver.StubServer;

/**
 * The start: Robolectric hosts the app with the server stand-in running. It launches
 * SplashActivity, starts each activity that the app starts, and runs the loopers and the clock
 * until the channel list shows with its logos. Each screen is printed and saved under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Count of captures so far, put before each file name so the pictures list in the order taken.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        HttpServer server = StubServer.start(Paths.get("stubs/server/www").toAbsolutePath(),
                StubServer.PORT);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // A wall-clock limit, so a list that never appears still ends with the last screen
            // printed and saved.
            long end = System.currentTimeMillis() + 60000;
            while (!channelsShown(activity.getWindow().getDecorView())
                    && System.currentTimeMillis() < end) {
                step();
                // Only the activity being followed is asked, so a screen started by an earlier one
                // is not seen.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // The old screen is captured before switching, as it is no longer followed
                    // afterwards.
                    show(activity);
                    activity = Robolectric.buildActivity(Class.forName(next.getComponent()
                            .getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
            // The banner shows 2000 ms after the screen opens.
            for (long settle = System.currentTimeMillis() + 2500;
                 System.currentTimeMillis() < settle; ) {
                step();
            }
            show(activity);
        } finally {
            server.stop(0);
        }
    }

    private static void step() throws InterruptedException {
        // Runs every task due within the next 100 ms of simulated time; a task posted with a 2000
        // ms delay runs on the twentieth step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The real pause gives the server and background threads time to answer between steps.
        Thread.sleep(20);
    }

    /** The list shows once its cards are there and every logo has arrived. */
    private static boolean channelsShown(View root) {
        List<ImageView> logos = new ArrayList<>();
        collectLogos(root, logos);
        for (ImageView logo : logos) {
            if (logo.getDrawable() == null) {
                return false;
            }
        }
        // No logos at all means the list is not there yet, so a screen without channel images
        // never ends the loop.
        return !logos.isEmpty();
    }

    private static void collectLogos(View view, List<ImageView> logos) {
        if (view.getId() == R.id.imageViewChannel) {
            logos.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLogos(((ViewGroup) view).getChildAt(i), logos);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " - "
                    + shadowOf(dialog).getMessage());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named count, dash, class; the third capture, if it is MainActivity, becomes
        // 3-MainActivity.png.
        File file = new File("target/screens/" + (++screens) + "-"
                + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file);
    }

    private static void printTexts(View view) {
        // Texts of hidden views are skipped through isShown, while groups are walked whatever
        // their visibility.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
