// Stand-in for ExoPlayer's utility class (shrunk name k.t): SDK level and user agent.
package com.google.android.exoplayer2.k;

import android.content.Context;
import android.os.Build;

public final class t {
    public static final int a = Build.VERSION.SDK_INT;

    public static String a(Context context, String appName) {
        String version;
        try {
            version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "?";
        }
        // Omits the library version the real one appends.
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
