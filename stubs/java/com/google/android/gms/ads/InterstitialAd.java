// Stand-in for the AdMob SDK's interstitial: loads at once unless the ad unit id is empty.
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdBanner;

public class InterstitialAd {
    private final String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    static void load(String adUnitId, AdListener listener) {
        if (AdBanner.fills(adUnitId)) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(1);
        }
    }

    public void loadAd() {
        load(adUnitId, listener);
    }

    /**
     * Fires opened, impression and closed at once with nothing shown, unlike AdMob's full-screen
     * ad.
     */
    public void show() {
        listener.onAdOpened();
        listener.onAdImpression();
        listener.onAdClosed();
    }
}
