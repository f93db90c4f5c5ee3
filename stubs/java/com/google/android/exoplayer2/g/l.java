// Stand-in for ExoPlayer's track groups (shrunk name g.l; no members used).
package com.google.android.exoplayer2.g;

public class l {
}
