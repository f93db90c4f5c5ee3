// Stand-in for ExoPlayer's player factory (shrunk name g_2).
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.i.c;

public final class g_2 {
    public static t a(Context context, c trackSelector) {
        return new t();
    }
}
