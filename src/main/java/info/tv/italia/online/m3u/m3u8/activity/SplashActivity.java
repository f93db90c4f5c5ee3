/*
 * Startup screen that initializes the StartApp SDK, downloads the remote configuration, may show a
 * cross-promotion panel, then loads interstitial ads and hands off to MainActivity. Without a
 * usable network it shows a dialog and a retry button. ConfigFetchTask downloads and parses the
 * configuration off the UI thread, then shows the panel and calls onConfigurationLoaded, which
 * requests every unit in row 0 of the interstitial order. The first LOADED callback schedules
 * showFirstLoadedAd after 1200 ms. MainActivity opens when every unit fails, when an ad closes
 * while the panel is hidden, or when the panel is closed with no ad loaded, and it always receives
 * the raw configuration text.
 */
package info.tv.italia.online.m3u.m3u8.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import info.tv.italia.online.m3u.m3u8.R;
import info.tv.italia.online.m3u.m3u8.ads.AdAdapter;
import info.tv.italia.online.m3u.m3u8.ads.AdMobAdapter;
import info.tv.italia.online.m3u.m3u8.ads.AdNetwork;
import info.tv.italia.online.m3u.m3u8.ads.AppNextAdapter;
import info.tv.italia.online.m3u.m3u8.ads.FacebookAdapter;
import info.tv.italia.online.m3u.m3u8.ads.StartAppAdapter;
import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;
import info.tv.italia.online.m3u.m3u8.datamodel.AdUnitState;
import info.tv.italia.online.m3u.m3u8.datamodel.ConfigurationJson;
import info.tv.italia.online.m3u.m3u8.listener.AdEventListener;
import info.tv.italia.online.m3u.m3u8.listener.BannerEventListener;
import info.tv.italia.online.m3u.m3u8.util.ConfigUrl;
import info.tv.italia.online.m3u.m3u8.util.ConnectivityChecker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melroro.Connections;

