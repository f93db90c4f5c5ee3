package info.tv.italia.online.m3u.m3u8.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network checks made before any download, and the per-package flag of the cross-promotion panel.
 */
public class ConnectivityChecker {

    private static final String PREFS = "cross_app";

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network at all.
        return info != null && info.isConnected();
    }

    /**
     * True when HTTP traffic is set to go through a proxy, where the downloads are not made.
     */
    public static boolean isBlocked() {
        String proxyHost = System.getProperty("http.proxyHost");
        // An empty host counts the same as no proxy.
        return proxyHost != null && proxyHost.length() > 0;
    }

    public static boolean isCrossAppHandled(Context context, String appPackage) {
        // A package that was never marked reads as false.
        return prefs(context).getBoolean(appPackage, false);
    }

    public static void markCrossAppHandled(Context context, String appPackage) {
        // commit writes synchronously, so the flag holds even if the app stops right after.
        prefs(context).edit().putBoolean(appPackage, true).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
