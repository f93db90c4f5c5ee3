/*
 * Shows the page named by the privacy string resource in a WebView from the activity_programacion
 * layout and schedules a banner. Each step has its own try, so a WebView failure is logged and the
 * banner is still scheduled. Back goes through StartAppAd.onBackPressed before closing.
 */
package info.tv.italia.online.m3u.m3u8.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import info.tv.italia.online.m3u.m3u8.R;

public class PrivacyActivity extends BaseAdDrawerActivity {


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState,  R.layout.activity_programacion, 2);
        try{
            WebView webView = (WebView) findViewById(R.id.webview);

            webView.loadUrl(this.getString(R.string.privacy));
            // clearCache(true) also deletes disk files; every setting here is applied after
            // loadUrl has been called.
            webView.clearCache(true);

            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            scheduleBanner();
        } catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
}
