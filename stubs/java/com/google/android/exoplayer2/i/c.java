// Stand-in for ExoPlayer's track selector (shrunk name i.c).
package com.google.android.exoplayer2.i;

public class c {
    public c(a_2.a_3 trackSelectionFactory) {
    }
}
