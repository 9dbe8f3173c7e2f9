/*
 * Keeps at most one SimpleExoPlayer playing at a time and tells registered PlayStateListeners
 * about start and pause. Callers hand their own player to play(), which first stops and releases
 * whatever was playing, then takes over the new one. From then on the manager owns that player and
 * releases it in stop() or release(). The listener list and the current player are shared by every
 * caller through the single instance. After release() the next getInstance() builds a fresh
 * manager with no listeners.
 */
package com.net.core;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 小视频播放器：同一时间只播一个，新的开始播放时停掉并释放上一个；播放状态通知PlayStateListener
 */
public class VideoPlayerManager {

    /**
     * Created lazily under the class lock; release() sets it back to null.
     */
    private static VideoPlayerManager instance;

    /**
     * Iteration works on a snapshot, so a listener may add or remove listeners from inside its
     * callback without breaking the loop.
     */
    private final List<PlayStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The player now owned here; null when nothing is playing or after stop().
     */
    private SimpleExoPlayer player;

    public static synchronized VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }

    /**
     * 用给定的播放器播放视频
     */
    public void play(SimpleExoPlayer newPlayer, String url) {
        // Stopping first means the previous player is released and listeners get onPause before
        // the onStart below; newPlayer must not be null.
        stop();
        player = newPlayer;
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
        for (PlayStateListener listener : listeners) {
            listener.onStart();
        }
    }

    /**
     * Keeps the player and its media, only stops advancing; no-op when nothing was ever played.
     */
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
            notifyPause();
        }
    }

    /**
     * After release() the player cannot be reused, so the reference is cleared and the next play()
     * needs a new player.
     */
    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            notifyPause();
        }
    }

    private void notifyPause() {
        for (PlayStateListener listener : listeners) {
            listener.onPause();
        }
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is called at most once
     * per event.
     */
    public void addPlayStateListener(PlayStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayStateListener(PlayStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 停止播放并释放
     */
    public static synchronized void release() {
        // Clearing listeners after stop() lets them still receive the final onPause before being
        // dropped.
        if (instance != null) {
            instance.stop();
            instance.listeners.clear();
            instance = null;
        }
    }
}
