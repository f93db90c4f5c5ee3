/*
 * Maps the Facebook ads SDK onto AdAdapter. A request constructs the SDK object for the unit's
 * placement id, keeps it in a field, and hands loadAd a listener that reports loaded or failed for
 * that unit. Loading and showing take separate listeners here; the one passed to show carries
 * displayed, impression and dismissed.
 */
package info.tv.italia.online.m3u.m3u8.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;

public class FacebookAdapter extends AdAdapter {
    private InterstitialAd interstitial;
    private AdView banner;

    @Override
    public void requestInterstitial(Activity activity, final AdUnit unit) {
        interstitial = new InterstitialAd(activity, unit.getPlacementId());
        interstitial.loadAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialCallback.onInterstitialLoaded(unit);
            }

            // The message text is not forwarded; only the unit reaches onInterstitialFailed.
            @Override
            public void onError(String message) {
                interstitialCallback.onInterstitialFailed(unit);
            }
        });
    }

    @Override
    public void displayInterstitial(final AdUnit unit) {
        interstitial.show(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed() {
                // Displayed maps to opened, and the logged impression maps to shown.
                interstitialCallback.onInterstitialOpened(unit);
            }

            @Override
            public void onLoggingImpression() {
                interstitialCallback.onInterstitialShown(unit);
            }

            @Override
            public void onInterstitialDismissed() {
                interstitialCallback.onInterstitialClosed(unit);
            }
        });
    }

    @Override
    public void requestBanner(Activity activity, final AdUnit unit) {
        // Each banner request discards the previous AdView, so createBannerView returns only the
        // latest one.
        banner = new AdView(activity, unit.getPlacementId());
        banner.loadAd(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerCallback.onBannerLoaded(unit);
            }

            @Override
            public void onError(String message) {
                bannerCallback.onBannerFailed(unit);
            }
        });
    }

    @Override
    public View createBannerView(AdUnit unit) {
        return showBanner(unit, banner);
    }
}
