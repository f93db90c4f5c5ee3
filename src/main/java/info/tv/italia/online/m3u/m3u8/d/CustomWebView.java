package info.tv.italia.online.m3u.m3u8.d;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web player's WebView, with JavaScript on so that the pages' players run.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so it already applies to the first page loaded, including in
        // views inflated from layout.
        getSettings().setJavaScriptEnabled(true);
    }
}
