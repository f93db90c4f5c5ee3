// Stand-in for ExoPlayer's default bandwidth meter (shrunk name j.k).
package com.google.android.exoplayer2.j;

public class k implements d, t {
}
