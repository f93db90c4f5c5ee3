// Stand-in for ExoPlayer's transfer listener interface (shrunk name j.t).
package com.google.android.exoplayer2.j;

public interface t {
}
