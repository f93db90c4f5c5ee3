/*
 * Wraps the AppNext SDK in AdAdapter's request-then-display order. requestInterstitial and
 * requestBanner each create a fresh SDK object from the unit's placement id and store it. The
 * SDK's listener calls are relayed to the matching AdEventListener with the captured unit. The
 * display calls use the last stored object, so they depend on an earlier request.
 */
package info.tv.italia.online.m3u.m3u8.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.AppnextListener;
import com.appnext.ads.BannerView;
import com.appnext.ads.Interstitial;

import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;

public class AppNextAdapter extends AdAdapter {
    private Interstitial interstitial;
    private BannerView banner;

    @Override
    public void requestInterstitial(Activity activity, final AdUnit unit) {
        interstitial = new Interstitial(activity, unit.getPlacementId());
        // Registered before loadAd so the load result is relayed; it stays attached until
        // displayInterstitial replaces it.
        interstitial.setListener(new AppnextListener() {
            @Override
            public void adLoaded() {
                interstitialCallback.onInterstitialLoaded(unit);
            }

            @Override
            public void adError(String error) {
                interstitialCallback.onInterstitialFailed(unit);
            }
        });
        interstitial.loadAd();
    }

    @Override
    public void displayInterstitial(final AdUnit unit) {
        // The object holds one listener, so this overwrites the load listener; adImpression, not
        // adOpened, is what reports the ad as shown.
        interstitial.setListener(new AppnextListener() {
            @Override
            public void adOpened() {
                interstitialCallback.onInterstitialOpened(unit);
            }

            @Override
            public void adImpression() {
                interstitialCallback.onInterstitialShown(unit);
            }

            @Override
            public void adClosed() {
                interstitialCallback.onInterstitialClosed(unit);
            }
        });
        interstitial.showAd();
    }

    @Override
    public void requestBanner(Activity activity, final AdUnit unit) {
        banner = new BannerView(activity, unit.getPlacementId());
        banner.loadAd(new AppnextListener() {
            @Override
            public void adLoaded() {
                bannerCallback.onBannerLoaded(unit);
            }

            @Override
            public void adError(String error) {
                // The error text is discarded, so a failed banner only names its unit.
                bannerCallback.onBannerFailed(unit);
            }
        });
    }

    @Override
    public View createBannerView(AdUnit unit) {
        return showBanner(unit, banner);
    }
}
