/*
 * Collects a URL, a timeout and a redirect switch through chained setters that each return this.
 * execute then makes a single jsoup GET with them and returns the parsed page.
 */
package org.melroro.http;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.melroro.Connection;

/**
 * The Connection that Connections hands out: it keeps the request settings and hands the fetch to
 * jsoup.
 */
public class HttpConnection implements Connection {

    private String url;
    /**
     * Default of 30 seconds, in milliseconds, used until timeout() is called.
     */
    private int timeoutMillis = 30000;
    private boolean followRedirects = true;

    public static Connection connect(String url) {
        return new HttpConnection().url(url);
    }

    @Override
    public Connection timeout(int millis) {
        timeoutMillis = millis;
        return this;
    }

    @Override
    public Connection url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public Connection followRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
        return this;
    }

    @Override
    public Document execute() throws IOException {
        // jsoup reports error statuses, timeouts and refused connections as IOException, which
        // callers must handle.
        return Jsoup.connect(url).timeout(timeoutMillis).followRedirects(followRedirects).get();
    }
}
