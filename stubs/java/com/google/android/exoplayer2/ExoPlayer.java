// Stand-in for ExoPlayer's player interface: only the nested EventListener is used.
package com.google.android.exoplayer2;

/**
 * Declares none of ExoPlayer's player methods. The stub class t carries the few that are called.
 */
public interface ExoPlayer {
    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest);
        void onTracksChanged(com.google.android.exoplayer2.g.l trackGroups,
                com.google.android.exoplayer2.i.g trackSelections);
        void onLoadingChanged(boolean isLoading);
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPositionDiscontinuity();
        void onPlaybackParametersChanged(PlaybackParameters params);
        void onPlayerError(ExoPlaybackException e);
    }
}
