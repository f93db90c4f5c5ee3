package info.tv.italia.online.m3u.m3u8.listener;

/**
 * Told when the remote configuration has been fetched (or the fetch has given up).
 */
public interface BannerEventListener {

    /**
     * Called on success and after giving up alike, so the listener must not assume a configuration
     * exists.
     */
    void onConfigurationLoaded();
}
