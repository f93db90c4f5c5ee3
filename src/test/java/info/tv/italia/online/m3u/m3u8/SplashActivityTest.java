/*
 * Tests SplashActivity's start path against the stub server. The activity downloads config.html,
 * may show a cross-promotion panel and interstitials, then starts MainActivity and finishes. It
 * passes the configuration text in APP_C_KEY with its spacing as served. The cases are the served
 * default, an offline start with a retry button, the cross panel, every interstitial failing, and
 * a page without the #ITALIA# marker or an unreachable server; the last two give an empty key.
 * Asynchronous steps are awaited with TestHost.runUntil.
 */
package info.tv.italia.online.m3u.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import info.tv.italia.online.m3u.m3u8.activity.MainActivity;
import info.tv.italia.online.m3u.m3u8.activity.SplashActivity;
import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import tvserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Package served as appPackage, expected in the store link the cross panel opens.
     */
    private static final String PKG = "com.example.cross";

    @Rule
    public final TestHost host = new TestHost();

    /**
     * Writes config.html as the #ITALIA# marker followed by JSON. The units text goes in verbatim,
     * and the order text is wrapped in one more array, so "[1]" is served as "interstitialsOrder":
     * [[1]]. The appImage points at logos/uno.png on the stub server.
     */
    private static void serveConfig(String appPackage, String units, String order)
            throws Exception {
        TestHost.serve("config.html", "<html><body>#ITALIA#{\"appPackage\": \"" + appPackage
                + "\", \"appImage\": \"http://localhost:" + StubServer.PORT + "/logos/uno.png\","
                + " \"interstitials\": [" + units + "], \"interstitialsOrder\": [" + order + "],"
                + " \"showChannels\": \"Y\"}</body></html>");
    }

    /**
     * Waits for a queued start, then pops it, so a later peek sees only newer starts.
     */
    private static Intent nextStarted(SplashActivity splash) throws Exception {
        ShadowActivity shadow = shadowOf(splash);
        assertTrue(TestHost.runUntil(() -> shadow.peekNextStartedActivity() != null));
        return shadow.getNextStartedActivity();
    }

    /**
     * Relies on APP_C_KEY carrying the raw text, so configPart must match the served spacing
     * exactly.
     */
    private static void assertOpensMain(Intent next, String configPart) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("APP_C_KEY").contains(configPart));
    }

    @Test
    public void startDownloadsConfigurationShowsInterstitialThenOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        assertTrue(TestHost.runUntil(() -> shadow.peekNextStartedActivity() != null));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("APP_C_KEY").contains("\"showChannels\": \"Y\""));
        // The splash closes itself once MainActivity is started.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineStartShowsDialogAndRetryDownloadsOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info for restoring later; null makes the device look offline at
        // start.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.isShowing());
        assertEquals(splash.getString(R.string.noInternetConnection),
                shadowOf(first).getMessage().toString());
        View retry = splash.findViewById(R.id.buttonRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Retrying while still offline shows a new dialog and keeps the retry button.
        retry.performClick();
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Once the network is back, retry hides the button and the download proceeds to
        // MainActivity.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        assertEquals(View.INVISIBLE, retry.getVisibility());
        assertOpensMain(nextStarted(splash), "\"showChannels\": \"Y\"");
    }

    @Test
    public void crossPanelShowsImageOpenGoesToStoreCloseOpensMainAndLaterStartsSkipIt()
            throws Exception {
        // A unit of an unknown network would fail at once if requested (empty placement id).
        serveConfig(PKG, "{\"id\": 1, \"placementId\": \"\", \"networkType\": \"OTHER\"}", "[1]");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View panel = splash.findViewById(R.id.layoutCrossApp);
        ImageView image = splash.findViewById(R.id.imageViewImageCross);
        // The panel counts as shown only once the image from the stub server has loaded;
        // MainActivity must not start before the panel is dismissed.
        assertTrue(TestHost.runUntil(() -> panel.getVisibility() == View.VISIBLE
                && image.getDrawable() != null));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Open starts a market link without leaving; only close goes on to MainActivity.
        splash.findViewById(R.id.buttonOpenCross).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PKG, store.getDataString());
        splash.findViewById(R.id.buttonCloseCross).performClick();
        assertOpensMain(shadowOf(splash).getNextStartedActivity(), PKG);
        // the unit's network answers only after the panel has been closed
        splash.onInterstitialFailed(new Gson().fromJson("{\"id\": 1}", AdUnit.class));
        // The late failure must not start MainActivity a second time.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // A later start skips the handled panel and moves on once the loaded interstitial closes.
        serveConfig(PKG, "{\"id\": 2, \"placementId\": \"x\", \"networkType\": \"APPNEXT\"}",
                "[2]");
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertOpensMain(nextStarted(again), PKG);
        assertEquals(View.GONE, again.findViewById(R.id.layoutCrossApp).getVisibility());
    }

    @Test
    public void interstitialsOpenMainOnceEveryOneHasFailed() throws Exception {
        // Two units of known networks, both with empty placement ids. The served appPackage is
        // empty.
        serveConfig("", "{\"id\": 1, \"placementId\": \"\", \"networkType\": \"ADMOB\"},"
                + " {\"id\": 2, \"placementId\": \"\", \"networkType\": \"FACEBOOK\"}", "[1, 2]");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The order "[1, 2]" is served wrapped as [[1, 2]], and the key holds that raw text.
        assertOpensMain(nextStarted(splash), "\"interstitialsOrder\": [[1, 2]]");
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configurationWithoutMarkerOrUnreachableOpensMainWithEmptyKey() throws Exception {
        // Page without the #ITALIA# marker: MainActivity still opens, with an empty key.
        TestHost.serve("config.html", "<html><body>{\"appPackage\": \"\"}</body></html>");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("APP_C_KEY"));

        // With the server down, the download fails and the key is again empty.
        TestHost.stopServer();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", next.getStringExtra("APP_C_KEY"));
    }
}
