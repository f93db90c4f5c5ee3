// Stand-in for ExoPlayer's player (shrunk name t): reads the HLS playlist in the background,
// then reports ready or error on the main thread.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.g.b.h;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class t implements ExoPlayer {
    private static final int MAX_BODY = 1 << 20;
    private final List<ExoPlayer.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean released;
    private boolean playWhenReady;

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean b() {
        return playWhenReady;
    }

    public void a(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only fetches the playlist and checks its header on a background thread; nothing is decoded
     * or played, unlike ExoPlayer's prepare.
     */
    public void a(h source) {
        String address = String.valueOf(source.getUri());
        Thread loader = new Thread(() -> {
            Exception error = null;
            try {
                check(address);
            } catch (Exception e) {
                error = e;
            }
            Exception failure = error;
            main.post(() -> deliver(failure));
        });
        loader.setDaemon(true);
        loader.start();
    }

    public void e() {
        released = true;
        listeners.clear();
    }

    private void deliver(Exception failure) {
        for (ExoPlayer.EventListener listener : listeners) {
            if (released) {
                return;
            } else if (failure == null) {
                // Reports state 3 (ready) at once and never reports buffering first, as the real
                // player does.
                listener.onPlayerStateChanged(playWhenReady, 3);
            } else {
                listener.onPlayerError(new ExoPlaybackException("Cannot load source", failure));
            }
        }
    }

    private static void check(String address) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        boolean http = connection instanceof HttpURLConnection;
        try {
            int code = http ? ((HttpURLConnection) connection).getResponseCode() : 200;
            if (code < 200 || code > 299) {
                throw new IOException("HTTP status " + code);
            }
            byte[] body = new byte[MAX_BODY];
            int size = 0;
            try (InputStream in = connection.getInputStream()) {
                int n;
                while (size < MAX_BODY && (n = in.read(body, size, MAX_BODY - size)) != -1) {
                    size += n;
                }
            }
            if (!new String(body, 0, size, StandardCharsets.UTF_8).startsWith("#EXTM3U")) {
                throw new IOException("Not an HLS playlist");
            }
        } finally {
            if (http) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
