package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * banner events, each empty unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
