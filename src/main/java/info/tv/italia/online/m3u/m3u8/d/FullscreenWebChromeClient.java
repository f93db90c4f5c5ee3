/*
 * When the WebView hands over a full-screen video, onShowCustomView keeps the view and its
 * callback, hides the normal layout, fills videoLayout with the video and tells the listener true.
 * onHideCustomView undoes each step, notifies the WebView through the stored callback and tells
 * the listener false. videoView is the shared state: it is non-null exactly while full screen is
 * active. exitFullscreen runs the same exit path on request.
 */
package info.tv.italia.online.m3u.m3u8.d;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves a page's video into videoLayout when the page asks for full screen, hiding the rest of the
 * screen, and back again when it leaves it.
 */
public class FullscreenWebChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void onFullscreenChanged(boolean state);
    }

    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private FullscreenListener listener;
    private View videoView;
    private CustomViewCallback videoCallback;

    public FullscreenWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
                                     WebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        videoView = view;
        videoCallback = callback;
        // INVISIBLE keeps the normal layout's size and position, so nothing reflows while the
        // video covers it.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // A hide with no video shown, such as a repeat after exitFullscreen, changes nothing and
        // sends no event.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
        }
        // Reset so that exitFullscreen returns false until the next show.
        videoView = null;
        videoCallback = null;
        if (listener != null) {
            listener.onFullscreenChanged(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        return loadingView;
    }

    /**
     * Leaves full screen when a video is shown in it; returns false when it was not.
     */
    public boolean exitFullscreen() {
        if (videoView == null) {
            return false;
        }
        onHideCustomView();
        return true;
    }
}
