// Stand-in for ExoPlayer's bandwidth meter interface (shrunk name j.d).
package com.google.android.exoplayer2.j;

public interface d {
}
