package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * why an ad did not load.
 */
public class AdRequestError extends AdError {
    public AdRequestError(String description) {
        super(description);
    }
}
