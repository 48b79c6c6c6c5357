package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * a request with no targeting.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
