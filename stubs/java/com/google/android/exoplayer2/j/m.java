// Stand-in for ExoPlayer's default data source factory (shrunk name j.m).
package com.google.android.exoplayer2.j;

import android.content.Context;

public class m implements f.a_2 {
    public m(Context context, String userAgent, t listener) {
    }
}
