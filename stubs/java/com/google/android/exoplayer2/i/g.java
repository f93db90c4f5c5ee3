// Stand-in for ExoPlayer's track selections (shrunk name i.g; no members used).
package com.google.android.exoplayer2.i;

public class g {
}
