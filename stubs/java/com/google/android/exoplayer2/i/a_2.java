// Stand-in for ExoPlayer's adaptive track selection (shrunk name i.a_2) and its factory a_3.
package com.google.android.exoplayer2.i;

import com.google.android.exoplayer2.j.d;

public class a_2 {
    public static class a_3 {
        public a_3(d bandwidthMeter) {
        }
    }
}
