/*
 * Lists channels and starts their playback. onCreate shows channels saved by ChannelStorage at
 * once, or shows the sync overlay and calls downloadChannels. When the network check passes it
 * runs ContentLoadTask, which parses the text after "#JSON#" into MultimediaContent, saves its
 * channels and rebuilds the tab pager. A tapped card reaches openChannel, which stores the channel
 * and the "VIEW_CHANNEL" action, then shows a loaded interstitial or plays at once. playChannel,
 * also called from onAdUnitReady, opens YouTube, PlayWebViewActivity or PlayActivity by channel
 * type.
 */
package info.tv.italia.online.m3u.m3u8.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.startapp.android.publish.adsCommon.StartAppAd;

import info.tv.italia.online.m3u.m3u8.R;
import info.tv.italia.online.m3u.m3u8.a.ChannelListFragment;
import info.tv.italia.online.m3u.m3u8.a.ChannelPagerAdapter;
import info.tv.italia.online.m3u.m3u8.d.ChannelStorage;
import info.tv.italia.online.m3u.m3u8.datamodel.AdUnit;
import info.tv.italia.online.m3u.m3u8.datamodel.Channel;
import info.tv.italia.online.m3u.m3u8.datamodel.MultimediaContent;
import info.tv.italia.online.m3u.m3u8.util.ConnectivityChecker;

import java.lang.reflect.Type;
import java.util.List;

import org.melroro.Connections;

