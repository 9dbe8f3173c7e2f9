/*
 * Receives pause and start notices for video playback.
 */
package com.net.core;

/**
 * 视频播放状态
 */
public interface PlayStateListener {

    void onPause();

    void onStart();
}
