/*
 * Stand-in for the CSJ mediation (GroMore) SDK's AdSlot: holds the request settings the loaders
 * build. No ad network is called.
 */
package com.bytedance.msdk.api;

public class AdSlot {

    private int adStyleType;
    private int imageWidth;
    private int imageHeight;
    private String userID;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * Video option, deep-link support and orientation are dropped here; the SDK's builder
         * keeps them for the request.
         */
        public Builder setTTVideoOption(TTVideoOption option) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
