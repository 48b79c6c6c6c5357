package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * a banner size in dp; the anchored adaptive banner is as wide as asked and 50 dp high.
 */
public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed at 50 dp; the SDK derives the height from width and device.
        return new AdSize(50);
    }

    public int getHeight() {
        return height;
    }
}
