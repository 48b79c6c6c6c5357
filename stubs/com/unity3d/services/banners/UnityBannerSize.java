package com.unity3d.services.banners;

/**
 * Stand-in for Unity Ads (not served by any registry here; no ad network is reachable):
 * a banner size in dp.
 */
public class UnityBannerSize {
    private final int height;

    public UnityBannerSize(int width, int height) {
        // The width is dropped; the SDK keeps it.
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
