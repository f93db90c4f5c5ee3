// Stand-in for the Facebook SDK's banner: a blue "Ad Facebook" placeholder that loads at once.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setText("Ad Facebook");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3B5998);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public void loadAd(AdListener listener) {
        InterstitialAd.load(placementId, listener);
    }
}
