// Stand-in for the AppNext SDK's interstitial: loads at once unless the placement id is empty.
package com.appnext.ads;

import android.content.Context;

import standin.AdBanner;

public class Interstitial {
    private final String placementId;
    private AppnextListener listener;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setListener(AppnextListener listener) {
        this.listener = listener;
    }

    static void load(String placementId, AppnextListener listener) {
        if (AdBanner.fills(placementId)) {
            listener.adLoaded();
        } else {
            listener.adError("No ads");
        }
    }

    public void loadAd() {
        load(placementId, listener);
    }

    /**
     * Fires opened, impression and closed at once with nothing on screen, where the SDK shows a
     * full-screen ad.
     */
    public void showAd() {
        listener.adOpened();
        listener.adImpression();
        listener.adClosed();
    }
}
