package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * full-screen ad events, each empty unless overridden.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
