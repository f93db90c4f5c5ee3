// Stand-in for the AdMob SDK's banner: a red "Ad AdMob" placeholder that loads at once.
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdBanner;

public class AdView extends AdBanner {
    private final String adUnitId;

    public AdView(Context context, String adUnitId) {
        super(context, "Ad AdMob", 0xFFC62828);
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdListener listener) {
        InterstitialAd.load(adUnitId, listener);
    }
}
