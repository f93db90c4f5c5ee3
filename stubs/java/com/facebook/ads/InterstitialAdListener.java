// Stand-in for the Facebook SDK's interstitial display listener.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed();

    void onLoggingImpression();

    void onInterstitialDismissed();
}
