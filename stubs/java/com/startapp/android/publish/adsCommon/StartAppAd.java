// Stand-in for the StartApp SDK's interstitial: loads at once unless the ad tag is empty.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;

import standin.AdBanner;

public class StartAppAd {

    public interface LoadListener {

        void onReceiveAd();

        void onFailedToReceiveAd();
    }

    public interface DisplayListener {

        void adOpened();

        void adDisplayed();

        void adHidden();
    }

    public StartAppAd(Context context) {
    }

    /**
     * This method and onBackPressed have empty bodies here; the SDK uses them to turn off its
     * splash ad and to show a back-press ad.
     */
    public static void disableSplash() {
    }

    public static void onBackPressed(Activity activity) {
    }

    static void load(String adTag, LoadListener listener) {
        if (AdBanner.fills(adTag)) {
            listener.onReceiveAd();
        } else {
            listener.onFailedToReceiveAd();
        }
    }

    public void loadAd(String adTag, LoadListener listener) {
        load(adTag, listener);
    }

    /**
     * Fires all three callbacks at once with nothing shown.
     */
    public void showAd(DisplayListener listener) {
        listener.adOpened();
        listener.adDisplayed();
        listener.adHidden();
    }
}
