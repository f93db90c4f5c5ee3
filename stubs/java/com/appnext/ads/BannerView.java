// Stand-in for the AppNext SDK's banner: a green "Ad AppNext" placeholder that loads at once.
package com.appnext.ads;

import android.content.Context;

import standin.AdBanner;

public class BannerView extends AdBanner {
    private final String placementId;

    public BannerView(Context context, String placementId) {
        super(context, "Ad AppNext", 0xFF2E7D32);
        this.placementId = placementId;
    }

    public void loadAd(AppnextListener listener) {
        Interstitial.load(placementId, listener);
    }
}
