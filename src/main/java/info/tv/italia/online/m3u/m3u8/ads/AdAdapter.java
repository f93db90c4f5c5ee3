package info.tv.italia.online.m3u.m3u8.ads;

import android.app.Activity;
import android.view.View;

import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;
import info.tv.italia.online.m3u.m3u8.listener.AdEventListener;

/**
 * Requests and shows one network's ads for AdUnits. Interstitial events go to
 * interstitialCallback and banner events to bannerCallback, so the caller sets the one it uses.
 */
public abstract class AdAdapter {

    /**
     * Both callbacks are used without a null check when an event arrives, so each must be set
     * before the matching request is made.
     */
    public AdEventListener interstitialCallback;
    public AdEventListener bannerCallback;

    /** Loads an interstitial for unit's placement id; reports loaded or failed. */
    public abstract void requestInterstitial(Activity activity, AdUnit unit);

    /** Shows the loaded interstitial; reports opened, shown and closed for unit. */
    public abstract void displayInterstitial(AdUnit unit);

    /** Loads a banner for unit's placement id; reports loaded or failed. */
    public abstract void requestBanner(Activity activity, AdUnit unit);

    /** Returns the loaded banner's view and reports it shown, as the caller now displays it. */
    public abstract View createBannerView(AdUnit unit);

    /**
     * Shared end of createBannerView. The callback may request a fresh banner at once, so it
     * runs on this adapter's view, which the caller still adds afterwards.
     */
    protected View showBanner(AdUnit unit, View bannerView) {
        // Reported before the view is returned, so a listener that requests the next banner at
        // once replaces the field but not the view already in hand.
        bannerCallback.onBannerShown(unit);
        return bannerView;
    }
}
