/*
 * Read-only holder of app settings: interstitial and banner AdUnit lists, each paired with an
 * int[][] order, plus package, image, content URL and showChannels strings. The class never
 * assigns a field itself, so each getter returns null until something else fills it.
 */
package info.tv.italia.online.m3u.m3u8.datamodel;

import java.util.List;

public class ConfigurationJson {

    private String appPackage;
    private String appImage;
    private List<AdUnit> interstitials;
    private int[][] interstitialsOrder;
    private List<AdUnit> banners;
    private int[][] bannersOrder;
    private String urlMultimediaContent;
    private String showChannels;

    public String getAppPackage() { return appPackage; }

    public String getAppImage() { return appImage; }

    public List<AdUnit> getInterstitials() { return interstitials; }

    public int[][] getInterstitialsOrder() { return interstitialsOrder; }

    public List<AdUnit> getBanners() { return banners; }

    public int[][] getBannersOrder() { return bannersOrder; }

    public String getUrlMultimediaContent() { return urlMultimediaContent; }

    public String getShowChannels() { return showChannels; }
}