public class SplashActivity extends AppCompatActivity implements AdEventListener,
        BannerEventListener {
    /**
     * Written by fetchConfig on the background thread, then read by the panel's image load and
     * button handlers on the UI thread.
     */
    private ConfigurationJson config;
    private List<AdUnit> adUnits;
    private Map<Integer, AdUnit> adUnitsById;
    private AdAdapter admobAdapter;
    private AdAdapter facebookAdapter;
    private AdAdapter startAppAdapter;
    private AdAdapter appNextAdapter;
    /**
     * Text that follows the marker in the download, forwarded to MainActivity. It stays empty if
     * the download or split fails.
     */
    private String configJson = "";
    /**
     * Makes sure only the first LOADED callback schedules the delayed show. Later loads just
     * record their state.
     */
    private boolean firstLoad = true;
    public AdEventListener eventListener = null;
    public BannerEventListener bannerListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross);
        eventListener = this;
        bannerListener = this;

        // A failure in SDK setup is ignored so the splash still proceeds.
        try {
            StartAppSDK.init(this, getString(R.string.startapp), true);
            StartAppAd.disableSplash();
        } catch (Exception e) {
        }

        try {

            String configUrl = new ConfigUrl(getString(R.string.houseAds))
                    .resolve(getString(R.string.destinoConfig));

            // The download starts only when the network is available and not blocked. Otherwise
            // the retry button repeats the same check on each tap, hiding itself and starting a
            // new fetch once the check passes.
            if (ConnectivityChecker.isNetworkAvailable(this)
                    && !ConnectivityChecker.isBlocked()) {
                ConfigFetchTask task = new ConfigFetchTask();
                task.listener = this;
                task.execute(configUrl);
            } else {
                showNoInternetDialog();
                final Button retryButton = (Button) findViewById(R.id.buttonRetry);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ConnectivityChecker
                                .isNetworkAvailable(SplashActivity.this)
                                && !ConnectivityChecker.isBlocked()) {
                            retryButton.setVisibility(View.INVISIBLE);
                            ConfigFetchTask task = new ConfigFetchTask();
                            task.listener = SplashActivity.this;
                            task.execute(configUrl);
                        } else {
                            showNoInternetDialog();
                        }
                    }
                });
            }
        } catch (Exception e) {
            openMainActivity();
        }

    }

    public void showNoInternetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a(getString(R.string.dialog_internet_mandatory_title)).b(
                getString(R.string.noInternetConnection))
                .a("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertInternet = builder.b();
        alertInternet.show();
    }

    /**
     * The caller must set listener before execute, because showCrossApp calls it unconditionally.
     * onPostExecute runs on the UI thread, so the views can be touched there.
     */
    class ConfigFetchTask extends AsyncTask<String, Void, ConfigurationJson> {
        private BannerEventListener listener;

        @Override
        protected ConfigurationJson doInBackground(final String... params) {
            return fetchConfig(params);
        }

        @Override
        protected void onPostExecute(final ConfigurationJson result) {
            showCrossApp(result);
        }

        protected ConfigurationJson fetchConfig(final String... params) {
            try {

                // Any failure returns null: a network error, text without the marker (the split
                // then has one element, so index 1 throws), or bad JSON. configJson is assigned
                // before parsing, so a JSON error leaves it holding the text while config is
                // unchanged.
                String response = Connections.connect(params[0]).followRedirects(true)
                        .timeout(10000).execute().text();
                // The configuration JSON follows the marker in the downloaded text
                response = response.split("#ITALIA#")[1];
                Type type = new TypeToken<ConfigurationJson>() {
                }.getType();
                Gson gson = new Gson();
                configJson = response;
                config = gson.fromJson(response, type);
                return config;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The panel appears only when config is non-null, its package is non-empty, and
         * ConnectivityChecker does not report that package as handled.
         * listener.onConfigurationLoaded runs in every case. For example, with a null result,
         * loadAdUnits hits a NullPointerException, adUnits stays empty, and onConfigurationLoaded
         * opens MainActivity.
         */
        protected void showCrossApp(final ConfigurationJson config) {
            super.onPostExecute(config);
            if (config != null && config.getAppPackage().length() > 0) {
                if (!ConnectivityChecker.isCrossAppHandled(SplashActivity.this, config.getAppPackage())) {
                    RelativeLayout crossAppLayout = (RelativeLayout) findViewById(R.id.layoutCrossApp);
                    Button openCrossApp = (Button) findViewById(R.id.buttonOpenCross);
                    Button closeAppCross = (Button) findViewById(R.id.buttonCloseCross);
                    ImageView imageCross = (ImageView) findViewById(R.id.imageViewImageCross);

                    Picasso.with(getApplicationContext())
                            .load(SplashActivity.this.config.getAppImage())
                            .into(imageCross);

                    openCrossApp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The package is marked handled before the store opens, which is the
                            // state checked above when deciding whether to show the panel.
                            ConnectivityChecker.markCrossAppHandled(SplashActivity.this,
                                    SplashActivity.this.config.getAppPackage());
                            try {
                                Uri uri = Uri.parse("market://details?id="
                                        + SplashActivity.this.config.getAppPackage());
                                Intent goToMarket = new Intent(
                                        Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            } catch (Exception e) {
                                Uri uri = Uri
                                        .parse("https://play.google.com/store/apps/details?id="
                                                + SplashActivity.this.config
                                                .getAppPackage());
                                Intent goToMarket = new Intent(
                                        Intent.ACTION_VIEW, uri);
                                startActivity(goToMarket);
                            }
                        }
                    });

                    // Closing the panel shows a ready ad if there is one, and that ad's close
                    // later opens MainActivity. With no ad ready, it goes to MainActivity now.
                    closeAppCross.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hasLoadedAd())
                                showFirstLoadedAd();
                            else
                                openMainActivity();
                        }
                    });

                    crossAppLayout.setVisibility(View.VISIBLE);
                }
            }
            listener.onConfigurationLoaded();
        }
    }

    @Override
    public void onConfigurationLoaded() {
        try {
            // Always uses row 0 of the interstitial order. An empty list, from no config or no
            // matching ids, means no ad can arrive, so the splash moves on immediately.
            loadAdUnits(0);
            if (adUnits.size() > 0) {
                for (AdUnit unit : adUnits) {
                    loadAdUnit(unit);
                }
            } else {
                openMainActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openMainActivity() {
        // An ad result that arrives after the splash has handed off opens nothing more.
        if (isFinishing()) {
            return;
        }
        Intent iniciarIntent = new Intent(getApplicationContext(),
                MainActivity.class);
        iniciarIntent.putExtra("APP_C_KEY", configJson);
        startActivity(iniciarIntent);
        finish();
    }

    /**
     * Builds adUnits from one row of the interstitial order. For example, with units {1,2,3} and
     * order [[2,1],[3]], which=0 gives [unit2, unit1], and which=5 falls back to row 0. Ids that
     * are missing from the unit list are skipped.
     */
    private void loadAdUnits(int which) {
        adUnitsById = new HashMap<>();
        adUnits = new ArrayList<>();
        try {
            for (AdUnit unit : config.getInterstitials()) {
                adUnitsById.put(unit.getId(), unit);
            }

            int configOrder = which >= config.getInterstitialsOrder().length ? 0 : which;
            for (int unitId : config.getInterstitialsOrder()[configOrder]) {
                if (adUnitsById.containsKey(unitId)) {
                    adUnits.add(adUnitsById.get(unitId));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests the unit with the same network mapping as the drawer base. Unknown network names
     * become DUMMY and request nothing, so such a unit never reports LOADED or FAILED.
     */
    protected void loadAdUnit(AdUnit unit) {
        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(unit.getNetworkType());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork) {
            case ADMOB:
                admobAdapter = new AdMobAdapter();
                admobAdapter.interstitialCallback = this;
                admobAdapter.requestInterstitial(this, unit);
                break;
            case STARTAPP:
                startAppAdapter = new StartAppAdapter();
                startAppAdapter.interstitialCallback = this;
                startAppAdapter.requestInterstitial(this, unit);
                break;
            case FACEBOOK:
                facebookAdapter = new FacebookAdapter();
                facebookAdapter.interstitialCallback = this;
                facebookAdapter.requestInterstitial(this, unit);
                break;
            case APPNEXT:
                appNextAdapter = new AppNextAdapter();
                appNextAdapter.interstitialCallback = this;
                appNextAdapter.requestInterstitial(this, unit);
                break;
            case DUMMY:

                break;
        }
    }

    /**
     * Displays the first LOADED unit and returns, leaving navigation to onInterstitialClosed or
     * the panel's close button. With no LOADED unit it opens MainActivity directly. The
     * isFinishing guard stops a delayed call from acting after the hand-off.
     */
    protected void showFirstLoadedAd() {
        if (isFinishing()) {
            return;
        }
        for (AdUnit unit : adUnits) {
            if (unit.getState().equals(AdUnitState.LOADED)) {
                switch (AdNetwork.valueOf(unit.getNetworkType())) {
                    case ADMOB:
                        admobAdapter.displayInterstitial(unit);
                        break;
                    case STARTAPP:
                        startAppAdapter.displayInterstitial(unit);
                        break;
                    case FACEBOOK:
                        facebookAdapter.displayInterstitial(unit);
                        break;
                    case APPNEXT:
                        appNextAdapter.displayInterstitial(unit);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
        openMainActivity();
    }

    @Override
    public void onInterstitialShown(AdUnit unit) {
        unit.setState(AdUnitState.SHOWED);
        updateAdUnit(unit);
    }

    /**
     * The 1200 value is the pause in milliseconds that DelayTask sleeps before calling
     * showFirstLoadedAd on the UI thread.
     */
    @Override
    public void onInterstitialLoaded(AdUnit unit) {
        unit.setState(AdUnitState.LOADED);
        updateAdUnit(unit);
        if (firstLoad) {
            firstLoad = false;
            DelayTask task = new DelayTask();
            task.execute(1200);
        }
    }

    @Override
    public void onInterstitialFailed(AdUnit unit) {
        unit.setState(AdUnitState.FAILED);
        updateAdUnit(unit);
        // MainActivity opens once every unit has failed. While another unit may still load, a
        // failure waits for it.
        for (AdUnit other : adUnits) {
            if (!other.getState().equals(AdUnitState.FAILED)) {
                return;
            }
        }
        openMainActivity();
    }

    @Override
    public void onInterstitialClosed(AdUnit unit) {
        unit.setState(AdUnitState.CLOSED);
        updateAdUnit(unit);
        // When the cross-app panel is not showing (no package, or one already handled), closing
        // the ad is the only way forward. Otherwise the panel's close button handles navigation.
        if (findViewById(R.id.layoutCrossApp).getVisibility() != View.VISIBLE) {
            openMainActivity();
        }
    }

    @Override
    public void onInterstitialInit(AdUnit unit) {
        unit.setState(AdUnitState.INIT);
        updateAdUnit(unit);
    }

    @Override
    public void onInterstitialOpened(AdUnit unit) {
        unit.setState(AdUnitState.OPENED);
        updateAdUnit(unit);
    }

    // Waits on a separate thread, then shows the first loaded ad on the UI thread
    class DelayTask extends AsyncTask<Integer, Boolean, String> {
        private Runnable doPause = null;

        @Override
        protected String doInBackground(Integer... params) {
            return waitThenShow(params);
        }

        /**
         * Sleeps on a separate thread, because doInBackground returns null right after the thread
         * starts. showFirstLoadedAd is posted back to the UI thread because it may start an
         * activity.
         */
        protected String waitThenShow(final Integer... params) {
            final int pause = params[0];
            doPause = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(pause);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFirstLoadedAd();
                        }
                    });
                }
            };
            Thread thread = new Thread(doPause);
            thread.start();
            return null;
        }

    }

    /**
     * The unit must already be in adUnits, since set is called with whatever index indexOf
     * returns.
     */
    private void updateAdUnit(AdUnit unit) {
        int index = adUnits.indexOf(unit);
        adUnits.set(index, unit);
    }

    /**
     * Used by the panel's close button to choose between showing an ad and opening MainActivity.
     */
    protected boolean hasLoadedAd() {
        for (AdUnit unit : adUnits) {
            if (unit.getState().equals(AdUnitState.LOADED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The banner callbacks do nothing here, because this screen requests only interstitials.
     */
    @Override
    public void onBannerShown(AdUnit unit) {

    }

    @Override
    public void onBannerLoaded(AdUnit unit) {

    }

    @Override
    public void onBannerFailed(AdUnit unit) {

    }

    @Override
    public void onBannerClosed(AdUnit unit) {

    }

    @Override
    public void onBannerInit(AdUnit unit) {

    }

    @Override
    public void onBannerOpened(AdUnit unit) {

    }

}
