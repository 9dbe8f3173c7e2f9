/*
 * Integer codes for ad types (1 to 4) and for native and feed ad styles.
 */
package com.net.core;

public interface AdTypeConstants {
    // ad type
    int TYPE_SPLASH = 1;
    int TYPE_INTERSTITIAL = 2;
    int TYPE_BANNER = 3;
    int TYPE_NATIVE = 4;
    // ad style
    int STYLE_NATIVE_SMALL = 0b1011;
    int STYLE_NATIVE_LARGE = 12;
    int STYLE_NATIVE_VIDEO = 13;
    int STYLE_FEED_SINGLE = 21;
    int STYLE_FEED_GROUP = 22;
    int STYLE_FEED_VIDEO = 23;

}
