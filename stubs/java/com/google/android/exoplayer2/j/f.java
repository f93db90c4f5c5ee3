// Stand-in for ExoPlayer's data source (shrunk name j.f) with its factory interface a_2.
package com.google.android.exoplayer2.j;

public interface f {
    interface a_2 {
    }
}
