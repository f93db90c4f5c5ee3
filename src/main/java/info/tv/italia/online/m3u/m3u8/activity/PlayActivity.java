/*
 * Plays the address in the "url" extra full screen, with no title and the screen kept on. onCreate
 * sets up the window, hides the system bars and creates bandwidthMeter and dataSourceFactory once.
 * It then calls initializePlayer, which gets player from g_2.a with a new trackSelector, attaches
 * it to playerView and hands it an h source built from the URL. releasePlayer runs on pause or
 * stop depending on the platform level, and onResume builds a new player, carrying playWhenReady
 * across. A player error shows a toast, releases and finishes; on back, RESULT_OK goes to the
 * caller only when playbackOk stayed true.
 */
package info.tv.italia.online.m3u.m3u8.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.g.b.h;
import com.google.android.exoplayer2.g.l;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.i.c;
import com.google.android.exoplayer2.i.g;
import com.google.android.exoplayer2.j.d;
import com.google.android.exoplayer2.j.f;
import com.google.android.exoplayer2.j.k;
import com.google.android.exoplayer2.j.m;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.t;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import info.tv.italia.online.m3u.m3u8.R;

public class PlayActivity extends BaseAdDrawerActivity {

    SimpleExoPlayerView playerView;

    private t player;

    private c trackSelector;
    /**
     * Starts true and becomes false after any exception while building the player or any player
     * error; it only decides the result set on back.
     */
    private boolean playbackOk = true;

    /**
     * Set true in onCreate, then overwritten in releasePlayer with player.b() and passed to the
     * next player built.
     */
    private boolean playWhenReady;
    /**
     * bandwidthMeter and dataSourceFactory are made once in onCreate and reused by every rebuild,
     * so they must exist before initializePlayer first runs.
     */
    private d bandwidthMeter;
    private f.a_2 dataSourceFactory;


    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.initActivity(savedInstanceState, R.layout.activity_play, 2);
        setContentView(R.layout.activity_play);
        // Exceptions from hiding the bars are ignored; the window flags set above still apply.
        hideSystemUi();
        playerView = (SimpleExoPlayerView) findViewById(R.id.videoview);
        playerView.requestFocus();
        playWhenReady = true;
        bandwidthMeter = new k();
        dataSourceFactory = new m(this, com.google.android.exoplayer2.k.t
                .a(this, getPackageName()), (com.google.android.exoplayer2.j.t) bandwidthMeter);

        // onResume runs after this and sees a non-null player, so the first start builds only one
        // player.
        initializePlayer();
    }


    private void hideSystemUi(){
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        } catch (Exception e) {}
    }


    public void initializePlayer() {
        try {
            String url = getIntent().getStringExtra("url");
            com.google.android.exoplayer2.i.a_2.a_3 trackSelectionFactory = new com.google.android.exoplayer2.i.a_2.a_3(bandwidthMeter);
            trackSelector = new c(trackSelectionFactory);
            player = g_2.a(this, trackSelector);
            playerView.setPlayer(player);
            // playWhenReady is restored from the last release, so a player rebuilt after release
            // resumes in its previous play or pause state.
            player.a(playWhenReady);
            // This is the MediaSource representing the media to be played.
            h videoSource =
                    new h(Uri.parse(url),
                            dataSourceFactory, new
                            Handler(), null);
            player.a(videoSource);
            // Only onPlayerError acts; the other callbacks are empty.
            player.a(new ExoPlayer.EventListener() {

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest) {}

                @Override
                public void onTracksChanged(l trackGroups, g trackSelections) {}

                @Override
                public void onLoadingChanged(boolean isLoading) {}

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

                @Override
                public void onPositionDiscontinuity() {}

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters params) {}

                @Override
                public void onPlayerError(ExoPlaybackException e) {
                    playbackOk = false;
                    Toast.makeText(PlayActivity.this, PlayActivity.this
                            .getString(R.string.error_load_channel), Toast.LENGTH_LONG).show();
                    releasePlayer();
                    // finish() closes without setResult, so the caller receives the default
                    // RESULT_CANCELED.
                    finish();
                }

            });
        } catch (Exception e) {
            // If the failure comes after player was assigned, player stays non-null and onResume
            // will not try again; a failure before that leaves it null and onResume retries.
            playbackOk = false;
        }
    }

    private void releasePlayer() {
        // The null check makes a second call, such as onStop after onPause or back after an error,
        // do nothing.
        if (player != null) {
            playWhenReady = player.b();
            player.e();
            // Clearing player is what onResume tests to know it must rebuild.
            player = null;
            trackSelector = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A player released in onPause or onStop is rebuilt when the screen comes back.
        if (player == null) {
            initializePlayer();
        }
    }

    @Override
   public void onPause() {
        super.onPause();
        // On API 23 and below the player is released in onPause; above that, in onStop, because
        // multi-window keeps the activity visible while paused. onResume rebuilds it.
        if (com.google.android.exoplayer2.k.t.a <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The level test is the opposite of onPause's, so exactly one of the two releases the
        // player on a given device.
        if (com.google.android.exoplayer2.k.t.a > 23) {
            releasePlayer();
        }
    }


    @Override
    public void onBackPressed() {
        // The player is released before the activity closes.
        releasePlayer();
        StartAppAd.onBackPressed(this);
        // Both branches call super.onBackPressed; only a run with no error sets RESULT_OK with an
        // empty intent, and otherwise the caller gets the default RESULT_CANCELED.
        if(playbackOk){
            setResult(RESULT_OK, new Intent());
            super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }



}
