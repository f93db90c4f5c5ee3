/*
 * Shows the bundled asset programacion_tv.html in a WebView and schedules a banner, each in its
 * own try so one failing does not stop the other. Back goes through StartAppAd.onBackPressed
 * before closing.
 */
package info.tv.italia.online.m3u.m3u8.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import info.tv.italia.online.m3u.m3u8.R;

public class ProgramacionActivity extends BaseAdDrawerActivity {


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // Same layout as PrivacyActivity, with 3 passed where that class passes 2.
        super.initActivity(savedInstanceState,  R.layout.activity_programacion, 3);
        try{
            WebView webView = (WebView) findViewById(R.id.webview);
            webView.loadUrl("file:///android_asset/programacion_tv.html");
            // clearCache(true) also deletes disk files; the settings below are applied after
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
