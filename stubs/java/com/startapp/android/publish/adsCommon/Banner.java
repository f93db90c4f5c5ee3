// Stand-in for the StartApp SDK's banner: an orange "Ad StartApp" placeholder that loads at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {
    private final String adTag;

    public Banner(Context context, String adTag) {
        super(context);
        this.adTag = adTag;
        setText("Ad StartApp");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFBF360C);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public void loadAd(StartAppAd.LoadListener listener) {
        StartAppAd.load(adTag, listener);
    }
}
