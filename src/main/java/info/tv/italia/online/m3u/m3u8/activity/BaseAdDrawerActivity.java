/*
 * Base screen for drawer activities that reads an ad configuration from the launching intent,
 * requests interstitial and banner ads from several networks, and tracks each unit's state through
 * listener callbacks. A subclass calls initActivity from its onCreate. That call inflates the
 * layout, wires the toolbar and drawer, parses the JSON in the "APP_C_KEY" extra, builds the
 * ordered unit lists and requests every unit. Adapters report back through the AdEventListener
 * methods, which store the new state in the lists. showLoadedInterstitial and showLoadedBanner
 * then display the first unit in LOADED state. Drawer entries start other screens and pass the
 * same JSON along, and the class also offers a no-internet dialog and a rate dialog.
 */
package info.tv.italia.online.m3u.m3u8.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAdDrawerActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener, AdEventListener {

    /**
     * Parsed configuration. It is a default-constructed ConfigurationJson when the extra is
     * missing or Gson throws while parsing it.
     */
    protected ConfigurationJson config;
    /**
     * Units in the order given by one row of the config's interstitial order. Callbacks locate
     * entries here with indexOf, so each unit must already be in this list before its adapter
     * reports back.
     */
    private List<AdUnit> interstitialUnits;
    private List<AdUnit> bannerUnits;
    /**
     * Lookup from unit id to unit, built from the config's full interstitial list. If two units
     * share an id, the later one replaces the earlier one.
     */
    private Map<Integer, AdUnit> interstitialUnitsById;
    private Map<Integer, AdUnit> bannerUnitsById;
    /**
     * One adapter field per network and kind. Each request for that network replaces the field, so
     * it holds the adapter from the most recent request, and the show methods display through it.
     */
    protected AdAdapter admobInterstitial;
    protected AdAdapter facebookInterstitial;
    protected AdAdapter startAppInterstitial;
    protected AdAdapter appNextInterstitial;
    protected AdAdapter admobBanner;
    protected AdAdapter facebookBanner;
    protected AdAdapter startAppBanner;
    protected AdAdapter appNextBanner;
    protected RelativeLayout adContainer;
    /**
     * Raw configuration text, forwarded unchanged to every screen opened from the drawer. It stays
     * empty when no extra was read.
     */
    protected String configJson = "";
    protected String appTitle;
    /**
     * Set to this activity in initActivity.
     */
    public AdEventListener adListener = null;
    private final int bannerDelayMs = 2000;
    /**
     * SharedPreferences key that decides whether showRateDialog still appears. It is absent, and
     * so read as true, until the user answers the dialog.
     */
    private String rateKey = "app_rate";
    /**
     * What the screen is doing when an interstitial closes, such as "VIEW_CHANNEL".
     */
    protected String action = "";

    /**
     * Stands in for the usual onCreate work: it calls super.onCreate itself, so a subclass calls
     * this once instead of calling super.onCreate. view is the layout resource. configurationIndex
     * picks the row of the interstitial and banner order arrays, and an index past the last row
     * falls back to row 0.
     */
    protected void initActivity(Bundle savedInstanceState, int view,
                                int configurationIndex) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        adListener = this;
        adContainer = (RelativeLayout) findViewById(R.id.ad);
        // The whole toolbar and drawer setup sits in one NullPointerException guard, so a layout
        // without toolbar, drawer_layout or nav_view still opens. Setup stops at the first missing
        // view.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                    R.string.navigation_drawer_open,
                    R.string.navigation_drawer_close);
            drawer.a(toggle);
            toggle.a();

            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
        } catch (NullPointerException npe) {

        }

        // getExtras() can be null and the JSON can be malformed. Either exception leaves a default
        // config so the ad loading below can still run.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ConfigurationJson>() {
            }.getType();
            configJson = getIntent().getExtras().getString("APP_C_KEY");
            config = gson.fromJson(configJson, type);
        } catch (Exception e) {
            config = new ConfigurationJson();
        }
        // Interstitials and banners load in separate guards, so a failure in one does not stop the
        // other. An exception partway through a loop leaves the remaining units of that kind
        // unrequested.
        try {
            loadInterstitialUnits(configurationIndex);
            for (AdUnit unit : interstitialUnits) {
                loadInterstitial(unit);
            }
        } catch (Exception e) {

        }
        try {
            loadBannerUnits(configurationIndex);
            for (AdUnit unit : bannerUnits) {
                loadBanner(unit);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every callback follows the same pattern: set the unit's state, then write the unit back into
     * its list through updateInterstitial or updateBanner.
     */
    @Override
    public void onInterstitialShown(AdUnit unit) {
        unit.setState(AdUnitState.SHOWED);
        updateInterstitial(unit);
    }

    @Override
    public void onInterstitialLoaded(AdUnit unit) {
        unit.setState(AdUnitState.LOADED);
        updateInterstitial(unit);
    }

    @Override
    public void onInterstitialFailed(AdUnit unit) {
        unit.setState(AdUnitState.FAILED);
        updateInterstitial(unit);
    }

    /**
     * Besides recording CLOSED, this is the only callback that hands control to the subclass,
     * through onAdUnitReady.
     */
    @Override
    public void onInterstitialClosed(AdUnit unit) {
        unit.setState(AdUnitState.CLOSED);
        updateInterstitial(unit);
        onAdUnitReady(unit);
    }

    /**
     * Called when an interstitial has closed, so the screen can go on with its action.
     */
    public void onAdUnitReady(AdUnit unit) {
    }

    @Override
    public void onInterstitialInit(AdUnit unit) {
        unit.setState(AdUnitState.INIT);
        updateInterstitial(unit);
    }

    @Override
    public void onInterstitialOpened(AdUnit unit) {
        unit.setState(AdUnitState.OPENED);
        updateInterstitial(unit);
    }

    @Override
    public void onBannerShown(AdUnit unit) {
        unit.setState(AdUnitState.SHOWED);
        updateBanner(unit);
    }

    @Override
    public void onBannerLoaded(AdUnit unit) {
        unit.setState(AdUnitState.LOADED);
        updateBanner(unit);
    }

    @Override
    public void onBannerFailed(AdUnit unit) {
        unit.setState(AdUnitState.FAILED);
        updateBanner(unit);
    }

    @Override
    public void onBannerClosed(AdUnit unit) {
        unit.setState(AdUnitState.CLOSED);
        updateBanner(unit);
    }

    @Override
    public void onBannerInit(AdUnit unit) {
        unit.setState(AdUnitState.INIT);
        updateBanner(unit);
    }

    @Override
    public void onBannerOpened(AdUnit unit) {
        unit.setState(AdUnitState.OPENED);
        updateBanner(unit);
    }

    /**
     * Finds the unit's slot with indexOf, which relies on AdUnit.equals, and stores it there. When
     * the state is SHOWED, the unit is requested again.
     */
    private void updateInterstitial(AdUnit unit) {
        int index = interstitialUnits.indexOf(unit);
        interstitialUnits.set(index, unit);
        // A shown unit is requested again so it can be reused
        if (unit.getState().equals(AdUnitState.SHOWED))
            loadInterstitial(unit);
    }

    private void updateBanner(AdUnit unit) {
        int index = bannerUnits.indexOf(unit);
        bannerUnits.set(index, unit);
        if (unit.getState().equals(AdUnitState.SHOWED))
            loadBanner(unit);
    }

    /**
     * The unit's network type string must match an AdNetwork constant exactly. Any name valueOf
     * rejects with IllegalArgumentException becomes DUMMY, and nothing is requested for it.
     */
    protected void loadInterstitial(AdUnit unit) {
        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(unit.getNetworkType());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }

        switch (adNetwork) {
            case ADMOB:
                // A fresh adapter is made for each request. The callback is set before the request
                // so that load events from this adapter reach this activity.
                admobInterstitial = new AdMobAdapter();
                admobInterstitial.interstitialCallback = this;
                admobInterstitial.requestInterstitial(this, unit);
                break;
            case STARTAPP:
                startAppInterstitial = new StartAppAdapter();
                startAppInterstitial.interstitialCallback = this;
                startAppInterstitial.requestInterstitial(this, unit);
                break;
            case FACEBOOK:
                facebookInterstitial = new FacebookAdapter();
                facebookInterstitial.interstitialCallback = this;
                facebookInterstitial.requestInterstitial(this, unit);
                break;
            case APPNEXT:
                appNextInterstitial = new AppNextAdapter();
                appNextInterstitial.interstitialCallback = this;
                appNextInterstitial.requestInterstitial(this, unit);
                break;
            case DUMMY:
                break;
        }
    }

    /**
     * Scans in list order and acts only on the first LOADED unit. It displays that unit through
     * its network's adapter field and returns it. It returns null when no unit is LOADED. For
     * example, with states [FAILED, LOADED on ADMOB, LOADED on FACEBOOK], it shows the second unit
     * through admobInterstitial and returns it.
     */
    protected AdUnit showLoadedInterstitial() {
        for (AdUnit unit : interstitialUnits) {
            if (unit.getState().equals(AdUnitState.LOADED)) {
                switch (AdNetwork.valueOf(unit.getNetworkType())) {
                    case ADMOB:
                        admobInterstitial.displayInterstitial(unit);
                        return unit;
                    case STARTAPP:
                        startAppInterstitial.displayInterstitial(unit);
                        return unit;
                    case FACEBOOK:
                        facebookInterstitial.displayInterstitial(unit);
                        return unit;
                    case APPNEXT:
                        appNextInterstitial.displayInterstitial(unit);
                        return unit;
                    default:
                        break;
                }
                // Ends the scan after the first LOADED unit even when its network matched no
                // display case, so a later LOADED unit is not tried and null is returned.
                break;
            }
        }
        return null;
    }

    /**
     * Only requests the banner. The view is built later, when showLoadedBanner asks the adapter
     * for it.
     */
    protected void loadBanner(AdUnit unit) {
        AdNetwork adNetwork;
        try {
            adNetwork = AdNetwork.valueOf(unit.getNetworkType());
        } catch (IllegalArgumentException e) {
            adNetwork = AdNetwork.DUMMY;
        }
        switch (adNetwork) {
            case ADMOB:
                admobBanner = new AdMobAdapter();
                admobBanner.bannerCallback = this;
                admobBanner.requestBanner(this, unit);
                break;
            case STARTAPP:
                startAppBanner = new StartAppAdapter();
                startAppBanner.bannerCallback = this;
                startAppBanner.requestBanner(this, unit);
                break;
            case FACEBOOK:
                facebookBanner = new FacebookAdapter();
                facebookBanner.bannerCallback = this;
                facebookBanner.requestBanner(this, unit);
                break;
            case APPNEXT:
                appNextBanner = new AppNextAdapter();
                appNextBanner.bannerCallback = this;
                appNextBanner.requestBanner(this, unit);
                break;
            case DUMMY:
                break;
        }
    }

    /**
     * Asks the chosen network's banner adapter for a view and adds it to adContainer. Each
     * successful call adds one more view to the container. The first-LOADED-only rule is the same
     * as in showLoadedInterstitial.
     */
    protected AdUnit showLoadedBanner() {
        for (AdUnit unit : bannerUnits) {
            if (unit.getState().equals(AdUnitState.LOADED)) {
                switch (AdNetwork.valueOf(unit.getNetworkType())) {
                    case ADMOB:
                        adContainer.addView(admobBanner.createBannerView(unit));
                        return unit;
                    case STARTAPP:
                        adContainer.addView(startAppBanner.createBannerView(unit));
                        return unit;
                    case FACEBOOK:
                        adContainer.addView(facebookBanner.createBannerView(unit));
                        return unit;
                    case APPNEXT:
                        adContainer.addView(appNextBanner.createBannerView(unit));
                        return unit;
                    default:
                        break;
                }
                break;
            }
        }
        return null;
    }

    /**
     * Shows the first loaded banner once bannerDelayMs (2000 ms) have passed.
     */
    protected void scheduleBanner() {
        BannerDelayTask task = new BannerDelayTask();
        // The delay is passed as the task's single parameter and read back as params[0].
        task.execute(bannerDelayMs);
    }

    // Waits on a separate thread, then shows the first loaded banner on the UI thread
    class BannerDelayTask extends AsyncTask<Integer, Boolean, String> {
        private Runnable doPause = null;

        @Override
        protected String doInBackground(Integer... params) {
            return waitThenShowBanner(params);
        }

        /**
         * Starts a plain thread that sleeps for the pause and then posts showLoadedBanner to the
         * UI thread, because that method adds views. doInBackground returns null as soon as the
         * thread starts, so the AsyncTask finishes before the banner appears.
         */
        protected String waitThenShowBanner(final Integer... params) {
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
                            showLoadedBanner();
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
     * Both fields are recreated before the guarded block, so a missing unit list or order array
     * leaves empty or partly filled lists instead of nulls.
     */
    private void loadInterstitialUnits(int which) {
        interstitialUnitsById = new HashMap<>();
        interstitialUnits = new ArrayList<>();
        try {
            for (AdUnit unit : config.getInterstitials()) {
                interstitialUnitsById.put(unit.getId(), unit);
            }

            // A row index past the end falls back to row 0. For example, with two order rows,
            // which=1 uses row 1 and which=2 uses row 0.
            int configOrder = which >= config.getInterstitialsOrder().length ? 0 : which;
            for (int unitId : config.getInterstitialsOrder()[configOrder]) {
                interstitialUnits.add(interstitialUnitsById.get(unitId));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the banner list the same way the interstitial list is built, with the same fallback
     * to row 0.
     */
    private void loadBannerUnits(int which) {
        bannerUnitsById = new HashMap<>();
        bannerUnits = new ArrayList<>();
        try {
            for (AdUnit unit : config.getBanners()) {
                bannerUnitsById.put(unit.getId(), unit);
            }

            int configOrder = which >= config.getBannersOrder().length ? 0 : which;
            for (int unitId : config.getBannersOrder()[configOrder]) {
                bannerUnits.add(bannerUnitsById.get(unitId));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Lets a caller check whether any interstitial is LOADED before calling
     * showLoadedInterstitial, so it can choose another path when that call would return null.
     */
    protected boolean hasLoadedInterstitial() {
        for (AdUnit unit : interstitialUnits) {
            if (unit.getState().equals(AdUnitState.LOADED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a two-string dialog whose single OK button only dismisses it.
     */
    protected void showNoInternetDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.a(getString(R.string.dialog_internet_mandatory_title)).b(
                getString(R.string.noInternetConnection))
                .a("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                                        final int id) {
                        dialog.dismiss();
                    }
                });
        android.support.v7.app.AlertDialog alertInternet = builder.b();
        alertInternet.show();
    }

    @Override
    public void onBackPressed() {
        // If drawer.g(Gravity.START) is true, drawer.f(Gravity.START) is called instead of the
        // default back handling. Any exception, such as a layout without drawer_layout, falls back
        // to the default.
        try {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.g(Gravity.START)) {
                drawer.f(Gravity.START);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * Screen entries pass configJson under "APP_C_KEY", so the new screen's initActivity parses
     * the same configuration. The share entry sends plain text made of the share_text string with
     * the package name appended. Every selection ends with drawer.f(Gravity.START) and returns
     * true.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_gallery_channels) {
            Intent iniciarIntent = new Intent(getApplicationContext(),
                    MainActivity.class);
            iniciarIntent.putExtra("APP_C_KEY", configJson);
            startActivity(iniciarIntent);
        } else if (id == R.id.nav_programacion) {
            Intent iniciarIntent = new Intent(getApplicationContext(),
                    ProgramacionActivity.class);
            iniciarIntent.putExtra("APP_C_KEY", configJson);
            startActivity(iniciarIntent);
        } else if (id == R.id.nav_privacy) {
            Intent iniciarIntent = new Intent(getApplicationContext(),
                    PrivacyActivity.class);
            iniciarIntent.putExtra("APP_C_KEY", configJson);
            startActivity(iniciarIntent);
        } else if (id == R.id.nav_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.share_text) + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.f(Gravity.START);
        return true;
    }

    protected void showRateDialog() {
        // Preferences are stored in a private file named after the app_name string.
        SharedPreferences pref = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        // The dialog appears until the user taps OK or "Don't show"; both store rateKey false.
        if (pref.getBoolean(rateKey, true)) {
            // The dialog cannot be cancelled, so it closes only through its two buttons.
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(
                    getString(R.string.voteAppTitle))
                    .setMessage(R.string.messageVote)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.voteAppDontShow),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog, final int id) {
                                    editor.putBoolean(rateKey, false);
                                    editor.commit();
                                    dialog.cancel();
                                }
                            })
                    .setPositiveButton(getString(R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog, final int id) {
                                    editor.putBoolean(rateKey, false);
                                    editor.commit();
                                    // First tries a market: URI for this package. If startActivity
                                    // throws, for example when no installed app handles that
                                    // scheme, it opens the Play Store web page for the same
                                    // package instead.
                                    try {
                                        Uri uri = Uri.parse("market://details?id="
                                                + getPackageName());
                                        Intent goToMarket = new Intent(
                                                Intent.ACTION_VIEW, uri);
                                        startActivity(goToMarket);
                                    } catch (Exception e) {
                                        Uri uri = Uri
                                                .parse("https://play.google.com/store/apps/details?id="
                                                        + getPackageName());
                                        Intent goToMarket = new Intent(
                                                Intent.ACTION_VIEW, uri);
                                        startActivity(goToMarket);
                                    }
                                }
                            }).create();
            alertDialog.show();
        }
    }
}
