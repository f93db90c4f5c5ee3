/*
 * Checks that PlayWebViewActivity loads the "url" extra into its WebView and handles back in three
 * stages. The first back leaves a full-screen custom video, the next walks back through WebView
 * history, and the last finishes. The video is driven through the WebChromeClient the activity
 * registered, read from the Robolectric shadow, with a plain View standing in as the video.
 */
package info.tv.italia.online.m3u.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import info.tv.italia.online.m3u.m3u8.activity.PlayWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tvserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PlayWebViewActivityTest {

    @Test
    public void loadsUrlVideoGoesFullScreenAndBackLeavesItThenHistoryThenCloses() {
        // No TestHost rule runs here; the shadow WebView only records the URL it was asked to
        // load.
        String url = "http://localhost:" + StubServer.PORT + "/web/tre.html";
        PlayWebViewActivity activity = Robolectric.buildActivity(PlayWebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        View nonVideo = activity.findViewById(R.id.nonVideoLayout);
        View videoLayout = activity.findViewById(R.id.videoLayout);
        View video = new View(activity);
        // Uses a one-element array so the lambda can record that the hide callback ran.
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // The callback lets the test see whether the activity calls onCustomViewHidden when
        // leaving full screen.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(videoLayout, video.getParent());
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        assertEquals(View.INVISIBLE, nonVideo.getVisibility());
        // Uses an exact comparison, so low profile must be the only system UI flag set.
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE,
                activity.getWindow().getDecorView().getSystemUiVisibility());

        // The first back only leaves full screen: it calls the callback, detaches the video, swaps
        // the layouts back, clears FLAG_FULLSCREEN and keeps the activity open.
        activity.onBackPressed();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        assertEquals(View.INVISIBLE, videoLayout.getVisibility());
        assertEquals(View.VISIBLE, nonVideo.getVisibility());
        assertEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(activity.isFinishing());

        // Fakes page history; back must call goBack once instead of finishing.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        // With no history left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
