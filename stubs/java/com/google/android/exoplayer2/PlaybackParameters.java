// Stand-in for ExoPlayer's playback parameters (no members used).
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
