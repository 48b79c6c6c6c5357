package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads (not served by any registry here; no ad network is reachable):
 * a request with no targeting.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
