/*
 * Builds a new TTVideoOption with its single flag set to true.
 */
package com.net.core;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * 聚合广告的视频选项：静音播放
 */
class VideoOptionFactory {

    static TTVideoOption create() {
        return new TTVideoOption(true);
    }
}
