// Stand-in for the Facebook SDK's interstitial: loads at once unless the placement id is empty.
package com.facebook.ads;

import android.content.Context;

import standin.AdBanner;

public class InterstitialAd {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    static void load(String placementId, AdListener listener) {
        if (AdBanner.fills(placementId)) {
            listener.onAdLoaded();
        } else {
            listener.onError("No fill");
        }
    }

    public void loadAd(AdListener listener) {
        load(placementId, listener);
    }

    /**
     * Calls the three callbacks at once and displays nothing, unlike the SDK's full-screen ad.
     */
    public void show(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed();
        listener.onLoggingImpression();
        listener.onInterstitialDismissed();
    }
}
