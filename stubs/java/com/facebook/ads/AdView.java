// Stand-in for the Facebook SDK's banner: a blue "Ad Facebook" placeholder that loads at once.
package com.facebook.ads;

import android.content.Context;

import standin.AdBanner;

public class AdView extends AdBanner {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context, "Ad Facebook", 0xFF3B5998);
        this.placementId = placementId;
    }

    public void loadAd(AdListener listener) {
        InterstitialAd.load(placementId, listener);
    }
}
