// Stand-in for the AdMob SDK's banner: a red "Ad AdMob" placeholder that loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String adUnitId;

    public AdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        setText("Ad AdMob");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFC62828);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public void loadAd(AdListener listener) {
        InterstitialAd.load(adUnitId, listener);
    }
}
