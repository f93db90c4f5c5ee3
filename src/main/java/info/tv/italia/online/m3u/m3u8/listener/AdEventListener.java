/*
 * Callbacks an AdAdapter makes, each with the AdUnit concerned, one per stage of an interstitial
 * or a banner; an adapter forwards its ad library's load, display and close events to them.
 */
package info.tv.italia.online.m3u.m3u8.listener;

import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;

/**
 * Receives the life-cycle events an AdAdapter reports for interstitial and banner units.
 */
public interface AdEventListener {

    void onInterstitialShown(AdUnit unit);

    void onInterstitialLoaded(AdUnit unit);

    void onInterstitialFailed(AdUnit unit);

    void onInterstitialClosed(AdUnit unit);

    void onInterstitialInit(AdUnit unit);

    void onInterstitialOpened(AdUnit unit);

    void onBannerShown(AdUnit unit);

    void onBannerLoaded(AdUnit unit);

    void onBannerFailed(AdUnit unit);

    void onBannerClosed(AdUnit unit);

    void onBannerInit(AdUnit unit);

    void onBannerOpened(AdUnit unit);
}
