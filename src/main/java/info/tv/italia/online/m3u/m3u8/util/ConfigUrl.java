package info.tv.italia.online.m3u.m3u8.util;

import java.net.URI;

/**
 * Address of the remote configuration: a path resolved against the base address of the house ads
 * server.
 */
public class ConfigUrl {

    private final String base;

    public ConfigUrl(String base) {
        this.base = base;
    }

    /**
     * Resolves path relative to the base, so "config.html" against "http://host/app/" gives
     * "http://host/app/config.html".
     */
    public String resolve(String path) {
        return URI.create(base).resolve(path).toString();
    }
}
