// Stand-in for the StartApp SDK's banner: an orange "Ad StartApp" placeholder that loads at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import standin.AdBanner;

public class Banner extends AdBanner {
    private final String adTag;

    public Banner(Context context, String adTag) {
        super(context, "Ad StartApp", 0xFFBF360C);
        this.adTag = adTag;
    }

    public void loadAd(StartAppAd.LoadListener listener) {
        StartAppAd.load(adTag, listener);
    }
}
