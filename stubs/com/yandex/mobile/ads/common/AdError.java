package com.yandex.mobile.ads.common;

/**
 * Stand-in for Yandex Mobile Ads (not served by any registry here; no ad network is reachable):
 * why an ad did not show.
 */
public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
