package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * why an ad did not load.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
