/*
 * Opens the address in the "url" extra in a CustomWebView inside a full-screen window that keeps
 * the screen on. A FullscreenWebChromeClient, built from the non-video view, the video container,
 * a loading view and the web view, reports fullscreen changes. The listener here sets or clears
 * the window's fullscreen and keep-screen-on flags to match. The back key first asks the client to
 * leave fullscreen, then steps back in the web history, and only then closes the activity.
 */
package info.tv.italia.online.m3u.m3u8.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.StartAppAd;

import info.tv.italia.online.m3u.m3u8.R;
import info.tv.italia.online.m3u.m3u8.d.CustomWebView;
import info.tv.italia.online.m3u.m3u8.d.FullscreenWebChromeClient;

public class PlayWebViewActivity extends BaseAdDrawerActivity {

    private CustomWebView webView;
    private FullscreenWebChromeClient webChromeClient;


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initActivity(savedInstanceState,  R.layout.activity_play_webview, 2);
        setContentView(R.layout.activity_play_webview);
        String url = getIntent().getStringExtra("url");
        webView = (CustomWebView) findViewById(R.id.webView);

        View nonVideolayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // Inflated with no parent, so the view is not attached here and the layout_ attributes of
        // its root are not applied.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);

        webChromeClient = new FullscreenWebChromeClient(nonVideolayout,
                videoLayout, loadingView, webView) {

            // Progress updates are ignored.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        };


        webChromeClient.setFullscreenListener(new FullscreenWebChromeClient.FullscreenListener() {

            @Override
            public void onFullscreenChanged(boolean state) {

                // hide system bars
                if (state) {
                    // Read-modify-write on the current attributes: |= turns on only these two bits
                    // and keeps every other flag.
                    WindowManager.LayoutParams mWindowAttrs = getWindow().getAttributes();
                    mWindowAttrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    mWindowAttrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(mWindowAttrs);

                    // Only on ICE_CREAM_SANDWICH and later does this also dim the system bars with
                    // LOW_PROFILE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                // show system bars
                else {
                    WindowManager.LayoutParams mWindowAttrs = getWindow().getAttributes();
                    // &= ~ clears only these two bits, so leaving fullscreen also drops the
                    // keep-screen-on flag that onCreate added, and the screen may sleep again.
                    mWindowAttrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    mWindowAttrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(mWindowAttrs);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        // VISIBLE clears the LOW_PROFILE request made on entry.
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }

        });

        // The chrome client is set before loadUrl so it receives the page's events from the start.
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
        adContainer = (RelativeLayout) findViewById(R.id.ad);

    }


    @Override
    public void onBackPressed() {
        // Called on every back press, including ones that only leave fullscreen or go back a page.
        StartAppAd.onBackPressed(this);
        // if a video is shown in fullscreen, leave fullscreen first
        if (!webChromeClient.exitFullscreen()) {

            // push the back button to the webView history
            if (webView.canGoBack()) {
                webView.goBack();
            }

            // or exit the activity
            else {
                super.onBackPressed();
            }
        }
    }



}
