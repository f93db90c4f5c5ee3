// Stand-in for ExoPlayer's player view: a black FrameLayout holding the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.t;

public class SimpleExoPlayerView extends FrameLayout {
    private t player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Only stores the player; no video surface or controls appear, unlike SimpleExoPlayerView.
     */
    public void setPlayer(t player) {
        this.player = player;
    }
}
