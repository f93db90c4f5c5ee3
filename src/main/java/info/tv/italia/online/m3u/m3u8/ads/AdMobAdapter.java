/*
 * Connects the Google Mobile Ads classes to AdAdapter. Every request builds a new ad object in a
 * field, replacing the previous one, and forwards the SDK's events to interstitialCallback or
 * bannerCallback with the unit captured at request time. displayInterstitial and createBannerView
 * act on whatever object the last request stored, so a request must come first.
 */
package info.tv.italia.online.m3u.m3u8.ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;

public class AdMobAdapter extends AdAdapter {
    private InterstitialAd interstitial;
    private AdView banner;

    @Override
    public void requestInterstitial(Activity activity, final AdUnit unit) {
        interstitial = new InterstitialAd(activity, unit.getPlacementId());
        // Set before loadAd, since the load outcome reaches the callback only through this
        // listener.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialCallback.onInterstitialLoaded(unit);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The error code is dropped; the callback learns only which unit failed.
                interstitialCallback.onInterstitialFailed(unit);
            }
        });
        interstitial.loadAd();
    }

    @Override
    public void displayInterstitial(final AdUnit unit) {
        // Swaps out the load listener, so from here on only opening, impression and closing are
        // forwarded, and the impression is what counts as shown.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                interstitialCallback.onInterstitialOpened(unit);
            }

            @Override
            public void onAdImpression() {
                interstitialCallback.onInterstitialShown(unit);
            }

            @Override
            public void onAdClosed() {
                interstitialCallback.onInterstitialClosed(unit);
            }
        });
        interstitial.show();
    }

    @Override
    public void requestBanner(Activity activity, final AdUnit unit) {
        banner = new AdView(activity, unit.getPlacementId());
        banner.loadAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerCallback.onBannerLoaded(unit);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                bannerCallback.onBannerFailed(unit);
            }
        });
    }

    @Override
    public View createBannerView(AdUnit unit) {
        return showBanner(unit, banner);
    }
}
