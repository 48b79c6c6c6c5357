package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * why an ad did not load or show.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
