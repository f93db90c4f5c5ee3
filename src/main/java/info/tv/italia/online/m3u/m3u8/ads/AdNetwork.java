package info.tv.italia.online.m3u.m3u8.ads;

/**
 * Ad networks an AdUnit's network type can name; DUMMY stands for an unknown name.
 */
public enum AdNetwork {
    ADMOB,
    STARTAPP,
    FACEBOOK,
    APPNEXT,
    /**
     * Fallback for a network type that matches none of the names above.
     */
    DUMMY
}
