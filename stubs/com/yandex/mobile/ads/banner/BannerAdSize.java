package com.yandex.mobile.ads.banner;

import android.content.Context;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * a banner size in dp; the sticky banner is as wide as asked and 50 dp high.
 */
public class BannerAdSize {
    private final int height;

    private BannerAdSize(int height) {
        this.height = height;
    }

    public static BannerAdSize stickySize(Context context, int width) {
        // Fixed at 50 dp; the SDK derives it from width and screen.
        return new BannerAdSize(50);
    }

    public int getHeight() {
        return height;
    }
}
