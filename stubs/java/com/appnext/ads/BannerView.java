// Stand-in for the AppNext SDK's banner: a green "Ad AppNext" placeholder that loads at once.
package com.appnext.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
    private final String placementId;

    public BannerView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setText("Ad AppNext");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF2E7D32);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public void loadAd(AppnextListener listener) {
        Interstitial.load(placementId, listener);
    }
}