public class MainActivity extends BaseAdDrawerActivity
        implements ChannelListFragment.OnChannelSelectedListener {


    private ViewPager viewPager;
    private TabLayout tabLayout;


    /**
     * Holds the list last shown: the saved one from onCreate, then the fetched one once
     * ContentLoadTask succeeds.
     */
    private List<Channel> channels;
    /**
     * Kept in a field because playChannel may run later, from onAdUnitReady, rather than straight
     * from the tap.
     */
    private Channel selectedChannel;
    /**
     * Made visible only when no channels are saved, and hidden only when ContentLoadTask finishes.
     */
    private RelativeLayout syncLayout;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_main, 1);

        syncLayout =(RelativeLayout) findViewById(R.id.layoutSync);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.a(tabLayout.a().a(getString(R.string.app_name)));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Any exception from loading, downloading or starting the fetch is dropped here, so the
        // rate dialog and banner below still run.
        try {
            // Saved channels are shown at once; otherwise the sync overlay is shown while
            // downloading.
            if (ChannelStorage.hasSavedChannels(this)) {
                channels  = ChannelStorage.loadChannels(this);
                showChannelTabs(channels);
            }else{
                syncLayout.setVisibility(View.VISIBLE);
                ChannelStorage.downloadChannels(this);
            }
            // The remote fetch runs only when online and isBlocked is false; otherwise the
            // no-internet dialog is shown.
            if(!ConnectivityChecker.isNetworkAvailable(this) || ConnectivityChecker.isBlocked()) {
                showNoInternetDialog();
            }else{
                // The URL becomes params[0] in fetchContent.
                new ContentLoadTask().execute(config.getUrlMultimediaContent());
            }
        } catch (Exception e) {}


        showRateDialog();
        try {
            scheduleBanner();
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    private void showChannelTabs(List<Channel> channels){
        // The pager gets an adapter only when config's show-channels value is "Y", in any letter
        // case; otherwise no channel grid is shown.
        if (config.getShowChannels().equalsIgnoreCase("Y")) {
            Channel[] channelsArray = channels.toArray(new Channel[channels.size()]);
            // The page count is the tab count, and ChannelPagerAdapter builds only position 0, so
            // a second tab would make paging to it throw.
            ChannelPagerAdapter channelPagerAdapter = new ChannelPagerAdapter(f(), tabLayout.getTabCount(), channelsArray);
            viewPager.setAdapter(channelPagerAdapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.a(createTabListener(viewPager));
        }
    }

    @Override
    public void onChannelSelected(Channel channel) {
        openChannelSafely(channel);
    }


    private TabLayout.c createTabListener(final ViewPager viewPager) {
        // Both a(...) and c(...) make the pager visible, and a(...) also moves it to the item
        // tab.c() gives; b(...) does nothing.
        return new TabLayout.c() {
            @Override
            public void a(TabLayout.f tab) {
                viewPager.setCurrentItem(tab.c());
                viewPager.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(TabLayout.f tab) {

            }

            @Override
            public void c(TabLayout.f tab) {
                viewPager.setVisibility(View.VISIBLE);

            }

        };
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Returns true without adding any items here.
        return true;
    }



    /**
     * Any exception from opening a channel becomes a toast; for example, a channel with a null
     * type makes the switch in playChannel throw NullPointerException, which lands here.
     */
    private void openChannelSafely(Channel channel){
        try{
            openChannel(channel);
        }catch (Exception e) {
            Toast.makeText(this, this.getString(R.string.error_load_channel), Toast.LENGTH_LONG).show();
        }
    }



    private void openChannel(Channel channel) {
        // Both fields are set before the interstitial branch because playChannel reads them even
        // when it runs later from onAdUnitReady.
        selectedChannel = channel;
        action="VIEW_CHANNEL";
        if(hasLoadedInterstitial()){
            showLoadedInterstitial();
        }else{
            playChannel();
        }

    }

    @Override
    public void onAdUnitReady(AdUnit adUnit){
        // Loads the interstitial for this ad unit, then calls playChannel, which plays only if
        // action is "VIEW_CHANNEL" in any letter case.
        super.onAdUnitReady(adUnit);
        loadInterstitial(adUnit);
        playChannel();
    }


    private void playChannel() {
        if(action.equalsIgnoreCase("VIEW_CHANNEL")) {

            switch (selectedChannel.getChannelType()) {
                case WEBVIEW:
                    playInWebView();
                    break;
                case YOUTUBE:
                    // getChannelUrl() holds the video id here: for an id abc123 the app intent is
                    // vnd.youtube:abc123, and the fallback, used when no app handles that intent,
                    // opens the watch page with v=abc123.
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + selectedChannel.getChannelUrl()));
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=" + selectedChannel.getChannelUrl()));
                    try {
                        startActivity(appIntent);
                    } catch (ActivityNotFoundException ex) {
                        startActivity(webIntent);
                    }
                    break;
                case STREAMING:
                    playStream();
                    break;
                // Any type not listed is played as a stream as well.
                default:
                    playStream();
                    break;
            }
        }
    }

    private void playInWebView() {
        try {
            Intent intent = new Intent(this, PlayWebViewActivity.class);
            intent.putExtra("url", selectedChannel.getChannelUrl());
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, this.getString(R.string.error_load_channel), Toast.LENGTH_LONG).show();
        }
    }

    private void playStream() {
        String stream = selectedChannel.getChannelUrl();
        Intent streamIntent = new Intent(this, PlayActivity.class);
        streamIntent.putExtra("url", stream);
        // Request code 1 is sent, but onActivityResult below only passes the result to the
        // superclass.
        this.startActivityForResult(streamIntent, 1);
    }


    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }
    /**
     * Represents an asynchronous content fetch task used to download and parse the content channels
     */
    class ContentLoadTask extends AsyncTask<String, Void, MultimediaContent> {

        private MultimediaContent content;

        @Override
        protected MultimediaContent doInBackground(String... params) {
            return fetchContent(params);
        }

        @Override
        protected void onPostExecute(final MultimediaContent content) {
           // Runs on the main thread, as onPostExecute does, so touching views in onContentLoaded
           // is allowed.
           onContentLoaded(content);
        }

        protected MultimediaContent fetchContent(String... params) {
            try {
                // For a page a#JSON#{...}#JSON#b, split gives three parts and index 1 is the JSON
                // between the first two markers. A page without the marker has only index 0, so
                // the lookup throws and null is returned, as for any network or parse failure;
                // timeout gets 10000.
                String paginaHTML = Connections.connect(params[0]).followRedirects(true)
                        .timeout(10 * 1000).execute().text();
                String json = paginaHTML.split("#JSON#")[1];
                Type type = new TypeToken<MultimediaContent>() {
                }.getType();
                content = new Gson().fromJson(json, type);
                return content;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void onContentLoaded(final MultimediaContent content) {
            super.onPostExecute(content);
            try {
                // A null content throws NullPointerException here, so a failed fetch leaves the
                // list as it was and says so.
                ChannelStorage.saveChannels(content.getChannels(), MainActivity.this);
                channels = content.getChannels();
                showChannelTabs(channels);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, getString(R.string.error_load_channels),
                        Toast.LENGTH_LONG).show();
            }
                finally {
                // The overlay is hidden on success and failure alike.
                syncLayout.setVisibility(View.GONE);
            }
        }

    }

}
