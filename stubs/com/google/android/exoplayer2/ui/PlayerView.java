// Stand-in for ExoPlayer 2's PlayerView (com.google.android.exoplayer2.ui): the frame a player
// shows in; it draws nothing. p() keeps the shortened name the code calls: it pauses the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only keeps the reference; the real view also attaches the player's video output and its
     * controls.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    /** Pauses the attached player. */
    public void p() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }
}
