/*
 * Robolectric tests of PlayActivity against the local stub server. A readable stream is played
 * full screen, and a back press finishes with RESULT_OK. An unreadable stream shows the load-error
 * toast once and finishes with RESULT_CANCELED. A player built again after stop and start reads
 * the stream again. The TestHost rule starts the server on a fresh copy of the served folder
 * before each test and stops it after.
 */
package info.tv.italia.online.m3u.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import info.tv.italia.online.m3u.m3u8.activity.PlayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tvserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    @Rule
    public final TestHost host = new TestHost();

    /**
     * Puts the stub server's address plus path into the "url" extra. setup() runs create, start
     * and resume, so playback has begun when the controller is returned.
     */
    private static ActivityController<PlayActivity> playing(String path) {
        Intent intent = new Intent().putExtra("url", "http://localhost:" + StubServer.PORT + path);
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    @Test
    public void playsStreamFullScreenAndBackSetsResultOkWhileUnreadableStreamToastsAndCloses()
            throws Exception {
        PlayActivity good = playing("/stream/uno.m3u8").get();
        assertTrue((good.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // started after the good one on the same server, so its answer comes later
        PlayActivity bad = playing("/stream/missing.m3u8").get();
        // The failed load arrives later, so the test runs the main looper for up to ten seconds
        // rather than checking at once.
        assertTrue(TestHost.runUntil(bad::isFinishing));
        // Exactly one toast: the good stream added none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(good.getString(R.string.error_load_channel), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bad).getResultCode());
        assertFalse(good.isFinishing());
        // Back on the still-open good player is what sets RESULT_OK and finishes it.
        good.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(good).getResultCode());
        assertTrue(good.isFinishing());
    }

    @Test
    public void playerReleasedWhileAwayIsRebuiltWhenTheScreenComesBack() throws Exception {
        ActivityController<PlayActivity> controller = playing("/stream/uno.m3u8");
        // Stops the activity in lifecycle order, so it is away before the served file changes.
        controller.pause().stop();
        // only a player rebuilt on return reads the stream again and finds it gone
        TestHost.serve("stream/uno.m3u8", "gone");
        controller.start().resume();
        // Finishing proves the resumed player read the replaced text and failed.
        assertTrue(TestHost.runUntil(controller.get()::isFinishing));
    }
}
