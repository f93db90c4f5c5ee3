/*
 * Runs MainActivity and the screens it opens under Robolectric. They are fed the JSON that
 * config() takes from the stub config page, passed as the APP_C_KEY extra, while TestHost serves
 * the pages. Static helpers create screens and wait for the sync overlay or a banner. They also
 * walk the view tree for channel names, grid rows, cards, the toolbar button and drawer items, so
 * each test only states which intent, dialog or view it expects.
 */
package info.tv.italia.online.m3u.m3u8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import info.tv.italia.online.m3u.m3u8.a.ChannelListAdapter;
import info.tv.italia.online.m3u.m3u8.activity.MainActivity;
import info.tv.italia.online.m3u.m3u8.activity.PlayActivity;
import info.tv.italia.online.m3u.m3u8.activity.PlayWebViewActivity;
import info.tv.italia.online.m3u.m3u8.activity.PrivacyActivity;
import info.tv.italia.online.m3u.m3u8.activity.ProgramacionActivity;
import info.tv.italia.online.m3u.m3u8.d.ChannelStorage;
import info.tv.italia.online.m3u.m3u8.datamodel.Channel;
import info.tv.italia.online.m3u.m3u8.datamodel.ChannelType;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestHost host = new TestHost();

    /**
     * The page's text starts with the marker, so split yields an empty first part and the JSON at
     * index 1; a second marker in the text would cut the JSON off there.
     */
    static String config() throws Exception {
        String page = Files.readString(Paths.get("stubs/server/www/config.html"));
        return Jsoup.parse(page).text().split("#ITALIA#")[1];
    }

    /**
     * Returns the controller before any life-cycle step, so callers choose how far to drive it.
     */
    static <T extends Activity> ActivityController<T> build(Class<T> type, String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent.putExtra("APP_C_KEY", json));
    }

    static <T extends Activity> T start(Class<T> type, String json) {
        return build(type, json).setup().get();
    }

    /**
     * create() is run alone so the sync overlay can be seen VISIBLE before any download result is
     * handled; the rest of the life cycle follows, and the list counts as loaded once runUntil
     * sees the overlay GONE.
     */
    static MainActivity loaded(String json) throws Exception {
        ActivityController<MainActivity> controller = build(MainActivity.class, json).create();
        View sync = controller.get().findViewById(R.id.layoutSync);
        assertEquals(View.VISIBLE, sync.getVisibility());
        controller.start().postCreate(null).resume().visible();
        assertTrue(TestHost.runUntil(() -> sync.getVisibility() == View.GONE));
        return controller.get();
    }

    /**
     * Waits for the ad container's first child and reads it as a TextView; in these tests a
     * banner's text names its network, e.g. "Ad StartApp".
     */
    static String banner(Activity activity) throws Exception {
        ViewGroup ad = activity.findViewById(R.id.ad);
        assertTrue(TestHost.runUntil(() -> ad.getChildCount() > 0));
        return ((TextView) ad.getChildAt(0)).getText().toString();
    }

    /**
     * Depth-first, so names come in layout order; a matching view is not searched further, and the
     * list passed in is filled and returned.
     */
    static List<TextView> cards(View view, List<TextView> found) {
        if (view.getId() == R.id.textViewChannelName) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cards(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (TextView card : cards(activity.findViewById(R.id.pager), new ArrayList<>())) {
            names.add(card.getText().toString());
        }
        return names;
    }

    /**
     * Counts the children of the first child of the pager's first page, which the tests read as
     * grid rows: 2 for three channels in portrait, 1 in landscape.
     */
    static int gridRows(Activity activity) {
        ViewGroup pager = activity.findViewById(R.id.pager);
        return ((ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildCount();
    }

    /**
     * Clicks the parent of the card-th name view, the card itself, then returns the intent it
     * started, or null.
     */
    static Intent tap(MainActivity main, int card) {
        List<TextView> cards = cards(main.findViewById(R.id.pager), new ArrayList<>());
        ((View) cards.get(card).getParent()).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Clicks each ImageButton in the toolbar, which the tests use to open the drawer.
     */
    static void toggle(MainActivity main) {
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * item counts nav_view's direct children from 0; the drawer must show after the toggle and be
     * GONE after the click, before the started intent is returned.
     */
    static Intent pick(MainActivity main, int item) {
        ViewGroup nav = main.findViewById(R.id.nav_view);
        toggle(main);
        assertEquals(View.VISIBLE, nav.getVisibility());
        nav.getChildAt(item).performClick();
        assertEquals(View.GONE, nav.getVisibility());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void channelListDownloadsBehindSyncOverlayThenShowsSavedListAtOnce() throws Exception {
        MainActivity main = loaded(config());
        assertEquals(List.of("Canale Uno", "Canale Due", "Canale Tre"), names(main));
        ViewGroup tabs = main.findViewById(R.id.tabs);
        assertEquals(1, tabs.getChildCount());
        assertEquals("Italian TV", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals(2, gridRows(main));

        // Second start with a channel page that holds no list and the screen turned to landscape:
        // the overlay is already GONE after setup and the same three channels appear, so they come
        // from the saved list, now in one row.
        TestHost.serve("channels.html", "<html><body>down</body></html>");
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity later = start(MainActivity.class, config());
        assertEquals(View.GONE, later.findViewById(R.id.layoutSync).getVisibility());
        assertEquals(List.of("Canale Uno", "Canale Due", "Canale Tre"), names(later));
        assertEquals(1, gridRows(later));
    }

    @Test
    public void offlineStartShowsNoInternetDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what isNetworkAvailable treats as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        start(MainActivity.class, config());
        // The no-connection dialog has to be the first dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(dialog.isShowing());
        assertEquals("No connection", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void tappingCardShowsLoadedInterstitialThenPlaysChannelOnce() throws Exception {
        MainActivity main = loaded(config());
        // With the config's interstitial ids, the tap first shows an interstitial; playback starts
        // once, as a second getNextStartedActivity finds nothing.
        Intent play = tap(main, 0);
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        // The stream address is the houseAds string followed by the channel's relative path.
        assertEquals(main.getString(R.string.houseAds) + "stream/uno.m3u8",
                play.getStringExtra("url"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void channelTypeDecidesPlayerWhenNoInterstitialLoaded() throws Exception {
        // Replaces every quoted value made of lowercase letters and -interstitial with an empty
        // string, so no interstitial is loaded and each tap goes straight to the player its
        // channel type chooses.
        MainActivity main = loaded(config().replaceAll("\"[a-z]+-interstitial\"", "\"\""));
        String host = main.getString(R.string.houseAds);
        Intent stream = tap(main, 0);
        assertEquals(PlayActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(host + "stream/uno.m3u8", stream.getStringExtra("url"));
        Intent youtube = tap(main, 1);
        // A YouTube channel opens a view intent with the vnd.youtube scheme and the channel's id,
        // not an activity of the app.
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("vnd.youtube:tvlive0002", youtube.getDataString());
        Intent web = tap(main, 2);
        assertEquals(PlayWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(host + "web/tre.html", web.getStringExtra("url"));

        // Writes the saved second channel to a Parcel, rewinds to position 0 and reads it back
        // through CREATOR, so the channel type must survive parceling.
        Parcel parcel = Parcel.obtain();
        ChannelStorage.loadChannels(main).get(1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(ChannelType.YOUTUBE, Channel.CREATOR.createFromParcel(parcel).getChannelType());
    }

    @Test
    public void channelListAdapterShowsItsListAndReportsTheTappedCard() throws Exception {
        MainActivity main = loaded(config());
        List<Integer> tapped = new ArrayList<>();
        RecyclerView list = new RecyclerView(main);
        // The adapter is tried on its own RecyclerView with the saved list; the listener gets the
        // tapped position, 2 for the third card.
        list.setAdapter(new ChannelListAdapter(ChannelStorage.loadChannels(main),
                new ChannelListAdapter.OnChannelActionListener() {
                    public void onItemClick(int position, View view) {
                        tapped.add(position);
                    }

                    public void onItemLongClick(int position, View view) {
                    }
                }, main));
        List<TextView> cards = cards(list, new ArrayList<>());
        assertEquals("Canale Tre", cards.get(2).getText().toString());
        ((View) cards.get(2).getParent()).performClick();
        assertEquals(List.of(2), tapped);
    }

    @Test
    public void youtubeAndStoreFallBackToWebPagesWhenNoAppHandlesThem() throws Exception {
        // With checkActivities on, starting an intent that no activity resolves fails; only a
        // browser for http and https is registered, so the app's YouTube and store intents must
        // fall back to web addresses.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        var pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, filter);
        MainActivity main = loaded(config());
        assertEquals("http://www.youtube.com/watch?v=tvlive0002", tap(main, 1).getDataString());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateDialogShowsOnEveryStartUntilDontShowOrOkStoresFlag() throws Exception {
        MainActivity main = start(MainActivity.class, config());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        main = start(MainActivity.class, config());
        assertNotSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        rate = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button starts nothing and stores the flag, so the next start shows no new
        // dialog and the latest is still this one.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        start(MainActivity.class, config());
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());

        // Clearing the app-named preferences removes the flag, so a new dialog appears; accepting
        // stores app_rate false and opens the store page by its market scheme.
        main.getSharedPreferences(main.getString(R.string.app_name), 0).edit().clear().commit();
        main = start(MainActivity.class, config());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(rate, again);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getSharedPreferences(main.getString(R.string.app_name), 0)
                .getBoolean("app_rate", true));
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        start(MainActivity.class, config());
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerOfScreensOrderRowIsAddedAboutTwoSecondsAfterStart() throws Exception {
        long started = System.currentTimeMillis();
        MainActivity main = start(MainActivity.class, config());
        // The ad container is still empty right after setup; the first network in this screen's
        // order row adds its banner no sooner than 2000 ms later.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.ad)).getChildCount());
        assertEquals("Ad StartApp", banner(main));
        assertTrue(System.currentTimeMillis() - started >= 2000);
    }

    @Test
    public void orderRowPastTheEndFallsBackToRowZero() throws Exception {
        // Leaves only two order rows, so the schedule screen's row index falls past the end and
        // row 0 decides, which gives AdMob where the full config gives AppNext.
        String json = config().replace("[[1], [2], [3], [4]]", "[[1], [2]]");
        assertEquals("Ad AdMob", banner(start(ProgramacionActivity.class, json)));
    }

    @Test
    public void listStaysEmptyWhenPageHasNoJsonOrShowChannelsIsNotY() throws Exception {
        String page = Files.readString(Paths.get("stubs/server/www/channels.html"));
        // A channel page with no JSON leaves the pager empty and saves nothing.
        TestHost.serve("channels.html", "<html><body>no list</body></html>");
        MainActivity main = loaded(config());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.pager)).getChildCount());
        assertFalse(ChannelStorage.hasSavedChannels(main));

        TestHost.serve("channels.html", page);
        // The real page with showChannels set to N still saves the list but shows no cards.
        main = loaded(config().replace("\"showChannels\": \"Y\"", "\"showChannels\": \"N\""));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.pager)).getChildCount());
        assertTrue(ChannelStorage.hasSavedChannels(main));
    }

    @Test
    public void toolbarButtonOpensDrawerWhoseItemsStartTheirScreensAndCloseIt() throws Exception {
        String config = config();
        MainActivity main = start(MainActivity.class, config);
        // Drawer items in order: this screen again, the schedule (given the same config), privacy,
        // and a plain-text share of share_text plus the package name.
        assertEquals(MainActivity.class.getName(), pick(main, 0).getComponent().getClassName());
        Intent schedule = pick(main, 1);
        assertEquals(ProgramacionActivity.class.getName(), schedule.getComponent().getClassName());
        assertEquals(config, schedule.getStringExtra("APP_C_KEY"));
        assertEquals(PrivacyActivity.class.getName(), pick(main, 2).getComponent().getClassName());
        Intent share = pick(main, 3);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share_text) + main.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With the drawer open, the first back closes it and leaves the activity running; only the
        // second back finishes it.
        toggle(main);
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.nav_view).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void scheduleAndPrivacyScreensLoadTheirPagesAndBannersOfTheirRows() throws Exception {
        MainActivity main = start(MainActivity.class, config());
        // Starts the real screens from the intents the drawer produced: the schedule loads a
        // bundled asset page, privacy loads the URL in the privacy string, and each screen's order
        // row picks a different banner network.
        ProgramacionActivity schedule = Robolectric.buildActivity(ProgramacionActivity.class,
                pick(main, 1)).setup().get();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                pick(main, 2)).setup().get();
        assertEquals("file:///android_asset/programacion_tv.html",
                shadowOf((WebView) schedule.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(main.getString(R.string.privacy),
                shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Ad AppNext", banner(schedule));
        assertEquals("Ad Facebook", banner(privacy));
    }
}
