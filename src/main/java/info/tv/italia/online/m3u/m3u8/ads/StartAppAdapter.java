/*
 * Fits StartApp ads to AdAdapter. The interstitial object is created from the activity alone and
 * gets the unit's id only in loadAd, while the banner takes the id in its constructor. Both load
 * paths use StartAppAd.LoadListener, whose receive and failure calls are forwarded with the unit
 * captured at request time. Each request replaces the stored object that the display methods then
 * use.
 */
package info.tv.italia.online.m3u.m3u8.ads;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.adsCommon.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;

/**
 * The unit's placement id is used as StartApp's ad tag.
 */
public class StartAppAdapter extends AdAdapter {
    private StartAppAd interstitial;
    private Banner banner;

    @Override
    public void requestInterstitial(Activity activity, final AdUnit unit) {
        interstitial = new StartAppAd(activity);
        interstitial.loadAd(unit.getPlacementId(), new StartAppAd.LoadListener() {
            @Override
            public void onReceiveAd() {
                interstitialCallback.onInterstitialLoaded(unit);
            }

            @Override
            public void onFailedToReceiveAd() {
                interstitialCallback.onInterstitialFailed(unit);
            }
        });
    }

    @Override
    public void displayInterstitial(final AdUnit unit) {
        // The display listener goes with showAd, so the listener given to loadAd is not replaced;
        // adDisplayed, not adOpened, reports shown.
        interstitial.showAd(new StartAppAd.DisplayListener() {
            @Override
            public void adOpened() {
                interstitialCallback.onInterstitialOpened(unit);
            }

            @Override
            public void adDisplayed() {
                interstitialCallback.onInterstitialShown(unit);
            }

            @Override
            public void adHidden() {
                interstitialCallback.onInterstitialClosed(unit);
            }
        });
    }

    @Override
    public void requestBanner(Activity activity, final AdUnit unit) {
        banner = new Banner(activity, unit.getPlacementId());
        banner.loadAd(new StartAppAd.LoadListener() {
            @Override
            public void onReceiveAd() {
                bannerCallback.onBannerLoaded(unit);
            }

            @Override
            public void onFailedToReceiveAd() {
                // This listener gives no failure detail, so only the unit is passed on.
                bannerCallback.onBannerFailed(unit);
            }
        });
    }

    @Override
    public View createBannerView(AdUnit unit) {
        return showBanner(unit, banner);
    }
}
