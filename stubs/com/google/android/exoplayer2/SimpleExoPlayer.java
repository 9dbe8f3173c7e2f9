// Stand-in for ExoPlayer 2's SimpleExoPlayer (com.google.android.exoplayer2): a player that keeps
// its state (media, prepared, playing, repeat mode, volume, released) and decodes nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public class SimpleExoPlayer {

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;

    private MediaItem mediaItem;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode;
    private float volume = 1f;
    private boolean released;

    SimpleExoPlayer(Context context) {
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /**
     * Goes straight to READY; the real player passes through buffering and reaches READY later,
     * once the media has loaded.
     */
    public void prepare() {
        if (!released && mediaItem != null) {
            playbackState = STATE_READY;
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void stop() {
        playbackState = STATE_IDLE;
    }

    public void release() {
        playbackState = STATE_IDLE;
        playWhenReady = false;
        released = true;
    }
}
