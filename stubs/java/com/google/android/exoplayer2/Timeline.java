// Stand-in for ExoPlayer's timeline (no members used).
package com.google.android.exoplayer2;

public class Timeline {
}
